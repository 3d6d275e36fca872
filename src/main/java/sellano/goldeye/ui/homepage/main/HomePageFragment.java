/*
 * Loads the home page for a listed company's account and shows it: a header with company, stock
 * quote and unread-message badge, a horizontal row of service menus, and a tabbed pager of news
 * fragments. requestHomePage is the single entry for data and is reached from initData, onVisible
 * and the message-count event, with one request in flight at a time and one retry per initData.
 * The first successful response binds everything and turns off pull-to-refresh. Later responses
 * only rebind the header and the first tab's title. EventBus registration in initViews is paired
 * with unregistration in onDestroyView.
 */
package sellano.goldeye.ui.homepage.main;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.event.MsgCountChangedEvent;
import sellano.goldeye.data.event.UserInfoChangedEvent;
import sellano.goldeye.data.homepage.HomePageResp;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.utils.ImageLoader;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.utils.UserManager;
import sellano.goldeye.ui.base.BaseFragment4;
import sellano.goldeye.ui.homepage.adapter.HomePageFunctionAdapter;
import sellano.goldeye.ui.my.ui.MyInfoActivity;
import sellano.goldeye.ui.my.ui.MyMsgActivity;
import sellano.goldeye.ui.videos.adapter.VideoPagerAdapter;
import sellano.goldeye.ui.vip.activity.ActivityVIPMore;
import sellano.goldeye.utils.CommonUtils;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscriber;
import rx.Subscription;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseFragment4 {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_stock_code) TextView tvStockCode;
    @BindView(R.id.tv_welcome_msg) TextView tvWelcomeMsg;
    @BindView(R.id.iv_my_msg) ImageView ivMyMsg;
    @BindView(R.id.tv_trading_day) TextView tvTradingDay;
    @BindView(R.id.tv_share_price) TextView tvSharePrice;
    @BindView(R.id.tv_up_down) TextView tvUpDown;
    @BindView(R.id.tv_up_down_change) TextView tvUpDownChange;
    @BindView(R.id.tv_total_market_value) TextView tvTotalMarketValue;
    @BindView(R.id.tv_flow_market_value) TextView tvFlowMarketValue;
    @BindView(R.id.tv_volume) TextView tvVolume;
    @BindView(R.id.tv_pe_ratio) TextView tvPeRatio;
    @BindView(R.id.tv_sensitive_period) TextView tvSensitivePeriod;
    @BindView(R.id.srlRefresh) SwipeRefreshLayout srlRefresh;
    @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;
    @BindView(R.id.llHomeTitle) LinearLayout llHomeTitle;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.userNickname) TextView userNickname;
    @BindView(R.id.userHeadImg) CircleImageView userHeadImg;
    @BindView(R.id.rvRefreshList) RecyclerView rvRefreshList;

    /**
     * Request in flight, or null once either callback has run; requestHomePage uses it as its
     * guard.
     */
    private Subscription requestSubscription;
    private HomePageFunctionAdapter functionAdapter;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * First successful response; non-null means the full bind, including the news tabs, has
     * already happened, so later responses only refresh the header.
     */
    private HomePageResp pageResp;
    /**
     * Set by the single retry and cleared only in initData, so each initData allows at most one
     * retry.
     */
    private boolean retried;
    private List<HomeNewsFragment> newsFragments;
    /**
     * Last offset reported by the app bar listener: 0 when fully expanded, going negative as it
     * collapses.
     */
    private int verticalOffset;

    private q.rorbin.badgeview.Badge msgBadge;

    private void setupTabPager(ViewPager viewPager, TabLayout tabLayout, FragmentManager fragmentManager, List<? extends Fragment> fragments, String[] tabTitles) {
        VideoPagerAdapter adapter = new VideoPagerAdapter(fragmentManager, fragments, tabTitles);
        // Keeps every page alive, so switching tabs does not recreate fragments: with 3 titles the
        // limit is 2.
        viewPager.setOffscreenPageLimit(tabTitles.length - 1);
        viewPager.setAdapter(adapter);
        for (String tabTitle : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
        }
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Builds one HomeNewsFragment per news menu, in server order, with titles at matching indexes;
     * a null list leaves newsFragments null and no tabs are added.
     */
    private void bindNewsMenus(HomePageResp.DataBean data) {
        if (data.getNews_menu_list() != null) {
            newsFragments = new ArrayList<>(data.getNews_menu_list().size());
            String[] tabTitles = new String[data.getNews_menu_list().size()];
            for (int i = 0; i < data.getNews_menu_list().size(); i++) {
                tabTitles[i] = data.getNews_menu_list().get(i).getNews_tab_name();
                newsFragments.add(HomeNewsFragment.newInstance(data.getNews_menu_list().get(i).getApi_type(), data.getNews_menu_list().get(i).getNews_tab_name()));
            }
            setupTabPager(viewPager, tabLayout, getChildFragmentManager(), newsFragments, tabTitles);
        }
    }

    /**
     * Reached only on the first successful response; the news tabs are built here once, and later
     * responses go through bindHeader alone.
     */
    private void bindData(HomePageResp.DataBean data) {
        if (data != null) {
            bindHeader(data);
            // Splits the screen width evenly only for 1 to 5 menus: 4 menus on a 1080 px screen
            // give 270 px each, while 6 menus or an empty list pass 0.
            functionAdapter.setItemWidth(data.getService_menu_list() != null && !data.getService_menu_list().isEmpty()
                    && data.getService_menu_list().size() <= 5 ?
                    getResources().getDisplayMetrics().widthPixels / data.getService_menu_list().size() : 0);
            functionAdapter.setNewData(data.getService_menu_list());
            bindNewsMenus(data);
        }
    }

    /**
     * A value starting with "-" colours the price fields green; anything else, including null or
     * empty, colours them dark red. For example "-1.20%" gives green and "0.85%" gives dark red.
     * The null-context check skips this once the fragment is detached.
     */
    private void updateStockColor(String upDown) {
        if (getContext() != null) {
            int textColor = ContextCompat.getColor(getContext(),
                    !TextUtils.isEmpty(upDown) && upDown.startsWith("-") ? R.color.textColorGreen : R.color.textColorRedDark);
            tvSharePrice.setTextColor(textColor);
            tvUpDown.setTextColor(textColor);
            tvUpDownChange.setTextColor(textColor);
        }
    }

    /**
     * Safe to call on every response, because it only sets text and colour and never rebuilds the
     * tabs; each section is skipped when its part of the data is null.
     */
    private void bindHeader(HomePageResp.DataBean data) {
        HomePageResp.DataBean.UserInfoBean userInfo = data.getUser_info();
        if (userInfo != null) {
            userNickname.setText(userInfo.getCompany_name_abbr());
            tvStockCode.setText(userInfo.getStock_code());
            // Hides the welcome line when the message is empty, so it leaves no blank gap.
            if (!TextUtils.isEmpty(userInfo.getWelcome_message())) {
                tvWelcomeMsg.setVisibility(View.VISIBLE);
            } else {
                tvWelcomeMsg.setVisibility(View.GONE);
            }
            tvWelcomeMsg.setText(userInfo.getWelcome_message());
            // New message
            msgBadge.setBadgeNumber(userInfo.getUnread_message_count());
            ImageLoader.loadAvatar(this, userInfo.getAvatar(), userHeadImg);
        }
        HomePageResp.DataBean.MarketValueInfoBean marketValueInfo = data.getMarket_value_info();
        if (marketValueInfo != null) {
            tvTradingDay.setText(getString(R.string.text_trading_day, marketValueInfo.getTrading_day()));
            tvSharePrice.setText(marketValueInfo.getShare_price());
            tvUpDown.setText(marketValueInfo.getUp_down());
            tvUpDownChange.setText(marketValueInfo.getUp_down_change());
            tvTotalMarketValue.setText(marketValueInfo.getTotal_market_value());
            tvFlowMarketValue.setText(marketValueInfo.getFlow_market_value());
            tvVolume.setText(marketValueInfo.getVolume());
            tvPeRatio.setText(marketValueInfo.getPe_ratio());
            updateStockColor(marketValueInfo.getUp_down());
        }
        tvSensitivePeriod.setText(data.getSensitive_period_info());
        // news menu
        if (data.getNews_menu_list() != null && data.getNews_menu_list().size() > 0 && newsFragments != null && newsFragments.size() > 0) {
            HomePageResp.DataBean.NewsMenuBean newsMenuBean = data.getNews_menu_list().get(0);
            HomeNewsFragment newsFragment = newsFragments.get(0);
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab !=  null && newsFragment != null && !TextUtils.isEmpty(newsFragment.getPageTitle())
                    && !TextUtils.isEmpty(newsMenuBean.getNews_tab_name())
                    && !newsFragment.getPageTitle().equals(newsMenuBean.getNews_tab_name())) {
                tab.setText(newsMenuBean.getNews_tab_name());
                newsFragment.refreshWithTitle(newsMenuBean.getNews_tab_name());
            }
        }
    }

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    /**
     * Only one request is kept in flight. A new one starts only when requestSubscription is null
     * or its isUnsubscribed() check passes. Both callbacks reset the field so that a later call can start
     * again.
     */
    private void requestHomePage() {
        if (requestSubscription == null || requestSubscription.isUnsubscribed()) {
            requestSubscription = ApiClient.getHomepageApi().getHomePage().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HomePageResp>() {
                        @Override
                        public void onNext(HomePageResp s) {
                            // Cleared before anything else, so that the retry call below passes
                            // the guard in requestHomePage.
                            requestSubscription = null;
                            if (ResponseChecker.isSuccess(s)) {
                                if (pageResp == null) {
                                    pageResp = s;
                                    bindData(s.getData());
                                    if (srlRefresh.isRefreshing()) {
                                        srlRefresh.setRefreshing(false);
                                    }
                                    // After the first full bind, pull-to-refresh is turned off;
                                    // from then on updates come from onVisible and message-count
                                    // events.
                                    srlRefresh.setEnabled(false);
                                } else {
                                    bindHeader(s.getData());
                                }
                                if (s.getData() != null && s.getData().getUser_info() != null) {
                                    UserManager.saveUserInfo(s.getData().getUser_info());
                                }
                            } else {
                                // Retry once unless the response rules it out
                                if (ResponseChecker.isNonRetryable(s) || retried) {
                                    // Shows the server message only when nothing has been shown
                                    // yet and the user is logged in, so a failing background
                                    // refresh stays silent.
                                    if (pageResp == null && UserManager.isLoggedIn()) {
                                        showToast(s.getMessage());
                                    }
                                } else {
                                    // Marks the retry before calling again, so a second failure
                                    // ends in the branch above instead of looping.
                                    retried = true;
                                    requestHomePage();
                                }
                                if (srlRefresh.isRefreshing()) {
                                    srlRefresh.setRefreshing(false);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // When a page is already on screen, the network error is not shown,
                            // and the old data stays.
                            if (pageResp == null) {
                                showNetworkError();
                                if (srlRefresh.isRefreshing()) {
                                    srlRefresh.setRefreshing(false);
                                }
                            }
                            requestSubscription = null;
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
            // Passed to the base class together with the field, so the base holds it as well.
            addSubscription(requestSubscription);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @OnClick({R.id.iv_my_msg, R.id.userHeadImg})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_my_msg:
                MyMsgActivity.start(getActivity());
                break;
            case R.id.userHeadImg:
                MyInfoActivity.start(getActivity());
                break;
        }
    }

    /**
     * Fills the header from the values cached in UserManager before any network call, so the page
     * is not blank while the first request runs.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        ImageLoader.loadAvatar(this, UserManager.getInstance().getAvatar(), userHeadImg);
        userNickname.setText(UserManager.getInstance().getCompanyNameAbbr());
        tvStockCode.setText(UserManager.getInstance().getStockCode());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRefreshList.setLayoutManager(layoutManager);
        functionAdapter = new HomePageFunctionAdapter();
        functionAdapter.bindToRecyclerView(rvRefreshList);
        functionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomePageResp.DataBean.ServiceMenuBean menu = functionAdapter.getItem(position);
                if (menu != null) {
                    // Each service menu opens the same screen, titled with the menu's name.
                    ActivityVIPMore.launchWithTitle(getContext(), menu.getMenu_name());
                }
            }
        });
        // The returned listener is kept so that initData can start the first load through the same
        // path as a user pull.
        refreshListener = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestHomePage();
            }
        });
        // Sets the spinner's start and end positions at 50 dp and 75 dp from the top.
        srlRefresh.setProgressViewOffset(false, CommonUtils.dip2px(getActivity(), 50.0F), CommonUtils.dip2px(getActivity(), 75.0F));
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
                HomePageFragment.this.verticalOffset = verticalOffset;
            }
        });

        // 允许拖动AppBarLayout
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior != null) {
            // Returning true lets the user drag the app bar directly, not only through scrolling
            // content.
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
        // The badge attached here is what bindHeader updates with the unread count, so this must
        // run before any response arrives.
        msgBadge = new q.rorbin.badgeview.QBadgeView(getActivity()).bindTarget(ivMyMsg);
        tvSensitivePeriod.setSelected(true);
        // Registered here and unregistered in onDestroyView, so events are delivered only while
        // the views exist.
        EventBusHelper.register(this);
    }

    @Override
    protected void applyStatusBarPadding(View view, int top, int bottom) {
        toolbar.setPadding(0, top, 0, 0);
        // Places the title below the toolbar: the home title height plus the status bar inset,
        // e.g. 150 px + 63 px = 213 px.
        llHomeTitle.setPadding(0, (int) getResources().getDimension(R.dimen.height_home_title) + top, 0, 0);
    }

    @Override
    protected void initData() {
        // Resets the retry allowance and shows the spinner before triggering the same refresh path
        // a user pull would use.
        retried = false;
        srlRefresh.setRefreshing(true);
        refreshListener.onRefresh();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // May overlap with the load started in initData; the in-flight guard in requestHomePage
        // drops the duplicate.
        requestHomePage();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stops any video playing in the news tabs when the page leaves the screen.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }

    /**
     * Height available to the content below the app bar, as the refresh layout's height minus the
     * app bar's height.
     */
    public int getScrollRange() {
        return srlRefresh.getHeight() - appBarLayout.getHeight();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subMsgCountChangedEvent(MsgCountChangedEvent event) {
        // Background refreshes are skipped; the next onVisible call fetches the new count anyway.
        if (isTrulyVisible()) {
            requestHomePage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subUserInfoChangedEvent(UserInfoChangedEvent event) {
        // Handles only the first flag that is set, in this order, so an event with several flags
        // updates only one field.
        if (event.isHeaderPicUpdated()) {
            ImageLoader.loadAvatar(this, UserManager.getInstance().getAvatar(), userHeadImg);
        } else if (event.isNicknameUpdated()) {
            userNickname.setText(UserManager.getInstance().getNickname());
        } else if (event.isWelcomeMsgUpdated()) {
            tvWelcomeMsg.setText(UserManager.getInstance().getWelcomeMsg());
        } else if (event.isSensitivePeriodUpdate()) {

        }
    }
}
