/*
 * Looks up MainActivity's tab bar, pager and center image in a root view and assigns them. The
 * lookup fails if an id is missing or its view has the wrong type, and unbind clears the fields.
 */
package sellano.goldeye.ui.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.centerImage = Utils.findRequiredViewAsType(source, R.id.centerimage, "field 'centerImage'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind may run only once. The first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab = null;
    target.viewPager = null;
    target.centerImage = null;

    this.target = null;
  }
}
