/*
 * Robolectric tests drive the My tab of MainActivity and the screens its rows open against a
 * backend server object, then check both what the screens show and what the server stored. Each
 * test logs in, either as a seeded account or as a new user made by newUser through the app's own
 * account calls, and builds the tab with myTab. Rows are opened with row and opened, which take
 * the intent the activity just started and build the target activity from it. Backend.waitFor is
 * used wherever the result arrives asynchronously, and toasts, dialogs and canvas text are read
 * through Robolectric shadows.
 */
package sellano.goldeye.my;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import sellano.goldeye.Backend;
import sellano.goldeye.R;
import sellano.goldeye.backend.BackendServer;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.my.LoginResp;
import sellano.goldeye.network.AccountApi;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.network.WebUrls;
import sellano.goldeye.ui.homepage.fragment.H5Activity;
import sellano.goldeye.ui.main.MainActivity;
import sellano.goldeye.ui.my.ui.MyCollectActivity;
import sellano.goldeye.ui.my.ui.MyOrderActivity;
import sellano.goldeye.ui.my.ui.MyPermissionActivity;
import sellano.goldeye.ui.my.ui.MyPermissionCalibrateActivity;
import sellano.goldeye.ui.my.ui.MyRemindActivity;
import sellano.goldeye.ui.my.ui.UpdatePasswordActivity;
import sellano.goldeye.ui.my.ui.UserInfoActivity;
import sellano.goldeye.utils.AppPaths;
import sellano.goldeye.utils.CryptoUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab (page 4 of MainActivity) and the screens its rows open, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * The backend instance from Backend.server(), read by the tests for SMS codes, stored users,
     * lists, files and its base URL.
     */
    private BackendServer server;
    /**
     * Set only by myTab, so row and anything else that reads it must run after myTab has built the
     * activity.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    @After
    public void tearDown() {
        // Runs whatever is still queued on the main looper, so posts left by one test are handled
        // before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void logIn(String account, String password) {
        // The password goes through CryptoUtils.encrypt, as the app sends it; blocking on the
        // first emission makes the session save below run only after the response has arrived.
        LoginResp resp = ApiProvider.getAccountApi().login(account, CryptoUtils.encrypt(password), "0", "android",
                "", "", "", "", "", "").toBlocking().first();
        // Saving the login data into UserSession is what later screens read for the token,
        // nickname and avatar.
        UserSession.saveLoginInfo(account, resp.getData());
    }

    /** A new user, registered through the app's own calls, given the password "old-pass" and logged in. */
    private void newUser(String phone) {
        // Each call blocks for its first result, so the steps run strictly in order: a captcha,
        // registration with that code, a second captcha, then a password reset with the newer
        // code.
        AccountApi api = ApiProvider.getAccountApi();
        api.sendCaptcha(phone, "0").toBlocking().first();
        // server.smsCode reads the code the server issued for this phone, so the test needs no
        // real SMS.
        api.register("600100", "示例科技股份有限公司", "", "周新", "董秘", phone, phone + "@example.com",
                server.smsCode(phone)).toBlocking().first();
        api.sendCaptcha(phone).toBlocking().first();
        // Registering alone does not set the password used for login; the reset gives the account
        // "old-pass" before logIn uses it.
        api.resetPassword(phone, server.smsCode(phone), "old-pass").toBlocking().first();
        logIn(phone, "old-pass");
    }

    /** MainActivity with its My tab shown. */
    private View myTab() {
        // setCurrentItem(4, false) switches without smooth scrolling, so the fifth page is
        // requested at once rather than after an animation.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(4, false);
        // The exit-login button serves as a marker that the My page's views exist; its root view
        // is then the whole window, so every row id can be found from it.
        Backend.waitFor(() -> main.findViewById(R.id.btn_exit_login) != null);
        return main.findViewById(R.id.btn_exit_login).getRootView();
    }

    /** Taps a view; idling lets ButterKnife's debounce accept the next tap. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen that the activity has just started, as the system would. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Reads the intent the activity started and asserts it targets the expected class before
        // building that class with the same intent, so the intent's extras reach the new screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps a row of the My tab and opens the screen it starts. */
    private <T extends Activity> T row(int id, Class<T> type) {
        // Builds a fresh MainActivity through myTab on each call, and main then points at it for
        // opened.
        click(myTab().findViewById(id));
        return opened(main, type);
    }

    /** The list's first row, once the server's page has been bound. */
    private static View firstRow(RecyclerView rv) {
        // Rows appear only after the server's page is bound, so the child count is awaited before
        // reading index 0.
        Backend.waitFor(() -> rv.getChildCount() > 0);
        return rv.getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitToast(String text) {
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static MaterialDialog latestMaterialDialog() {
        // reduce((a, b) -> b) keeps the last MaterialDialog in shown order, which is the newest;
        // get() throws if none has been shown.
        return (MaterialDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof MaterialDialog).reduce((a, b) -> b).get();
    }

    /** The server's stored item of a list whose key has the value, or null. */
    private JsonObject stored(String list, String key, String value) {
        for (JsonElement e : server.list(list)) {
            // Every item in the list must carry the key, since get(key) is read without a null
            // check.
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** No request was made: each one shows the screen's progress dialog while it runs. */
    private static boolean sentNothing() {
        // Shown dialogs pile up over the test, so this is true only if no progress dialog appeared
        // at any point, meaning no request was sent.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog);
    }

    private static boolean showsLoaded(ImageView v) {
        Drawable d = v.getDrawable();
        // A drawable made from the default head resource counts as not loaded; any other drawable
        // means the image was set from loaded data.
        return d != null && shadowOf(d).getCreatedFromResId() != R.drawable.head_defaul;
    }

    /** The texts that the view and its children draw. */
    private static List<String> drawnTexts(View v) {
        // Robolectric's shadow canvas records each text draw, so badges drawn as text, not as
        // TextViews, can be read back.
        Canvas canvas = new Canvas();
        v.draw(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return texts;
    }

    @Test
    public void myTabShowsSessionUnreadBadgeAndClearsCache() throws Exception {
        // Files.write puts 2048 bytes in the cache dir before the tab is built, so its cache size
        // reads 2048 / 1024 = "2.0KB".
        logIn("demo", "123456");
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin").toPath(), new byte[2048]);
        View tab = myTab();
        assertEquals("王明", text(tab, R.id.tv_nickname));
        assertEquals("2.0KB", text(tab, R.id.tv_cache_size));
        View remind = tab.findViewById(R.id.ll_my_remind);
        // The unread count is checked as text drawn inside the remind row, since text(...) can
        // only read TextViews.
        Backend.waitFor(() -> drawnTexts(remind).contains("2"));
        ImageView avatar = tab.findViewById(R.id.civ_avatar);
        Backend.waitFor(() -> showsLoaded(avatar));

        click(tab.findViewById(R.id.ll_clean_cache));
        // Clearing the cache is expected to drop the shown size to "0B" as soon as the click's
        // posts have been handled.
        assertEquals("0B", text(tab, R.id.tv_cache_size));
    }

    @Test
    public void profileAvatarIsPickedCroppedUploadedAndShown() throws Exception {
        newUser("13900008001");
        UserInfoActivity profile = row(R.id.ll_profile, UserInfoActivity.class);
        View page = profile.getWindow().getDecorView();
        assertEquals("周新", text(page, R.id.tv_username));
        assertEquals("示例科技股份有限公司", text(page, R.id.tv_company_name));

        click(profile.findViewById(R.id.ll_user_photo));
        // The photo row must first start an ACTION_PICK for a result; the test answers it with a
        // real JPEG written to the files dir.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = image(new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg"), 64);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Receiving the pick result should start UCrop with the picked URI as input and the app's
        // temp image path as output.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(picked), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        assertEquals(AppPaths.getTempImagePath(), out.getPath());
        // A 32-pixel image is written at the crop output path, standing in for what the cropper
        // would save, before the crop result is delivered.
        File cropped = image(new File(out.getPath()), 32);
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));

        waitToast("头像上传成功");
        String url = UserSession.getAvatarUrl();
        assertEquals(url, server.user("13900008001").get("avatarUrl").getAsString());
        // The bytes stored on the server under the session's avatar URL must equal the cropped
        // file, so the cropped image is the one uploaded, not the picked one.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), server.file(url));
        Backend.waitFor(() -> showsLoaded(profile.findViewById(R.id.civ_avatar)));
    }

    /** A real small JPEG image written to the file. */
    private static File image(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        // A size-by-size RGB image with one coloured pixel at the centre; for size 64 that is
        // pixel (32, 32).
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        img.setRGB(size / 2, size / 2, 0xC09030);
        ImageIO.write(img, "jpg", file);
        return file;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the change-password screen from the profile row of the My tab. */
    private UpdatePasswordActivity changePasswordScreen() {
        // Change password is reached in two hops: the My tab's profile row, then the
        // update-password row of that profile screen.
        UserInfoActivity profile = row(R.id.ll_profile, UserInfoActivity.class);
        click(profile.findViewById(R.id.ll_update_pwd));
        return opened(profile, UpdatePasswordActivity.class);
    }

    @Test
    public void changePasswordStoresTheNewPassword() {
        newUser("13900008002");
        UpdatePasswordActivity update = changePasswordScreen();
        type(update, R.id.et_input_old_pwd, "old-pass");
        type(update, R.id.et_input_pwd, "new-pass");
        type(update, R.id.et_input_pwd_again, "new-pass");
        click(update.findViewById(R.id.btn_submit));
        // The screen finishing marks a successful submit; the toast is read after that.
        Backend.waitFor(update::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in again with "new-pass" checks that the server stored the new password, not
        // just that the screen reported success.
        assertTrue(ApiProvider.getAccountApi().login("13900008002", CryptoUtils.encrypt("new-pass"), "0", "android",
                "", "", "", "", "", "").toBlocking().first().isFlag());
    }

    @Test
    public void changePasswordChecksItsFieldsAndShowsAWrongOldPassword() {
        newUser("13900008003");
        UpdatePasswordActivity update = changePasswordScreen();
        View submit = update.findViewById(R.id.btn_submit);
        // Each submit checks one field at a time, in order: the old password, the new one, the
        // repeat, then whether the two new entries match; each gives its own toast.
        click(submit);
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        type(update, R.id.et_input_old_pwd, "wrong");
        click(submit);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(update, R.id.et_input_pwd, "new-1");
        click(submit);
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        type(update, R.id.et_input_pwd_again, "new-2");
        click(submit);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // None of the four rejected submits may reach the server, which shows the field checks run
        // before any request.
        assertTrue(sentNothing());

        type(update, R.id.et_input_pwd_again, "new-1");
        // With all fields filled and matching, the request is sent and the server refuses the
        // wrong old password; the screen stays open and the stored password is still "old-pass".
        click(submit);
        waitToast("原密码错误");
        assertFalse(update.isFinishing());
        assertEquals("old-pass", server.user("13900008003").get("password").getAsString());
    }

    @Test
    public void reminderTapMarksItReadAndOpensItsPage() {
        logIn("13800000002", "654321");
        MyRemindActivity remind = row(R.id.ll_my_remind, MyRemindActivity.class);
        RecyclerView rv = remind.findViewById(R.id.rv_my_remind);
        View first = firstRow(rv);
        assertEquals("年报问询函回复期限临近", text(first, R.id.tv_remind_title));
        // The status icon is visible while the reminder is unread and should hide once the tap has
        // marked it read.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_remind_status).getVisibility());

        click(first);
        Intent page = shadowOf(remind).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // The page URL is the server base URL plus the reminders path, the reminder id and the
        // session token as secu_code.
        assertEquals(server.baseUrl() + "pages/reminders?id=w4&secu_code=" + UserSession.getToken(), page.getStringExtra("url"));
        // The read flag is awaited on the server's stored reminder and then on the bound row,
        // since both update after the tap.
        Backend.waitFor(() -> stored("reminders", "warn_id", "w4").get("is_read_state").getAsInt() == 1);
        Backend.waitFor(() -> rv.getChildAt(0).findViewById(R.id.iv_remind_status).getVisibility() != View.VISIBLE);
    }

    @Test
    public void ordersShowTheCertificateAndOpenTheDownloadedReport() throws Exception {
        logIn("demo", "123456");
        // A finished order is added with a certificate image URL and a PDF URL, so both buttons in
        // its row have something to load.
        server.add("orders", new JsonParser().parse("{\"id\": \"o1\", \"uid\": \"u1\", \"order_no\": \"202405100001\","
                + " \"status\": \"已完成\", \"type\": \"report\", \"time_data\": \"2024-05-10 14:20:00\","
                + " \"url\": \"{base}files/cert/o1_480x640.png\", \"pdf_url\": \"{base}files/pdf/report-s1.pdf\","
                + " \"server_id\": \"s1\", \"server_desc\": \"行业舆情月报\"}").getAsJsonObject());
        MyOrderActivity orders = row(R.id.ll_my_order, MyOrderActivity.class);
        View first = firstRow(orders.findViewById(R.id.rv_my_order));
        assertEquals("行业舆情月报", text(first, R.id.tv_order_title));

        click(first.findViewById(R.id.tv_order_view));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The certificate dialog is expected to hold an ImageView as the first child of its
        // content; waiting for a drawable confirms the image loaded.
        ImageView picture = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        Backend.waitFor(() -> picture.getDrawable() != null);
        assertTrue(dialog.isShowing());

        click(first.findViewById(R.id.tv_report_view));
        // A one-slot array lets the lambda store the intent it found, since a lambda cannot assign
        // a local variable.
        Intent[] open = new Intent[1];
        Backend.waitFor(() -> (open[0] = shadowOf(orders).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(open[0].getAction()));
        assertEquals("application/pdf", open[0].getType());
        // The PDF must first be saved under the constant dir with its file name and then opened
        // through ACTION_VIEW as application/pdf; its bytes must match the server's file.
        assertArrayEquals(server.file("files/pdf/report-s1.pdf"),
                Files.readAllBytes(new File(AppPaths.getConstantDir() + "report-s1.pdf").toPath()));
    }

    @Test
    public void favouriteOpensItsPageAndDeleteAsksFirst() {
        logIn("13800000002", "654321");
        MyCollectActivity collect = row(R.id.ll_my_collect, MyCollectActivity.class);
        RecyclerView rv = collect.findViewById(R.id.rv_my_collect);
        View first = firstRow(rv);
        assertEquals("上市公司现金分红比例创新高", text(first, R.id.tv_collect_title));
        click(first);
        Intent page = shadowOf(collect).getNextStartedActivity();
        // A favourite's row opens the detail URL that WebUrls builds from its id "n5" and type
        // "news".
        assertEquals(WebUrls.detailUrl("n5", "news"), page.getStringExtra("url"));

        click(first.findViewById(R.id.iv_collect_delete));
        MaterialDialog confirm = latestMaterialDialog();
        // The confirmation quotes the title cut to its first 10 characters plus "..", taken here
        // from a 13-character title.
        assertEquals("确认要删除(上市公司现金分红比例..)吗？", confirm.getContentView().getText().toString());
        click(confirm.getActionButton(DialogAction.NEGATIVE));
        // Cancelling the dialog must not send a delete request.
        assertTrue(sentNothing());

        click(first.findViewById(R.id.iv_collect_delete));
        latestMaterialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // After the positive button the adapter's data should become empty and the server should
        // hold no favourite for uid "u2".
        Backend.waitFor(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().isEmpty());
        assertNull(stored("favourites", "uid", "u2"));
    }

    @Test
    public void permissionTableExpandsAndOpensCalibration() {
        logIn("demo", "123456");
        MyPermissionActivity permission = row(R.id.ll_my_permission, MyPermissionActivity.class);
        RecyclerView rv = permission.findViewById(R.id.rv_my_permission);
        // Before expanding, the adapter holds 9 items.
        assertEquals(9, rv.getAdapter().getItemCount()); // eight groups and the footer
        click(firstRow(rv));
        // Expanding the first group raises the count from 9 to 16, so that group adds 7 child
        // rows.
        assertEquals(16, rv.getAdapter().getItemCount());
        Backend.waitFor(() -> rv.getChildCount() > 2);
        // Child 2 is the third visible row: the group header sits at 0 and its first child at 1.
        assertEquals("资产总额", text(rv.getChildAt(2), R.id.tv_permission_title));
        assertEquals("32.66亿", text(rv.getChildAt(2), R.id.tv_permission_shareholder));

        click(permission.findViewById(R.id.tv_calibrate));
        // The calibrate link starts the calibration screen, whose title is checked from its decor
        // view.
        MyPermissionCalibrateActivity calibrate = opened(permission, MyPermissionCalibrateActivity.class);
        assertEquals("数据校准", text(calibrate.getWindow().getDecorView(), R.id.tv_title));
    }
}
