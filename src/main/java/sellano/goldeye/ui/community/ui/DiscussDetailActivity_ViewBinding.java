/*
 * Binds the discussion-detail screen's views onto a DiscussDetailActivity, routes its clicks, and
 * undoes both on unbind. The constructor looks up each view in the given source and writes five of
 * them into the activity's fields. It gives five clickable views a debouncing listener that
 * forwards the clicked view to target.bindClickEvent: the comment, collect and like icons, the
 * comment row and the contacts icon. The clickable views are also kept in this object so unbind
 * can detach their listeners. unbind must run at most once, since a second call finds target null
 * and throws.
 */
package sellano.goldeye.ui.community.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class DiscussDetailActivity_ViewBinding<T extends DiscussDetailActivity> implements Unbinder {
  /**
   * Held until unbind clears it; null afterwards marks the bindings as released.
   */
  protected T target;

  private View viewComment;

  private View viewCollect;

  private View viewLike;

  private View viewCommentLayout;

  private View viewContacts;

  public DiscussDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvRefreshList = Utils.findRequiredViewAsType(source, R.id.rv_refresh_list, "field 'rvRefreshList'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the same View is cast, kept in
    // viewComment and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'bindClickEvent'");
    target.ivComment = Utils.castView(view, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'bindClickEvent'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'bindClickEvent'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    // The comment row and the contacts icon have no activity field; they are held here only so
    // their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'bindClickEvent'");
    viewCommentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contacts, "method 'bindClickEvent'");
    viewContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srlRefresh = null;
    target.rvRefreshList = null;
    target.ivComment = null;
    target.ivCollect = null;
    target.ivLike = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that reference the activity.
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewCommentLayout.setOnClickListener(null);
    viewCommentLayout = null;
    viewContacts.setOnClickListener(null);
    viewContacts = null;

    this.target = null;
  }
}
