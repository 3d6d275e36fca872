/*
 * Assigns BaseReportServiceFragment's tvTitle from the view with id tv_title under the given root,
 * and clears it in unbind. A second unbind throws because the target is already null.
 */
package sellano.goldeye.ui.reportservice.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class BaseReportServiceFragment_ViewBinding<T extends BaseReportServiceFragment> implements Unbinder {
  protected T target;

  public BaseReportServiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvTitle = null;

    this.target = null;
  }
}
