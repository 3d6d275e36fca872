/*
 * Shows three discussion pages built by CommunityFragmentFactory, under tabs titled from the
 * title_community_discuss array, and routes refreshes, vote data and release events to them. Work
 * starts in onFirstUserVisible, which creates the pages and tabs and registers for events. If the
 * "show_vote_title" argument was true, it also fetches vote info and pushes it to every page.
 * currentPosition, set through setInitialTab beforehand, picks the tab shown first.
 * refreshWithType and the release-event handler find pages by type and do nothing before the pages
 * exist. The event subscription ends in onDestroyView.
 */
package sellano.goldeye.ui.community.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.community.CommunityVoteResp;
import sellano.goldeye.data.event.DiscussReleaseEvent;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 讨论 Fragment
 */
public class CommunityDiscussFragment extends LazyFragment {
    @BindArray(R.array.title_community_discuss) String[] fragmentTitle;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;
    private List<CommunityFragmentFactory> fragments;


    /**
     * Read from the arguments in onCreate. It stays false when no arguments were set, and the
     * no-argument newInstance sets it to true.
     */
    private boolean showVoteTitle;


    public static CommunityDiscussFragment newInstance(boolean showVoteTitle) {
        CommunityDiscussFragment fragment = new CommunityDiscussFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_vote_title", showVoteTitle);
        fragment.setArguments(args);
        return fragment;
    }

    public static CommunityDiscussFragment newInstance() {
        return newInstance(true);
    }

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
        sellano.goldeye.ui.videos.adapter.VideoPagerAdapter adapter =
                new sellano.goldeye.ui.videos.adapter.VideoPagerAdapter(manager, fragments,
                        titles);
        // The limit is the title count minus one; with three titles, all three pages stay alive.
        pager.setOffscreenPageLimit(titles.length - 1);
        pager.setAdapter(adapter);
        for (String t : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(t));
        }
        tabLayout.setupWithViewPager(pager);
        // Applied after the adapter is set, so the pager has pages to move to. setInitialTab only
        // yields 0 or 1, both within the three pages.
        if (currentPosition >= 0 && currentPosition < fragments.size()) {
            viewPager.setCurrentItem(currentPosition);
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>(fragmentTitle.length);
        // Pages are created in this order, and each index is the tab index used by currentPosition
        // and by the release event.
        fragments.add(CommunityFragmentFactory.create("0", "0"));
        fragments.add(CommunityFragmentFactory.create("0", "1"));
        fragments.add(CommunityFragmentFactory.create("0", "2"));
        setupTabs(viewPager, tabLayout, getChildFragmentManager(), fragments, fragmentTitle);
    }

    /**
     * Defaults to 0, the first tab.
     */
    private int currentPosition;

    /**
     * Only "1" selects the second tab. Any other id, null included, selects the first.
     * currentPosition is read only when setupTabs builds the tabs, so calls after onFirstUserVisible have no
     * effect.
     */
    public void setInitialTab(String circleId) {
        currentPosition = "1".equals(circleId) ? 1 : 0;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_community_discuss;
    }

    @Override protected void initViews(View view) {

    }

    @Override protected void initData() {
    }

    @Override public void onFirstUserVisible() {
        // Pages must exist before loadVoteData runs, because its success callback iterates over
        // fragments.
        initFragments();
        EventBusHelper.register(this);
        if (showVoteTitle) loadVoteData();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showVoteTitle = getArguments().getBoolean("show_vote_title");
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onFirstUserVisible, so events stop arriving once the view
        // is gone.
        EventBusHelper.unregister(this);
    }

    private void loadVoteData() {
        addSubscription(ApiClient.getCommunityApi()
                .getVoteInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommunityVoteResp>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onNext(CommunityVoteResp resp) {
                        // Only a successful response is used. Failed responses and errors are
                        // dropped without a message, and the pages then get no vote data.
                        if (ResponseChecker.isSuccess(resp)) {
                            for (CommunityFragmentFactory fragment : fragments) {
                                fragment.setVoteData(resp.getData());
                            }
                        }
                    }

                    @Override public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * Reloads the pages that list posts of this type.
     */
    public void refreshWithType(String type) {
        // fragments is null until onFirstUserVisible, so calls made before then do nothing.
        if (fragments != null) {
            for (CommunityFragmentFactory fragment : fragments) {
                if (fragment.isType(type)) {
                    fragment.refresh();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subDiscussReleaseEvent(DiscussReleaseEvent event) {
        if (fragments != null) {
            // Only the first two pages can be selected; a match on the third is ignored. The loop
            // does not stop at the first match, so if pages 0 and 1 both match, tab 1 ends up
            // selected.
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i).isType(event.getType())) {
                    if (i < 2) viewPager.setCurrentItem(i);
                }
            }
        }
    }
}
