/*
 * Binds FragmentKeShiHua's single ImageView and clears it again on unbind.
 */
package sellano.goldeye.ui.vip.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class FragmentKeShiHua_ViewBinding<T extends FragmentKeShiHua> implements Unbinder {
  protected T target;

  public FragmentKeShiHua_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;

    this.target = null;
  }
}
