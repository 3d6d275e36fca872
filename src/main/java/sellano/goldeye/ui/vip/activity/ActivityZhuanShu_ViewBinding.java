/*
 * Connects ActivityZhuanShu's three view fields to the views with matching ids under the given
 * root. It fails at once if any view is missing or of another type, and it clears the fields again
 * in unbind.
 */
package sellano.goldeye.ui.vip.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.tablayout.TabLayout;

public class ActivityZhuanShu_ViewBinding<T extends ActivityZhuanShu> implements Unbinder {
  protected T target;

  public ActivityZhuanShu_ViewBinding(T target, View source) {
    this.target = target;

    target.vipMainTab = Utils.findRequiredViewAsType(source, R.id.vip_main_tab, "field 'vipMainTab'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_vip_zhuanshu, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vipMainTab = null;
    target.toolbar = null;
    target.viewPager = null;

    // Dropping target marks these bindings as cleared.
    this.target = null;
  }
}
