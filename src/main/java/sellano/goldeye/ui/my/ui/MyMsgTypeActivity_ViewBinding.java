/*
 * Fills the message list activity's refresh layout, recycler view and empty view fields from the
 * given root view, failing if any of these required views is missing, and sets them back to null
 * on unbind.
 */
package sellano.goldeye.ui.my.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class MyMsgTypeActivity_ViewBinding<T extends MyMsgTypeActivity> implements Unbinder {
  protected T target;

  public MyMsgTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvRefreshList = Utils.findRequiredViewAsType(source, R.id.rv_refresh_list, "field 'rvRefreshList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srlRefresh = null;
    target.rvRefreshList = null;
    target.emptyView = null;

    this.target = null;
  }
}
