/*
 * Runs a video banner pager that advances one page every intervalMs while auto-play is on, with a
 * row of dots tracking the current video. setVideos installs the adapter and starts the timer.
 * show and hide set visibile and turn auto-play on or off. The adapter's callbacks pause auto-play
 * when a video starts and resume it when the banner is shown. Resuming requires visibile, so
 * callbacks cannot restart scrolling while the banner is hidden.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.data.video.VideoListResp;
import sellano.goldeye.ui.base.BaseFragment;
import sellano.goldeye.utils.views.banner.BannerAdapter;

import cn.jzvd.Jzvd;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

public class FragVideoBanner extends BaseFragment implements BannerAdapter.BannerCallback {

    @BindView(R.id.rotate_point_container)
    LinearLayout pointLl;

    @BindView(R.id.rotate_vp)
    ViewPager viewPager;


    private long intervalMs = 4000;

    private BannerAdapter adapter;
    /**
     * 是否正在自动轮播
     */
    private boolean isAutoPlay = false;

    private List<VideoListResp.VideoBean> videos = new ArrayList<>();


    Runnable autoScrollTask;

    Handler handler;

    private String tag;

    public boolean visibile = false;//是否可见


    private void startAutoScroll() {

        if (autoScrollTask == null) {
            // The task reposts itself every time, even while isAutoPlay is false, so pausing only
            // skips the page change; the loop ends only when onDestroyView removes it.
            autoScrollTask = new Runnable() {
                @Override

                public void run() {
                    if (isAutoPlay) {
                        int index = viewPager.getCurrentItem();
                        viewPager.setCurrentItem(index + 1);
                    }
                    handler.postDelayed(autoScrollTask, intervalMs);
                }
            };
        }

        if (handler == null) {
            handler = new Handler();
        }
        // Removing before posting keeps a single timer chain alive when setVideos or
        // resumePlayback calls this again.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, intervalMs);
    }

    private void buildIndicators() {

        // Builds one dot per video, with the first highlighted; onPageSelected later maps the
        // pager's page index onto these dots.
        pointLl.removeAllViews();
        for (int i = 0; i < videos.size(); i++) {
            MaterialIconView iconView = new MaterialIconView(getContext());
            iconView.setPadding(10, 5, 10, 0);
            iconView.setIcon(MaterialDrawableBuilder.IconValue.CIRCLE);
            iconView.setSizeDp(5);
            iconView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i == 0) {//默认选中第一张图片
                iconView.setColorResource(R.color.colorGoldenPress);
            } else {
                iconView.setColorResource(R.color.white);
            }
            pointLl.addView(iconView);
        }
    }

    private void addPageListener() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // Every dot is reset to white first so only one stays highlighted. Pages map to
                // dots by modulo: with 3 videos, page 801 lights dot 0 (801 % 3 = 0).
                for (int i = 0; i < videos.size(); i++) {
                    ((MaterialIconView) pointLl.getChildAt(i)).setColorResource(R.color.white);
                }
                ((MaterialIconView) pointLl.getChildAt(position % videos.size())).setColorResource(R.color.colorGoldenPress);

                // Playback is paused on a page change only while both visibility checks pass.
                if (isVisible() && isTrulyVisible()) {
                    //切换页面时暂停所有视频的播放
                    Jzvd.goOnPlayOnPause();
                    Log.d("SSS", "banner 暂停了播放!");
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void resumePlayback() {
        // Does nothing if auto-play is already on or if hide has cleared visibile; pointLl is
        // null-checked because unbind sets it to null.
        if (!isAutoPlay && visibile) {
            isAutoPlay = true;

            if (pointLl != null) pointLl.setVisibility(View.VISIBLE);
            startAutoScroll();
        }

    }

    /**
     * Stops page changes and hides the dots but leaves the timer posted, so resumePlayback
     * continues from whatever page the pager is on.
     */
    private void pausePlayback() {

        if (isAutoPlay) {
            isAutoPlay = false;
            if (pointLl != null) pointLl.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_viewpager_banner;
    }

    @Override
    protected void initViews(View view) {
    }


    public void setVideos(List<VideoListResp.VideoBean> videos) {

        this.videos = videos;
        if (adapter == null) {
            adapter = new BannerAdapter(getContext(), this.videos, this);
            viewPager.setAdapter(adapter);
            // The jump to page 800 happens only once, when the first adapter is made; later calls
            // only swap the data.
            viewPager.setCurrentItem(800);
        }

        adapter.setData(this.videos);

        startAutoScroll();
        buildIndicators();
        addPageListener();
    }

    @Override
    protected void initData() {
        // The tag argument is used only in log messages.
        tag = getArguments().getString("tag");
    }

    @Override

    public void onVideoPlay() {
        Log.d("SSSS", "playvideo" + tag);
        pausePlayback();
    }

    @Override
    public void onBannerShown() {
        resumePlayback();
    }

    public void show() {
        visibile = true;
        //继续自动轮播
        resumePlayback();
        Log.d("SSSS", "visible" + tag);
    }

    public void hide() {
        visibile = false;
        pausePlayback();

        Log.d("SSSS", "Invisible" + tag);
    }

    @Override
    public void onDestroyView() {
        // The handler is created lazily, so it is null if the timer never started; removing the
        // task ends the self-reposting loop before the views go away.
        if (handler != null) {
            handler.removeCallbacks(autoScrollTask);
        }
        super.onDestroyView();
    }
}
