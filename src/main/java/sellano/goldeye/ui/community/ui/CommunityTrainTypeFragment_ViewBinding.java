/*
 * Connects CommunityTrainTypeFragment to its layout: the constructor finds the refresh layout and
 * the list by id and casts them into the fragment's fields, failing if either is missing, and
 * unbind clears both fields and the held target.
 */
package sellano.goldeye.ui.community.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class CommunityTrainTypeFragment_ViewBinding<T extends CommunityTrainTypeFragment> implements Unbinder {
  protected T target;

  public CommunityTrainTypeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvRefreshList = Utils.findRequiredViewAsType(source, R.id.rv_refresh_list, "field 'rvRefreshList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srlRefresh = null;
    target.rvRefreshList = null;

    this.target = null;
  }
}
