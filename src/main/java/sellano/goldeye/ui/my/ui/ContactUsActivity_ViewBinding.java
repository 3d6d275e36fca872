/*
 * Connects the four annotated fields of ContactUsActivity to views in the inflated layout and
 * later clears them. The constructor looks up each id in source, and unbind nulls the fields and
 * the target so that a second unbind fails.
 */
package sellano.goldeye.ui.my.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class ContactUsActivity_ViewBinding<T extends ContactUsActivity> implements Unbinder {
  protected T target;

  public ContactUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field in its message, if the id is missing from the
    // layout or has the wrong type, so the layout and the annotations must stay in step.
    target.rvRefreshList = Utils.findRequiredViewAsType(source, R.id.rv_refresh_list, "field 'rvRefreshList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvRefreshList = null;
    target.emptyView = null;
    target.ivIcon = null;
    target.tvText = null;

    this.target = null;
  }
}
