/*
 * Shows the VIP screen: a collapsing header with the user's avatar and nickname, an ad banner, a
 * vertical stack of child module fragments, and a tab strip tied to the scroll position. Each time
 * the fragment becomes visible, initViews installs the pull-to-refresh listener and then a refresh
 * runs a chain of requests on the main thread: first the VIP detail, which feeds the banner, then
 * the message indexes, which choose the header mode. With at least two indexes the header switches
 * to the bought mode and two fixed modules are added. Otherwise one module is added per detail
 * entry, and tabs are fetched and built. Tab selection and scrolling keep each other in step
 * through the shared modules list and the userScrolling flag.
 */
package sellano.goldeye.ui.vip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.utils.ImageLoader;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.UserManager;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.network.ApiSubscriber;
import sellano.goldeye.data.BaseRespDataList2;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.vip.VIPTabs;
import sellano.goldeye.data.vip.VIPTabsDetail;
import sellano.goldeye.ui.base.BaseFragment4;
import sellano.goldeye.ui.vip.activity.ActivityBangdan;
import sellano.goldeye.ui.vip.activity.ActivityShangxin;
import sellano.goldeye.ui.vip.activity.ActivityVIPMore;
import sellano.goldeye.ui.vip.activity.ActivityZhuanShu;
import sellano.goldeye.ui.vip.fragment.FragmentAdsBanner;
import sellano.goldeye.ui.vip.fragment.FragmentVIPModule;
import sellano.goldeye.utils.CommonUtils;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FragmentVIPMain extends BaseFragment4 {

    @BindView(R.id.vip_main_tab)
    TabLayout vipMainTab;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.scroll_linear)
    LinearLayout scrollLinear;
    @BindView(R.id.userHeadImg)
    CircleImageView userHeadImg;
    @BindView(R.id.userNickname)
    TextView userNickname;
    @BindView(R.id.welcometips)
    TextView welcometips;
    @BindView(R.id.frag_vip_ads)
    FrameLayout fragVipAds;
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Last header state seen by the non-bought offset listener. It starts null, so the first
     * offset event always takes a branch and sets it.
     */
    private FragmentVIPMain.AppBarState appBarState;
    /**
     * Listener returned by RefreshHelper in initViews. onVisible and onInvisible call it directly
     * to start a refresh, so it must be set before either of them runs.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshHelper;

    @OnClick({R.id.bt_add_now, R.id.bt_added, R.id.bt_newadd, R.id.bt_bd, R.id.userHeadImg})
    public void onViewClicked(View view) {
        // Each button opens its own screen; a tap on the avatar is accepted but does nothing.
        switch (view.getId()) {
            case R.id.bt_add_now:
                openMore();
                break;
            case R.id.bt_added:
                ActivityZhuanShu.launch(getContext());
                break;
            case R.id.bt_newadd:
                ActivityShangxin.launch(getContext());
                break;
            case R.id.bt_bd:
                ActivityBangdan.launch(getContext());

                break;
            case R.id.userHeadImg:
                break;
        }
    }

    private void openMore() {
        // Opens ActivityVIPMore with a fixed title string.
        ActivityVIPMore.launchWithTitle(getContext(), "推荐");
    }

    /**
     * Looks up the platform's status_bar_height dimension by resource name. getIdentifier returns
     * 0 when the name is not found, and in that case this method returns 0 px.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 根据滚动位置选中相应的tab
     */
    private void syncTabWithScroll(int x, int y, int oldx, int oldy) {

        // Walks the tabs from last to first and selects the first one whose module top is at or
        // above the scroll position, which is the last section scrolled into. With module tops 0,
        // 400 and 900 and y = 500, index 2 fails (500 < 900) and index 1 matches. Tabs without a
        // module are skipped, and if no top is reached nothing changes.
        for (int i = vipMainTab.getTabCount() - 1; i >= 0; i--) {
            if (i >= modules.size()) {
                continue;
            }

            if (y >= modules.get(i).getViewTop()) {
                selectTab(i);
                return;
            }

        }
    }

    private void selectTab(int i) {

        // Moves the indicator only when the index changes, so repeated scroll events inside the
        // same section leave it alone.
        if (currentTab != i) {
            vipMainTab.setScrollPosition(i, 0, true);
        }
        currentTab = i;
    }

    @BindView(R.id.toolbar_child)
    LinearLayout toolbar_child;
    @BindView(R.id.toolbar_vip)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.layer_add_now)
    LinearLayout layerAddNow;

    private void setHeaderMode(boolean hasBought) {

        // In bought mode the purchase prompt and the toolbar are hidden, and the header simply
        // scrolls away.
        if (hasBought) {

            layerAddNow.setVisibility(View.GONE);
            welcometips.setText(getResources().getText(R.string.vip_welcome_tips_buy));
            toolbar.setVisibility(View.GONE);
            AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            // 1 is AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL on its own, replacing any other
            // flags, so the whole collapsing header scrolls off with the content.
            p.setScrollFlags(1);
            collapsingToolbar.getLayoutParams();
            // Builds the two fixed modules from customIndex and guessLikeIndex, which the caller
            // has just set.
            addTopModules();
            this.vipAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Swipe-to-refresh is allowed only while the app bar is fully expanded, so a
                    // downward drag while the header is part-way collapsed moves the header
                    // instead.
                    if (verticalOffset == 0) {
                        srlRefresh.setEnabled(true);
                    } else {
                        srlRefresh.setEnabled(false);
                    }
                }
            });
        } else {
            layerAddNow.setVisibility(View.VISIBLE);
            welcometips.setText(getResources().getText(R.string.vip_welcome_tips));
            // Drives a three-state machine from the offset: 0 is expanded, an absolute offset at
            // or beyond the total scroll range is collapsed, and anything else is intermediate.
            // For a range of 300, an offset of -300 is collapsed and -150 is intermediate. Each
            // branch acts only on a change of state.
            this.vipAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (verticalOffset == 0) {

                        if (appBarState != AppBarState.EXPANDED) {
                            appBarState = AppBarState.EXPANDED;
                            frameMainTab.setVisibility(View.GONE);
                            textMiddle.setVisibility(View.GONE);
                            userHeadImg.setVisibility(View.VISIBLE);
                            userNickname.setVisibility(View.VISIBLE);
                            welcometips.setVisibility(View.VISIBLE);
                            frameMainTab.setVisibility(View.GONE);
                            srlRefresh.setEnabled(true);
                        }
                        // Returning here skips the setEnabled(false) at the end, so refresh stays
                        // enabled only in the expanded state.
                        return;

                    } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {

                        // On entering the collapsed state, the compact bar with the tab strip and
                        // middle title replaces the avatar header. toolbar_child then slides down
                        // into place from 90 px above over 500 ms.
                        if (appBarState != AppBarState.COLLAPSED) {

                            appBarState = AppBarState.COLLAPSED;
                            frameMainTab.setVisibility(View.VISIBLE);
                            textMiddle.setVisibility(View.VISIBLE);
                            userHeadImg.setVisibility(View.GONE);
                            userNickname.setVisibility(View.GONE);
                            welcometips.setVisibility(View.GONE);

                            int from = 90;
                            ObjectAnimator translateAnim = ObjectAnimator.ofFloat(toolbar_child, "y", -from, 0)
                                    .setDuration(500);
                            translateAnim.start();

                        } else {
                            // Already collapsed: refresh was disabled when this state was entered,
                            // so there is nothing to redo.
                            return;
                        }
                    } else {


                        // Leaving the collapsed state shows the header again and slides
                        // toolbar_child back up by 90 px. The tab strip and middle title are
                        // hidden only when that animation ends, so they stay visible while sliding
                        // out. Coming from null or EXPANDED, the new state is only recorded.
                        if (appBarState == AppBarState.INTERNEDIATE) {
                            return;
                        } else if (appBarState == AppBarState.COLLAPSED) {
                            userHeadImg.setVisibility(View.VISIBLE);
                            userNickname.setVisibility(View.VISIBLE);
                            welcometips.setVisibility(View.VISIBLE);
                            int from = 90;
                            ObjectAnimator translateAnim = ObjectAnimator.ofFloat(toolbar_child, "y", 0, -from)
                                    .setDuration(500);
                            translateAnim.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    super.onAnimationEnd(animator);
                                    textMiddle.setVisibility(View.GONE);
                                    frameMainTab.setVisibility(View.GONE);

                                }
                            });
                            translateAnim.start();
                        }
                        appBarState = AppBarState.INTERNEDIATE;
                    }
                    // Reached after entering either the collapsed state or the intermediate state.
                    srlRefresh.setEnabled(false);
                }
            });

        }
    }

    @BindView(R.id.vip_appbar)
    AppBarLayout vipAppbar;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.text_middle)
    TextView textMiddle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_main;
    }

    @BindView(R.id.view_placeholder)
    View viewPlaceholder;
    @Override
    protected View getPlaceholderView() {
        return viewPlaceholder;
    }

    /**
     * Index last passed to selectTab; it starts at 0.
     */
    private int currentTab;
    /**
     * Created once in initViews and kept across visibility changes; showAds feeds it.
     */
    FragmentAdsBanner adsBanner;

    private enum AppBarState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }
    @Override
    protected void initViews(View root) {
        super.initViews(root);
    }
    @Override
    protected void initData() {
    }
    @Override
    public void onVisible() {
        super.onVisible();
        initViews();
        srlRefresh.setRefreshing(true);
        refreshHelper.onRefresh();
    }
    @Override
    public void onInvisible() {
        // Runs the same refresh as onVisible and relies on refreshHelper having been set by an
        // earlier onVisible.
        super.onInvisible();
        srlRefresh.setRefreshing(true);
        refreshHelper.onRefresh();
    }
    private void initViews() {
        // The banner fragment is added only once, and later calls reuse it.
        if (adsBanner == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            adsBanner = new FragmentAdsBanner();
            ft.replace(R.id.frag_vip_ads, adsBanner);
            ft.commit();
        }
        // The collapsed-bar views start hidden; the app bar listener shows them when the header
        // fully collapses.
        frameMainTab.setVisibility(View.GONE);
        textMiddle.setVisibility(View.GONE);
        refreshHelper = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Places the spinner between 50 dp and 75 dp from the top, converted to pixels for the
        // current density.
        srlRefresh.setProgressViewOffset(false,  CommonUtils.dip2px(getActivity(), 50.0F), CommonUtils.dip2px(getActivity(), 75.0F));
    }
    /**
     * Fills the header from local user data, then starts the request chain. The chain ends in
     * requestMsgIndexes, which leads either to the fixed modules or to the data modules plus tabs.
     */
    private void refreshData() {
        bindUser();
        loadVipDetail();
    }
    private void loadVipDetail() {
        requestVipDetail();
    }
    private void loadServices() {
        // Data modules need a detail response that has data, but tabs are requested in both cases.
        if (!(vipDetailResp == null || vipDetailResp.getData() == null)) {
            addDataModules();
        }
        requestTabs();
    }
    /**
     * Last tab response; buildTabs reads it.
     */
    private BaseRespDataList2<VIPTabs> tabList;
    private void requestMsgIndexes() {
        addSubscription(ApiClient.getVipApi().getMsgIndexes(1, 5)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RespData<VIPTabsDetail>>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }

                    @Override
                    public void onNext(RespData<VIPTabsDetail> o) {
                        super.onNext(o);
                        // Needs at least two indexes: the first becomes customIndex and the second
                        // guessLikeIndex. A null response, null data or fewer than two entries
                        // falls back to the data modules, the tabs and the non-bought header.
                        if (!(o == null || o.getData() == null || o.getData().getData_list().size() <= 1)) {
                            customIndex = o.getData().getData_list().get(0);
                            guessLikeIndex = o.getData().getData_list().get(1);
                            setHeaderMode(true);
                            // No tab request follows in bought mode, so the spinner is stopped
                            // here; in the other branch requestTabs stops it.
                            if (srlRefresh.isRefreshing()) {
                                srlRefresh.setRefreshing(false);
                            }
                        } else {
                            loadServices();
                            setHeaderMode(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure neither header mode is applied; only the spinner is stopped.
                        if (srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }
                    }
                }));
    }


    private void requestTabs(){
        addSubscription(ApiClient.getVipApi().getVipTabs().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseRespDataList2<VIPTabs>>() {

                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onNext(BaseRespDataList2<VIPTabs> vipTabsBaseRespDataList2) {
                        tabList = vipTabsBaseRespDataList2;
                        buildTabs();
                        if (srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }
                    }
                }));
    }

    /**
     * Data modules in the order they were added, and index i lines up with tab i for both
     * scrolling and tab syncing. Only addDataModules fills this list; the fixed modules are not
     * tracked here.
     */
    private List<FragmentVIPModule> modules = new ArrayList<FragmentVIPModule>();

    private void buildTabs(){
        // Rebuilds the strip with one tab per entry in the tab response, each named from its
        // entry.
        vipMainTab.removeAllTabs();
        for(int i =0;i<tabList.getData().size();i++){
            vipMainTab.addTab(vipMainTab.newTab().setText(tabList.getData().get(i).getName()));
        }
        vipMainTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing the flag before the programmatic scroll stops the resulting scroll
                // events from re-selecting a tab through syncTabWithScroll.
                userScrolling = false;
                int pos = tab.getPosition();
                // A tab with no module at its index is ignored.
                if (pos >= modules.size()) {
                    return;
                }

                int y = modules.get(pos).getViewTop();

                scrollView.scrollTo(0, y);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });



        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger touching down marks scrolling as user-driven. Returning false leaves
                // the scroll view to handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    userScrolling = true;
                }
                return false;
            }
        });


        // 仅在用户手动滑动时根据滚动位置同步tab
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (userScrolling) {
                    syncTabWithScroll(scrollX, scrollY, oldScrollX, oldScrollY);
                }

            }
        });
        // Schedules the one-time height adjustment for the last module after the next layout pass.
        setupScrollListeners();
    }

    /**
     * Kept in a field so the listener can unregister itself after its first call.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @BindView(R.id.service_container)
    LinearLayout serviceContainer;
    @BindView(R.id.frame_mian_tab)
    FrameLayout frameMainTab;
    /**
     * Set by requestMsgIndexes in bought mode and copied into the fixed modules.
     */
    private VIPTabsDetail.MsgIndex customIndex;
    private VIPTabsDetail.MsgIndex guessLikeIndex;
    private void setupScrollListeners() {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Screen height minus the status bar, 90 dp and 60 dp. For a 1920 px screen, a 48
                // px status bar and density 2, this gives 1920 - 48 - 180 - 120 = 1572 px.
                int h = getScreenHeight() - getStatusBarHeight(getContext()) - Math.round(90 * getResources().getDisplayMetrics().density) - Math.round(60 * getResources().getDisplayMetrics().density);
                FragmentVIPModule module = modules.isEmpty() ? null : modules.get(modules.size() - 1);

                // A last module shorter than h is stretched to exactly h. This gives the scroll
                // view enough range to bring that module's top to the scroll position that selects
                // its tab.
                if (module != null && module.getContentView().getHeight() < h) {
                    // New params replace the old ones, so the width becomes MATCH_PARENT and any
                    // margins set earlier are reset to zero.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.height = h;
                    module.getContentView().setLayoutParams(params);
                }
                // Removed after one pass, so the adjustment runs once per buildTabs.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        };
        container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }
    private int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;

    }
    private RespData<VIPTabsDetail> vipDetailResp;
    private void showAds() {
        // The caller ensures vipDetailResp is not null; the banner is fed only when the response
        // carries a link.
        if (vipDetailResp.getData() != null && vipDetailResp.getData().getLink() != null) {
            adsBanner.setData(vipDetailResp.getData().getLink(), container, 1);
        }
    }
    /**
     * True after a touch-down on the scroll view and false after a tab tap; it gates
     * syncTabWithScroll.
     */
    private boolean userScrolling = false;
    private void addTopModules() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Clears the service area's views and, in the same transaction, removes every
        // FragmentVIPModule child, whether it came from this method or from addDataModules.
        serviceContainer.removeAllViews();
        for (Fragment old : getChildFragmentManager().getFragments()) {
            if (old instanceof FragmentVIPModule) {
                ft.remove(old);
            }
        }

        if (customIndex != null) {
            // Each fixed module gets a fresh MsgIndex that copies the value and total count under
            // a fixed display name. The modules list is not touched, so tabs never scroll to these
            // modules.
            FragmentVIPModule moduleBuy = new FragmentVIPModule();
            Bundle data = new Bundle();
            VIPTabsDetail d = new VIPTabsDetail();
            VIPTabsDetail.MsgIndex content = d.new MsgIndex();
            content.setName("我的专属定制");
            content.setValue(customIndex.getValue());
            content.setTotal_count(customIndex.getTotal_count());
            data.putSerializable("data", content);
            moduleBuy.setArguments(data);
            ft.add(R.id.service_container, moduleBuy);

        }
        if (guessLikeIndex != null) {
            FragmentVIPModule moduleLike = new FragmentVIPModule();
            Bundle data = new Bundle();
            VIPTabsDetail d = new VIPTabsDetail();
            VIPTabsDetail.MsgIndex content = d.new MsgIndex();
            content.setName("猜你喜欢");
            content.setValue(guessLikeIndex.getValue());
            content.setTotal_count(guessLikeIndex.getTotal_count());
            data.putSerializable("data", content);
            moduleLike.setArguments(data);
            ft.add(R.id.service_container, moduleLike);
        }
        // The custom module is added before the guess-like one, so they appear in that order in
        // the container.
        ft.commit();
    }
    private void addDataModules() {
        // Replaces the tracked data modules with one module per detail entry, each receiving its
        // entry as a serialized argument. An empty data list leaves both the area and the modules
        // list empty.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        serviceContainer.removeAllViews();
        for (FragmentVIPModule old : modules) {
            ft.remove(old);
        }
        modules.clear();
        for (int i = 0; i < vipDetailResp.getData().getData_list().size(); i++) {
            FragmentVIPModule module = new FragmentVIPModule();
            Bundle data = new Bundle();
            data.putSerializable("data", vipDetailResp.getData().getData_list().get(i));
            module.setArguments(data);
            ft.add(R.id.service_container, module);
            modules.add(module);
        }
        ft.commit();
    }

    private void requestVipDetail() {
        addSubscription(ApiClient.getVipApi().getVipDetail()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RespData<VIPTabsDetail>>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(RespData<VIPTabsDetail> o) {
                        super.onNext(o);
                        // The response is stored even when it is null. showAds runs only for a
                        // non-null response, and requestMsgIndexes is always chained next.
                        vipDetailResp = o;
                        if (vipDetailResp != null) {
                            showAds();
                        }
                        requestMsgIndexes();
                    }


                    @Override
                    public void onError(Throwable e) {
                        // On error the chain stops here, and no indexes, modules or tabs are
                        // requested.
                        super.onError(e);
                        if (srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }

                    }
                }));
    }

    private void bindUser() {
        // The nickname and avatar come from the UserManager singleton, with no request made here.
        userNickname.setText(UserManager.getInstance().getNickname());
        ImageLoader.load(FragmentVIPMain.this, UserManager.getInstance().getAvatar(),
                userHeadImg);
    }

}
