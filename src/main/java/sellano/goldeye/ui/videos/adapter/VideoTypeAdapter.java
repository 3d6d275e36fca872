/*
 * Binds each video row: a player set up with the video's streams, its title and publish time, and
 * a click target on rl_operate that reaches the adapter's item-child click listener. setupPlayer
 * turns the parallel format and URL lists into a label-to-URL map and loads the thumbnail image
 * into the player.
 */
package sellano.goldeye.ui.videos.adapter;

import android.widget.ImageView;

import sellano.goldeye.R;
import sellano.goldeye.data.video.VideoListResp;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.LinkedHashMap;

public class VideoTypeAdapter extends BaseQuickAdapter<VideoListResp.VideoBean, BaseViewHolder> {

    public VideoTypeAdapter() {
        super(R.layout.item_video_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListResp.VideoBean item) {
        bindVideo(helper, item);
    }

    private void setupPlayer(JzvdStd mediaPlayer, VideoListResp.VideoBean videoInfo) {
        // Keys are format labels paired by index with the URLs. Every missing format uses one
        // shared fallback label, so a later unlabeled URL replaces an earlier one: URLs a, b, c
        // with formats [HD] give {HD: a, fallback: c}. Duplicate format names collapse the same
        // way.
        LinkedHashMap<String, String> videoUrls = new LinkedHashMap<>();
        if (videoInfo.getUrls() != null) {
            for (int i = 0; i < videoInfo.getUrls().size(); i++) {
                if (videoInfo.getFormats() != null && videoInfo.getFormats().size() > i) {
                    videoUrls.put(videoInfo.getFormats().get(i), videoInfo.getUrls().get(i));
                } else {
                    videoUrls.put("清晰度" , videoInfo.getUrls().get(i));
                }

            }
        }

        JZDataSource jzDataSource = new JZDataSource(videoUrls, "");
        jzDataSource.looping = true;
        // Playback starts from the first map entry and repeats when it ends.
        jzDataSource.currentUrlIndex = 0;
        jzDataSource.headerMap.put("key", "value");
        mediaPlayer.setUp(jzDataSource, 1);

        // FIT_XY stretches the thumbnail to fill the player regardless of its aspect ratio.
        mediaPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext).load(videoInfo.getImagePath()).into(mediaPlayer.thumbImageView);
    }


    protected void bindVideo(BaseViewHolder holder, final VideoListResp.VideoBean videoInfo) {
        JzvdStd myPlayer = (JzvdStd) holder.getView(R.id.video_player);
        setupPlayer(myPlayer, videoInfo);
        holder.setText(R.id.tv_video_title, videoInfo.getTitle());
        holder.setText(R.id.tv_video_time, videoInfo.getPublishedTime());
        holder.addOnClickListener(R.id.rl_operate);
    }


}
