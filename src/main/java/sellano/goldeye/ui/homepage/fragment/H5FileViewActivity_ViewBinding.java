/*
 * Looks up the fl_container view in the given root and stores it in the activity's flContainer
 * field. unbind clears that field and the target, so a second unbind throws IllegalStateException.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class H5FileViewActivity_ViewBinding<T extends H5FileViewActivity> implements Unbinder {
  protected T target;

  public H5FileViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flContainer = null;

    this.target = null;
  }
}
