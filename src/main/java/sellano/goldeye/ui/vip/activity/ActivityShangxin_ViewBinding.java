/*
 * Binds the two views of ActivityShangxin from the inflated layout and clears them again on
 * unbind.
 */
package sellano.goldeye.ui.vip.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class ActivityShangxin_ViewBinding<T extends ActivityShangxin> implements Unbinder {
  protected T target;

  public ActivityShangxin_ViewBinding(T target, View source) {
    this.target = target;

    // These are required lookups: Butterknife throws if an id is absent or the view has another
    // type.
    target.listShangxin = Utils.findRequiredViewAsType(source, R.id.list_shangxin, "field 'listShangxin'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listShangxin = null;
    target.srlRefresh = null;

    this.target = null;
  }
}
