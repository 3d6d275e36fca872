/*
 * Drives the sign-in screen, where the user logs in either with an account and password or with a
 * phone number and an SMS captcha. The mode is switched by showing one of two input panels, and
 * the visible panel decides whether login type "0" or "1" is sent to the account API. Captcha and
 * login requests run on an io thread, and their results arrive on the main thread. The login path
 * ties a cancelable progress dialog to loginSubscription. A device id is read from preferences or,
 * when absent, fetched after the phone-state permission flow and stored once. The static start
 * methods share a flag and a timestamp so that repeated launches within 20 seconds are dropped
 * until onDestroy clears the flag.
 */
package sellano.goldeye.ui.auth;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.core.PreferenceHelper;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.data.my.LoginResp;
import sellano.goldeye.data.my.SendCaptchaResp;
import sellano.goldeye.ui.base.BaseActivity;
import sellano.goldeye.ui.main.MainActivity;
import sellano.goldeye.utils.CryptoUtils;
import sellano.goldeye.utils.CommonUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.Subscription;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class LoginActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

  @BindView(R.id.ll_use_pwd) LinearLayout llUsePwd;
  @BindView(R.id.et_input_account) EditText etInputAccount;
  @BindView(R.id.et_input_pwd) EditText etInputPwd;
  @BindView(R.id.et_input_captcha) EditText etInputCaptcha;
  @BindView(R.id.iv_view_pwd) ImageView ivViewPwd;
  @BindView(R.id.ll_use_captcha) LinearLayout llUseCaptcha;
  @BindView(R.id.tv_get_captcha) TextView tvGetCaptcha;
  @BindView(R.id.tv_sms_login) TextView tvSmsLogin;
  @BindView(R.id.iv_input_account) ImageView ivInputAccount;

  /**
   * Sent with every login request; it can still be empty if nothing was stored and neither
   * permission callback has run yet.
   */
  private String deviceId;

  /**
   * Holds the 30-second resend countdown so onDestroy can cancel it.
   */
  private CountDownTimer captchaTimer;
  /**
   * Kept apart from addSubscription so the progress dialog's cancel listener can unsubscribe just
   * this request.
   */
  private Subscription loginSubscription;

  @Override protected int getLayoutResId() {
    return R.layout.activity_login;
  }

  /**
   * When READ_PHONE_STATE is missing, asks for it with request code 101; otherwise reads the
   * device id at once. Both permission callbacks call saveDeviceId, so the id is fetched whether
   * the user grants or denies.
   */
  private void initScreenMetrics() {
    String[] permissions = { Manifest.permission.READ_PHONE_STATE };
    if (!EasyPermissions.hasPermissions(this, permissions)) {
      EasyPermissions.requestPermissions(this, "应用运行需要手机存储权限", 101, permissions);
    } else {
      saveDeviceId(CommonUtils.getDeviceId(this));
    }
  }

  /**
   * Prefills the last saved account and puts the cursor at its end. The permission and device-id
   * path runs only when no id is stored. The "show_msg" extra comes from startWithMessage.
   */
  @Override protected void initViews() {
    String account = UserSession.getUserAccount();
    if (!TextUtils.isEmpty(account)) {
      etInputAccount.setText(account);
      etInputAccount.setSelection(account.length());
    }

    deviceId = loadDeviceId();
    if (TextUtils.isEmpty(deviceId)) {
      initScreenMetrics();
    }

    if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("show_msg"))) {
      Toast.makeText(this, getIntent().getStringExtra("show_msg"), Toast.LENGTH_SHORT).show();
    }
  }

  @Override protected void initData() {

  }

  /**
   * Shared by start and startWithMessage; it stays true from a launch until onDestroy.
   */
  static private boolean launching = false;

  private static long lastLaunchTime = 0;

  /**
   * Launches only if no launch is pending or the last one was more than 20000 ms ago. For example,
   * a call 5 s after a launch whose screen still exists is dropped, while a call 25 s later goes
   * through. NEW_TASK with CLEAR_TASK clears the current task so that login is left alone in a new
   * one. The class-level lock guards the flag and the timestamp.
   */
  public static synchronized void start(Context context) {
    if (!launching || ((System.currentTimeMillis() - lastLaunchTime) > 20000)) {
      launching = true;
      lastLaunchTime = System.currentTimeMillis();
      context.startActivity(
          new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
              | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
  }

  /**
   * Same guard as start, but it adds the "show_msg" extra that initViews shows as a toast.
   */
  public static synchronized void startWithMessage(Context context, String message) {
    if (!launching || ((System.currentTimeMillis() - lastLaunchTime) > 20000)) {
      launching = true;
      lastLaunchTime = System.currentTimeMillis();
      Intent intent = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
          | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.putExtra("show_msg", message);
      context.startActivity(intent);
    }
  }

  @OnClick({
      R.id.tv_sms_login, R.id.iv_clear_account, R.id.tv_forget_pwd, R.id.tv_get_captcha,
      R.id.btn_login, R.id.iv_view_pwd, R.id.tv_register
  }) public void bindClickEvent(View view) {
    switch (view.getId()) {
      case R.id.iv_clear_account:
        etInputAccount.setText("");
        break;
      case R.id.tv_sms_login:
        // Swapping the panels' visibility is also what switches the login mode, because
        // getLoginType reads llUsePwd's visibility.
        if (llUsePwd.getVisibility() == View.VISIBLE) {
          llUsePwd.setVisibility(View.GONE);
          llUseCaptcha.setVisibility(View.VISIBLE);
          tvSmsLogin.setText("账号登录");
          ivInputAccount.setSelected(true);
          etInputAccount.setHint("请输入手机号码");
        } else {
          llUsePwd.setVisibility(View.VISIBLE);
          llUseCaptcha.setVisibility(View.GONE);
          tvSmsLogin.setText("手机短信快捷登录");
          ivInputAccount.setSelected(false);
          etInputAccount.setHint("请输入账号");
        }
        break;
      case R.id.tv_forget_pwd:
        ForgetPasswordActivity.launch(this, CommonUtils.getText(etInputAccount));
        break;
      case R.id.tv_get_captcha:
        requestCaptcha(CommonUtils.getText(etInputAccount));
        break;
      case R.id.btn_login:
        // Type "0" sends the password field; any other type sends the captcha field.
        String loginType = getLoginType();
        login(CommonUtils.getText(etInputAccount), "0".equals(loginType) ? CommonUtils.getText(etInputPwd)
            : CommonUtils.getText(etInputCaptcha), loginType);
        break;
      case R.id.iv_view_pwd:
        // The selected state means "password shown". Changing the transformation moves the cursor,
        // so it is put back at the end of the text.
        ivViewPwd.setSelected(!ivViewPwd.isSelected());
        if (ivViewPwd.isSelected()) {
          etInputPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
          etInputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        etInputPwd.setSelection(CommonUtils.getText(etInputPwd).length());
        break;
      case R.id.tv_register:
        RegisterActivity.start(this);
        break;
      default:
        break;
    }
  }

  /**
   * The number is checked locally first. Disabling the button and starting the countdown happen in
   * doOnSubscribe, before any reply, so even a failed request locks the button for 30 s. The later
   * subscribeOn(mainThread) makes that action run on the main thread, which it needs in order to
   * touch views and create the timer, while the request itself runs on io.
   */
  private void requestCaptcha(String account) {
    if (!CommonUtils.isMobileNumber(account)) {
      Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
    } else {
      addSubscription(ApiProvider.getAccountApi()
          .sendCaptcha(account)
          .subscribeOn(Schedulers.io())
          .doOnSubscribe(new Action0() {
            @Override public void call() {
              tvGetCaptcha.setEnabled(false);
              captchaTimer = new CountDownTimer(30000, 1000) {
                @Override public void onFinish() {
                  tvGetCaptcha.setEnabled(true);
                  tvGetCaptcha.setText("获取验证码");
                }

                @Override public void onTick(long millisUntilFinished) {
                  // Integer division truncates: 29400 ms left shows 29.
                  tvGetCaptcha.setText(millisUntilFinished / 1000 + "秒");
                }
              };
              captchaTimer.start();
            }
          })
          .subscribeOn(AndroidSchedulers.mainThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<SendCaptchaResp>() {
            @Override public void onCompleted() {

            }

            @Override public void onNext(SendCaptchaResp sendCaptchaResp) {
              // Only non-200 codes get a message; on success the countdown is the only feedback.
              if (sendCaptchaResp.getCode() != 200) {
                Toast.makeText(LoginActivity.this, sendCaptchaResp.getMsg(), Toast.LENGTH_SHORT)
                    .show();
              }
            }

            @Override public void onError(Throwable throwable) {
              Toast.makeText(LoginActivity.this, "连接服务器失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
          }));
    }
  }

  /**
   * Password mode needs a non-empty account and password, and the password is encrypted before
   * sending. Captcha mode needs a valid mobile number and a non-empty captcha, which is sent as
   * typed. A failed check shows a toast and returns before any request or dialog.
   */
  private void login(final String account, String pwdOrCaptcha, String loginType) {
    if ("0".equals(loginType)) {
      if (TextUtils.isEmpty(account)) {
        Toast.makeText(this, "请输入正确的账号", Toast.LENGTH_SHORT).show();
        return;
      }

      if (TextUtils.isEmpty(pwdOrCaptcha)) {
        Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        return;
      }

      pwdOrCaptcha = CryptoUtils.encrypt(pwdOrCaptcha);
    } else {
      if (!CommonUtils.isMobileNumber(account)) {
        Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        return;
      }

      if (TextUtils.isEmpty(pwdOrCaptcha)) {
        Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        return;
      }
    }

    // Assigned before addSubscription so that the cancel listener can reach this request.
    loginSubscription = ApiProvider.getAccountApi()
        .login(account, pwdOrCaptcha, loginType, "android", CommonUtils.getOsVersion(),
            CommonUtils.getAppVersion(this), deviceId, CommonUtils.getDeviceBrand(),
            CommonUtils.getDeviceModel(), CommonUtils.getAppChannel(this))
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            // Runs on the main thread for the same subscribeOn reason as in requestCaptcha;
            // cancelling the dialog drops the pending request.
            LoginActivity.this.showProgressDialog("正在登录，请稍候", new DialogInterface.OnCancelListener() {
              @Override public void onCancel(DialogInterface dialog) {
                // Setting the field to null after unsubscribe() makes a second cancel do nothing.
                if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
                  loginSubscription.unsubscribe();
                  loginSubscription = null;
                }
              }
            });
          }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<LoginResp>() {
          @Override public void onCompleted() {

          }

          @Override public void onNext(LoginResp response) {
            LoginActivity.this.dismissProgressDialog();
            // Success needs both the flag and non-null data. It saves the session, marks push user
            // info for upload, opens MainActivity and closes this screen.
            if (response.isFlag() && response.getData() != null) {
              UserSession.saveLoginInfo(account, response.getData());
              PreferenceHelper.putBoolean(LoginActivity.this,
                  "need_upload_jpush_user_info", true);
              MainActivity.start(LoginActivity.this);
              LoginActivity.this.finish();
            } else {
              // A false flag or null data shows the server's message and leaves the user on this
              // screen.
              Toast.makeText(LoginActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
            }
          }

          @Override public void onError(Throwable throwable) {
            // Both outcomes dismiss the dialog, since onCompleted does nothing.
            LoginActivity.this.dismissProgressDialog();
            Toast.makeText(LoginActivity.this, "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
          }
        });
    addSubscription(loginSubscription);
  }

  /**
   * Clearing launching lets the next start call go through at once. Cancelling the timer keeps
   * onTick and onFinish from touching views after destroy.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    launching = false;
    if (captchaTimer != null) {
      captchaTimer.cancel();
      captchaTimer = null;
    }
  }

  private String loadDeviceId() {
    return PreferenceHelper.getString(this, "device_id", "");
  }

  /**
   * Bypasses the launch guard and the task flags, so it stacks on the current task.
   */
  public static void openLogin(Context context) {
    context.startActivity(new Intent(context, LoginActivity.class));
  }

  // 仅在尚未保存过设备 id 时保存
  private void saveDeviceId(String id) {
    // Re-reads preferences rather than trusting the field, so a later permission callback never
    // overwrites a stored id.
    deviceId = loadDeviceId();
    if (TextUtils.isEmpty(deviceId)) {
      deviceId = id;
      PreferenceHelper.putString(this, "device_id", id);
    }
  }

  /**
   * "0" is password login (password panel visible); "1" is captcha login.
   */
  private String getLoginType() {
    return llUsePwd.getVisibility() == View.VISIBLE ? "0" : "1";
  }

  @Override public void onPermissionsGranted(int requestCode, List<String> perms) {
    super.onPermissionsGranted(requestCode, perms);
    saveDeviceId(CommonUtils.getDeviceId(this));
  }

  @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
    super.onPermissionsDenied(requestCode, perms);
    saveDeviceId(CommonUtils.getDeviceId(this));
  }
}
