/*
 * Runs a home tab that builds its child screens only after it first becomes visible, fills a video
 * banner from two server requests, and opens web pages when titles or warning images are tapped.
 * onFirstUserVisible posts initTask after a delay; initTask creates the child fragments, starts
 * both video loads and scrolls to the top. Later visibility callbacks show or hide the banner,
 * while scrolling the banner off screen, pausing or hiding the tab stops video playback. The
 * initPending flag is shared by onFirstUserVisible, onResume and initTask, so a pause before the
 * delayed run only postpones it. Title and image taps call H5Activity.start with a URL that has
 * App.getSecuQuery() appended.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.network.WebUrls;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.video.VideoListResp;
import sellano.goldeye.ui.base.App;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.ui.homepage.view.MyScrollView;
import sellano.goldeye.utils.AppConstants;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import java.util.ArrayList;
import java.util.List;

public class FragmentTuiJian extends LazyFragment implements
        FragmentExclusiveHeadlines.Listener,
        FragmentNewsMain.OnTitleClickListener,
        MyScrollView.OnScrollChangedListener {
    /**
     * Bound by FragmentTuiJian_ViewBinding; its container id is also where initFragments places
     * the interactive child fragment.
     */
    @BindView(R.id.frag_einteractive)
    FrameLayout fragEinteractive;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    /**
     * The four child fragments stay null until initTask runs and are then created once, which is
     * why every visibility callback checks videoBannerFragment before using it.
     */
    FragAppraise appraiseFragment;
    FragEInterActive eInterActiveFragment;
    FragVideoBanner videoBannerFragment;
    FragmentExclusiveHeadlines exclusiveHeadlinesFragment;

    /**
     * Holds both video batches in one list, and the same list object goes to setVideos after each
     * batch, so the banner always gets everything that has arrived so far.
     */
    List<VideoListResp.VideoBean> videoList = new ArrayList<>();
    /**
     * Slots 0 and 1 take the news fragments built from regulatoryTabs[0] and [1], and slot 2 takes
     * the exclusive headlines fragment.
     */
    int[] fragmentIds = {R.id.fragment_1, R.id.fragment_2, R.id.fragment_3};

    /**
     * Bound to the main looper so initTask runs on the UI thread, where fragment transactions and
     * scroll calls have to happen.
     */
    private final Handler initHandler = new Handler(Looper.getMainLooper());

    /**
     * True from the first visibility until initTask starts; onResume posts the task again only
     * while this is set.
     */
    private boolean initPending;

    /**
     * The flag is cleared first, so a resume after this point never posts a second run. Fragments
     * are built before the loads start because each onNext calls videoBannerFragment.setVideos.
     */
    private final Runnable initTask = new Runnable() {
        @Override
        public void run() {
            initPending = false;
            initFragments();
            loadVideos();
            loadMoreVideos();
            // The first show call in onFirstUserVisible came before the banner existed, so the
            // banner is shown here once it has been created.
            if (videoBannerFragment != null) videoBannerFragment.show();
            // Jumps to the top, then smooth-scrolls 20 pixels down from there.
            scrollView.fullScroll(View.FOCUS_UP);
            scrollView.smoothScrollTo(0, 20);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tuijain;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initData() {

    }


    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // This runs 300 ms after first visibility. Until then videoBannerFragment stays null, so
        // the show and hide calls in the other visibility callbacks do nothing. A pause cancels it
        // and the next resume posts it again.
        initPending = true;
        // Removing any queued copy first leaves at most one pending run, even if this callback
        // fires again within the 300 ms.
        initHandler.removeCallbacks(initTask);
        initHandler.postDelayed(initTask, 300);
    }

    /**
     * Covers every return to visibility after the first, resuming the banner that onUserInvisible
     * or onFirstUserInvisible hid.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (videoBannerFragment != null) videoBannerFragment.show();
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
        if (videoBannerFragment != null) videoBannerFragment.hide();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (videoBannerFragment != null) videoBannerFragment.hide();
    }


    /**
     * 初始化子页面
     */
    private void initFragments() {
        // All children go into one transaction that is committed once at the end of the method.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // 评估系统
        if (appraiseFragment == null) {
            appraiseFragment = new FragAppraise();
            transaction.replace(R.id.frag_appraise, appraiseFragment);
        }
        // 交互系统
        if (eInterActiveFragment == null) {
            eInterActiveFragment = new FragEInterActive();
            transaction.replace(R.id.frag_einteractive, eInterActiveFragment);
        }
        // banner
        if (videoBannerFragment == null) {
            videoBannerFragment = new FragVideoBanner();
            Bundle bundle = new Bundle();
            // Passes the simple name of this fragment's class to the banner under the "tag" key.
            bundle.putString("tag", getClass().getSimpleName());
            videoBannerFragment.setArguments(bundle);
            transaction.replace(R.id.frag_banner, videoBannerFragment);
        }

        // 独家头条
        if (exclusiveHeadlinesFragment == null) {
            exclusiveHeadlinesFragment = new FragmentExclusiveHeadlines();
            Bundle bundle = new Bundle();
            bundle.putString("title", AppConstants.researchTabs[0]);
            exclusiveHeadlinesFragment.setArguments(bundle);
            exclusiveHeadlinesFragment.setListener(this);
            transaction.replace(fragmentIds[2], exclusiveHeadlinesFragment);
        }

        // This loop has no null check, so each call puts fresh news fragments into slots 0 and 1.
        // For i = 0 the title is regulatoryTabs[0] in fragmentIds[0], and for i = 1 it is
        // regulatoryTabs[1] in fragmentIds[1]. These titles are the ones onTitleClick later
        // compares against.
        for (int i = 0; i < 2; i++) {
            FragmentNewsMain fragmentNewsMain = new FragmentNewsMain();
            Bundle bundle = new Bundle();
            bundle.putString("title", AppConstants.regulatoryTabs[i]);
            fragmentNewsMain.setArguments(bundle);
            fragmentNewsMain.setListener(this);
            transaction.replace(fragmentIds[i], fragmentNewsMain);
        }
        transaction.commit();
        // Registered only after the banner exists, because onScrollChanged reads
        // videoBannerFragment.viewPager.
        scrollView.setOnScrollChangeListener(this);
        // Sets the video player's static orientation fields; onScrollChanged and onPause later
        // change FULLSCREEN_ORIENTATION to 4.
        JzvdStd.FULLSCREEN_ORIENTATION = 0;
        JzvdStd.NORMAL_ORIENTATION = 1;
    }


    /**
     * 获取视频列表
     */
    private void loadVideos() {
        // The result is observed on the main thread, so setVideos and Toast run on the UI thread.
        addSubscription(ApiProvider
                .getUserApi()
                .getVideoList(UserSession.getToken(),
                        String.valueOf(4),
                        String.valueOf(1),
                        "jy",
                        "23286",
                        "2")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoListResp>() {

                    @Override
                    public void onNext(VideoListResp resp) {
                        if (resp != null && resp.getData() != null && resp.getData().size() != 0) {
                            // At index 0, so this batch always precedes the loadMoreVideos batch.
                            // The banner shows what has arrived, so it has videos even when the
                            // other batch fails.
                            videoList.addAll(0, resp.getData());
                            // 刷新banner
                            videoBannerFragment.setVideos(videoList);
                        } else {
                            // A null response or a response whose isFlag() is true shows the
                            // failure toast. An empty list with isFlag() false changes nothing and
                            // shows no message.
                            if (resp == null || resp.isFlag())
                                Toast.makeText(getActivity(), "视频获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing error shows the same message as a failed
                        // response.
                        Toast.makeText(getActivity(), "视频获取失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Same request as loadVideos except for the "23287" argument and categoryFlags[2]. Its batch
     * is appended at the end instead of inserted at the front. Both requests start back to back in
     * initTask and can finish in either order. For example, if this batch [b1,b2] arrives first
     * the list is [b1,b2]; when loadVideos then delivers [a1,a2,a3] at index 0 the list becomes
     * [a1,a2,a3,b1,b2], the same as if the other batch had come first.
     */
    private void loadMoreVideos() {
        addSubscription(ApiProvider
                .getUserApi()
                .getVideoList(UserSession.getToken(),
                        String.valueOf(4),
                        String.valueOf(1),
                        "jy",
                        "23287",
                        AppConstants.categoryFlags[2])
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoListResp>() {

                    @Override
                    public void onNext(VideoListResp resp) {
                        if (resp != null && resp.getData() != null && resp.getData().size() != 0) {
                            videoList.addAll(resp.getData());
                            // 刷新banner
                            videoBannerFragment.setVideos(videoList);
                        } else {
                            if (resp == null || resp.isFlag())
                                Toast.makeText(getActivity(), "视频获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), "视频获取失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * 获取控件是否在屏幕可见
     */
    public static Boolean isViewVisible(Context context, View view) {
        // The answer comes only from getLocalVisibleRect. That call overwrites mRect with the part
        // of the view that is visible and returns true when any part of the view is on screen.
        int width = getScreenSize(context).x;
        int height = getScreenSize(context).y;
        Rect mRect = new Rect(0, 0, width, height);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return view.getLocalVisibleRect(mRect) ? true : false;
    }

    /**
     * 获取屏幕的长和高
     */
    public static Point getScreenSize(Context context) {
        // Returns the display size in pixels as reported by the resources' DisplayMetrics.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return new Point(width, height);
    }


    /**
     * Runs on every scroll position change once initFragments has registered it. When the banner's
     * viewPager is fully scrolled out of view, all players are released and the orientation fields
     * are reset.
     */
    @TargetApi(13)
    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx,
                                 int oldy) {
        if (!isViewVisible(getContext(), videoBannerFragment.viewPager)) {
            Log.e("devlog", "videoPlayer");
            Jzvd.releaseAllVideos();
            JzvdStd.FULLSCREEN_ORIENTATION = 4;
            JzvdStd.NORMAL_ORIENTATION = 1;
        }
    }

    /**
     * Maps regulatoryTabs[i] to policyUrls[i] for i from 0 to 2. A title that matches none of them
     * opens nothing.
     */
    @Override
    public void onTitleClick(String title) {
        if (title.equals(AppConstants.regulatoryTabs[0])) {
            H5Activity.start(getContext(), WebUrls.policyUrls[0] + App.getSecuQuery(), title);
        } else if (title.equals(AppConstants.regulatoryTabs[1])) {
            H5Activity.start(getContext(), WebUrls.policyUrls[1] + App.getSecuQuery(), title);
        } else if (title.equals(AppConstants.regulatoryTabs[2])) {
            H5Activity.start(getContext(), WebUrls.policyUrls[2] + App.getSecuQuery(), title);
        }
    }

    /**
     * Image n (1 to 4) opens warningUrls[n-1] with warningTypes[n-1] as the page title; the clicks
     * arrive through the debounced listeners set up in FragmentTuiJian_ViewBinding.
     */
    @OnClick({R.id.item_yujing_img1,
            R.id.item_yujing_img2,
            R.id.item_yujing_img3,
            R.id.item_yujing_img4})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_yujing_img1:
                H5Activity.start(getContext(), WebUrls.warningUrls[0] + App.getSecuQuery(), AppConstants.warningTypes[0]);
                break;
            case R.id.item_yujing_img2:
                H5Activity.start(getContext(), WebUrls.warningUrls[1] + App.getSecuQuery(), AppConstants.warningTypes[1]);
                break;
            case R.id.item_yujing_img3:
                H5Activity.start(getContext(), WebUrls.warningUrls[2] + App.getSecuQuery(), AppConstants.warningTypes[2]);
                break;
            case R.id.item_yujing_img4:
                H5Activity.start(getContext(), WebUrls.warningUrls[3] + App.getSecuQuery(), AppConstants.warningTypes[3]);
                break;
        }
    }


    /**
     * If a pause cancelled the delayed setup before it ran, the full 300 ms delay starts again
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (initPending) {
            initHandler.removeCallbacks(initTask);
            initHandler.postDelayed(initTask, 300);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        initHandler.removeCallbacks(initTask);
        // Same release and reset as onScrollChanged, so leaving the screen stops banner playback.
        Jzvd.releaseAllVideos();
        JzvdStd.FULLSCREEN_ORIENTATION = 4;
        JzvdStd.NORMAL_ORIENTATION = 1;
    }

    /**
     * Each time the tab is hidden, the current Jzvd player is paused through goOnPlayOnPause;
     * becoming visible does nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            Jzvd.goOnPlayOnPause();
            Log.d("SSS", "frag tuijian 暂停了播放");
        }
    }
}
