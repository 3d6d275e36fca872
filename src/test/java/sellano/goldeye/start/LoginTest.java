/*
 * Tests login with a password and with an SMS code, the local empty-account check, the server's
 * wrong-password message, log-out from the last tab of the main screen and log-out forced by an
 * expired token, all against the Backend server. The login helper builds a fresh LoginActivity,
 * fills in the account and, for the code field, switches to SMS mode first; logIn, nextActivity
 * and waitForStarted are shared from StartTest. openLogin builds and destroys the login screen
 * that a log-out starts, so a later log-out can start one again.
 */
package sellano.goldeye.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sellano.goldeye.Backend;
import sellano.goldeye.R;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.ui.auth.LoginActivity;
import sellano.goldeye.ui.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sellano.goldeye.start.StartTest.logIn;
import static sellano.goldeye.start.StartTest.nextActivity;
import static sellano.goldeye.start.StartTest.waitForStarted;

/** Log in with a password or an SMS code, log out, forced log-out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        // Points the app at the test server before each test.
        Backend.server();
    }

    /**
     * Passing the captcha field id switches the screen to SMS mode first; any other field id is
     * filled directly.
     */
    private static LoginActivity login(String account, int field, String secret) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_input_account)).setText(account);
        if (field == R.id.et_input_captcha) {
            click(login, R.id.tv_sms_login);
        }
        ((EditText) login.findViewById(field)).setText(secret);
        return login;
    }

    @Test
    public void passwordLoginReachesMain() {
        LoginActivity login = login("demo", R.id.et_input_pwd, "123456");
        click(login, R.id.btn_login);
        // Success is the start of MainActivity, which is checked by waiting for it.
        Backend.waitFor(() -> MainActivity.class.getName().equals(nextActivity()));
        assertTrue(UserSession.isLoggedIn());
        // The user name comes from the login data the server returned.
        assertEquals("王明", UserSession.getUserName());
    }

    @Test
    public void emptyAccountSendsNothingAndWrongPasswordShowsServerMessage() {
        LoginActivity login = login("", R.id.et_input_pwd, "123456");
        click(login, R.id.btn_login);
        // The toast is checked without waiting, because the empty account is caught before any
        // request is made.
        assertEquals("请输入正确的账号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // no "logging in" progress: nothing was sent

        login = login("demo", R.id.et_input_pwd, "wrong");
        click(login, R.id.btn_login);
        Backend.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed login no activity is started and the session stays empty.
        assertNull(nextActivity());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void smsCodeLoginReachesMain() {
        String phone = "13800000002";
        LoginActivity login = login(phone, R.id.et_input_captcha, "");
        click(login, R.id.tv_get_captcha);
        // The server keeps the code it sent to each number, and it is non-null once the request
        // has arrived.
        Backend.waitFor(() -> Backend.server().smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_input_captcha)).setText(Backend.server().smsCode(phone));
        click(login, R.id.btn_login);
        Backend.waitFor(() -> MainActivity.class.getName().equals(nextActivity()));
        assertEquals(phone, UserSession.getUserMobile());
    }

    @Test
    public void logoutFromMyTabShowsLogin() {
        // The token is kept so that it can be sent again after the log-out.
        String token = logIn("demo", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(4, false);
        // The button exists only once that page has built its view.
        Backend.waitFor(() -> main.findViewById(R.id.btn_exit_login) != null);
        click(main, R.id.btn_exit_login);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof MaterialDialog).reduce((a, b) -> b).get();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Backend.waitFor(() -> !UserSession.isLoggedIn());
        openLogin();
        // The token from before the log-out is sent on another request to check how the server now
        // answers it.
        assertEquals(100, ApiProvider.getHomeApi().uploadJPushRegistrationId(token, "x").toBlocking().first().getCode());
    }

    @Test
    public void expiredTokenEndsSessionAndShowsLogin() {
        // The token is expired on the server before the main screen starts, so the screen's own
        // requests meet the expired session.
        Backend.server().expireToken(logIn("13800000002", "654321"));
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitFor(() -> !UserSession.isLoggedIn());
        openLogin();
    }

    /** The login screen that the log-out started opens (closing it again lets the next log-out start one). */
    private static void openLogin() {
        // Only a start aimed at LoginActivity counts, since other screens may be started on the
        // way.
        Intent next = waitForStarted(i -> i.getComponent() != null
                && LoginActivity.class.getName().equals(i.getComponent().getClassName()));
        // The login screen is set up from the caught intent and then destroyed straight away.
        Robolectric.buildActivity(LoginActivity.class, next).setup().destroy();
    }

    /** A tap; ButterKnife ignores a second tap until the main looper has run once. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
