/*
 * Binds the push settings activity's single list view from the inflated layout and clears it again
 * on unbind. A second unbind throws.
 */
package sellano.goldeye.ui.my.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class PushSettingsActivity_ViewBinding<T extends PushSettingsActivity> implements Unbinder {
  protected T target;

  public PushSettingsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvRefreshList = Utils.findRequiredViewAsType(source, R.id.rv_refresh_list, "field 'rvRefreshList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvRefreshList = null;

    this.target = null;
  }
}
