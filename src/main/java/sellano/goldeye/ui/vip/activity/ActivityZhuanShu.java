/*
 * Hosts a three-page screen that only user types 1 and 2 can open. initData reads the requested
 * page and starts two requests in a chain: loadTabs runs first, its success starts
 * loadDaidingList, and that success calls refreshPages. The first refreshPages builds the
 * fragments, the adapter and the tab binding, and registers with EventBus. Later calls swap fresh
 * instances into the first two pages. A MsgOrderSuccessful event returns to the first tab and
 * reruns the whole chain, and onDestroy drops the EventBus registration.
 */
package sellano.goldeye.ui.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.utils.UserManager;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.network.ApiSubscriber;
import sellano.goldeye.data.BaseRespDataList;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.event.MsgOrderSuccessful;
import sellano.goldeye.data.vip.DataVIPDaiding;
import sellano.goldeye.data.vip.VIPTabsDetail;
import sellano.goldeye.ui.base.BaseActivity;
import sellano.goldeye.ui.base.BaseFragment;
import sellano.goldeye.ui.vip.adapter.VipFragmentPagerAdapter;
import sellano.goldeye.ui.vip.fragment.FragmentDaiding;
import sellano.goldeye.ui.vip.fragment.FragmentVIPModuleDepandence;
import sellano.goldeye.utils.ToastUtils;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityZhuanShu extends BaseActivity {

    @BindView(R.id.vip_main_tab)
    TabLayout vipMainTab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager_vip_zhuanshu)
    ViewPager viewPager;
    /**
     * Created on the first refreshPages and reused afterwards; the null check there keeps a second
     * adapter from being attached to the pager.
     */
    VipFragmentPagerAdapter pagerAdapter;
    /**
     * Page requested through the "page_type" extra, 0 when absent. Only the value 2 has an effect:
     * it selects the coupon tab at index 2 when the pages are first built. changeTab resets it to
     * 0.
     */
    private int pageType;
    /**
     * Written by loadTabs, true only when the index response holds more than one entry, and then
     * handed to refreshPages.
     */
    private boolean hasMultipleTabs = false;

    /**
     * 是否有多个Tab
     */
    private void loadTabs() {
        // The request runs on the io scheduler and is delivered on the main thread, so the
        // callbacks may touch views.
        addSubscription(ApiClient.getVipApi().getMsgIndexes(1, 5)
                                             .subscribeOn(rx.schedulers.Schedulers.io())
                                             .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RespData<VIPTabsDetail>>() {
                    @Override
                    public void onNext(RespData<VIPTabsDetail> vipTabsDetailRespData) {
                        super.onNext(vipTabsDetailRespData);
                        // A null response or null data counts as not multiple; for example, three
                        // entries give true and one entry gives false.
                        hasMultipleTabs = vipTabsDetailRespData != null &&
                                          vipTabsDetailRespData.getData() != null &&
                                          vipTabsDetailRespData.getData().getData_list().size() > 1;
                        // The second request starts only after this one succeeds, so a failure
                        // here leaves the pages unbuilt, or unchanged on a refresh.
                        loadDaidingList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }));

    }

    /**
     * Index-aligned with fragments: title i labels page i, and the adapter receives both.
     */
    private final String[] tabTitles = new String[]{"已订", "待订", "优惠券"};

    /**
     * Starts the activity only for user types 1 and 2; any other type gets a toast instead and
     * nothing opens.
     */
    public static void launch(Context context) {
        if (UserManager.getInstance().getUserType() == 1 || UserManager.getInstance().getUserType() == 2) {
            context.startActivity(new Intent(context, ActivityZhuanShu.class));
        } else {
            ToastUtils.showVipRequired(context);
        }

    }

    /**
     * Same gate as launch, and also passes pageType as the "page_type" extra; passing 2 opens on
     * the third tab.
     */
    public static void launchAtPage(Context context, int pageType) {
        if (UserManager.getInstance().getUserType() == 1 || UserManager.getInstance().getUserType() == 2) {
            context.startActivity(new Intent(context, ActivityZhuanShu.class)
                    .putExtra("page_type", pageType));
        } else {
            ToastUtils.showVipRequired(context);
        }

    }

    protected int resolveColor(int color) {
        return ContextCompat.getColor(this, color);
    }

    /**
     * Runs on the main thread once both requests have succeeded. An empty fragments list means
     * this is the first build.
     */
    private void refreshPages(boolean hasMultipleTabs, boolean hasContent) {
        if (fragments.size() == 0) {
            // Registering only inside the first-build branch keeps it to one EventBus registration
            // per activity, since EventBus rejects a second register of the same subscriber. It
            // also means changeTab can fire only once pages exist.
            EventBus.getDefault().register(this);
            // The order of adding fixes the page indices that the rest of the class relies on: 0
            // and 1 are replaced on refresh, and 2 is the coupon page that pageType targets.
            FragmentVIPModuleDepandence fragmentVIPModuleDepandence = new FragmentVIPModuleDepandence();
            fragments.add(fragmentVIPModuleDepandence);
            FragmentDaiding fragmentDaiding = new FragmentDaiding();
            fragments.add(fragmentDaiding);
            FragmentDefaultPage fragmentYouhuiquan = new FragmentDefaultPage();
            // Set before the fragment has views; FragmentDefaultPage stores the values and applies
            // them when its views are bound.
            fragmentYouhuiquan.setEmptyContent(getResources().getDrawable(R.drawable.defaul_yhq), R.string.text_none_coupon);
            fragments.add(fragmentYouhuiquan);
            if (pagerAdapter == null) {
                pagerAdapter = new VipFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
                // With three pages the limit is 2, so every page stays alive while the user
                // switches tabs.
                viewPager.setOffscreenPageLimit(fragments.size() - 1);
                viewPager.setAdapter(pagerAdapter);
                vipMainTab.setupWithViewPager(viewPager);
            }
            // Checked only on the first build, so a later refresh does not move the user to
            // another tab.
            if (pageType == 2) {
                viewPager.setCurrentItem(2);
            }
        } else {
            // Later runs, after changeTab, swap new instances into positions 0 and 1 so those
            // pages reload; the coupon page at 2 is kept. Each replaceFragment call receives the
            // fragment currently stored at that index as the one to replace.
            FragmentVIPModuleDepandence fragmentVIPModuleDepandence = new FragmentVIPModuleDepandence();
            pagerAdapter.replaceFragment(fragments.get(0), fragmentVIPModuleDepandence);

            FragmentDaiding fragmentDaiding = new FragmentDaiding();
            pagerAdapter.replaceFragment(fragments.get(1), fragmentDaiding);
        }

    }

    /**
     * Second request of the chain; its result becomes the content flag, and its success triggers
     * building or refreshing the pages.
     */
    private void loadDaidingList() {
        addSubscription(ApiClient.getVipApi().getDaidingList(1, 5)
                                             .subscribeOn(rx.schedulers.Schedulers.io())
                                             .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseRespDataList<DataVIPDaiding>>() {
                    @Override
                    public void onNext(BaseRespDataList<DataVIPDaiding> daidingNeedSign) {
                        super.onNext(daidingNeedSign);
                        // True only when the list exists and is non-empty; an empty list gives
                        // false.
                        refreshPages(hasMultipleTabs, daidingNeedSign != null
                                                      && daidingNeedSign.getData() != null
                                                      && daidingNeedSign.getData().getData_list() != null
                                                      && daidingNeedSign.getData().getData_list().size() != 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }));
    }

    /**
     * Empty until the first refreshPages, and its size serves as the pages-built check there.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_vip_list_detail;
    }

    /**
     * Delivered on the main thread because it moves viewPager; it is received only after
     * refreshPages has registered the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(MsgOrderSuccessful msgOrderSuccessful) {
        // Resets pageType and jumps to the first tab, then reruns loadTabs, whose chain ends in
        // the replacement branch of refreshPages.
        pageType = 0;
        viewPager.setCurrentItem(0);
        loadTabs();
    }

    @Override
    protected void initViews() {
        // API 23 is needed for SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark status bar icons
        // on the white bar set here.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(resolveColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            ViewGroup contentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);

            View rootView = contentView.getChildAt(0);
            if (rootView != null) {
                // Makes the layout root pad itself for the status bar, so the toolbar is not drawn
                // under it.
                rootView.setFitsSystemWindows(true);
            }
        }
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow; onOptionsItemSelected maps its android.R.id.home click to back.
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Adds one tab per title before any adapter exists; refreshPages later binds the tab
        // layout to the pager.
        for (String tab : tabTitles) {
            vipMainTab.addTab(vipMainTab.newTab().setText(tab));
        }
    }

    @Override
    protected void initData() {
        // Read before loadTabs, so refreshPages sees it on the first build.
        pageType = getIntent().getIntExtra("page_type", 0);
        loadTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration happens only once the pages are built, so it may never have happened if
        // either request failed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
