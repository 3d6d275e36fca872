/*
 * Fills MyOrderActivity's @BindView fields from the inflated layout and clears them again on
 * unbind. The constructor looks up the swipe layout and the order list by id and type and fails if
 * either is missing; unbind nulls both fields and refuses a second call.
 */
package sellano.goldeye.ui.my.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  public MyOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.srlRefreshList = Utils.findRequiredViewAsType(source, R.id.srl_refresh_list, "field 'srlRefreshList'", SwipeRefreshLayout.class);
    target.rvMyOrder = Utils.findRequiredViewAsType(source, R.id.rv_my_order, "field 'rvMyOrder'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefreshList = null;
    target.rvMyOrder = null;
  }
}
