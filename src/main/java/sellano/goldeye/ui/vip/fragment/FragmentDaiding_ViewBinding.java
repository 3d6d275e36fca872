/*
 * Binds FragmentDaiding's list and refresh layout from the inflated view and clears both on
 * unbind; findRequiredViewAsType fails on a missing or mistyped view.
 */
package sellano.goldeye.ui.vip.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class FragmentDaiding_ViewBinding<T extends FragmentDaiding> implements Unbinder {
  protected T target;

  public FragmentDaiding_ViewBinding(T target, View source) {
    this.target = target;

    target.listShangxin = Utils.findRequiredViewAsType(source, R.id.list_shangxin, "field 'listShangxin'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind runs twice, since the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listShangxin = null;
    target.srlRefresh = null;

    this.target = null;
  }
}
