/*
 * Top-level home page that shows the company name, the user's avatar and a tabbed ViewPager with
 * one child fragment per entry in AppConstants.homeTabs. initViews builds the page list once. The
 * adapter and the tab styling are set up only after the first user visibility, by a main-thread
 * task posted 300 ms later. pagerPending records that this task was requested but has not run yet,
 * so onPause cancels it and onResume posts it again until it runs. Hiding the page releases any
 * playing video.
 */
package sellano.goldeye.ui.homepage.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.ui.homepage.fragment.EvaluationFragment;
import sellano.goldeye.ui.homepage.fragment.FragCaibao;
import sellano.goldeye.ui.homepage.fragment.FragmentHeadLines;
import sellano.goldeye.ui.homepage.fragment.FragmentTuiJian;
import sellano.goldeye.ui.homepage.fragment.NewsTabFragment;
import sellano.goldeye.ui.homepage.fragment.PredictionFragment;
import sellano.goldeye.ui.homepage.fragment.SentimentFragment;
import sellano.goldeye.ui.main.TitledFragment;
import sellano.goldeye.utils.AppConstants;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HomePageMain extends LazyFragment {
    @BindView(R.id.tab_homepage)
    TabLayout tab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    private HomePagerAdapter pagerAdapter;

    /**
     * The adapter is given this same list through setFragments, so the list's order sets the page
     * order and the tab positions.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    private final Handler pagerHandler = new Handler(Looper.getMainLooper());

    /**
     * This is true from the first visibility until pagerTask runs, and onResume reposts the task
     * only while it is true.
     */
    private boolean pagerPending;

    /**
     * The flag is cleared before building, so a resume after setup has run does not build the
     * pager again.
     */
    private final Runnable pagerTask = new Runnable() {
        @Override
        public void run() {
            pagerPending = false;
            setupViewPager();
        }
    };

    /**
     * Runs on the main looper after the delay. It needs the bound views, and it needs
     * createFragments to have filled the list, because the page count and tab labels both come
     * from it.
     */
    private void setupViewPager() {
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), getActivity().getBaseContext());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        //设置缓存的页面数量
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setCurrentItem(0);
        tab.setupWithViewPager(viewPager);

        // setupWithViewPager creates one tab per adapter page. Each tab gets a custom view
        // labelled from homeTabs at the same index. The first tab gets the selected style here
        // directly, to match current item 0.
        for (int i = 0; i < tab.getTabCount(); i++) {
            TabLayout.Tab Tabello = tab.getTabAt(i);
            Tabello.setCustomView(R.layout.itme_tablayout_homepage_cumtom);
            TextView textView = (TextView) Tabello.getCustomView().findViewById(R.id.tv_tab_name);
            textView.setText(AppConstants.homeTabs[i]);
            if (i == 0) {
                textView.setSelected(true);
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.head_name));
            }

        }

        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.head_name));
        // Selecting a tab enlarges its label to 16 in head_name and moves the pager to that tab's
        // position, which keeps tab and page in step. Unselecting restores size 14 and
        // text_normal.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView txt = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
                txt.setSelected(true);
                txt.setTextSize(16);
                txt.setTextColor(getResources().getColor(R.color.head_name));
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView txt = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
                txt.setSelected(false);
                txt.setTextSize(14);
                txt.setTextColor(getResources().getColor(R.color.text_normal));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The list is filled only when empty, so a rebuilt view reuses the same fragment instances.
     * Indices 0 to 6 get fixed page types, and any later index gets a TitledFragment whose title
     * comes in through its arguments. The list ends up the same length as homeTabs.
     */
    private void createFragments() {
        if (fragments == null || fragments.size() == 0) {
            for (int i = 0; i < AppConstants.homeTabs.length; i++) {
                if (i == 0) {
                    FragmentTuiJian frag = new FragmentTuiJian();
                    fragments.add(frag);
                } else if (i == 1) {
                    PredictionFragment predictionFragment = new PredictionFragment();
                    fragments.add(predictionFragment);
                } else if (i == 2) {
                    EvaluationFragment evaluationFragment = new EvaluationFragment();
                    fragments.add(evaluationFragment);
                } else if (i == 3) {
                    FragCaibao frag = new FragCaibao();
                    fragments.add(frag);
                } else if (i == 4) {
                    NewsTabFragment newsTabFragment = new NewsTabFragment();
                    fragments.add(newsTabFragment);
                } else if (i == 5) {
                    FragmentHeadLines frag = new FragmentHeadLines();
                    fragments.add(frag);
                } else if (i == 6) {
                    SentimentFragment sentimentFragment = new SentimentFragment();
                    fragments.add(sentimentFragment);
                } else {
                    TitledFragment titledFragment = new TitledFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", AppConstants.homeTabs[i]);
                    titledFragment.setArguments(bundle);
                    fragments.add(titledFragment);
                }
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pagehome_main;
    }

    @Override
    protected void initViews(View view) {
        // Views are already bound when this runs, so the name label can be set. The fragments are
        // only created here; setupViewPager attaches them later.
        name.setText(UserSession.getCompanyStockName());
        createFragments();
    }

    @Override
    protected void initData() {
    }


    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The adapter is created and attached only here, 300 ms after the first visibility. A pause
        // cancels it and the next resume posts it again.
        pagerPending = true;
        // Removing the task first means repeated visibility calls never leave two setups queued.
        pagerHandler.removeCallbacks(pagerTask);
        pagerHandler.postDelayed(pagerTask, 300);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Releases all video players so playback stops while the home page is hidden, and resets
        // the player's static fullscreen and normal orientation fields.
        Jzvd.releaseAllVideos();
        JzvdStd.FULLSCREEN_ORIENTATION = 4;
        JzvdStd.NORMAL_ORIENTATION = 1;
        Log.d("SSS", "homepagemain 暂停了播放");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The setup is reposted only if it was requested and then cancelled by onPause. After it
        // has run, the flag is false and nothing is posted.
        if (pagerPending) {
            pagerHandler.removeCallbacks(pagerTask);
            pagerHandler.postDelayed(pagerTask, 300);
        }
        // The avatar reloads on every resume, and head_defaul is shown while it loads and if it
        // fails.
        Glide.with(this)
                .load(UserSession.getAvatarUrl())
                .apply(new RequestOptions().placeholder(R.drawable.head_defaul)
                .error(R.drawable.head_defaul))
                .into(headImg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This cancels a pending setup so it cannot run while the fragment is paused. pagerPending
        // stays true so that onResume can post it again.
        pagerHandler.removeCallbacks(pagerTask);
    }

    /**
     * Adapter that maps each position straight to a list index. The empty list made by the
     * constructor is replaced through setFragments before the adapter is given to the pager.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        private Context context;

        public HomePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
            fragments = new ArrayList<>();
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
