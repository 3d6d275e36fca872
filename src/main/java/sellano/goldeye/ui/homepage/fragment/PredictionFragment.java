/*
 * Builds four warning-section child fragments and places each in its own container of this page's
 * layout. initViews creates the children once and keeps them in a list, so a later view rebuild
 * reuses the same instances. The first time the page becomes visible to the user, a 300 ms delayed
 * task puts all four into their containers in one child transaction. A flag keeps that attach from
 * running a second time.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.LazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 预警子页面，动态添加各预警分组
 */
public class PredictionFragment extends LazyFragment {

    /**
     * Titles, container ids and grid sizes are parallel arrays read by the same index, so they
     * must keep the same length and order; for example, index 2 puts a section with grid size 3
     * into frag_pre3.
     */
    private String[] titles = {"信披合规预警", "经营绩效预警", "市值风控预警", "舆情预警"};
    private int[] containerIds = {R.id.frag_pre1, R.id.frag_pre2, R.id.frag_pre3, R.id.frag_pre4};
    private int[] gridSizes = {2, 2, 3, 2};
    private List<Fragment> fragments = new ArrayList<>();

    private void createFragments() {
        // fragments size >0 说明已经创建过，避免重复创建
        if (fragments.size() <= 0){
            WarningSectionFragment warningSectionFragment;
            for (int i = 0; i < titles.length; i++) {
                warningSectionFragment = new WarningSectionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", titles[i]);
                bundle.putInt("gridSize", gridSizes[i]);
                warningSectionFragment.setArguments(bundle);
                fragments.add(warningSectionFragment);
            }
        }

    }

    /**
     * This must run after createFragments has filled the list, since it reads the list by the same
     * index as titles. It uses replace, so each container ends up holding only the fragment for
     * its index.
     */
    private void attachFragments() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment;
        for (int i = 0; i < titles.length; i++) {
            fragment = fragments.get(i);
            transaction.replace(containerIds[i], fragment);
        }
        transaction.commit();
    }

    /**
     * The flag is set before attaching, so the delayed task attaches the sections at most once per
     * instance.
     */
    private boolean loaded = false;

    private void loadFragmentsOnce() {
        if (!loaded) {
            loaded = true;
            attachFragments();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prediction;
    }

    @Override
    protected void initViews(View view) {
        createFragments();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFragmentsOnce();
            }
        }, 300);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
