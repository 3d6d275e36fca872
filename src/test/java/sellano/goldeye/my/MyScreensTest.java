/*
 * Drives the account, settings, message and template screens through Robolectric against a local
 * test server, and checks both what each screen shows and what the server ends up storing. Each
 * test logs in first, either as a new user from newUser or as the seeded demo account, then builds
 * one activity at a time. When a screen starts another, the test builds the next screen from the
 * intent the first one started, so the new screen gets the same extras. Views are found by their
 * shown text with find, row and item. click idles the main looper after each tap, and
 * Backend.waitFor polls for results that arrive asynchronously.
 */
package sellano.goldeye.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.suke.widget.SwitchButton;
import com.yalantis.ucrop.UCropActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import javax.imageio.ImageIO;

import sellano.goldeye.Backend;
import sellano.goldeye.R;
import sellano.goldeye.backend.BackendServer;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.community.CommunityFollowReq;
import sellano.goldeye.data.community.InvitationToAnswerReq;
import sellano.goldeye.data.homepage.UpdateCollectReq;
import sellano.goldeye.data.my.ContactsSelected;
import sellano.goldeye.network.AccountApi;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.ui.auth.LoginActivity;
import sellano.goldeye.ui.base.ActivityStack;
import sellano.goldeye.ui.community.ui.DiscussDetailActivity;
import sellano.goldeye.ui.homepage.activity.NewsDetailActivity;
import sellano.goldeye.ui.main.MainActivity;
import sellano.goldeye.ui.my.ui.AboutUsActivity;
import sellano.goldeye.ui.my.ui.AdvertCooperateActivity;
import sellano.goldeye.ui.my.ui.ChangeCompanyActivity;
import sellano.goldeye.ui.my.ui.ContactUsActivity;
import sellano.goldeye.ui.my.ui.ContactsSelectActivity;
import sellano.goldeye.ui.my.ui.EnterprisePurchaseActivity;
import sellano.goldeye.ui.my.ui.IdentityChangeActivity;
import sellano.goldeye.ui.my.ui.MyActionsActivity;
import sellano.goldeye.ui.my.ui.MyInfoActivity;
import sellano.goldeye.ui.my.ui.MyMsgActivity;
import sellano.goldeye.ui.my.ui.MyMsgTypeActivity;
import sellano.goldeye.ui.my.ui.PushSettingsActivity;
import sellano.goldeye.ui.my.ui.SensitivePeriodUpdateActivity;
import sellano.goldeye.ui.my.ui.SettingsMgrActivity;
import sellano.goldeye.ui.my.ui.TemplateMsgKeywordActivity;
import sellano.goldeye.ui.my.ui.TemplateMsgKeywordIndustryActivity;
import sellano.goldeye.ui.my.ui.TemplateMsgKeywordLeaderActivity;
import sellano.goldeye.ui.my.ui.TemplateMsgKeywordProductActivity;
import sellano.goldeye.ui.my.ui.TemplateOpinionSourceActivity;
import sellano.goldeye.ui.my.ui.TemplateSensitivePeriodActivity;
import sellano.goldeye.ui.my.ui.TemplateUpdateActivity;
import sellano.goldeye.ui.my.ui.TemplateWelcomeMsgActivity;
import sellano.goldeye.ui.my.ui.UpdateNicknameActivity;
import sellano.goldeye.ui.vip.activity.ServiceDetailActivity;
import sellano.goldeye.utils.AppPaths;
import sellano.goldeye.utils.CryptoUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My screens under ui.my.ui and the contact picker, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {
    /**
     * Static because JUnit makes a new instance for each test, so only a static counter keeps
     * growing. The first test advances the clock by 60000 ms, the second by 120000 ms, and so on.
     */
    private static int testCount;
    private BackendServer server;

    @Before
    public void setUp() {
        // Tests use this handle to read back what the app sent, through user(account), list(name),
        // smsCode(phone) and file(url).
        server = Backend.server();
        // ClickUtils keeps the last allowed tap's time across tests while each test's clock starts
        // anew: each test starts later than any tap of the tests before it.
        Backend.advance(60000L * ++testCount);
    }

    @After
    public void tearDown() {
        // Runs any tasks still posted on the main looper, so work queued by this test finishes
        // before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new user registered through the app's own calls and logged in. */
    private void newUser(String phone) {
        // Each call is made blocking with toBlocking().first(), so the steps run in order, and
        // each code is read from the server only after its captcha has been sent.
        AccountApi api = ApiProvider.getAccountApi();
        api.sendCaptcha(phone, "0").toBlocking().first();
        // The stock code, company name and position given here are what later tests expect to see:
        // the company name on the profile and keyword screens, and the position on the identity
        // screen.
        api.register("600100", "示例科技股份有限公司", "", "周新", "董秘", phone, phone + "@example.com",
                server.smsCode(phone)).toBlocking().first();
        api.sendCaptcha(phone).toBlocking().first();
        // The reset sets a known password, so logIn can use the fixed "pass-1" and needs no
        // password from registration.
        api.resetPassword(phone, server.smsCode(phone), "pass-1").toBlocking().first();
        logIn(phone, "pass-1");
    }

    private static void logIn(String account, String password) {
        // The password is passed through CryptoUtils.encrypt before it is sent. The returned data
        // is stored in UserSession under the account, and the screens read the logged-in state
        // from there.
        UserSession.saveLoginInfo(account, ApiProvider.getAccountApi().login(account, CryptoUtils.encrypt(password), "0",
                "android", "", "", "", "", "", "").toBlocking().first().getData());
    }

    private static void click(View v) {
        // Idling after the tap runs any handlers or lifecycle work the click posted, so the
        // assertions that follow see its effect.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root that shows the text. */
    private static View find(View root, String text) {
        // Searches depth-first in child order and needs an exact match of the whole text. EditText
        // is a TextView, so typed text can match too. Returns null when nothing matches, which the
        // waitFor conditions use to test for presence or absence.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The view with the id in the nearest row around v. */
    private static <T extends View> T row(View v, int id) {
        // findViewById searches v itself and its subtree, so the first ancestor that holds the id
        // is returned, which is the closest row. If no ancestor holds it, the climb leaves the
        // view tree and the cast throws, failing the test.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /** The list row that holds v. */
    private static View item(View v) {
        // Returns the item view that is a direct child of the RecyclerView. That is the view an
        // adapter's item click listener sits on, so tapping it is the same as tapping the row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void contactPickerReturnsTheChosenContacts() {
        newUser("13900009001");
        // With api_type "news_sharing" the picker loads shareable contacts. select_required makes
        // confirming with nothing chosen a refusal, as the next test shows.
        ContactsSelectActivity a = Robolectric.buildActivity(ContactsSelectActivity.class,
                intent(ContactsSelectActivity.class).putExtra("api_type", "news_sharing").putExtra("select_required", true)).setup().get();
        View root = a.getWindow().getDecorView();
        // Contacts arrive asynchronously, so the test polls until the contact's name is on screen
        // before tapping it.
        Backend.waitFor(() -> find(root, "李华") != null);
        click(find(root, "李华"));
        click(a.findViewById(R.id.tv_function));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The chosen contacts come back as a serializable ArrayList under "selected_contacts".
        // "u2" is the server's id for the contact that was tapped.
        ArrayList<ContactsSelected> picked = (ArrayList<ContactsSelected>) shadowOf(a).getResultIntent().getSerializableExtra("selected_contacts");
        assertEquals(1, picked.size());
        assertEquals("u2", picked.get(0).getUserId());
    }

    @Test
    public void contactPickerRequiringOneRefusesNone() {
        newUser("13900009002");
        ContactsSelectActivity a = Robolectric.buildActivity(ContactsSelectActivity.class,
                intent(ContactsSelectActivity.class).putExtra("api_type", "news_sharing").putExtra("select_required", true)).setup().get();
        // The confirm view only becomes visible once loading is done, so waiting for it makes sure
        // the tap reaches a loaded screen.
        Backend.waitFor(() -> a.findViewById(R.id.tv_function).getVisibility() == View.VISIBLE);
        click(a.findViewById(R.id.tv_function));
        // An empty choice is refused with a toast and the activity stays open.
        assertEquals(str(R.string.msg_select_contact_mini), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void profileShowsServerInfoAndNicknameIsChanged() {
        newUser("13900009003");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        TextView name = info.findViewById(R.id.tv_username);
        // The name comes from the server profile that registration created, so this waits for the
        // load to complete.
        Backend.waitFor(() -> "周新".equals(name.getText().toString()));
        assertEquals("示例科技股份有限公司", ((TextView) info.findViewById(R.id.tv_company_name)).getText().toString());
        click(info.findViewById(R.id.ll_nickname));
        // The nickname editor is started for a result. The same intent is used to build it below,
        // so it gets the page type and old value that the profile screen passed.
        Intent next = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(UpdateNicknameActivity.class.getName(), next.getComponent().getClassName());

        UpdateNicknameActivity edit = Robolectric.buildActivity(UpdateNicknameActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.et_value)).setText("新昵称九零");
        click(edit.findViewById(R.id.tv_function));
        // Saving finishes the editor only after the server call returns, so waiting for
        // isFinishing also waits for the stored nickname.
        Backend.waitFor(edit::isFinishing);
        assertEquals("新昵称九零", server.user("13900009003").get("nickname").getAsString());
    }

    @Test
    public void nicknameChecksSendNothing() {
        newUser("13900009004");
        UpdateNicknameActivity edit = Robolectric.buildActivity(UpdateNicknameActivity.class,
                intent(UpdateNicknameActivity.class).putExtra("page_type", 1).putExtra("old_value", "老昵称")).setup().get();
        EditText value = edit.findViewById(R.id.et_value);
        // String.valueOf turns a missing field into "null", so the before and after comparison
        // also works when the user has no nickname stored.
        String before = String.valueOf(server.user("13900009004").get("nickname"));
        // Each pair is an input and the toast it must raise: empty, a single character (too
        // short), and the same text as old_value.
        String[][] cases = {{"", str(R.string.msg_input_nickname)}, {"甲", str(R.string.msg_input_nickname_mini)},
                {"老昵称", str(R.string.msg_same_with_old)}};
        for (String[] c : cases) {
            value.setText(c[0]);
            click(edit.findViewById(R.id.tv_function));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // 22 characters are typed but the field keeps 20, so the input length limit drops the rest
        // before any check runs.
        value.setText("一二三四五六七八九十一二三四五六七八九十一二");
        assertEquals(20, value.getText().length());
        assertFalse(edit.isFinishing());
        assertEquals(before, String.valueOf(server.user("13900009004").get("nickname")));
    }

    private static void confirm() {
        // The latest dialog must be a MaterialDialog, otherwise the cast throws. Tapping its
        // positive button accepts whatever the screen asked to confirm.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }

    private static void toast(int id, Object... args) {
        // Formats the resource with the given arguments the same way the app does. For example,
        // toast(R.string.msg_input_purchase_money_minimum, 30) compares against that message with
        // 30 filled in.
        assertEquals(RuntimeEnvironment.getApplication().getString(id, args), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushSettingIsSwitchedOffOnTheServer() {
        newUser("13900009005");
        SettingsMgrActivity settings = Robolectric.buildActivity(SettingsMgrActivity.class).setup().get();
        click(settings.findViewById(R.id.ll_push_settings));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PushSettingsActivity.class.getName(), next.getComponent().getClassName());
        PushSettingsActivity push = Robolectric.buildActivity(PushSettingsActivity.class, next).setup().get();
        View root = push.getWindow().getDecorView();
        // The switch rows are built from server data, so the test waits for the row's label before
        // looking up its switch.
        Backend.waitFor(() -> find(root, "预警提醒") != null);
        SwitchButton sw = row(find(root, "预警提醒"), R.id.switch_button);
        assertTrue(sw.isChecked());
        // Setting the state in code triggers the switch's change listener, and that listener sends
        // the new setting. The server's push_flags appear only after that request arrives.
        sw.setChecked(false);
        Backend.waitFor(() -> server.user("13900009005").has("push_flags"));
        assertEquals("close", server.user("13900009005").getAsJsonObject("push_flags").get("warning").getAsString());
    }

    @Test
    public void enterprisePurchaseChecksEachFieldThenSends() {
        newUser("13900009006");
        EnterprisePurchaseActivity a = Robolectric.buildActivity(EnterprisePurchaseActivity.class).setup().get();
        View send = a.findViewById(R.id.btn_confirm);
        ((EditText) a.findViewById(R.id.et_company_code)).setText("60010");
        click(send);
        toast(R.string.text_input_right_stock_code);
        ((EditText) a.findViewById(R.id.et_company_code)).setText("600100");
        click(send);
        TextView company = a.findViewById(R.id.tv_company_name);
        // The company name arrives asynchronously from the code lookup and is needed before the
        // following checks are reached.
        Backend.waitFor(() -> company.getText().length() > 0);
        ((EditText) a.findViewById(R.id.et_username)).setText("");
        click(send);
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_username)).setText("周新");
        ((EditText) a.findViewById(R.id.et_contact_phone)).setText("123");
        click(send);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_contact_phone)).setText("13900009006");
        click(send);
        toast(R.string.msg_select_purchase_demand);
        click(a.findViewById(R.id.tv_purchase_demand));
        // The demand choices open in a dialog whose list loads from the server. A choice is made
        // by tapping the list row that holds its text.
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Backend.waitFor(() -> find(list, "年度套餐") != null);
        click(item(find(list, "年度套餐")));
        click(send);
        toast(R.string.msg_input_purchase_money);
        EditText money = a.findViewById(R.id.et_purchase_money);
        // 299999 is refused with the minimum-amount toast and 300000 is accepted, so 300000 is the
        // smallest amount that gets through. No purchase reaches the server before that.
        money.setText("299999");
        click(send);
        toast(R.string.msg_input_purchase_money_minimum, 30);
        assertEquals(0, server.list("purchases").size());
        money.setText("300000");
        click(send);
        // Even a valid form asks for confirmation before it sends, and the purchase is stored only
        // after the positive button is tapped.
        confirm();
        Backend.waitFor(() -> server.list("purchases").size() == 1);
        assertEquals("300000", server.list("purchases").get(0).getAsJsonObject().get("purchase_amount").getAsString());
    }

    /** Picks the date in the date dialog that the row opens. */
    private static void pickDate(View row, int year, int month, int day) {
        click(row);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Callers pass a month from 1 to 12, while DatePickerDialog counts months from 0. Month 7
        // becomes 6 here, and the screen then shows it as 07.
        d.updateDate(year, month - 1, day);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void sensitivePeriodChecksThenAdds() {
        newUser("13900009007");
        TemplateSensitivePeriodActivity list = Robolectric.buildActivity(TemplateSensitivePeriodActivity.class).setup().get();
        click(list.findViewById(R.id.tv_function));
        Intent next = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(SensitivePeriodUpdateActivity.class.getName(), next.getComponent().getClassName());
        SensitivePeriodUpdateActivity a = Robolectric.buildActivity(SensitivePeriodUpdateActivity.class, next).setup().get();
        View send = a.findViewById(R.id.tv_function);
        click(send);
        toast(R.string.msg_input_reason);
        EditText reason = a.findViewById(R.id.et_period_reason);
        // 52 characters are typed and the field keeps 50, so the reason's input limit is tested
        // without sending anything.
        reason.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二");
        assertEquals(50, reason.getText().length());
        reason.setText("半年报披露前");
        click(send);
        toast(R.string.msg_select_start_date);
        pickDate(a.findViewById(R.id.ll_start_time), 2024, 7, 10);
        assertEquals("2024-07-10", ((TextView) a.findViewById(R.id.tv_start_time)).getText().toString());
        click(send);
        toast(R.string.msg_select_end_date);
        // An end date one day before the start is refused. The same day as the start is accepted
        // next, so equal dates count as a valid period.
        pickDate(a.findViewById(R.id.ll_end_time), 2024, 7, 9);
        click(send);
        toast(R.string.msg_start_date_before_end_date);
        pickDate(a.findViewById(R.id.ll_end_time), 2024, 7, 10);
        click(send);
        Backend.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        boolean found = false;
        for (JsonElement e : server.list("sensitivePeriods")) {
            // The |= keeps found true once any stored period has the new reason and end date,
            // whatever else the list holds.
            found |= "半年报披露前".equals(e.getAsJsonObject().get("reason").getAsString())
                    && "2024-07-10".equals(e.getAsJsonObject().get("end_time").getAsString());
        }
        assertTrue(found);
    }

    @Test
    public void identityRequestIsConfirmedFromTheMessageList() {
        // The seeded demo account already has messages, including an identity change request, so
        // no setup through the API is needed.
        logIn("demo", "123456");
        MyMsgActivity menus = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        Backend.waitFor(() -> find(menus.getWindow().getDecorView(), "系统消息") != null);
        click(item(find(menus.getWindow().getDecorView(), "系统消息")));
        MyMsgTypeActivity a = Robolectric.buildActivity(MyMsgTypeActivity.class, shadowOf(menus).getNextStartedActivity()).setup().get();
        View root = a.getWindow().getDecorView();
        Backend.waitFor(() -> find(root, "身份变更申请") != null);
        // The operate view is looked up in the row of the request's title, and it must be visible
        // for a request that has not been handled yet.
        View operate = row(find(root, "身份变更申请"), R.id.tv_operate);
        assertEquals(View.VISIBLE, operate.getVisibility());
        click(operate);
        confirm();
        Backend.waitFor(() -> str(R.string.msg_operate_success).equals(ShadowToast.getTextOfLatestToast()));
        for (JsonElement e : server.list("messages")) {
            // Each message must either have another id or be marked handled, so only "m1" is
            // required to have is_deal true.
            assertTrue(!"m1".equals(e.getAsJsonObject().get("id").getAsString()) || e.getAsJsonObject().get("is_deal").getAsBoolean());
        }
    }

    @Test
    public void myActionsCollectOpensAndDeletesAndFollowIsCancelled() {
        newUser("13900009008");
        // The collect and the follow are created through the API before the screen opens, so the
        // lists have something to show when they load.
        ApiClient.getHomepageApi().updateCollect(new UpdateCollectReq("p1", "1", "年报问询函如何高效回复？", "community_post")).toBlocking().first();
        ApiClient.getCommunityApi().follow(new CommunityFollowReq("u2", "1")).toBlocking().first();
        MyActionsActivity a = Robolectric.buildActivity(MyActionsActivity.class, intent(MyActionsActivity.class).putExtra("page_type", 2)).setup().get();
        View root = a.getWindow().getDecorView();
        Backend.waitFor(() -> find(root, "年报问询函如何高效回复？") != null);
        // The collect's type is community_post, so tapping its content opens the discussion detail
        // screen.
        click(row(find(root, "年报问询函如何高效回复？"), R.id.rl_content));
        assertEquals(DiscussDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(row(find(root, "年报问询函如何高效回复？"), R.id.tv_delete));
        confirm();
        // The row disappears only after the delete is confirmed and the list reloads. Then the
        // server holds no collects.
        Backend.waitFor(() -> find(root, "年报问询函如何高效回复？") == null);
        assertEquals(0, server.list("collects").size());

        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(4, false);
        Backend.waitFor(() -> find(root, "李华") != null);
        click(row(find(root, "李华"), R.id.iv_follow));
        confirm();
        Backend.waitFor(() -> server.list("follows").size() == 0);
    }

    @Test
    public void companyIsSearchedChosenAndTheAppRestarts() {
        newUser("13900009009");
        // page_type 1 selects the company-change mode of the screen.
        ChangeCompanyActivity a = Robolectric.buildActivity(ChangeCompanyActivity.class, intent(ChangeCompanyActivity.class).putExtra("page_type", 1)).setup().get();
        ((EditText) a.findViewById(R.id.et_search_content)).setText("样本");
        View root = a.getWindow().getDecorView();
        // The search is waiting for results that include the matching company and leave out the
        // user's current one.
        Backend.waitFor(() -> find(root, "样本制造(000200)") != null && find(root, "示例科技(600100)") == null);
        click(row(find(root, "样本制造(000200)"), R.id.iv_select));
        confirm();
        // The change is checked in two places: the user's stockCode on the server, then the
        // company name the app keeps in UserSession.
        Backend.waitFor(() -> "000200".equals(server.user("13900009009").get("stockCode").getAsString()));
        Backend.waitFor(() -> "样本制造".equals(UserSession.getCompanyStockName()));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means MainActivity starts in a fresh task, so the app restarts
        // under the new company.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aboutUsShowsTheVersionAndDialsAContact() {
        newUser("13900009010");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_app_version)).getText().length() > 0);
        click(about.findViewById(R.id.ll_contact_us));
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        RecyclerView list = contact.findViewById(R.id.rv_refresh_list);
        Backend.waitFor(() -> list.getChildCount() > 0);
        // Each contact row has its own phone icon. The first row's icon must start ACTION_DIAL,
        // which opens the dialer with the number filled in rather than placing a call.
        click(list.getChildAt(0).findViewById(R.id.iv_phone));
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:010-00000001"), dial.getData());
    }

    @Test
    public void welcomeMessageIsSavedFromTheTemplates() {
        newUser("13900009011");
        TemplateUpdateActivity templates = Robolectric.buildActivity(TemplateUpdateActivity.class).setup().get();
        click(templates.findViewById(R.id.ll_welcome_msg));
        Intent next = shadowOf(templates).getNextStartedActivity();
        assertEquals(TemplateWelcomeMsgActivity.class.getName(), next.getComponent().getClassName());
        TemplateWelcomeMsgActivity a = Robolectric.buildActivity(TemplateWelcomeMsgActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.et_welcome_msg)).setText("欢迎各位投资者");
        click(a.findViewById(R.id.tv_function));
        // The welcome message is saved without closing the screen, so the test waits for the
        // server field instead of isFinishing.
        Backend.waitFor(() -> server.user("13900009011").has("welcome_message"));
        assertEquals("欢迎各位投资者", server.user("13900009011").get("welcome_message").getAsString());
        click(templates.findViewById(R.id.ll_sensitive_period));
        // getNextStartedActivity takes each started intent off the queue in order. The welcome
        // screen's intent was taken earlier, so this returns the one started by the second tap.
        assertEquals(TemplateSensitivePeriodActivity.class.getName(), shadowOf(templates).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutFromSettingsEndsTheSession() {
        newUser("13900009012");
        SettingsMgrActivity settings = Robolectric.buildActivity(SettingsMgrActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_exit_login));
        confirm();
        Backend.waitFor(() -> !UserSession.isLoggedIn());
        // Logging out clears the session before the login screen starts, as the wait on isLoggedIn
        // shows.
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Building the login screen from the started intent and destroying it checks that the
        // intent creates a working screen, and leaves no open activity behind.
        Robolectric.buildActivity(LoginActivity.class, login).setup().destroy();
    }

    @Test
    public void avatarFromTheCameraIsCroppedAndUploaded() throws Exception {
        newUser("13900009013");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        click(info.findViewById(R.id.ll_user_photo));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_picture));
        // Taking a picture starts the camera for a result. The app then reads the photo from
        // AppPaths.getTempImagePath() rather than from the result data.
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(AppPaths.getTempImagePath());
        photo.getParentFile().mkdirs();
        // A 32 by 32 PNG is written where the camera would have saved its picture. mkdirs makes
        // sure the folder exists first.
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The camera result carries null data, because the app finds the photo at the fixed path.
        // RESULT_OK is what moves it on to cropping.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop result is an empty intent, and the bytes uploaded after it must equal the
        // written file byte for byte.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        Backend.waitFor(() -> server.user("13900009013").has("avatarUrl") && !server.user("13900009013").get("avatarUrl").getAsString().isEmpty());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.file(server.user("13900009013").get("avatarUrl").getAsString()));
    }

    /** Checks the named entry of the picker's list dialog and confirms it. */
    private static void choose(String label) {
        // The latest dialog must be an AlertDialog with a list. Entries are compared with
        // String.equals, so only String items can match, and an entry that is not found leaves
        // nothing checked.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < d.getListView().getCount(); i++) {
            if (label.equals(d.getListView().getItemAtPosition(i))) {
                d.getListView().setItemChecked(i, true);
            }
        }
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void industryKeywordIsPickedAndSaved() {
        // a user registered through the app has no keywords yet: the screen still loads
        newUser("13900009016");
        TemplateMsgKeywordActivity keywords = Robolectric.buildActivity(TemplateMsgKeywordActivity.class).setup().get();
        TextView company = keywords.findViewById(R.id.tv_company_name);
        Backend.waitFor(() -> "示例科技股份有限公司".equals(company.getText().toString()));
        assertEquals("", ((TextView) keywords.findViewById(R.id.tv_industry_name)).getText().toString());
        click(keywords.findViewById(R.id.ll_industry));
        Intent next = shadowOf(keywords).getNextStartedActivityForResult().intent;
        assertEquals(TemplateMsgKeywordIndustryActivity.class.getName(), next.getComponent().getClassName());
        TemplateMsgKeywordIndustryActivity a = Robolectric.buildActivity(TemplateMsgKeywordIndustryActivity.class, next).setup().get();
        // The screen shows a loading dialog while industries load. Waiting until the latest dialog
        // is no longer showing means the lists are ready.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(a.findViewById(R.id.tv_class_second));
        // choose is called twice: first on the top-level list, then on the second-level list that
        // opens after it. The screen then joins the two choices with a slash.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        choose("金融业");
        choose("资本市场服务");
        assertEquals("金融业/资本市场服务", ((TextView) a.findViewById(R.id.tv_class_second)).getText().toString());
        click(a.findViewById(R.id.tv_function));
        Backend.waitFor(a::isFinishing);
        // Each stored keyword is a pair of its text and a flag. Here the only industry entry is
        // the chosen path with true.
        assertEquals("[[\"金融业/资本市场服务\",true]]", server.user("13900009016").getAsJsonObject("keywords").getAsJsonArray("industry").toString());
    }

    @Test
    public void positionIsChangedFromTheIdentityScreen() {
        newUser("13900009014");
        IdentityChangeActivity identity = Robolectric.buildActivity(IdentityChangeActivity.class).setup().get();
        TextView position = identity.findViewById(R.id.tv_position);
        Backend.waitFor(() -> "董秘".equals(position.getText().toString()));
        // The identity screen reuses the nickname editor for the position. An empty value is
        // refused with the position toast, not the nickname toast.
        click(identity.findViewById(R.id.ll_position));
        UpdateNicknameActivity edit = Robolectric.buildActivity(UpdateNicknameActivity.class,
                shadowOf(identity).getNextStartedActivityForResult().intent).setup().get();
        EditText value = edit.findViewById(R.id.et_value);
        value.setText("");
        click(edit.findViewById(R.id.tv_function));
        toast(R.string.msg_input_real_position);
        value.setText("证券事务代表");
        click(edit.findViewById(R.id.tv_function));
        Backend.waitFor(edit::isFinishing);
        assertEquals("证券事务代表", server.user("13900009014").get("position").getAsString());
    }

    @Test
    public void newsMessageOpensTheNews() {
        logIn("demo", "123456");
        MyMsgTypeActivity a = Robolectric.buildActivity(MyMsgTypeActivity.class, intent(MyMsgTypeActivity.class)
                .putExtra("page_title", "资讯消息").putExtra("page_type", "news")).setup().get();
        View root = a.getWindow().getDecorView();
        Backend.waitFor(() -> find(root, "监管层发布上市公司信息披露新规") != null);
        click(item(find(root, "监管层发布上市公司信息披露新规")));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The test only checks that the extras mention the message's news id "hn1", not the key it
        // is stored under.
        assertTrue(next.getExtras().toString().contains("hn1"));
    }

    @Test
    public void sensitivePeriodIsEditedAndDeleted() {
        logIn("demo", "123456");
        TemplateSensitivePeriodActivity list = Robolectric.buildActivity(TemplateSensitivePeriodActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        Backend.waitFor(() -> find(root, "年度报告披露前 30 日") != null);
        // The seeded period "sp1" opens in the editor, filled with its stored start date.
        click(row(find(root, "年度报告披露前 30 日"), R.id.tv_period_edit));
        SensitivePeriodUpdateActivity edit = Robolectric.buildActivity(SensitivePeriodUpdateActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("2024-03-01", ((TextView) edit.findViewById(R.id.tv_start_time)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_period_reason)).setText("年报披露前");
        click(edit.findViewById(R.id.tv_function));
        Backend.waitFor(edit::isFinishing);
        // The edit keeps the period's id and owner and only replaces the reason, so the same
        // record is updated in place.
        assertTrue(server.list("sensitivePeriods").toString().contains("{\"id\":\"sp1\",\"uid\":\"u1\",\"reason\":\"年报披露前\""));

        // The list still shows the old label because the editor's result is never passed back to
        // it. The delete is confirmed on that row and removes "sp1" from the server.
        click(row(find(root, "年度报告披露前 30 日"), R.id.tv_period_delete));
        confirm();
        Backend.waitFor(() -> !server.list("sensitivePeriods").toString().contains("\"sp1\""));
    }

    @Test
    public void productKeywordIsAddedBesideTheFixedOnes() {
        logIn("demo", "123456");
        TemplateMsgKeywordActivity keywords = Robolectric.buildActivity(TemplateMsgKeywordActivity.class).setup().get();
        Backend.waitFor(() -> ((TextView) keywords.findViewById(R.id.tv_product_name)).getText().length() > 0);
        click(keywords.findViewById(R.id.ll_product));
        TemplateMsgKeywordProductActivity a = Robolectric.buildActivity(TemplateMsgKeywordProductActivity.class,
                shadowOf(keywords).getNextStartedActivityForResult().intent).setup().get();
        EditText fixed = a.findViewById(R.id.et_product_first);
        // The first product field holds a fixed keyword that cannot be edited.
        assertFalse(fixed.isEnabled());
        ((EditText) a.findViewById(R.id.et_product_third)).setText("工业机器人");
        click(a.findViewById(R.id.tv_function));
        Backend.waitFor(a::isFinishing);
        String stored = server.user("demo").getAsJsonObject("keywords").getAsJsonArray("product").toString();
        // Keywords the user added are stored with true and the fixed one with false, so both kinds
        // are saved side by side in the product list.
        assertTrue(stored.contains("[\"工业机器人\",true]") && stored.contains("[\"" + fixed.getText() + "\",false]"));
    }

    @Test
    public void advertFromAboutUsShowsItsImageAndOpensItsService() {
        logIn("demo", "123456");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        click(about.findViewById(R.id.ll_advert_cooperate));
        AdvertCooperateActivity a = Robolectric.buildActivity(AdvertCooperateActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        // The confirm button only appears once the advert has loaded, and by then the advert image
        // must be set.
        Backend.waitFor(() -> a.findViewById(R.id.btn_confirm).getVisibility() == View.VISIBLE);
        assertTrue(((ImageView) a.findViewById(R.id.iv_image)).getDrawable() != null);
        // Pull-to-refresh is turned off on this screen.
        assertFalse(a.findViewById(R.id.srlRefresh).isEnabled());
        click(a.findViewById(R.id.btn_confirm));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), next.getComponent().getClassName());
        // The service id passed on must be exactly the one the server gave for the advert.
        assertEquals("25612340f6cc2083c161e6f235c4b2365", next.getStringExtra("SERVICEID"));
    }

    @Test
    public void leaderKeywordIsReplacedAndTheListReloads() {
        logIn("demo", "123456");
        TemplateMsgKeywordActivity keywords = Robolectric.buildActivity(TemplateMsgKeywordActivity.class).setup().get();
        TextView leaders = keywords.findViewById(R.id.tv_leader_name);
        Backend.waitFor(() -> "王明".equals(leaders.getText().toString()));
        click(keywords.findViewById(R.id.ll_leader));
        Intent next = shadowOf(keywords).getNextStartedActivityForResult().intent;
        // The leader editor is built from the intent the keyword screen started for a result.
        // Clearing the first field and filling the second replaces the leader list.
        TemplateMsgKeywordLeaderActivity a = Robolectric.buildActivity(TemplateMsgKeywordLeaderActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.et_leader_first)).setText("");
        ((EditText) a.findViewById(R.id.et_leader_second)).setText("李强");
        click(a.findViewById(R.id.tv_function));
        Backend.waitFor(a::isFinishing);
        // Robolectric does not pass a result from one built activity to another, so the editor's
        // result code and intent are handed to the keyword screen here, and that makes it reload.
        shadowOf(keywords).receiveResult(next, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        Backend.waitFor(() -> "李强".equals(leaders.getText().toString()));
        // The cleared first field is not stored: only the new name remains, with true.
        assertEquals("[[\"李强\",true]]", server.user("demo").getAsJsonObject("keywords").getAsJsonArray("leader").toString());
    }

    @Test
    public void opinionSourcesAreListed() {
        // No login and no waiting are needed, because the five sources are already listed once
        // setup is done.
        TemplateOpinionSourceActivity a = Robolectric.buildActivity(TemplateOpinionSourceActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_refresh_list);
        assertEquals(5, list.getChildCount());
        assertEquals("热点媒体", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("论坛", ((TextView) list.getChildAt(4).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void settingsClearTheCacheAndOfferTheServersUpdate() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        // A 2048-byte file under the cache folder makes sure the size shown is not "0B" before
        // clearing.
        Files.write(cached.toPath(), new byte[2048]);
        SettingsMgrActivity settings = Robolectric.buildActivity(SettingsMgrActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_app_cache);
        assertFalse("0B".equals(size.getText().toString()));
        click(settings.findViewById(R.id.ll_clear_cache));
        // Clearing updates the shown size to "0B" right away and deletes the file itself, not only
        // the number.
        assertEquals("0B", size.getText().toString());
        assertFalse(cached.exists());
        click(settings.findViewById(R.id.ll_check_update));
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The update dialog shows the server's release notes, with each line joined by a newline.
        assertEquals("1. 视频栏目改版\n2. 修复已知问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void updateCheckWithoutTheVersionFileShowsTheNetworkError() {
        String base = System.getProperty("goldeye.server");
        // The server address property is changed only while the screen is built and is put back
        // right after. So the test relies on the address being read during setup, and the restore
        // gives later tests the normal base.
        System.setProperty("goldeye.server", base + "missing/");
        SettingsMgrActivity settings = Robolectric.buildActivity(SettingsMgrActivity.class).setup().get();
        System.setProperty("goldeye.server", base);
        click(settings.findViewById(R.id.ll_check_update));
        // Under the changed base the version file is not found, and the update check ends with the
        // general request error toast.
        Backend.waitFor(() -> str(R.string.msg_request_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void communityMessageAfterTheSessionEndedOpensTheLogin() {
        newUser("13900009015");
        // The new user invites "u1", the owner id the demo account's seeded period carries, so
        // demo gets a community message.
        ApiClient.getCommunityApi().inviteAnswer(new InvitationToAnswerReq("p1", "年报问询函如何高效回复？", "u1")).toBlocking().first();
        logIn("demo", "123456");
        // Emptying the activity stack leaves MainActivity, built next, as the only activity it
        // holds.
        ActivityStack.activities.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyMsgTypeActivity a = Robolectric.buildActivity(MyMsgTypeActivity.class, intent(MyMsgTypeActivity.class)
                .putExtra("page_title", "社区消息").putExtra("page_type", "community")).setup().get();
        View root = a.getWindow().getDecorView();
        Backend.waitFor(() -> find(root, "邀请回答") != null);
        // Logging out starts the login screen from the application context. That screen is built
        // and destroyed on the next line, so it is not left open.
        UserSession.logout(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(LoginActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().destroy();
        // Tapping the message after the session has ended makes MainActivity start the login
        // screen and finish itself.
        click(item(find(root, "邀请回答")));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
