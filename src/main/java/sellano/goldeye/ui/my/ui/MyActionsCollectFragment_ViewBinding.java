/*
 * Looks up the fragment's refresh layout, list and empty placeholder under the given root view and
 * assigns them to its fields. Each lookup fails if its view is missing, and the two typed lookups
 * also fail on the wrong class. Calling unbind nulls all three fields and the target, so a second
 * call throws.
 */
package sellano.goldeye.ui.my.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class MyActionsCollectFragment_ViewBinding<T extends MyActionsCollectFragment> implements Unbinder {
  protected T target;

  public MyActionsCollectFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvRefreshList = Utils.findRequiredViewAsType(source, R.id.rv_refresh_list, "field 'rvRefreshList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srlRefresh = null;
    target.rvRefreshList = null;
    target.emptyView = null;

    this.target = null;
  }
}
