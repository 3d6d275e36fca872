/*
 * Binds the recycler view and the swipe layout of a MyRefreshFragment by id when constructed, and
 * sets both to null on unbind. findRequiredViewAsType throws if either view is missing or has
 * another type, and a second unbind throws because the first one clears target.
 */
package sellano.goldeye.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class MyRefreshFragment_ViewBinding<T extends MyRefreshFragment> implements Unbinder {
  protected T target;

  public MyRefreshFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_refresh_list, "field 'recyclerView'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.srlRefresh = null;

    this.target = null;
  }
}
