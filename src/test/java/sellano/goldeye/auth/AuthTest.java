/*
 * Drives the login, register, forgot-password and reset-password screens under Robolectric against
 * the shared BackendServer, and checks results through the server's stored users and the SMS codes
 * it recorded. Helpers tap and then idle, type into fields, check and build the Activity an intent
 * names, and wait for the next started Activity or a toast. Each test uses its own phone number,
 * because users stay on the shared server for the whole run.
 */
package sellano.goldeye.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sellano.goldeye.Backend;
import sellano.goldeye.R;
import sellano.goldeye.backend.BackendServer;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.ui.auth.ForgetPasswordActivity;
import sellano.goldeye.ui.auth.LoginActivity;
import sellano.goldeye.ui.auth.RegisterActivity;
import sellano.goldeye.ui.auth.ResetPasswordActivity;
import sellano.goldeye.ui.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, forgot password and reset password, opened from the login screen, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // Every test calls server(), which starts the server only the first time but always sets
        // goldeye.server.
        server = Backend.server();
        // Granted before any screen starts, so screens that check this permission find it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Taps a view; idling lets ButterKnife's debounce accept the next tap. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once when the screen started something other than the expected type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity a) {
        // peek leaves the intent in place; the get after it takes it off the queue, so a later
        // call sees only later starts.
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** A user registered through the app's own register calls (the server stores no password). */
    private void newUser(String phone) {
        // The code the server recorded for the phone after sendCaptcha goes straight to register,
        // so the user exists before any screen is driven.
        ApiProvider.getAccountApi().sendCaptcha(phone, "0").toBlocking().first();
        ApiProvider.getAccountApi().register("600100", "示例科技股份有限公司", "", "钱新", "董秘", phone,
                phone + "@example.com", server.smsCode(phone)).toBlocking().first();
    }

    private static void waitToast(String text) {
        // Only the latest toast counts, so the wait ends when the expected text is the newest
        // toast.
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerFromLoginStoresTheUser() {
        // Each test has its own phone (…5001 to …5004), because users persist on the shared
        // server.
        String phone = "13900005001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        RegisterActivity reg = open(RegisterActivity.class, next(login));

        type(reg, R.id.et_stock_code, "600100");
        EditText company = reg.findViewById(R.id.et_company_name);
        // The company name is filled from the server after the stock code is typed, so the test
        // waits for it.
        Backend.waitFor(() -> company.length() > 0);
        assertEquals("示例科技股份有限公司", company.getText().toString());
        type(reg, R.id.et_username, "赵新");
        type(reg, R.id.et_position, "证券事务代表");
        type(reg, R.id.et_email, "zhaoxin@example.com");
        type(reg, R.id.et_telephone, phone);
        click(reg, R.id.tv_get_captcha);
        // A wait rather than an assert, because the captcha request answers asynchronously.
        waitToast("验证码已发送，请注意查收");

        // The code is read from the server's record, where a user would read it from the SMS.
        type(reg, R.id.et_input_captcha, server.smsCode(phone));
        click(reg, R.id.btn_register);
        // A successful register closes the screen, so isFinishing marks the reply's arrival.
        Backend.waitFor(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("赵新", server.user(phone).get("userName").getAsString());
    }

    @Test
    public void forgotPasswordResetsItAndTheNewPasswordLogsIn() {
        String phone = "13900005002";
        // The user is made through the API, so this test starts at the login screen.
        newUser(phone);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_input_account, phone);
        click(login, R.id.tv_forget_pwd);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, next(login));
        // The account typed on the login screen is carried into the forgot-password screen.
        assertEquals(phone, ((EditText) forget.findViewById(R.id.et_input_phone)).getText().toString());
        click(forget, R.id.tv_get_captcha);
        // The tap sends the request in the background, so the test waits until the server holds a
        // code before typing it.
        Backend.waitFor(() -> server.smsCode(phone) != null);
        type(forget, R.id.et_input_captcha, server.smsCode(phone));
        click(forget, R.id.btn_submit);

        ResetPasswordActivity reset = open(ResetPasswordActivity.class, next(forget));
        type(reset, R.id.et_input_pwd, "new-pass-1");
        type(reset, R.id.et_input_pwd_again, "new-pass-1");
        click(reset, R.id.btn_submit);
        // A successful reset sends the user back to a new login screen.
        LoginActivity login2 = open(LoginActivity.class, next(reset));
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());

        type(login2, R.id.et_input_account, phone);
        type(login2, R.id.et_input_pwd, "new-pass-1");
        click(login2, R.id.btn_login);
        // Only the class of the started screen is checked; MainActivity itself is not built.
        assertEquals(MainActivity.class.getName(), next(login2).getComponent().getClassName());
    }

    @Test
    public void registerChecksPhoneAndAsksBeforeLeavingAFilledForm() {
        // Built directly rather than from login, since only its own checks are under test.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(reg, R.id.tv_get_captcha);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // The refused phone leaves the captcha button usable for another try.
        assertTrue(reg.findViewById(R.id.tv_get_captcha).isEnabled());

        type(reg, R.id.et_username, "孙新");
        // With a field filled, back shows a dialog instead of closing the screen.
        reg.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void forgotPasswordShowsTheServersMessageForAWrongCode() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // This phone was never sent a code, so the server refuses the code and its message reaches
        // the toast.
        type(forget, R.id.et_input_phone, "13900005003");
        type(forget, R.id.et_input_captcha, "000000");
        click(forget, R.id.btn_submit);
        waitToast("验证码错误或已过期");
        // No screen was started after the refusal.
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void resetChecksItsFieldsAndSendsNothing() {
        String phone = "13900005004";
        newUser(phone);
        // The one-argument sendCaptcha gives the phone a code, which reaches the reset screen
        // through its launcher.
        ApiProvider.getAccountApi().sendCaptcha(phone).toBlocking().first();
        String code = server.smsCode(phone);
        // A bare Activity is enough as the launcher's context.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResetPasswordActivity.start(host, phone, code);
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, next(host));

        // Each submit stops at the first failing check, in order: new password, repeat, then
        // match.
        click(reset, R.id.btn_submit);
        assertEquals("请输入新的密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_input_pwd, "abc123");
        click(reset, R.id.btn_submit);
        assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_input_pwd_again, "abc124");
        click(reset, R.id.btn_submit);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // The stored code is unchanged and the password still empty, so none of the refused
        // submits reached the server.
        assertEquals(code, server.smsCode(phone));
        assertEquals("", server.user(phone).get("password").getAsString());
    }
}
