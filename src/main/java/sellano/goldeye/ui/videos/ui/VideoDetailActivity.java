/*
 * Shows one video: a player together with its title, time, HTML body and up to three credit lines.
 * start passes the id as the "video_id" extra. The detail request starts only from the player's
 * onAutoComplete callback and only while video is null; initViews registers that callback, sets up
 * an empty source and calls onAutoCompletion. On success, bindVideo fills the texts, builds the
 * quality-to-URL map and starts playback, and failures put the player in its error state. onStart
 * and onStop resume or release Jzvd playback and reset the shared orientation statics.
 */
package sellano.goldeye.ui.videos.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.data.video.VideoDetailResp;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.videos.view.JZVideoPlayerStandard;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;

import rx.Subscriber;

import java.util.LinkedHashMap;

public class VideoDetailActivity extends WithToolbarActivity {
    @BindView(R.id.video_player)
    JZVideoPlayerStandard videoPlayer;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.tv_author)
    TextView tv_author;
    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;
    @BindView(R.id.tv_video_content)
    TextView tvVideoContent;
    @BindView(R.id.tv_video_biandao)
    TextView tvVideoBiandao;
    @BindView(R.id.tv_video_peiyin)
    TextView tvVideoPeiyin;
    @BindView(R.id.tv_video_houqi)
    TextView tvVideoHouqi;

    /**
     * The last video bound. It stays null until a load succeeds, and it becomes null again after a
     * response without a video. onAutoComplete reloads only while it is null.
     */
    private VideoDetailResp.VideoBean video;

    /**
     * The id travels as the "video_id" extra, which onAutoComplete reads back. A null id is passed
     * on unchanged to loadVideo.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("video_id", id);
        context.startActivity(intent);
    }

    /**
     * Title and time are set as given. The body is set only when non-empty and is parsed as HTML.
     * Each credit line is hidden when its value is empty.
     */
    private void bindVideo(VideoDetailResp.VideoBean video) {
        tvVideoTitle.setText(video.getTitle());
        tv_author.setText("样例资讯");
        tvVideoTime.setText(video.getPublishedTime());
        if (!TextUtils.isEmpty(video.getContent())) {
            tvVideoContent.setText(Html.fromHtml(video.getContent()));
        }
        if (!TextUtils.isEmpty(video.getBiandao())) {
            tvVideoBiandao.setText("编导：" + video.getBiandao());
        } else {
            tvVideoBiandao.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(video.getPeiyin())) {
            tvVideoPeiyin.setText("配音：" + video.getPeiyin());
        } else {
            tvVideoPeiyin.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(video.getHouqi())) {
            tvVideoHouqi.setText("后期：" + video.getHouqi());
        } else {
            tvVideoHouqi.setVisibility(View.GONE);
        }
        // Pairs urls[i] with formats[i] as the quality label, in url order; a url with no matching
        // format gets the fixed label. Example: urls [a, b, c] with formats [HD, SD] gives {HD=a,
        // SD=b, label=c}. Several unlabelled urls share that one key, so each later url replaces
        // the earlier one.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        if (video.getUrls() != null) {
            for (int i = 0; i < video.getUrls().size(); i++) {
                if (video.getFormats() != null && video.getFormats().size() > i) {
                    map.put(video.getFormats().get(i), video.getUrls().get(i));
                } else {
                    map.put("清晰度", video.getUrls().get(i));
                }
            }
        }
        // Looping is switched on, and currentUrlIndex 0 picks the first map entry as the url to
        // play.
        cn.jzvd.JZDataSource dataSoruce = new cn.jzvd.JZDataSource(map, video.getTitle());
        dataSoruce.looping = true;
        dataSoruce.currentUrlIndex = 0;
        dataSoruce.headerMap.put("key", "value");
        videoPlayer.setUp(dataSoruce, 0);
        // Glide loads the cover image into the player's thumbnail view. The start button is then
        // clicked in code to begin playback.
        Glide.with(this)
                .load(video.getImagePath())
                .into(videoPlayer.thumbImageView);
        videoPlayer.startButton.performClick();

    }


    /**
     * Results are observed on the main thread, so onNext and onError can update views directly.
     * The subscription is registered through addSubscription.
     */
    private void loadVideo(String id) {
        addSubscription(ApiProvider.getVideoApi()
                .getVideoDetail(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoDetailResp>() {
                    @Override
                    public void onNext(VideoDetailResp resp) {
                        // A missing body or video sets video to null. An error leaves it
                        // unchanged. Both paths put the player in its error state.
                        if (resp != null && resp.getVideo() != null) {
                            video = resp.getVideo();
                            bindVideo(video);
                        } else {
                            video = null;
                            videoPlayer.onStateError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows the error state and is not retried.
                        videoPlayer.onStateError();
                    }

                    @Override
                    public void onCompleted() {
                    }
                })
        );
    }

    @Override
    protected String getTitleText() {
        return "视频";
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initViews() {
        // The orientation statics are also written by VideoTypeFragment. onStop sets the full-screen
        // one back to 4.
        JzvdStd.FULLSCREEN_ORIENTATION = 0;
        JzvdStd.NORMAL_ORIENTATION = 1;
        // Loading depends on this callback. With no video bound, it requests the id from the
        // "video_id" extra; once a video is bound, it does nothing.
        videoPlayer.setOnMediaStateListener(new JZVideoPlayerStandard.MediaStateListener() {
            @Override
            public void onAutoComplete() {
                if (video == null) {
                    loadVideo(getIntent().getStringExtra("video_id"));
                }
            }
        });
        // An empty url and title followed by onAutoCompletion take the player through its
        // completion step before any data exists.
        videoPlayer.setUp("", "", 0);
        videoPlayer.onAutoCompletion();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // Back is consumed whenever JzvdStd.backPress() returns true.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lets Jzvd resume the current video when the activity becomes visible again.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases every Jzvd player, then writes back the orientation pair 4 and 1, the same
        // values VideoTypeFragment.onPause writes.
        JzvdStd.releaseAllVideos();
        JzvdStd.FULLSCREEN_ORIENTATION = 4;
        JzvdStd.NORMAL_ORIENTATION = 1;

    }

}
