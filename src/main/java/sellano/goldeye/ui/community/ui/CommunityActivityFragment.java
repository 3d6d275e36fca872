/*
 * Hosts two feed pages under a tab strip. Both are CommunityFeedFragment instances with
 * FeedScope.ALL, one using API_TYPE_BEFORE and one API_TYPE_AFTER, and their titles come from the
 * title_community_activity array. Nothing is built when the view is created. onFirstUserVisible
 * creates the pages and passes them with the titles to setupTabs, which connects a
 * VideoPagerAdapter, the ViewPager and the TabLayout.
 */
package sellano.goldeye.ui.community.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.BaseFragment;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.ui.videos.adapter.VideoPagerAdapter;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动 Fragment
 */

public class CommunityActivityFragment extends LazyFragment {
    @BindArray(R.array.title_community_activity) String[] fragmentTitle;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;
    private List<BaseFragment> fragments;

    /**
     * 初始化 tablayout
     *
     * @param pager tablayout 对应的 {@link ViewPager}
     * @param tabLayout {@link TabLayout}
     * @param manager {@link FragmentManager}
     * @param fragments {@link Fragment}
     * @param titles tablayout item 标题
     */
    private void setupTabs(ViewPager pager, TabLayout tabLayout, FragmentManager manager,
            List<? extends Fragment> fragments, String[] titles) {
        VideoPagerAdapter adapter =
                new VideoPagerAdapter(manager, fragments, titles);
        // Keeps every page except the current one alive off screen. With two titles the limit is
        // one, so neither feed is destroyed when the user switches tabs.
        pager.setOffscreenPageLimit(titles.length - 1);
        pager.setAdapter(adapter);
        // One tab is added per title before the pager is attached to the tab layout.
        for (String t : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(t));
        }
        tabLayout.setupWithViewPager(pager);
    }

    public static CommunityActivityFragment newInstance() {
        return new CommunityActivityFragment();
    }

    private void initFragments() {
        // Capacity is taken from the title count, but exactly two pages are added, in this order:
        // the before feed at index 0 and the after feed at index 1.
        fragments = new ArrayList<>(fragmentTitle.length);
        fragments.add(
                CommunityFeedFragment.newInstance(CommunityFeedFragment.ApiType.API_TYPE_BEFORE,
                        CommunityFeedFragment.FeedScope.ALL));
        fragments.add(
                CommunityFeedFragment.newInstance(CommunityFeedFragment.ApiType.API_TYPE_AFTER,
                        CommunityFeedFragment.FeedScope.ALL));
        setupTabs(viewPager, tabLayout, getChildFragmentManager(), fragments, fragmentTitle);
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_community_activity;
    }

    @Override protected void initViews(View view) {

    }

    @Override protected void initData() {

    }

    /**
     * Pages and tabs are built here rather than in initView or initData, which are empty. Until
     * onFirstUserVisible runs, the pager has no adapter.
     */
    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        initFragments();
    }

}
