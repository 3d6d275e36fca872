/*
 * Fills CommunityActivityFragment's tab layout, pager and title array from the inflated view and
 * its resources. unbind releases the two views.
 */
package sellano.goldeye.ui.community.ui;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.tablayout.TabLayout;

public class CommunityActivityFragment_ViewBinding<T extends CommunityActivityFragment>
        implements Unbinder {
    protected T target;

    public CommunityActivityFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout,
                "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager,
                "field 'viewPager'", ViewPager.class);

        // Titles come from resources rather than the view tree, so they are set as soon as the
        // constructor returns.
        Resources res = source.getResources();
        target.fragmentTitle = res.getStringArray(R.array.title_community_activity);
    }

    @Override public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // fragmentTitle is left in place; only the view references are released.
        target.tabLayout = null;
        target.viewPager = null;

        this.target = null;
    }
}
