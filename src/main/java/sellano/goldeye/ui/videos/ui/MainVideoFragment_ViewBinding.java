/*
 * Binds the title, tab layout and pager of MainVideoFragment to its fields by resource id, and
 * clears them again on unbind. Each lookup is required and typed. After unbind, target is null, so
 * a second call throws IllegalStateException.
 */
package sellano.goldeye.ui.videos.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.tablayout.TabLayout;

public class MainVideoFragment_ViewBinding<T extends MainVideoFragment> implements Unbinder {
  protected T target;

  public MainVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
