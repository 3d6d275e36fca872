/*
 * Butter Knife binding for CommunityTrainFragment: the constructor finds the tab layout and view
 * pager in source and stores them in the fragment's fields, throwing if either id is missing.
 * unbind clears them and throws on a second call.
 */
package sellano.goldeye.ui.community.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.tablayout.TabLayout;

public class CommunityTrainFragment_ViewBinding<T extends CommunityTrainFragment> implements Unbinder {
  protected T target;

  public CommunityTrainFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
