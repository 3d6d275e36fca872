/*
 * BaseQuickAdapter binding in which convert fills each row's player, poster, title and time from
 * one video item. The host reacts to title taps through the child-click listener that convert
 * registers.
 */
package sellano.goldeye.ui.community.adapter;

import android.widget.ImageView;

import sellano.goldeye.R;
import sellano.goldeye.data.v2.VideoListResp;
import sellano.goldeye.utils.ImageLoader;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.LinkedHashMap;

/**
 * 培训视频: the rows of item_video_type for the community's video items. A tap on the title goes
 * to the item-child click listener.
 */
public class CommunityVideoAdapter extends BaseQuickAdapter<VideoListResp.DataBean.DataListBean, BaseViewHolder> {

    public CommunityVideoAdapter() {
        super(R.layout.item_video_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListResp.DataBean.DataListBean item) {
        JzvdStd player = helper.getView(R.id.video_player);
        // LinkedHashMap keeps list order, so the first video is the one the player offers first. A
        // repeated title keeps its first position but takes the later url.
        LinkedHashMap<String, String> urls = new LinkedHashMap<>();
        if (item.getVideo_list() != null) {
            for (VideoListResp.DataBean.DataListBean.VideoListBean video : item.getVideo_list()) {
                urls.put(video.getTitle(), video.getUrl());
            }
        }
        // A null video list still sets the player up, with an empty map.
        player.setUp(new JZDataSource(urls, ""), 1);
        player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.load(mContext, item.getPoster(), player.thumbImageView);
        helper.setText(R.id.tv_video_title, item.getTitle());
        helper.setText(R.id.tv_video_time, item.getPublished_time());
        // Registering the id sends a title tap to OnItemChildClickListener with the row's
        // position.
        helper.addOnClickListener(R.id.tv_video_title);
    }
}
