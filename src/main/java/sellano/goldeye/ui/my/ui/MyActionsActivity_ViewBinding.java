/*
 * Binds the activity's tab strip and view pager, found under the given root view, into its fields,
 * and fills its tab titles from a string array resource. Calling unbind nulls the two view fields
 * and then the target, so a second call throws an IllegalStateException.
 */
package sellano.goldeye.ui.my.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.tablayout.TabLayout;

public class MyActionsActivity_ViewBinding<T extends MyActionsActivity> implements Unbinder {
  protected T target;

  public MyActionsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    
    target.titleMyActions = source.getResources().getStringArray(R.array.title_my_actions);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
