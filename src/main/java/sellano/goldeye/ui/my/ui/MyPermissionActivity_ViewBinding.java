/*
 * Connects MyPermissionActivity to its views. The constructor looks up the list and the calibrate
 * view in the source view and installs a debouncing listener that forwards clicks to
 * bindClickEvent. unbind undoes each of these steps.
 */
package sellano.goldeye.ui.my.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class MyPermissionActivity_ViewBinding<T extends MyPermissionActivity> implements Unbinder {
  protected T target;

  private View calibrateView;

  public MyPermissionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or has another type, so
    // the layout must contain this RecyclerView.
    target.rvMyPermission = Utils.findRequiredViewAsType(source, R.id.rv_my_permission, "field 'rvMyPermission'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_calibrate, "method 'bindClickEvent'");
    calibrateView = view;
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
    // target is cleared at the end, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rvMyPermission = null;

    // The listener is removed so that the retained view stops referring to the activity.
    calibrateView.setOnClickListener(null);
    calibrateView = null;

    this.target = null;
  }
}
