/*
 * Drives a company-account registration screen. Editing the stock-code field clears the company
 * name, and reaching six trimmed characters quietly fetches the company's full name. The captcha
 * button checks the mobile number, requests an SMS code and locks itself for a 30-second
 * countdown. The submit button checks every field in order before posting the form. Submission and
 * lookup are linked: submitting with an empty company name first runs the lookup with a progress
 * dialog, and a successful lookup calls submitRegister again with the name filled in. Leaving with
 * a partly filled form asks for confirmation first.
 */
package sellano.goldeye.ui.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.data.my.GetCompanyInfoResp;
import sellano.goldeye.data.my.RegisterResp;
import sellano.goldeye.data.my.SendCaptchaResp;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.CommonUtils;
import sellano.goldeye.utils.DialogUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.Subscription;

/**
 * The overrides below give WithToolbarActivity the title, up navigation and layout for this
 * screen.
 */
public class RegisterActivity extends WithToolbarActivity {

    @BindView(R.id.et_stock_code)
    EditText etStockCode;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_position)
    EditText etPosition;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_telephone)
    EditText etTelephone;
    @BindView(R.id.et_input_captcha)
    EditText etInputCaptcha;
    @BindView(R.id.tv_get_captcha)
    TextView tvGetCaptcha;

    private final int captchaLength = 6;
    /**
     * Kept in a field so onDestroy can cancel the countdown before its callbacks write to views of
     * a destroyed screen.
     */
    private CountDownTimer captchaTimer;
    /**
     * Pending register request, also read by the progress dialog's cancel listener so a cancel can
     * stop it.
     */
    private Subscription registerSubscription;
    /**
     * Latest company lookup: loadCompanyInfo replaces it, and it is cleared when the lookup ends.
     */
    private Subscription companyInfoSubscription;

    /**
     * Opens the screen without extras, so the form always starts blank.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "注册";
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        // Every edit to the stock code wipes a previously filled company name, so a name never
        // stays paired with a different code.
        etStockCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(CommonUtils.getText(etCompanyName))) {
                    etCompanyName.setText("");
                }
                // The lookup fires only at exactly six trimmed characters, and without a dialog.
                // Typing "60000" does nothing; the sixth digit makes "600000" call
                // loadCompanyInfo("600000", false); a seventh character clears the name again with
                // no new lookup.
                if (s.toString().trim().length() == 6) {
                    loadCompanyInfo(s.toString().trim(), false);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Single click handler for the captcha text, the register button and the login link,
     * dispatched on the view id.
     */
    @OnClick({R.id.tv_get_captcha, R.id.btn_register, R.id.tv_login})
    public void bindClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_get_captcha:
                sendCaptcha(CommonUtils.getText(etTelephone));
                break;
            case R.id.btn_register:
                submitRegister();
                break;
            // The login link leaves this screen. If any of the six main fields holds text (the
            // captcha is not counted, see isFormEmpty), a confirm dialog must be accepted first.
            case R.id.tv_login:
                if (!isFormEmpty()) {
                    DialogUtils.showPurchaseHintDialog(RegisterActivity.this, "您所填写的内容还未提交，确认要退出吗？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The number is checked before any request, so an invalid number only shows a toast and leaves
     * the button and timer untouched.
     */
    private void sendCaptcha(String mobile) {
        if (!CommonUtils.isMobileNumber(mobile)) {
            Toast.makeText(RegisterActivity.this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
            return;
        }

        // The first subscribeOn puts the request on an io thread. The subscribeOn(mainThread)
        // placed after doOnSubscribe makes the action below run on the main thread, where
        // tvGetCaptcha may be changed.
        addSubscription(ApiProvider.getAccountApi().sendCaptcha(mobile, "0")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Disable the button and count down until a new captcha may be requested
                        tvGetCaptcha.setEnabled(false);
                        // Runs 30000 ms in 1000 ms steps. The disabled view blocks further taps
                        // until onFinish re-enables it and restores the label.
                        captchaTimer = new CountDownTimer(30000, 1000) {
                            @Override
                            public void onTick(long l) {
                                // Integer division gives whole seconds left: with 29,400 ms
                                // remaining the label reads "29秒".
                                tvGetCaptcha.setText(l / 1000 + "秒");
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(SendCaptchaResp sendCaptchaResp) {
                        // Only code 1 shows a toast, using the server's message; any other code is
                        // silent.
                        if (sendCaptchaResp.getCode() == 1) {
                            Toast.makeText(RegisterActivity.this, sendCaptchaResp.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows a connection-failure toast; the countdown started in doOnSubscribe
                        // is left running.
                        Toast.makeText(RegisterActivity.this, "连接服务器失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                }));
    }

    /**
     * Checks run in a fixed order and only the first problem is reported: each check either toasts
     * and stops, or lets the next one run, ending in the request.
     */
    private void register(String stockCode, String companyName, String username, String position, String mobile, String email, String captcha) {

        // The stock code is checked first because the lookup below depends on it. For example,
        // "60000" (five characters) stops here.
        if (TextUtils.isEmpty(stockCode) || stockCode.length() != 6) {
            Toast.makeText(RegisterActivity.this, "请输入正确的股票代码", Toast.LENGTH_LONG).show();
            return;
        }

        // Without a company name, look it up first; a successful lookup submits again
        if (TextUtils.isEmpty(companyName)) {
            loadCompanyInfo(stockCode, true);
        } else if (TextUtils.isEmpty(username)) {
            Toast.makeText(RegisterActivity.this, "请输入您的姓名", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(position)) {
            Toast.makeText(RegisterActivity.this, "请输入您的职位", Toast.LENGTH_LONG).show();
        } else if (!CommonUtils.isEmail(email)) {
            Toast.makeText(RegisterActivity.this, "请输入正确的邮箱", Toast.LENGTH_LONG).show();
        } else if (!CommonUtils.isMobileNumber(mobile)) {
            Toast.makeText(RegisterActivity.this, "请输入您的手机号码", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(captcha)) {
            Toast.makeText(RegisterActivity.this, "请输入手机验证码", Toast.LENGTH_LONG).show();
        } else {
            // All checks passed. The Subscription returned by subscribe is stored before any user
            // cancel can happen, so the dialog's cancel listener always finds the current request.
            registerSubscription = ApiProvider.getAccountApi().register(stockCode, companyName, "", username, position, mobile, email, captcha)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Cancelling the dialog passes a registerSubscription whose isUnsubscribed() is
                            // false to unsubscribe(), then nulls the field so a repeat cancel finds
                            // nothing.
                            showProgressDialog("加载中，请稍候", new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (registerSubscription != null && !registerSubscription.isUnsubscribed()) {
                                        registerSubscription.unsubscribe();
                                        registerSubscription = null;
                                    }
                                }
                            });
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RegisterResp>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(RegisterResp registerResp) {
                            // The dialog closes first, so every server reply dismisses it whatever
                            // its code.
                            dismissProgressDialog();
                            if (!TextUtils.isEmpty(registerResp.getMessage())) {
                                Toast.makeText(RegisterActivity.this, registerResp.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            // Only code 0 closes the screen. Any message is toasted either way, so
                            // another code leaves the form filled for correction.
                            if (registerResp.getCode() == 0) {
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(RegisterActivity.this, "连接服务器失败，请稍后重试", Toast.LENGTH_LONG).show();
                            dismissProgressDialog();
                        }
                    });

            // The request is also handed to the base class's addSubscription, besides being kept
            // in the field.
            addSubscription(registerSubscription);
        }
    }

    /**
     * showDialog separates the two callers. It is false from the stock-code watcher, which runs
     * silently, and true from register, where a successful lookup resumes the submission.
     */
    private void loadCompanyInfo(String stockCode, final boolean showDialog) {
        // An earlier lookup whose isUnsubscribed() is still false gets unsubscribe() before the field is replaced, so
        // the field always refers to the newest lookup.
        if (companyInfoSubscription != null && !companyInfoSubscription.isUnsubscribed()) {
            companyInfoSubscription.unsubscribe();
        }

        companyInfoSubscription = ApiProvider.getUserApi().getCompanyInfo(stockCode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Only the submit path shows a cancellable dialog; the watcher path runs
                        // without one.
                        if (showDialog) {
                            showProgressDialog("加载中，请稍候", new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (companyInfoSubscription != null && !companyInfoSubscription.isUnsubscribed()) {
                                        companyInfoSubscription.unsubscribe();
                                        companyInfoSubscription = null;
                                    }
                                }
                            });
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetCompanyInfoResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(GetCompanyInfoResp resp) {
                        dismissProgressDialog();
                        // Clearing the field lets the next loadCompanyInfo skip the unsubscribe() step.
                        companyInfoSubscription = null;
                        // If isFlag() is false, the server message is shown. If it is true but
                        // data is null, nothing happens and the company name stays empty.
                        if (resp.isFlag()) {
                            if (resp.getData() != null) {
                                etCompanyName.setText(resp.getData().getCompany_full_name());
                                // Resubmits only when the call came from register and the name is
                                // non-empty. With an empty name, register would call
                                // loadCompanyInfo again with the same code, and again after that.
                                // setText on the name field does not fire the stock-code watcher.
                                if (showDialog && !TextUtils.isEmpty(resp.getData().getCompany_full_name())) {
                                    submitRegister();
                                }
                            }
                        } else {
                            Toast.makeText(RegisterActivity.this, resp.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        companyInfoSubscription = null;
                        Toast.makeText(RegisterActivity.this, "连接服务器失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });

        addSubscription(companyInfoSubscription);
    }

    /**
     * Reads all seven fields afresh on each call, so the resubmit after a lookup picks up the
     * company name just set.
     */
    private void submitRegister() {
        register(CommonUtils.getText(etStockCode),
                CommonUtils.getText(etCompanyName),
                CommonUtils.getText(etUsername),
                CommonUtils.getText(etPosition),
                CommonUtils.getText(etTelephone),
                CommonUtils.getText(etEmail),
                CommonUtils.getText(etInputCaptcha));
    }

    /**
     * True only when the six fields other than the captcha are all empty; a typed captcha alone
     * does not trigger the exit prompt.
     */
    private boolean isFormEmpty() {
        return TextUtils.isEmpty(CommonUtils.getText(etStockCode))
                && TextUtils.isEmpty(CommonUtils.getText(etCompanyName))
                && TextUtils.isEmpty(CommonUtils.getText(etUsername))
                && TextUtils.isEmpty(CommonUtils.getText(etPosition))
                && TextUtils.isEmpty(CommonUtils.getText(etTelephone))
                && TextUtils.isEmpty(CommonUtils.getText(etEmail));
    }

    /**
     * Same guard as the login link. Confirming calls the superclass directly, so this override
     * does not prompt a second time.
     */
    @Override
    public void onBackPressed() {
        if (isFormEmpty()) {
            super.onBackPressed();
        } else {
            DialogUtils.showPurchaseHintDialog(RegisterActivity.this, "您所填写的内容还未提交，确认要退出吗？", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    RegisterActivity.super.onBackPressed();
                }
            });
        }
    }

    /**
     * Cancelling the countdown stops pending onTick and onFinish calls, which would otherwise
     * write to tvGetCaptcha after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (captchaTimer != null) {
            captchaTimer.cancel();
            captchaTimer = null;
        }
    }
}
