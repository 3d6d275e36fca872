/*
 * Shows VIP content split into tabs, one FragmentVIPNews per tab, and opens on the tab the caller
 * chose. Callers pass either a tab title or a type id. initData reads these and starts loadTabs,
 * whose response first fills in a missing title from the type id and then builds the pager. The
 * tab list must therefore arrive before the title can be resolved and before any page exists; if
 * the request fails, no pager is set up.
 */
package sellano.goldeye.ui.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.network.ApiSubscriber;
import sellano.goldeye.data.BaseRespDataList2;
import sellano.goldeye.data.vip.VIPTabs;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.videos.adapter.VideoPagerAdapter;
import sellano.goldeye.ui.vip.fragment.FragmentVIPNews;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityVIPMore extends WithToolbarActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vip_main_tab)
    TabLayout vipMainTab;
    @BindView(R.id.vip_more_viewpager)
    ViewPager vipMoreViewpager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Tab list from the last response, read by resolveTitle and setupViewPager.
     */
    private BaseRespDataList2<VIPTabs> tabsData;

    private String title;
    private String typeId;

    private boolean tabsLoaded =  false;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Index of the first tab whose name equals title; it stays -1 until setupViewPager finds one.
     */
    private int selectedIndex = -1;

    public static void launchWithTitle(Context context,String title)
    {
        Intent intent = new Intent();
        intent.setClass(context,ActivityVIPMore.class);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }


    /**
     * Passing only type_id leaves title empty, so the title is later taken from the tab with this
     * id.
     */
    public static void launchWithTypeId(Context context,String type_id)
    {
        Intent intent = new Intent();
        intent.setClass(context,ActivityVIPMore.class);
        intent.putExtra("type_id",type_id);
        context.startActivity(intent);
    }

    private void loadTabs(){
        addSubscription(ApiClient.getVipApi()
                .getVipTabs()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                .subscribe(new ApiSubscriber<BaseRespDataList2<VIPTabs>>() {

                    @Override
                    public void onNext(BaseRespDataList2<VIPTabs> vipTabs) {
                        tabsData = vipTabs;
                        // The title is resolved first because setupViewPager compares tab names
                        // against it to pick the starting tab.
                        resolveTitle();
                        setupViewPager();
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


    private void resolveTitle(){
        if (TextUtils.isEmpty(title)) {
            // No title passed: look up the tab name for the given type id
            int count = tabsData.getData().size();
            // If several tabs share the id, the last one's name wins; if none match, title stays
            // empty and no tab name equals it.
            for(int i = 0; i < count; i++)
                if(tabsData.getData().get(i).getId().equals(typeId))
                    title = tabsData.getData().get(i).getName();
        }
    }

    private void setupViewPager() {
        FragmentManager fm =  getSupportFragmentManager();

        List<VIPTabs> tabs = tabsData.getData();

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            // Each fragment gets its tab's id, and fragments and titles stay in the same order for
            // the pager adapter.
            fragments.add(FragmentVIPNews.newInstance(this, tabs.get(i).getId()));
            titles.add(tabs.get(i).getName());

            if(selectedIndex == -1 && tabs.get(i).getName().equals(title))
                selectedIndex = i;
        }

        VideoPagerAdapter pagerAdapter = new VideoPagerAdapter
                (fm, fragments, titles);
        // A limit of the tab count minus one keeps every tab's fragment alive while switching;
        // with three tabs the limit is 2.
        vipMoreViewpager.setOffscreenPageLimit(titles.size() - 1);
        vipMoreViewpager.setAdapter(pagerAdapter);

        vipMoreViewpager.setCurrentItem(selectedIndex);

        for (String s : titles) {
            vipMainTab.addTab(vipMainTab.newTab().setText(s));
        }
        vipMainTab.setupWithViewPager(vipMoreViewpager);
    }


    @Override
    protected String getTitleText() {
        return "专属";
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip_more;
    }

    @Override
    protected void initViews() {
        applyStatusBar();
    }

    @Override
    protected void initData() {
        // A non-empty title takes priority, and type_id is read only when title is empty.
        title = getIntent().getExtras().getString("title");

        if(TextUtils.isEmpty(title)){
            typeId = getIntent().getExtras().getString("type_id");
        }

        if(!tabsLoaded){
            loadTabs();
        }

    }


    // White status bar with dark icons on Android M and above
    @Override
    protected void applyStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getColorCompat(R.color.white));

            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // The first child of the content frame is set to fit system windows, so the layout is
            // padded below the status bar instead of drawn under it.
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(true);
            }
        }
    }
}
