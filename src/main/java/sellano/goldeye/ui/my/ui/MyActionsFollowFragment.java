/*
 * Hosts two follow lists, of types my_follow and follow_me, as tabs of a pager that is built only
 * when the fragment first becomes visible. The page_type argument picks which tab opens. A follow
 * change made on one tab is copied to the other through updateUserFollow, and follow events from
 * the bus update both tabs. The two tab fields are set in setupViewPager, so both update paths
 * rely on that method having run.
 */
package sellano.goldeye.ui.my.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.data.event.DiscussStatusChangedEvent;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.ui.videos.adapter.VideoPagerAdapter;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我参与的-我关注的
 */
public class MyActionsFollowFragment extends LazyFragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindArray(R.array.title_my_actions_follow)
    String[] titleMyActions;

    private MyActionsFollowTypeFragment myFollowFragment;
    private MyActionsFollowTypeFragment followMeFragment;

    /**
     * Read from the arguments in onCreate. It is null when the fragment comes from createDefault,
     * which leaves the first tab selected.
     */
    private String pageType;

    public MyActionsFollowFragment() {
    }


    public static MyActionsFollowFragment newInstance(String pageType) {
        MyActionsFollowFragment fragment = new MyActionsFollowFragment();

        Bundle args = new Bundle();
        args.putString("page_type", pageType);
        fragment.setArguments(args);

        return fragment;
    }

    public static MyActionsFollowFragment createDefault() {
        return newInstance(null);
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>(2);

        myFollowFragment = MyActionsFollowTypeFragment.newInstance("my_follow");
        followMeFragment = MyActionsFollowTypeFragment.newInstance("follow_me");

        fragments.add(myFollowFragment);
        fragments.add(followMeFragment);

        VideoPagerAdapter adapter = new VideoPagerAdapter(getChildFragmentManager(), fragments, titleMyActions);
        viewPager.setAdapter(adapter);
        // With two pages the limit is 1, so both tab fragments stay alive while the other tab is
        // shown.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.setupWithViewPager(viewPager);

        // follow_me is the second fragment in the list, hence index 1.
        if ("follow_me".equals(pageType)) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * 根据页面类型更新另一页面的关注状态
     *
     * @param follow   是否已关注
     */
    public void updateUserFollow(String pageType, String userId, boolean follow) {
        // pageType names the tab that reported the change, so the other tab is updated. Any other
        // pageType updates nothing.
        if ("my_follow".equals(pageType)) {
            followMeFragment.updateFollowState(userId, follow);
        } else if ("follow_me".equals(pageType)) {
            myFollowFragment.updateFollowState(userId, follow);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_actions_follow;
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

        setupViewPager();

        // Registered after the tabs are created, so the event handler finds both fields set; the
        // fragment unregisters in onDestroyView.
        EventBusHelper.register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            pageType = getArguments().getString("page_type");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 取消对 EventBus 的订阅
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subDiscussStatusChangedEvent(DiscussStatusChangedEvent event) {
        // 只关注关注事件
        if (event.isStatusTypeFollow()) {
            // The event does not say which list changed, so both tabs are updated with the same
            // state.
            followMeFragment.updateFollowState(event.getUserId(), ResponseChecker.isTrue(event.getFollowStatus()));
            myFollowFragment.updateFollowState(event.getUserId(), ResponseChecker.isTrue(event.getFollowStatus()));
        }
    }
}
