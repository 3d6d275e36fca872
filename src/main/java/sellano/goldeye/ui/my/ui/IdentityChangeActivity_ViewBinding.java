/*
 * Connects IdentityChangeActivity's three text views to its layout by ID and sends clicks on the
 * position row through a debouncing listener to bindClickEvent. unbind nulls the fields, removes
 * the listener and drops the target, and a second call throws.
 */
package sellano.goldeye.ui.my.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class IdentityChangeActivity_ViewBinding<T extends IdentityChangeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewPosition;

  public IdentityChangeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvReferrer = Utils.findRequiredViewAsType(source, R.id.tv_referrer, "field 'tvReferrer'", TextView.class);
    // The row is looked up only for its click; it is not assigned to any field of the activity.
    view = Utils.findRequiredView(source, R.id.ll_position, "method 'bindClickEvent'");
    viewPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvPosition = null;
    target.tvReferrer = null;

    // Removing the listener stops the row from keeping a reference back to the activity.
    viewPosition.setOnClickListener(null);
    viewPosition = null;

    this.target = null;
  }
}
