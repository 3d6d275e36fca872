/*
 * Robolectric tests that drive the app's start path and its main screen. Covered are the
 * first-start guide and its timer to MainActivity, the redirect from MainActivity to LoginActivity
 * without a session, later starts with a logged-in user (with and without a reachable server), and
 * the main screen's tabs, push-id upload and update download. Tests that need a session call logIn
 * and write shared preferences before calling app.onCreate and building an Activity, because those
 * steps only see state that already exists. The helpers read which Activity was started from
 * Robolectric's queue, and Backend supplies the test server, polling waits and clock advances.
 */
package sellano.goldeye.start;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import cn.jpush.android.api.JPushInterface;
import sellano.goldeye.Backend;
import sellano.goldeye.R;
import sellano.goldeye.core.PreferenceHelper;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.my.LoginResp;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.ui.auth.LoginActivity;
import sellano.goldeye.ui.main.MainActivity;
import sellano.goldeye.ui.main.WelcomeActivity;
import sellano.goldeye.utils.AppPaths;
import sellano.goldeye.utils.CryptoUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (App, WelcomeActivity) and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Robolectric's Application for the current test, used for shared preferences, re-running
     * onCreate and push-id lookup.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.server();
    }

    /** Logs a seeded user in through the app's AccountApi and keeps the session as LoginActivity does. */
    static String logIn(String account, String password) {
        // toBlocking().first() blocks until the login call emits, so the session is saved before
        // any Activity is built; the password goes through CryptoUtils.encrypt first.
        LoginResp resp = ApiProvider.getAccountApi().login(account, CryptoUtils.encrypt(password), "0", "android",
                "", "", "", "", "", "").toBlocking().first();
        UserSession.saveLoginInfo(account, resp.getData());
        return resp.getData().getToken();
    }

    static String nextActivity() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Pops one intent from Robolectric's started-Activity queue and returns null both when
        // nothing was started and when the intent names no component.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** Waits until the app starts an Activity that the intent matches (skipping others) and returns its intent. */
    static Intent waitForStarted(Predicate<Intent> wanted) {
        // A one-element array lets the lambda store the popped intent, since a captured local must
        // be effectively final.
        Intent[] next = new Intent[1];
        // Each poll consumes one started intent, so intents that fail the predicate are dropped,
        // not left for later checks.
        Backend.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && wanted.test(next[0]));
        return next[0];
    }

    @Test
    public void firstStartShowsGuideAndSkipOpensMainWhichOpensLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Four guide pages, so index 3, used in the next test, is the last page.
        assertEquals(4, ((ViewPager) welcome.findViewById(R.id.vp)).getAdapter().getCount());
        welcome.findViewById(R.id.skipbtn).performClick();
        assertEquals(MainActivity.class.getName(), nextActivity());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextActivity());
    }

    @Test
    public void lastGuidePageStartsTimerToMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((ViewPager) welcome.findViewById(R.id.vp)).setCurrentItem(3, false);
        Backend.advance(4000);
        assertEquals(null, nextActivity());
        Backend.advance(1500);
        assertEquals(MainActivity.class.getName(), nextActivity());
    }

    @Test
    public void laterStartUploadsAppLogAndLoadsAdImage() {
        String token = logIn("13800000002", "654321");
        // FIRST=false in the FIRSTOPEN preferences makes this a later start, so the guide test's
        // path is not taken.
        app.getSharedPreferences("FIRSTOPEN", 0).edit().putBoolean("FIRST", false).commit();
        app.onCreate(); // the process starts again with the user logged in
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ImageView bg = welcome.findViewById(R.id.imagebg);
        Backend.waitFor(() -> bg.getDrawable() != null);
        // The upload counts only if the server's appLogs list holds the token that logIn returned.
        Backend.waitFor(() -> Backend.server().list("appLogs").toString().contains(token));
        Backend.advance(5200);
        assertEquals(MainActivity.class.getName(), nextActivity());
    }

    @Test
    public void laterStartWithoutNetworkStillOpensMain() {
        logIn("13800000002", "654321");
        app.getSharedPreferences("FIRSTOPEN", 0).edit().putBoolean("FIRST", false).commit();
        System.setProperty("goldeye.server", "http://127.0.0.1:9/"); // refused: the log upload fails
        app.onCreate();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Waits for a throwable logged under the "app" tag, which shows the failed upload was
        // handled before the timer goes on to MainActivity.
        Backend.waitFor(() -> ShadowLog.getLogsForTag("app").stream().anyMatch(log -> log.throwable != null));
        Backend.advance(5200);
        assertEquals(MainActivity.class.getName(), nextActivity());
    }

    @Test
    public void mainShowsTabsUploadsPushIdAndDownloadsUpdate() throws Exception {
        logIn("demo", "123456");
        // MainActivity should clear this flag after a successful upload. The wait below reads it
        // with default true, so a missing key keeps it waiting too.
        PreferenceHelper.putBoolean(app, "need_upload_jpush_user_info", true);
        // The update download writes into AppPaths.getApkDir(), so external storage is reported as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        TabLayout tab = main.findViewById(R.id.tab);
        String[] titles = {"首页", "报告", "视频", "服务", "我的"};
        int[] icons = {R.drawable.selector_nav_home, R.drawable.selector_nav_report, R.drawable.selector_nav_video,
                R.drawable.selector_nav_service, R.drawable.selector_nav_my};
        assertEquals(5, tab.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], ((TextView) tab.getTabAt(i).getCustomView().findViewById(R.id.textview)).getText());
            ImageView icon = tab.getTabAt(i).getCustomView().findViewById(R.id.imageview);
            // getCreatedFromResId checks the icon by its drawable resource id, not by its pixels.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        ImageView center = main.findViewById(R.id.centerimage);
        // Selecting tab index 2 swaps the centre image to its selected drawable, and selecting any
        // other tab, here index 4, restores the plain one.
        tab.getTabAt(2).select();
        assertEquals(R.drawable.ic_nav_video_selected, shadowOf(center.getDrawable()).getCreatedFromResId());
        tab.getTabAt(4).select();
        assertEquals(R.drawable.ic_nav_video, shadowOf(center.getDrawable()).getCreatedFromResId());

        String regId = JPushInterface.getRegistrationID(app);
        Backend.waitFor(() -> !PreferenceHelper.getBoolean(app, "need_upload_jpush_user_info", true));
        assertEquals(regId, Backend.server().user("demo").get("registration_id").getAsString());

        // Other dialogs may appear first, so the wait matches the update dialog by its title.
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "应用更新".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().contains("视频栏目改版"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Skips any other started Activity until the ACTION_VIEW install intent arrives.
        Intent install = waitForStarted(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(AppPaths.getApkDir(), "app-jinyan.apk");
        // The saved apk must match the server's file byte for byte.
        assertArrayEquals(Backend.server().file("app/goldeye.apk"), Files.readAllBytes(apk.toPath()));
    }
}
