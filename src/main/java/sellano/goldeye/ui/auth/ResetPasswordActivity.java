/*
 * Lets a user set a new password using a phone number and captcha that the caller of start
 * supplies. start packs both into the Intent, and the submit handler reads them back together with
 * the two password fields. resetPassword checks each input in order and stops at the first failure
 * with a toast. It then sends phone, captcha and the new password on an io thread, with a
 * cancellable progress dialog on the main thread. A reply with code 200 opens the login screen,
 * and the server's message is toasted for every reply.
 */
package sellano.goldeye.ui.auth;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.data.BaseData;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.CommonUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class ResetPasswordActivity extends WithToolbarActivity {

    @BindView(R.id.et_input_pwd)
    EditText etInputPwd;
    @BindView(R.id.et_input_pwd_again)
    EditText etInputPwdAgain;

    /**
     * Pending reset request, kept so the progress dialog's cancel listener can stop it.
     */
    private Subscription resetSubscription;

    /**
     * These extra keys must match the ones read back in bindClickEvent.
     */
    public static void start(Activity activity, String inputPhone, String inputCaptcha) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra("input_phone", inputPhone);
        intent.putExtra("input_captcha", inputCaptcha);
        activity.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "忘记密码";
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_submit)
    public void bindClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Phone and captcha come from the launching Intent and are null if the extras are
                // absent; TextUtils.isEmpty in the first two checks of resetPassword treats null
                // as empty.
                resetPassword(
                        getIntent().getStringExtra("input_phone"),
                        getIntent().getStringExtra("input_captcha"),
                        CommonUtils.getText(etInputPwd),
                        CommonUtils.getText(etInputPwdAgain));
                break;
            default:
                break;
        }
    }

    /**
     * Only the first failing check toasts. For example, pwd "abc" with pwdAgain "abd" passes every
     * emptiness check and stops at the mismatch.
     */
    private void resetPassword(String phone, String captcha, String pwd, String pwdAgain) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(ResetPasswordActivity.this, "未获取到手机号码，请重试", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(captcha)) {
            Toast.makeText(ResetPasswordActivity.this, "未获取到验证码，请重试", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(ResetPasswordActivity.this, "请输入新的密码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pwdAgain)) {
            Toast.makeText(ResetPasswordActivity.this, "请再次输入密码", Toast.LENGTH_SHORT).show();
        } else if (!pwd.equals(pwdAgain)) {
            Toast.makeText(ResetPasswordActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            // The request runs on an io thread. The later subscribeOn(mainThread) runs the
            // doOnSubscribe dialog on the main thread, and results arrive on the main thread.
            resetSubscription = ApiProvider.getAccountApi().resetPassword(phone, captcha, pwd)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Cancelling the dialog passes a resetSubscription whose isUnsubscribed() is false
                            // to unsubscribe(), then nulls the field.
                            showProgressDialog("加载中，请稍候", new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (resetSubscription != null && !resetSubscription.isUnsubscribed()) {
                                        resetSubscription.unsubscribe();
                                        resetSubscription = null;
                                    }
                                }
                            });
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(BaseData baseData) {
                            dismissProgressDialog();
                            // Only code 200 opens the login screen; the toast below shows the
                            // server's message for any code.
                            if (baseData.getCode() == 200) {
                                LoginActivity.start(ResetPasswordActivity.this);
                            }
                            Toast.makeText(ResetPasswordActivity.this, baseData.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure also closes the dialog, so the user can submit again.
                            Toast.makeText(ResetPasswordActivity.this, "连接服务器失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            dismissProgressDialog();
                        }
                    });

            // The request is also handed to the base class's addSubscription, besides being kept
            // in the field.
            addSubscription(resetSubscription);
        }
    }

}
