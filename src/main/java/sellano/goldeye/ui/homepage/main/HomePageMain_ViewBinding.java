/*
 * Binds HomePageMain's four view fields to views found by id under the given root. Each lookup
 * requires the view to exist and to have the stated type. unbind sets the fields back to null and
 * can be called only once; a second call throws because the target reference has already been
 * cleared.
 */
package sellano.goldeye.ui.homepage.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomePageMain_ViewBinding<T extends HomePageMain> implements Unbinder {
  protected T target;

  public HomePageMain_ViewBinding(T target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab_homepage, "field 'tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab = null;
    target.viewPager = null;
    target.name = null;
    target.headImg = null;

    this.target = null;
  }
}
