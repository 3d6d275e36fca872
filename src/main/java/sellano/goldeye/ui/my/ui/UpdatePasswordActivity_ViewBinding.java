/*
 * Connects UpdatePasswordActivity to its three password fields and its submit button. The
 * constructor looks up each view by id and installs a debouncing listener that passes submit
 * clicks to bindClickEvent. unbind clears the fields, removes the listener and then drops the
 * target.
 */
package sellano.goldeye.ui.my.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class UpdatePasswordActivity_ViewBinding<T extends UpdatePasswordActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public UpdatePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etInputOldPwd = Utils.findRequiredViewAsType(source, R.id.et_input_old_pwd, "field 'etInputOldPwd'", EditText.class);
    target.etInputPwd = Utils.findRequiredViewAsType(source, R.id.et_input_pwd, "field 'etInputPwd'", EditText.class);
    target.etInputPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_input_pwd_again, "field 'etInputPwdAgain'", EditText.class);
    // The layout must contain btn_submit; a debouncing listener ignores quick repeated taps, so a
    // double tap does not send two password changes.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'bindClickEvent'");
    submitView = view;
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
    // Calling unbind again after it has run throws, since target is set to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etInputOldPwd = null;
    target.etInputPwd = null;
    target.etInputPwdAgain = null;

    // The listener is removed before the view reference is cleared, so the button no longer points
    // at the activity.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
