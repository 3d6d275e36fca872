/*
 * Connects TemplateMsgKeywordIndustryActivity's confirm view and its three slot text and image
 * views to the layout, and routes confirm clicks to bindClickEvent. unbind clears all seven fields
 * and the confirm listener, and may run only once.
 */
package sellano.goldeye.ui.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class TemplateMsgKeywordIndustryActivity_ViewBinding<T extends TemplateMsgKeywordIndustryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the confirm listener.
   */
  private View viewFunction;

  public TemplateMsgKeywordIndustryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding. castView then checks that the view
    // is a TextView, and the quoted text names both uses in any error.
    view = Utils.findRequiredView(source, R.id.tv_function, "field 'tvFunction' and method 'bindClickEvent'");
    target.tvFunction = Utils.castView(view, R.id.tv_function, "field 'tvFunction'", TextView.class);
    viewFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClickEvent(v);
      }
    });
    // The slot views are bound as fields only; the activity sets their click listeners itself in
    // bindSlots.
    target.tvClassFirst = Utils.findRequiredViewAsType(source, R.id.tv_class_first, "field 'tvClassFirst'", TextView.class);
    target.ivClassFirst = Utils.findRequiredViewAsType(source, R.id.iv_class_first, "field 'ivClassFirst'", ImageView.class);
    target.tvClassSecond = Utils.findRequiredViewAsType(source, R.id.tv_class_second, "field 'tvClassSecond'", TextView.class);
    target.ivClassSecond = Utils.findRequiredViewAsType(source, R.id.iv_class_second, "field 'ivClassSecond'", ImageView.class);
    target.tvClassThird = Utils.findRequiredViewAsType(source, R.id.tv_class_third, "field 'tvClassThird'", TextView.class);
    target.ivClassThird = Utils.findRequiredViewAsType(source, R.id.iv_class_third, "field 'ivClassThird'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFunction = null;
    target.tvClassFirst = null;
    target.ivClassFirst = null;
    target.tvClassSecond = null;
    target.ivClassSecond = null;
    target.tvClassThird = null;
    target.ivClassThird = null;

    // Only the confirm view's listener is removed here; the slot listeners set by the activity
    // stay on their views.
    viewFunction.setOnClickListener(null);
    viewFunction = null;

    this.target = null;
  }
}
