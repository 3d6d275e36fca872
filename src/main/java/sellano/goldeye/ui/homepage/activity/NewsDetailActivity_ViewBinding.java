/*
 * Connects NewsDetailActivity's two toolbar icons through ButterKnife. The constructor finds both
 * required views in source and casts them into the activity's ImageView fields. It routes taps on
 * either view to bindClickEvent through a debouncing listener. unbind clears the fields and
 * listeners again.
 */
package sellano.goldeye.ui.homepage.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listeners from exactly the views that received them.
   */
  private View view2131297741;

  private View view2131297743;

  public NewsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivFunctionFirst = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_function_first, "field 'ivFunctionFirst' and method 'bindClickEvent'"), R.id.iv_function_first, "field 'ivFunctionFirst'", ImageView.class);
    view2131297741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.bindClickEvent(p0);
      }
    });
    target.ivFunctionSecond = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_function_second, "field 'ivFunctionSecond' and method 'bindClickEvent'"), R.id.iv_function_second, "field 'ivFunctionSecond'", ImageView.class);
    view2131297743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.bindClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFunctionFirst = null;
    target.ivFunctionSecond = null;

    view2131297741.setOnClickListener(null);
    view2131297741 = null;
    view2131297743.setOnClickListener(null);
    view2131297743 = null;

    this.target = null;
  }
}
