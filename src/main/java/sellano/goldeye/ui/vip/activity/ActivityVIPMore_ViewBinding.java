/*
 * Binds the title text, tab strip, pager and toolbar of ActivityVIPMore from the inflated layout,
 * and clears all four on unbind.
 */
package sellano.goldeye.ui.vip.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.tablayout.TabLayout;

public class ActivityVIPMore_ViewBinding<T extends ActivityVIPMore> implements Unbinder {
  protected T target;

  public ActivityVIPMore_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: Butterknife throws if the id is missing or the view has a different
    // type, so the layout must contain all four views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.vipMainTab = Utils.findRequiredViewAsType(source, R.id.vip_main_tab, "field 'vipMainTab'", TabLayout.class);
    target.vipMoreViewpager = Utils.findRequiredViewAsType(source, R.id.vip_more_viewpager, "field 'vipMoreViewpager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.vipMainTab = null;
    target.vipMoreViewpager = null;
    target.toolbar = null;

    this.target = null;
  }
}
