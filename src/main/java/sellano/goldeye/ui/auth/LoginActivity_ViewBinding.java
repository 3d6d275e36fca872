/*
 * Connects LoginActivity's annotated view fields and its single click handler to the inflated
 * layout. The constructor looks up each required view by id, casts it to the field's type, and
 * gives clickable views a debouncing listener that forwards to bindClickEvent. Those clickable
 * views are also kept in private fields so unbind can detach their listeners. unbind nulls the
 * activity's view fields, detaches every listener and clears target, so a second call throws
 * IllegalStateException.
 */
package sellano.goldeye.ui.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set to null by unbind, which uses null to tell that bindings were already cleared.
   */
  protected T target;

  /**
   * These views are kept only so unbind can remove their listeners; four of them (clear, forget,
   * login, register) have no matching activity field.
   */
  private View viewIvClearAccount;

  private View viewBtnLogin;

  private View viewTvGetCaptcha;

  private View viewTvForgetPwd;

  private View viewTvSmsLogin;

  private View viewTvRegister;

  private View viewIvViewPwd;

  /**
   * Each required lookup fails with the given description when the layout lacks that id, so every
   * listed view must exist in the layout.
   */
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llUsePwd = Utils.findRequiredViewAsType(source, R.id.ll_use_pwd, "field 'llUsePwd'",
        LinearLayout.class);
    target.etInputAccount =
        Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'etInputAccount'",
            EditText.class);
    target.etInputPwd =
        Utils.findRequiredViewAsType(source, R.id.et_input_pwd, "field 'etInputPwd'",
            EditText.class);
    target.etInputCaptcha =
        Utils.findRequiredViewAsType(source, R.id.et_input_captcha, "field 'etInputCaptcha'",
            EditText.class);
    // A view that is both a field and a click target is fetched once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_view_pwd, "field 'ivViewPwd' and method 'bindClickEvent'");
    target.ivViewPwd = Utils.castView(view, R.id.iv_view_pwd, "field 'ivViewPwd'", ImageView.class);
    viewIvViewPwd = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding, so one tap
    // reaches bindClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
    target.llUseCaptcha = Utils.findRequiredViewAsType(source, R.id.ll_use_captcha,
        "field 'llUseCaptcha'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'tvGetCaptcha' and method 'bindClickEvent'");
    target.tvGetCaptcha =
        Utils.castView(view, R.id.tv_get_captcha, "field 'tvGetCaptcha'", TextView.class);
    viewTvGetCaptcha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_login, "field 'tvSmsLogin' and method 'bindClickEvent'");
    target.tvSmsLogin = Utils.castView(view, R.id.tv_sms_login, "field 'tvSmsLogin'", TextView.class);
    viewTvSmsLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
    target.ivInputAccount = Utils.findRequiredViewAsType(source, R.id.iv_input_account,
        "field 'ivInputAccount'", ImageView.class);
    // Click-only views have no activity field, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_clear_account, "method 'bindClickEvent'");
    viewIvClearAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'bindClickEvent'");
    viewTvForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'bindClickEvent'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'bindClickEvent'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind call after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llUsePwd = null;
    target.etInputAccount = null;
    target.etInputPwd = null;
    target.etInputCaptcha = null;
    target.ivViewPwd = null;
    target.llUseCaptcha = null;
    target.tvGetCaptcha = null;
    target.tvSmsLogin = null;
    target.ivInputAccount = null;

    // Removing the listeners drops their references to target, which the anonymous listeners
    // capture.
    viewIvViewPwd.setOnClickListener(null);
    viewIvViewPwd = null;
    viewTvGetCaptcha.setOnClickListener(null);
    viewTvGetCaptcha = null;
    viewTvSmsLogin.setOnClickListener(null);
    viewTvSmsLogin = null;
    viewIvClearAccount.setOnClickListener(null);
    viewIvClearAccount = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;

    this.target = null;
  }
}
