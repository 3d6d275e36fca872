/*
 * Wires ForgetPasswordActivity's views and clicks. The constructor looks up the two input fields
 * and the captcha button by ID in the given root view, stores them on the target, and sets a click
 * listener on three views that forwards to target.bindClickEvent. unbind reverses this by clearing
 * the target's fields and each listener, and must be called at most once.
 */
package sellano.goldeye.ui.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener from the same view it was set on.
     */
    private View view2131232122;
    private View view2131231119;
    private View view2131233281;

    public ForgetPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description if the ID is missing from
        // the layout or its view has another type.
        target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
        target.etInputCaptcha = Utils.findRequiredViewAsType(source, R.id.et_input_captcha, "field 'etInputCaptcha'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'tvGetCaptcha' and method 'bindClickEvent'");
        target.tvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'tvGetCaptcha'", TextView.class);
        view2131232122 = view;
        // DebouncingOnClickListener drops a click that follows too soon after another before
        // calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bindClickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'bindClickEvent'");
        view2131231119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bindClickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_account, "method 'bindClickEvent'");
        view2131233281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bindClickEvent(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.etInputPhone = null;
        target.etInputCaptcha = null;
        target.tvGetCaptcha = null;

        view2131232122.setOnClickListener(null);
        view2131232122 = null;
        view2131231119.setOnClickListener(null);
        view2131231119 = null;
        view2131233281.setOnClickListener(null);
        view2131233281 = null;

        this.target = null;
    }
}
