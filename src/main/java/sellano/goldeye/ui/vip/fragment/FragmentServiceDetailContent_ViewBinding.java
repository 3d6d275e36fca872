/*
 * Binds FragmentServiceDetailContent's text view and image view from the inflated view and clears
 * both on unbind.
 */
package sellano.goldeye.ui.vip.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class FragmentServiceDetailContent_ViewBinding<T extends FragmentServiceDetailContent> implements Unbinder {
  protected T target;

  public FragmentServiceDetailContent_ViewBinding(T target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.img_content = null;

    this.target = null;
  }
}
