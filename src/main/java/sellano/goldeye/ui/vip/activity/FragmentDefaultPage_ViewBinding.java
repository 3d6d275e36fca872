/*
 * Binds FragmentDefaultPage's icon and text fields to the iv_icon and tv_text views under the
 * given root, throwing if either is missing, and nulls both fields in unbind.
 */
package sellano.goldeye.ui.vip.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class FragmentDefaultPage_ViewBinding<T extends FragmentDefaultPage> implements Unbinder {
  protected T target;

  public FragmentDefaultPage_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'img'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.text = null;

    this.target = null;
  }
}
