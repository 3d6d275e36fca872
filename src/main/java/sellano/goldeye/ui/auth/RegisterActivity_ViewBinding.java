/*
 * Connects RegisterActivity's annotated fields and click handler to its inflated layout. The
 * constructor finds each view by id, assigns the eight view fields on the target, and routes
 * clicks on the captcha text, register button and login link into bindClickEvent. unbind reverses
 * this by nulling those fields and detaching the three listeners, and it can succeed only once.
 */
package sellano.goldeye.ui.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View viewGetCaptcha;

  private View viewRegister;

  private View viewLogin;

  /**
   * Each required lookup fails at once if the id is missing or the view has the wrong type, and
   * the quoted text names the field in that error, so a layout mismatch shows up at bind time.
   */
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etStockCode = Utils.findRequiredViewAsType(source, R.id.et_stock_code, "field 'etStockCode'", EditText.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'etTelephone'", EditText.class);
    target.etInputCaptcha = Utils.findRequiredViewAsType(source, R.id.et_input_captcha, "field 'etInputCaptcha'", EditText.class);
    // tv_get_captcha is both a field and a click source. It is found once, cast for the field, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'tvGetCaptcha' and method 'bindClickEvent'");
    target.tvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'tvGetCaptcha'", TextView.class);
    viewGetCaptcha = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not send two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'bindClickEvent'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'bindClickEvent'");
    viewLogin = view;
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
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etStockCode = null;
    target.etCompanyName = null;
    target.etUsername = null;
    target.etPosition = null;
    target.etEmail = null;
    target.etTelephone = null;
    target.etInputCaptcha = null;
    target.tvGetCaptcha = null;

    viewGetCaptcha.setOnClickListener(null);
    viewGetCaptcha = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;

    this.target = null;
  }
}
