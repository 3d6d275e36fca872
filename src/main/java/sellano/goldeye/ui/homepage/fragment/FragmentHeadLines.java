/*
 * Hosts a video banner and three headline tabs inside a scroll view, and builds them lazily the
 * first time the user sees the fragment. onFirstUserVisible posts tabsTask to the main looper
 * after 300 ms. onPause cancels that post, and onResume reposts it while tabsPending is still set,
 * so the tabs are only built while the fragment is resumed. initTabs adds the banner and the tabs
 * in one child transaction, registers the scroll listener and starts loadVideos, whose result goes
 * to the banner. Scrolling the banner out of view, pausing or hiding the fragment stops playback
 * through the static Jzvd player state.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.video.VideoListResp;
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

public class FragmentHeadLines extends LazyFragment implements
        FragmentExclusiveHeadlines.Listener, MyScrollView.OnScrollChangedListener {

  @BindView(R.id.scrollView) MyScrollView scrollView;

  /**
   * Created once by initTabs and null until then, which is why the visibility callbacks check it
   * before use.
   */
  FragVideoBanner videoBanner;

  /**
   * Empty until initTabs runs; onFirstUserVisible treats an empty list as tabs not yet built.
   */
  List<FragmentExclusiveHeadlines> headlinesList = new ArrayList<>();

  List<VideoListResp.VideoBean> videoList = new ArrayList<>();

  /**
   * Container ids for the three tabs, indexed in step with AppConstants.researchTabs in initTabs.
   */
  int[] tabIds = new int[]{R.id.fragment_1, R.id.fragment_2, R.id.fragment_3};

  private final Handler tabsHandler = new Handler(Looper.getMainLooper());

  /**
   * True from the moment tabsTask is scheduled until it runs, so onResume can repost a task that
   * onPause cancelled.
   */
  private boolean tabsPending;

  /**
   * Clears the pending flag first, then builds the tabs, and shows the banner once it exists.
   */
  private final Runnable tabsTask = new Runnable() {
    @Override
    public void run() {
      tabsPending = false;
      initTabs();
      if (videoBanner != null) videoBanner.show();
    }
  };

  /**
   * Uses the full display size in pixels from the resources' display metrics, not the size of the
   * window.
   */
  public static Point getScreenSize(Context ctx) {
    DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
    int width = dm.widthPixels;
    int height = dm.heightPixels;
    return new Point(width, height);
  }

  /**
   * getLocalVisibleRect returns false when no part of the view is visible, and it overwrites the
   * rectangle it is given with the visible part.
   */
  public static Boolean isViewVisible(Context ctx, View view) {

    final int screenWidth = getScreenSize(ctx).x;
    final int screenHeight = getScreenSize(ctx).y;

    final Rect screen = new Rect(0, 0, screenWidth, screenHeight);

    int[] location = new int[2];

    view.getLocationInWindow(location);

    if (view.getLocalVisibleRect(screen)) {
      return true;
    } else {
      return false;
    }
  }

  private void initTabs() {
    FragmentTransaction t = getChildFragmentManager().beginTransaction();
    // Only the first call creates and adds the banner; the tab fragments are created and replaced
    // on every call.
    if (videoBanner == null) {
      videoBanner = new FragVideoBanner();
      Bundle bundle = new Bundle();
      bundle.putString("tag", this.getClass().getSimpleName());
      videoBanner.setArguments(bundle);
      t.replace(R.id.frag_banner, videoBanner);
    }

    // Index i picks both the title from AppConstants.researchTabs and the container from tabIds,
    // so both arrays need at least three entries.
    for (int i=0; i < 3; i++) {
      FragmentExclusiveHeadlines fragment = new FragmentExclusiveHeadlines();
      headlinesList.add(fragment);
      Bundle bundle = new Bundle();
      bundle.putString("title", AppConstants.researchTabs[i]);
      fragment.setArguments(bundle);
      fragment.setListener(this);
      t.replace(tabIds[i], fragment);
    }
    t.commit();
    // Registered only after the banner exists, because onScrollChanged dereferences videoBanner.
    scrollView.setOnScrollChangeListener(this);
    // These orientation fields are static, so they apply to every Jzvd player in the app; onPause
    // and onScrollChanged set them again.
    JzvdStd.FULLSCREEN_ORIENTATION = 0;
    JzvdStd.NORMAL_ORIENTATION = 1;
    loadVideos();
  }

  /**
   * Runs the request on the io scheduler and delivers the result on the main thread; the
   * subscription goes through addSubscription.
   */
  private void loadVideos() {
    addSubscription(ApiProvider.getUserApi().getVideoList(
            UserSession.getToken(), String.valueOf(8), String.valueOf(1), "jy", "23278", "0")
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
              public void onCompleted() {

              }

              @Override
              public void onNext(VideoListResp videoListResp) {
                // A non-empty list replaces the cached videoList and goes to the banner.
                // videoBanner is set here because loadVideos is only called from initTabs, after
                // the banner is created.
                if (videoListResp != null && videoListResp.getData() != null
                        && videoListResp.getData().size() != 0) {
                  videoList.clear();
                  videoList.addAll(videoListResp.getData());
                  videoBanner.setVideos(videoList);
                } else if (videoListResp == null || videoListResp.isFlag()) {
                  Toast.makeText(getActivity(), "视频获取失败", Toast.LENGTH_SHORT).show();
                }
              }

              @Override
              public void onError(Throwable e) {
                Toast.makeText(getActivity(), "视频获取失败", Toast.LENGTH_SHORT).show();
              }
            }));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_headlines;
  }

  @Override
  protected void initViews(View view) {

  }

  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
  public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
    // Once the banner's pager is scrolled fully off screen, every player is released and the
    // orientations are reset, so no video keeps playing out of sight.
    if (!isViewVisible(getContext(), videoBanner.viewPager)) {
      Jzvd.releaseAllVideos();
      JzvdStd.FULLSCREEN_ORIENTATION = 4;
      JzvdStd.NORMAL_ORIENTATION = 1;
    }
  }

  @Override
  protected void initData() {

  }

  @Override
  public void onFirstUserVisible() {
    super.onFirstUserVisible();

    // Schedules only while no tabs exist, so a later first-visible event cannot add a second set.
    if (headlinesList.size() == 0 && headlinesList.size() == 0) {
      tabsPending = true;
      // Any earlier post is removed first, so at most one tabsTask is ever queued.
      tabsHandler.removeCallbacks(tabsTask);
      tabsHandler.postDelayed(tabsTask, 300);
    }

  }

  @Override
  public void onUserVisible() {
    super.onUserVisible();
    if (videoBanner != null) videoBanner.show();
  }

  @Override
  public void onFirstUserInvisible() {
    super.onFirstUserInvisible();
    if (videoBanner != null) videoBanner.hide();
  }

  @Override
  public void onUserInvisible() {
    super.onUserInvisible();
    if (videoBanner != null) videoBanner.hide();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (tabsPending) {
      tabsHandler.removeCallbacks(tabsTask);
      tabsHandler.postDelayed(tabsTask, 300);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Cancelling here leaves tabsPending true, so onResume will post the task again.
    tabsHandler.removeCallbacks(tabsTask);
    Jzvd.releaseAllVideos();
    JzvdStd.FULLSCREEN_ORIENTATION = 4;
    JzvdStd.NORMAL_ORIENTATION = 1;
  }


  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Only the hiding case acts: it calls goOnPlayOnPause on Jzvd so the current video stops when
    // the page leaves the user's view.
    if (isVisibleToUser == false) {
      Jzvd.goOnPlayOnPause();
    }
  }
}
