/*
 * Wires CommunityVoteActivity to its layout: the constructor finds the list and the confirm view
 * by id, fails if either is missing, and routes clicks on confirm to bindClickEvent through a
 * debouncing listener. viewConfirm keeps that view so unbind can remove the listener after
 * clearing the activity's fields.
 */
package sellano.goldeye.ui.community.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class CommunityVoteActivity_ViewBinding<T extends CommunityVoteActivity> implements Unbinder {
  protected T target;

  private View viewConfirm;

  public CommunityVoteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvRefreshList = Utils.findRequiredViewAsType(source, R.id.rv_refresh_list, "field 'rvRefreshList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'bindClickEvent'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvRefreshList = null;
    target.tvConfirm = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
