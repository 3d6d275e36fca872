/*
 * Assigns FragVideoBanner's pager and dot container from the inflated layout and clears them in
 * unbind. A missing id or a wrong view type fails in the constructor, and a second unbind throws
 * IllegalStateException.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class FragVideoBanner_ViewBinding<T extends FragVideoBanner> implements Unbinder {
  protected T target;

  public FragVideoBanner_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.rotate_vp, "field 'viewPager'", ViewPager.class);
    target.pointLl = Utils.findRequiredViewAsType(source, R.id.rotate_point_container, "field 'pointLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.pointLl = null;

    this.target = null;
  }
}
