/*
 * Connects MyRemindActivity to its swipe layout and its RecyclerView by id. unbind sets both
 * fields to null and clears the target, and it sets no listeners.
 */
package sellano.goldeye.ui.my.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class MyRemindActivity_ViewBinding<T extends MyRemindActivity> implements Unbinder {
  protected T target;

  public MyRemindActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required; a missing id or wrong type in the layout makes the lookup fail.
    target.srlRefreshList = Utils.findRequiredViewAsType(source, R.id.srl_refresh_list, "field 'srlRefreshList'", SwipeRefreshLayout.class);
    target.rvMyRemind = Utils.findRequiredViewAsType(source, R.id.rv_my_remind, "field 'rvMyRemind'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.srlRefreshList = null;
    target.rvMyRemind = null;

    this.target = null;
  }
}
