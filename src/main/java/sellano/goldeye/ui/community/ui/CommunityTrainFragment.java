/*
 * Shows training videos as tabs, one per category returned by the video-types request, each tab
 * being a CommunityTrainTypeFragment for that category's api type. The request may start from
 * initData, onFirstUserVisible or onResume. Its result is cached in videoTypeResp and turned into
 * tabs only once the page has been shown to the user. Pausing or stopping the fragment releases
 * all Jzvd players.
 */
package sellano.goldeye.ui.community.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.data.video.VideoTypeResp;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.ui.videos.adapter.VideoPagerAdapter;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import cn.jzvd.Jzvd;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommunityTrainFragment extends LazyFragment {
  /**
   * Non-null only while a video-types request is pending; loadVideoTypes checks it so a second
   * request is not started.
   */
  private Subscription subscription;
  /**
   * Cached successful response; while it is null, tabs cannot be built and onFirstUserVisible and
   * onResume fetch again.
   */
  private VideoTypeResp videoTypeResp;
  /**
   * True only after onFirstUserVisible. initData resets it, so a response that arrives before the page
   * is shown is cached but not displayed.
   */
  private boolean isVisibleToUser;

  @BindView(R.id.tabLayout)
  TabLayout tabLayout;
  @BindView(R.id.viewPager)
  ViewPager viewPager;

  public static CommunityTrainFragment newInstance() {
    return new CommunityTrainFragment();
  }

  /**
   * 设置Tab选项卡
   */
  private void setupTabs() {
    // Returns without touching the views when any level of the response is missing. Titles and
    // pages are filled in one loop, so title[i] always belongs to fragments.get(i), and the pages
    // are child fragments of this fragment. The offscreen limit is the count minus one; for
    // example, 3 categories keep all 3 pages alive.
    if (videoTypeResp != null && videoTypeResp.getData() != null
        && videoTypeResp.getData().getData_list() != null) {
      List<Fragment> fragments = new ArrayList<>();
      List<VideoTypeResp.DataBean.DataListBean> dataList = videoTypeResp.getData().getData_list();
      String[] title = new String[dataList.size()];
      for (int i = 0; i < dataList.size(); i++) {
        VideoTypeResp.DataBean.DataListBean bean = dataList.get(i);
        title[i] = bean.getMenu_name();
        tabLayout.addTab(
            tabLayout.newTab().setText(bean.getMenu_name())
        );
        fragments.add(CommunityTrainTypeFragment.newInstance(bean.getApi_type()));
      }
      VideoPagerAdapter fragmentPagerAdapter = new VideoPagerAdapter(
          getChildFragmentManager(), fragments, title);
      viewPager.setAdapter(fragmentPagerAdapter);
      viewPager.setOffscreenPageLimit(title.length - 1);
      tabLayout.setupWithViewPager(viewPager);
    }
  }

  /**
   * 获取视频类型
   */
  private void loadVideoTypes() {
    // A new request starts only when none is pending.
    if (subscription == null || subscription.isUnsubscribed()) {
      subscription = ApiClient.getCommunityApi().getVideoTypes()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<VideoTypeResp>() {
            @Override
            public void onNext(VideoTypeResp resp) {
              if (ResponseChecker.isSuccess(resp)) {
                videoTypeResp = resp;
                if (isVisibleToUser) {
                  setupTabs();
                }
              } else {
                // A failure code shows the server message, but only while the page is visible.
                if (isVisibleToUser) {
                  showToast(resp.getMessage());
                }
              }
              // Cleared on each outcome so a later call can retry.
              subscription = null;
            }

            @Override
            public void onError(Throwable throwable) {
              if (isVisibleToUser) {
                showNetworkError();
              }
              subscription = null;
            }

            @Override
            public void onCompleted() {
            }
          });
      addSubscription(subscription);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_community_train;
  }

  @Override
  protected void initViews(View root) {
  }

  @Override
  protected void initData() {
    // initData may run before the page is shown. Clearing the flag makes the response only cache
    // data, with no tabs, toast or error.
    isVisibleToUser = false;
    loadVideoTypes();
  }

  /**
   * 当此页面显示的时候，isVisibleToUser = true
   */
  @Override
  public void onFirstUserVisible() {
    super.onFirstUserVisible();
    isVisibleToUser = true;
    // Uses the cached response when initData's request has already succeeded, otherwise fetches
    // now.
    if (videoTypeResp == null) {
      loadVideoTypes();
    } else {
      setupTabs();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Retries on each resume until a response has been cached, for example after an earlier
    // network error.
    if (videoTypeResp == null) {
      loadVideoTypes();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops any playing video when the page leaves the foreground; onStop repeats this.
    Jzvd.releaseAllVideos();
  }

  @Override
  public void onStop() {
    super.onStop();
    Jzvd.releaseAllVideos();
  }
}
