/*
 * Creates one FragmentNewsMain child per regulatory tab title the first time the user sees this
 * fragment. Each child goes into its own container with its own background. Clicking a tab's title
 * opens the matching policy page in H5Activity, with App.getSecuQuery() appended. Tab i uses
 * tabIds[i] and tabBackgrounds[i], and on click WebUrls.policyUrls[i].
 */
package sellano.goldeye.ui.homepage.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import sellano.goldeye.R;
import sellano.goldeye.network.WebUrls;
import sellano.goldeye.ui.base.App;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class NewsTabFragment extends LazyFragment implements FragmentNewsMain.OnTitleClickListener {


    List<FragmentNewsMain> fragments = new ArrayList<>();

    /**
     * Indexed in step with AppConstants.regulatoryTabs, so both arrays need at least as many
     * entries as there are tab titles.
     */
    int[] tabIds = {R.id.fragment_1, R.id.fragment_2, R.id.fragment_3};
    int[] tabBackgrounds = {R.drawable.bg_zxzc, R.drawable.bg_fg_2, R.drawable.bg_fg_3};

    /**
     * All children go into one transaction that is committed after the loop. Each gets the title,
     * an image flag and a background id as arguments, and only the first tab's wide line is
     * hidden.
     */
    private void setupTabs() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < AppConstants.regulatoryTabs.length; i++) {
            FragmentNewsMain tabFragment = new FragmentNewsMain();
            fragments.add(tabFragment);
            Bundle bundle = new Bundle();
            bundle.putString("title", AppConstants.regulatoryTabs[i]);
            bundle.putString("img", "true");
            bundle.putInt("img_id", tabBackgrounds[i]);
            tabFragment.setArguments(bundle);
            tabFragment.setListener(this);
            transaction.replace(tabIds[i], tabFragment);
            if (i == 0) {
                tabFragment.setWideLineHidden();
            }
        }
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fg;
    }

    @Override
    protected void initViews(View rootView) {

    }

    @Override
    public void onTitleClick(String title) {
        // The title is matched with equals against the first three tab titles, and a title that
        // matches none opens nothing.
        if (title.equals(AppConstants.regulatoryTabs[0])) {
            H5Activity.start(getContext(), WebUrls.policyUrls[0] + App.getSecuQuery(), title);
        } else if (title.equals(AppConstants.regulatoryTabs[1])) {
            H5Activity.start(getContext(), WebUrls.policyUrls[1] + App.getSecuQuery(), title);
        } else if (title.equals(AppConstants.regulatoryTabs[2])) {
            H5Activity.start(getContext(), WebUrls.policyUrls[2] + App.getSecuQuery(), title);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The empty-list check stops the tabs from being built again once fragments is filled. The
        // build waits 300 ms on a Handler tied to the current thread's looper.
        if (fragments.size() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupTabs();
                }
            }, 300);
        }
    }

}
