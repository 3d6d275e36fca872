/*
 * Changes the user's password. A submit click reads the three fields, checks them locally and then
 * sends the mobile number, the encoded new and old passwords and the token to updatePassword. A
 * progress dialog appears when the request starts, and cancelling it unsubscribes. A response code
 * of 200 closes the screen, and the server's message is shown in every case.
 */
package sellano.goldeye.ui.my.ui;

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
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.BaseData;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.CommonUtils;

import rx.Subscriber;
import rx.Subscription;

public class UpdatePasswordActivity extends WithToolbarActivity {

    @BindView(R.id.et_input_old_pwd)
    EditText etInputOldPwd;
    @BindView(R.id.et_input_pwd)
    EditText etInputPwd;
    @BindView(R.id.et_input_pwd_again)
    EditText etInputPwdAgain;

    /**
     * Kept so the progress dialog's cancel listener can stop the running request.
     */
    private Subscription submitSubscription;

    @Override
    protected String getTitleText() {
        return "修改密码";
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @OnClick({R.id.btn_submit})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String oldPwdText = CommonUtils.getText(etInputOldPwd);
                String pwdText = CommonUtils.getText(etInputPwd);
                String pwdAgainText = CommonUtils.getText(etInputPwdAgain);
                changePassword(oldPwdText, pwdText, pwdAgainText);
                break;
        }
    }

    //======== private method start
    private void changePassword(String oldPwd, String password, String pwdAgain) {
        // The checks run in this order and stop at the first failure, so with all fields empty
        // only the first message appears. Both new fields are non-empty by the time equals runs.
        if (TextUtils.isEmpty(oldPwd)) {
            Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwdAgain)) {
            Toast.makeText(this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(pwdAgain)) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        submitSubscription =
                ApiProvider.getAccountApi().updatePassword(UserSession.getUserMobile(), CommonUtils.encodePassword(password), CommonUtils.encodePassword(oldPwd), UserSession.getToken())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                // The subscribeOn(mainThread) below makes this run on the main
                                // thread, where showing a dialog is allowed, while the request
                                // itself runs on io.
                                UpdatePasswordActivity.this.showProgressDialog("加载中，请稍候", new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        // After unsubscribe, neither onNext nor onError runs, so a
                                        // cancelled request leaves the screen as it was.
                                        if (submitSubscription != null && !submitSubscription.isUnsubscribed()) {
                                            submitSubscription.unsubscribe();
                                            submitSubscription = null;
                                        }
                                    }
                                });
                            }
                        })
                        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseData>() {
                            @Override
                            public void onNext(BaseData baseData) {
                                // The dialog is dismissed before the code is checked. Only 200
                                // finishes the activity, and the server message is shown whether
                                // or not it succeeded.
                                UpdatePasswordActivity.this.dismissProgressDialog();
                                if (baseData.getCode() == 200) {
                                    UpdatePasswordActivity.this.finish();
                                }
                                Toast.makeText(UpdatePasswordActivity.this, baseData.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Toast.makeText(UpdatePasswordActivity.this, "连接服务器失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                UpdatePasswordActivity.this.dismissProgressDialog();
                            }

                            @Override
                            public void onCompleted() {

                            }
                        })
        ;
        // The same subscription is also handed to the base class through addSubscription.
        addSubscription(submitSubscription);
    }
    //======== private method end

    //======== static method start
    public static void start(Activity activity) {
        // Opens the password screen as a new activity from the calling activity.
        activity.startActivity(new Intent(activity, UpdatePasswordActivity.class));
    }
    //======== static method end

    //======== Override method start
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
    //======== Override method end
}
