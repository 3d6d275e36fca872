/*
 * Looks up the banner fragment's pager, dot container and frame layout in the inflated view, and
 * clears them again on unbind. findRequiredViewAsType fails if an id is missing or the view has
 * the wrong type, using the quoted field name in its message.
 */
package sellano.goldeye.ui.vip.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class FragmentAdsBanner_ViewBinding<T extends FragmentAdsBanner> implements Unbinder {
  protected T target;

  public FragmentAdsBanner_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_vip, "field 'viewPager'", ViewPager.class);
    target.pointLl = Utils.findRequiredViewAsType(source, R.id.rotate_point_container, "field 'pointLl'", LinearLayout.class);
    target.frameLayout=Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.pointLl = null;
    target.frameLayout = null;
    this.target = null;
  }
}
