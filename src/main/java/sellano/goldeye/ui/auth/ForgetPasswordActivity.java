/*
 * Runs the forgot-password screen, which has a phone field, a captcha field and a button that
 * requests a captcha. bindClickEvent routes three clicks to clearing the phone, requestCaptcha or
 * submitReset. Both requests check the phone with CommonUtils.isMobileNumber first, run the
 * network call on the io scheduler and handle the reply on the main thread. requestCaptcha
 * disables the captcha button and runs a 30-second countdown in captchaTimer. submitReset shows a
 * cancellable progress dialog and, when the server's flag is true, opens ResetPasswordActivity
 * with the entered phone and captcha. onDestroy cancels the timer so it stops updating the view.
 */
package sellano.goldeye.ui.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.data.BaseData;
import sellano.goldeye.data.my.SendCaptchaResp;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.CommonUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class ForgetPasswordActivity extends WithToolbarActivity {

    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.et_input_captcha)
    EditText etInputCaptcha;
    @BindView(R.id.tv_get_captcha)
    TextView tvGetCaptcha;

    /**
     * Created afresh each time a captcha request is subscribed, and kept so onDestroy can cancel
     * it.
     */
    private CountDownTimer captchaTimer;
    /**
     * Held so the progress dialog's cancel listener can unsubscribe the pending check; it is set
     * to null after a cancel.
     */
    private Subscription resetSubscription;

    /**
     * The number is put in the intent only when CommonUtils.isMobileNumber accepts it. Otherwise
     * the screen opens with an empty phone field.
     */
    public static void launch(Context context, String phoneNumber) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        if (CommonUtils.isMobileNumber(phoneNumber)) {
            intent.putExtra("user_phone", phoneNumber);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "忘记密码";
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * One handler serves all three clickable views and tells them apart by view ID; any other view
     * is ignored by the switch.
     */
    @OnClick({R.id.tv_get_captcha, R.id.btn_submit, R.id.iv_clear_account})
    public void bindClickEvent(View source) {
        switch (source.getId()) {
            case R.id.iv_clear_account:
                etInputPhone.setText("");
                break;
            case R.id.tv_get_captcha:
                requestCaptcha(CommonUtils.getText(etInputPhone));
                break;
            case R.id.btn_submit:
                submitReset(CommonUtils.getText(etInputPhone), CommonUtils.getText(etInputCaptcha));
                break;
        }
    }

    private void requestCaptcha(String phoneNumber) {
        if (!CommonUtils.isMobileNumber(phoneNumber)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The later subscribeOn(mainThread) makes the doOnSubscribe action run on the main thread,
        // so it can touch tvGetCaptcha. The earlier subscribeOn(io) still places the request
        // itself on the io scheduler.
        addSubscription(ApiProvider.getAccountApi().sendCaptcha(phoneNumber)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        tvGetCaptcha.setEnabled(false);
                        // Counts 30 000 ms in 1 000 ms steps. onTick shows the whole seconds left,
                        // truncated by integer division, so 29 600 ms shows as 29秒. The button
                        // stays disabled until onFinish restores its text and enables it.
                        captchaTimer = new CountDownTimer(30_000L, 1_000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tvGetCaptcha.setText(millisUntilFinished / 1000 + "秒");
                            }

                            @Override
                            public void onFinish() {
                                tvGetCaptcha.setEnabled(true);
                                tvGetCaptcha.setText("获取验证码");
                            }
                        };
                        captchaTimer.start();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SendCaptchaResp>() {
                    @Override
                    public void onNext(SendCaptchaResp resp) {
                        // A reply with flag false shows the server message; a true flag needs no
                        // action because the countdown is already running.
                        if (!resp.isFlag()) {
                            Toast.makeText(ForgetPasswordActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Toast.makeText(ForgetPasswordActivity.this, "连接服务器失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    private void submitReset(String phoneNumber, String captcha) {
        if (!CommonUtils.isMobileNumber(phoneNumber)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty captcha stops here with a prompt, before any request is made.
        if (TextUtils.isEmpty(CommonUtils.getText(etInputCaptcha))) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        resetSubscription = ApiProvider.getAccountApi().checkCaptcha(phoneNumber, captcha).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Cancelling the progress dialog aborts the pending request
                        showProgressDialog("加载中，请稍候", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Both checks make a repeated cancel harmless; clearing the field
                                // drops the cancelled subscription.
                                if ((resetSubscription != null) && (!resetSubscription.isUnsubscribed())) {
                                    resetSubscription.unsubscribe();
                                    resetSubscription = null;
                                }
                            }
                        });
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onNext(BaseData data) {
                        // The dialog is closed before either branch, so it does not stay up after
                        // a reply.
                        dismissProgressDialog();
                        if (!data.isFlag()) {
                            Toast.makeText(ForgetPasswordActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Reads the phone and captcha from the fields again at reply time and
                            // passes them on to ResetPasswordActivity.
                            ResetPasswordActivity.start(ForgetPasswordActivity.this, CommonUtils.getText(etInputPhone), CommonUtils.getText(etInputCaptcha));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Toast.makeText(ForgetPasswordActivity.this, "连接服务器失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        addSubscription(resetSubscription);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initViews() {
        // launch sets this extra only for a number that passed isMobileNumber.
        String phoneNumber = getIntent().getStringExtra("user_phone");
        if (!TextUtils.isEmpty(phoneNumber)) {
            etInputPhone.setText(phoneNumber);
            // Places the cursor after the last digit so editing continues at the end of the
            // prefilled number.
            etInputPhone.setSelection(phoneNumber.length());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to tvGetCaptcha after the screen is gone.
        super.onDestroy();
        if (captchaTimer != null) {
            captchaTimer.cancel();
            captchaTimer = null;
        }
    }
}
