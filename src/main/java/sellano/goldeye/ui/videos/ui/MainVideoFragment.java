/*
 * Shows the video section as a title, a tab strip and a pager, with one VideoTypeFragment per
 * entry of AppConstants.hotTopicTabs. initViews builds the plain tabs and the child fragments. The
 * pager gets its adapter only in onFirstUserVisible, which then links tabs and pager and gives
 * each tab a custom view. The tab listener keeps the pager on the chosen tab and swaps the
 * selected and unselected text styles.
 */
package sellano.goldeye.ui.videos.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.ui.videos.adapter.VideoPagerAdapter;
import sellano.goldeye.utils.AppConstants;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import cn.jzvd.Jzvd;

import java.util.ArrayList;
import java.util.List;

public class MainVideoFragment extends LazyFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Child pages, one per tab, in tab order. initViews fills this list and onFirstUserVisible
     * hands it to the pager adapter, so initViews must run first.
     */
    private List<VideoTypeFragment> videoTypes;

    public static MainVideoFragment newInstance() {
        return new MainVideoFragment();
    }

    /**
     * Runs from onFirstUserVisible after setupWithViewPager. Titles are read again from
     * hotTopicTabs by index i, so there must be no more tabs than entries in that array.
     */
    private void setupTabLayout() {
        //设置tab自定义视图
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.itme_tablayout_video);
                TextView title = tab.getCustomView().findViewById(R.id.tv_tab_name);
                title.setText(AppConstants.hotTopicTabs[i]);
                // Gives tab 0 the same style onTabSelected would, so the first tab looks selected
                // before any tab event arrives.
                if (i == 0) {//默认选择第一个
                    title.setSelected(true);
                    title.setTextSize(16);
                    title.setTextColor(getResources().getColor(R.color.head_name));
                }
            }

        }
        //设置tab选项卡样式
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.head_name));
        // Selecting a tab restyles its own text view to size 16 and moves the pager to the tab's
        // index. Unselecting sets size 14 and the normal colour. Reselecting does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_name);
                textView.setSelected(true);
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.head_name));
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_name);
                textView.setSelected(false);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.text_normal));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_video;
    }

    @Override
    protected void initViews(View view) {
        tvTitle.setText("视频");
        // For each i from 0 to hotTopicTabs.length - 1 this adds a plain tab and a page built from
        // categoryIds[i] and categoryFlags[i], so both arrays need at least as many entries as
        // hotTopicTabs.
        videoTypes = new ArrayList<>();
        for (int i = 0; i < AppConstants.hotTopicTabs.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(AppConstants.hotTopicTabs[i]));
            videoTypes.add(VideoTypeFragment.newInstance(AppConstants.categoryIds[i], AppConstants.categoryFlags[i]));
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The adapter is created here rather than in initViews, so the pages are set up only when
        // this callback runs. With 4 tabs, the offscreen limit set below is 3, which keeps every
        // page alive at once.
        VideoPagerAdapter pagerAdapter = new VideoPagerAdapter(getChildFragmentManager(), videoTypes, AppConstants.hotTopicTabs);
        viewPager.setAdapter(pagerAdapter);
        // 预加载全部页面
        viewPager.setOffscreenPageLimit(AppConstants.hotTopicTabs.length - 1);
        // Links the tab strip to the pager before setupTabLayout styles the tabs.
        tabLayout.setupWithViewPager(viewPager);
        setupTabLayout();
    }

    /**
     * This fragment keeps no back-navigation state of its own and returns Jzvd.backPress() as is.
     */
    public boolean handleBackPressed() {
        return Jzvd.backPress();
    }
}
