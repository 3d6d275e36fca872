/*
 * Binds ContactsSelectActivity's three annotated fields and routes clicks on tv_function to
 * bindClickEvent. tv_function is looked up once, cast to TextView, and kept in clickView so that
 * unbind can detach its listener after the target's field has been nulled. unbind clears the
 * fields, the listener and the target, and a second call throws.
 */
package sellano.goldeye.ui.my.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class ContactsSelectActivity_ViewBinding<T extends ContactsSelectActivity>
    implements Unbinder {
  protected T target;
  private View clickView;

  public ContactsSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.indexLayout =
        Utils.findRequiredViewAsType(source, R.id.indexLayout, "field 'indexLayout'",
            IndexableLayout.class);
    // The message names both the field and the method, because a missing tv_function breaks both
    // bindings.
    View tvFunction =
        Utils.findRequiredView(source, R.id.tv_function, "field 'tvFunction' and method "
            + "'bindClickEvent'");
    target.tvFunction = Utils.castView(tvFunction, R.id.tv_function, "field 'tvFunction'", TextView.class);
    clickView = tvFunction;
    // ButterKnife's DebouncingOnClickListener ignores clicks until the current one has been
    // processed on the main thread, so a double tap submits once.
    tvFunction.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.bindClickEvent(view);
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indexLayout = null;
    target.tvFunction = null;
    target.emptyView = null;

    // The listener is removed through clickView, because target.tvFunction is already null here;
    // this also drops the listener's reference to the target.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
