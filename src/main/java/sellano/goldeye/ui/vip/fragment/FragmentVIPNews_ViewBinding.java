/*
 * Fills FragmentVIPNews's list and refresh-layout fields from the inflated view and clears them in
 * unbind. Each lookup fails if its id is absent, and a second unbind throws because target is
 * already null.
 */
package sellano.goldeye.ui.vip.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class FragmentVIPNews_ViewBinding<T extends FragmentVIPNews> implements Unbinder {
  protected T target;

  public FragmentVIPNews_ViewBinding(T target, View source) {
    this.target = target;

    target.rvRefreshList = Utils.findRequiredViewAsType(source, R.id.rv_refresh_list, "field 'rvRefreshList'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvRefreshList = null;
    target.srlRefresh = null;

    this.target = null;
  }
}
