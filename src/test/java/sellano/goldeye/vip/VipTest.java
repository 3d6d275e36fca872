/*
 * Robolectric tests cover the member-service screens against BackendServer, whose records (users,
 * vipOrders, messages, files) the tests both seed and inspect. Accounts come from logIn or
 * newUser, paid states from subscribedOrder and setGoldBeans, and screens are opened through the
 * app's own launchers, with opened building each activity from the captured intent. Asynchronous
 * loads are awaited with Backend.waitFor, taps go through click so posted main-thread work runs,
 * and view trees are searched by text with find and texts. FragmentVIPMain is shown through
 * Launch.PagerHost, selected by a system property in vipHome.
 */
package sellano.goldeye.vip;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import sellano.goldeye.Backend;
import sellano.goldeye.Launch;
import sellano.goldeye.R;
import sellano.goldeye.backend.BackendServer;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.network.AccountApi;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.ui.homepage.model.NewsItem;
import sellano.goldeye.ui.my.ui.ContactsSelectActivity;
import sellano.goldeye.ui.vip.FragmentVIPMain;
import sellano.goldeye.ui.vip.activity.ActivityBangdan;
import sellano.goldeye.ui.vip.activity.ActivityShangxin;
import sellano.goldeye.ui.vip.activity.ActivityVIPMore;
import sellano.goldeye.ui.vip.activity.ActivityZhuanShu;
import sellano.goldeye.ui.vip.activity.ConfirmOrderActivity;
import sellano.goldeye.ui.vip.activity.KeShiHuaActivity;
import sellano.goldeye.ui.vip.activity.PdfViewerActivity;
import sellano.goldeye.ui.vip.activity.ServiceDetailActivity;
import sellano.goldeye.ui.vip.fragment.FragmentVIPModule;
import sellano.goldeye.utils.AppPaths;
import sellano.goldeye.utils.CryptoUtils;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member-service (VIP) screens against the backend replacement; each test sets the paid states it needs. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * Assigned in setUp for every test; the helpers use it to read and write orders, users, bean
     * balances and served files.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // The same server the app's API calls reach, so records written here are what the screens
        // load.
        server = Backend.server();
    }

    @After
    public void tearDown() {
        // Runs work still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void logIn(String account, String password) {
        // Each call replaces the stored session, and
        // memberAreaShowsTheRefusedAccessCheckAndOpensNoViewer relies on this to switch accounts
        // partway through a test.
        UserSession.saveLoginInfo(account, ApiProvider.getAccountApi().login(account, CryptoUtils.encrypt(password), "0", "android",
                "", "", "", "", "", "").toBlocking().first().getData());
    }

    /** A new officer (identity type 2, no gold beans), registered and logged in through the app's own calls. */
    private void newUser(String phone) {
        AccountApi api = ApiProvider.getAccountApi();
        // The steps must run in this order: a captcha, registration with the SMS code read back
        // from the server, a second captcha through the one-argument overload, and a reset with a
        // fresh code that gives the account the password "pass-1" used by logIn.
        api.sendCaptcha(phone, "0").toBlocking().first();
        api.register("600100", "示例科技股份有限公司", "", "周新", "董秘", phone, phone + "@example.com",
                server.smsCode(phone)).toBlocking().first();
        api.sendCaptcha(phone).toBlocking().first();
        api.resetPassword(phone, server.smsCode(phone), "pass-1").toBlocking().first();
        logIn(phone, "pass-1");
    }

    /** A subscribed VIP order of the user, stored on the server (a paid state the seed does not hold). */
    private void subscribedOrder(String orderId, String uid, String serviceId, String price) {
        // The state "subscribed" makes the order a paid one, and the price is stored as a string,
        // as "0" or "50" in the tests.
        JsonObject o = new JsonObject();
        o.addProperty("order_id", orderId);
        o.addProperty("uid", uid);
        o.addProperty("service_id", serviceId);
        o.addProperty("state", "subscribed");
        o.addProperty("price", price);
        o.addProperty("time", "2024-06-01");
        server.add("vipOrders", o);
    }

    private JsonObject orderOf(String uid, String serviceId) {
        // Scans every vipOrders record and returns the first one matching both uid and service_id;
        // null means no order exists, which the tests use to prove a purchase was refused.
        for (JsonElement e : server.list("vipOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (uid.equals(o.get("uid").getAsString()) && serviceId.equals(o.get("service_id").getAsString())) return o;
        }
        return null;
    }

    private static void click(View v) {
        // Idling right after the click runs the handlers and dialogs the click posted, so the
        // assertions that follow can see them.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Takes the launch off the queue, checks its class, and builds the activity from that same
        // intent so its extras arrive; if nothing was started, next is null and the test fails
        // with an exception.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String dialogMessage() {
        // Reads the newest alert dialog, so a test must wait for it to exist first.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static View find(View v, String text) {
        // Depth-first search in child order that returns the first TextView whose text matches
        // exactly, or null when the tree holds none.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String texts(Activity a) {
        StringBuilder out = new StringBuilder();
        collect(a.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // Each TextView's text is followed by '|', depth-first over the window, so contains checks
        // can match text from any view on the screen.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** FragmentVIPMain, which no screen opens, as the launcher hosts it: the one page of a FragmentPagerAdapter (the other version's main screen). */
    private static FragmentActivity vipHome() {
        // The property names the fragment class that Launch.PagerHost places as its one page; it
        // must be set before the host is built.
        System.setProperty("launch.fragment", FragmentVIPMain.class.getName());
        FragmentActivity host = Robolectric.buildActivity(Launch.PagerHost.class).setup().get();
        Backend.advance(100);
        return host;
    }

    /** The member area as the app opens it, once its three pages are built. */
    private static ActivityZhuanShu memberArea() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityZhuanShu.launch(from);
        ActivityZhuanShu area = opened(from, ActivityZhuanShu.class);
        ViewPager pages = (ViewPager) area.findViewById(R.id.viewpager_vip_zhuanshu);
        // setup alone does not build the pages, so the area is returned only once the ViewPager
        // holds all three.
        Backend.waitFor(() -> pages.getChildCount() == 3);
        return area;
    }

    /** A service's detail page, opened through the app's launcher. */
    private static ServiceDetailActivity detail(String serviceId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceDetailActivity.start(from, serviceId);
        return opened(from, ServiceDetailActivity.class);
    }

    private static String moduleTitles(Activity host, int count) {
        ViewGroup modules = (ViewGroup) host.findViewById(R.id.service_container);
        // Waits for exactly count modules, then joins their titles with spaces and trims the last
        // one, giving for instance the three category titles in order.
        Backend.waitFor(() -> modules.getChildCount() == count);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < count; i++) titles.append(((TextView) modules.getChildAt(i).findViewById(R.id.title)).getText()).append(' ');
        return titles.toString().trim();
    }

    @Test
    public void vipHomeShowsOneModulePerCategoryBeforeTheFirstSubscription() {
        logIn("13800000002", "654321");
        FragmentActivity host = vipHome();
        assertEquals("研究报告 数据可视化 培训服务", moduleTitles(host, 3));
        assertEquals(View.VISIBLE, host.findViewById(R.id.layer_add_now).getVisibility());
        click(host.findViewById(R.id.bt_bd));
        assertEquals(ActivityBangdan.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingATabScrollsThePageToItsModulesTop() {
        logIn("13800000002", "654321");
        FragmentActivity host = vipHome();
        assertEquals("研究报告 数据可视化 培训服务", moduleTitles(host, 3));
        TabLayout tabs = (TabLayout) host.findViewById(R.id.vip_main_tab);
        tabs.getTabAt(1).select();
        View module = ((ViewGroup) host.findViewById(R.id.service_container)).getChildAt(1);
        // A positive top keeps the scroll check from passing trivially as 0 equals 0.
        assertTrue(module.getTop() > 0);
        assertEquals(module.getTop(), host.findViewById(R.id.scrollView).getScrollY());
    }

    @Test
    public void afterAnOrderVipHomeShowsTheUsersServicesAndOpensAnIssueAfterTheAccessCheck() {
        newUser("13900009002");
        // The new user's id is read from the server so the order can be attached to that account.
        String uid = server.user("13900009002").get("id").getAsString();
        subscribedOrder("vo-new", uid, "vs5", "0");
        FragmentActivity host = vipHome();
        assertEquals("我的专属定制 猜你喜欢", moduleTitles(host, 2));
        assertEquals(View.GONE, host.findViewById(R.id.layer_add_now).getVisibility());
        ListView mine = (ListView) ((ViewGroup) host.findViewById(R.id.service_container)).getChildAt(0).findViewById(R.id.lv_news);
        // The viewer opens only after the access check returns, so the launch queue is peeked
        // until an intent appears and then taken.
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        Backend.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("线下专题培训报名", next.getStringExtra("TITLE"));
        assertEquals("vo-new", next.getStringExtra("ORDER_ID"));
    }

    @Test
    public void subscribingOnTheDetailPagePaysAndOpensTheVisualReportOfTheOrder() {
        logIn("demo", "123456");
        // The balance goes from 100 to 20, so subscribing to vs2 costs 80 gold beans.
        server.setGoldBeans("demo", 100);
        ServiceDetailActivity detail = detail("vs2");
        Backend.waitFor(() -> "市值对标可视化".contentEquals(((TextView) detail.findViewById(R.id.title_service)).getText()));
        click(detail.findViewById(R.id.text_dingyue));
        Backend.waitFor(() -> detail.findViewById(R.id.text_tijiaodingyue).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.text_tijiaodingyue));
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("订阅一点，服务立显，订阅成功！", dialogMessage());
        assertEquals(20, server.user("demo").get("gold_beans").getAsInt());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The order id comes from the server's record of the purchase just made; u1 is the demo
        // account's id in these orders.
        KeShiHuaActivity.start(from, "市值对标可视化", "type_visual", orderOf("u1", "vs2").get("order_id").getAsString(), "");
        KeShiHuaActivity report = opened(from, KeShiHuaActivity.class);
        Backend.waitFor(() -> report.getSupportFragmentManager().findFragmentById(R.id.fl) != null);
        TextView label = (TextView) report.findViewById(R.id.text_sort);
        // Each tap on the sort button switches the label between the two report views, one after
        // the other.
        click(report.findViewById(R.id.llsortbutton));
        assertEquals("可视化财报", label.getText().toString());
        click(report.findViewById(R.id.llsortbutton));
        assertEquals("交互式财报", label.getText().toString());
        click(report.findViewById(R.id.iv_share));
        // The share-to-friend option ends in a toast saying the required client is not installed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_friend));
        assertEquals("微信分享失败，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseChecksRefuseOtherUserTypesShortBalancesAndClosedItems() {
        // This account's user type has no subscribe right, so subscribing shows a refusal dialog,
        // and ActivityZhuanShu.launch starts nothing and shows a members-only toast.
        logIn("13800000003", "112233");
        ServiceDetailActivity detail = detail("vs1");
        Backend.waitFor(() -> "行业舆情周报".contentEquals(((TextView) detail.findViewById(R.id.title_service)).getText()));
        click(detail.findViewById(R.id.text_dingyue));
        assertEquals("对不起，您没有订阅权限。", dialogMessage());
        ActivityZhuanShu.launch(detail);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("对不起，该功能仅对会员开放。", ShadowToast.getTextOfLatestToast());

        // The second account may subscribe but lacks the beans, so it gets the top-up toast and
        // orderOf returns null, meaning no order was stored.
        logIn("13800000002", "654321");
        ServiceDetailActivity poor = detail("vs1");
        Backend.waitFor(() -> "行业舆情周报".contentEquals(((TextView) poor.findViewById(R.id.title_service)).getText()));
        click(poor.findViewById(R.id.text_dingyue));
        Backend.waitFor(() -> poor.findViewById(R.id.text_tijiaodingyue).getVisibility() == View.VISIBLE);
        click(poor.findViewById(R.id.text_tijiaodingyue));
        Backend.waitFor(() -> "金豆余额不足，请充值".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(orderOf("u2", "vs1"));

        // One builder is reused, so each build overwrites the status: type_service items with
        // either closed status cannot be opened while one still subscribing can, and type_pc opens
        // even with the completed status.
        NewsItem.Builder item = new NewsItem.Builder().setTypeId("type_service");
        assertFalse(FragmentVIPModule.canOpen(item.setStatus("撤销").build()));
        assertFalse(FragmentVIPModule.canOpen(item.setStatus("完成").build()));
        assertTrue(FragmentVIPModule.canOpen(item.setStatus("订阅中").build()));
        assertTrue(FragmentVIPModule.canOpen(item.setTypeId("type_pc").setStatus("完成").build()));
    }

    /** Opens the contact picker from the order, taps 李华 and confirms; the order gets the picker's result. */
    private static void toggleLiHua(ConfirmOrderActivity confirm) {
        click(confirm.findViewById(R.id.LlShareOrder));
        // The intent is peeked before opened takes it, because receiveResult needs the original
        // request intent.
        Intent pick = shadowOf(confirm).peekNextStartedActivity();
        ContactsSelectActivity picker = opened(confirm, ContactsSelectActivity.class);
        Backend.waitFor(() -> find(picker.getWindow().getDecorView(), "李华") != null);
        click(find(picker.getWindow().getDecorView(), "李华"));
        click(picker.findViewById(R.id.tv_function));
        // The picker's result intent is handed to the order screen with receiveResult, because a
        // separately built activity does not send it back by itself.
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void confirmOrderNeedsANoteAndSharesWithThePickedContacts() {
        logIn("demo", "123456");
        ServiceDetailActivity detail = detail("vs3");
        Backend.waitFor(() -> "董秘团队定制培训".contentEquals(((TextView) detail.findViewById(R.id.title_service)).getText()));
        click(detail.findViewById(R.id.text_dingyue));
        ConfirmOrderActivity confirm = opened(detail, ConfirmOrderActivity.class);
        // vs3 is a custom service, so the price field shows the custom label instead of an amount.
        assertEquals("定制", ((TextView) confirm.findViewById(R.id.price)).getText().toString());
        // Submitting without a note raises the request-for-details dialog and stores no order.
        click(confirm.findViewById(R.id.text_tijiaodingyue));
        assertEquals("为保证您能享受到更精准的服务，请提供与本次报告或服务的有关信息。", dialogMessage());
        assertNull(orderOf("u1", "vs3"));

        toggleLiHua(confirm);
        assertEquals("李华", ((TextView) confirm.findViewById(R.id.name_list)).getText().toString());
        // picked again, with 李华 unticked: the order is shared with no one
        Backend.advance(500); // the picker opens once in 500 ms
        // The helper taps the same contact again, so this pick unticks it and the name list comes
        // back empty.
        toggleLiHua(confirm);
        assertEquals("", ((TextView) confirm.findViewById(R.id.name_list)).getText().toString());
        ((EditText) confirm.findViewById(R.id.edit_text)).setText("面向董秘团队");
        click(confirm.findViewById(R.id.text_tijiaodingyue));
        Backend.waitFor(() -> orderOf("u1", "vs3") != null);
        // A custom order is stored as pending together with the note typed before submitting.
        assertEquals("pending", orderOf("u1", "vs3").get("state").getAsString());
        assertEquals("面向董秘团队", orderOf("u1", "vs3").get("note").getAsString());
        Backend.waitFor(() -> dialogMessage().startsWith("您订阅的是定制服务"));
        // With no contact picked, no message recording vs3 as its note is stored on the server.
        assertFalse(server.list("messages").toString().contains("\"note\":\"vs3\""));
    }

    @Test
    public void memberAreaOpensASubscribedItemAndPaysForAPendingOne() {
        logIn("demo", "123456");
        subscribedOrder("vo-vs5", "u1", "vs5", "0");
        // The balance goes from 150 to 30 after paying the pending vs4 order, so that payment
        // costs 120.
        server.setGoldBeans("demo", 150);
        ActivityZhuanShu area = memberArea();
        ViewPager pages = (ViewPager) area.findViewById(R.id.viewpager_vip_zhuanshu);
        // Page 0 lists subscribed items and page 1 pending ones.
        RecyclerView subscribed = (RecyclerView) pages.getChildAt(0).findViewById(R.id.list_shangxin);
        Backend.waitFor(() -> subscribed.getChildCount() > 0);
        click(subscribed.getChildAt(0));
        Backend.waitFor(() -> shadowOf(area).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(area).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("vo-vs5", viewer.getStringExtra("ORDER_ID"));

        pages.setCurrentItem(1);
        // The pending page loads after the switch, so the window's texts are polled for the
        // pending title before its row is searched.
        Backend.waitFor(() -> texts(area).contains("信披合规月报"));
        RecyclerView pending = (RecyclerView) pages.getChildAt(1).findViewById(R.id.list_shangxin);
        // Only rows currently laid out are searched; the row whose title matches has its commit
        // button tapped.
        for (int i = 0; i < pending.getChildCount(); i++) {
            View row = pending.getChildAt(i);
            if ("信披合规月报".contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText())) click(row.findViewById(R.id.bt_commit));
        }
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("订阅成功", dialogMessage());
        assertEquals("subscribed", orderOf("u1", "vs4").get("state").getAsString());
        assertEquals(30, server.user("demo").get("gold_beans").getAsInt());
    }

    /** An item listed for the account that opened the member area, tapped once the session is another account's: the server refuses it. */
    @Test
    public void memberAreaShowsTheRefusedAccessCheckAndOpensNoViewer() {
        logIn("demo", "123456");
        subscribedOrder("vo-refused", "u1", "vs1", "50");
        ActivityZhuanShu area = memberArea();
        // The list is loaded under the demo session, and the session then switches to another
        // account, so the access check for the tapped item runs as that account and the server
        // refuses it.
        RecyclerView subscribed = (RecyclerView) ((ViewGroup) area.findViewById(R.id.viewpager_vip_zhuanshu)).getChildAt(0).findViewById(R.id.list_shangxin);
        Backend.waitFor(() -> subscribed.getChildCount() > 0);
        logIn("13800000002", "654321");
        click(subscribed.getChildAt(0));
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("您尚未订阅该服务", dialogMessage());
        assertEquals("我知道了", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The refusal dialog is the only result of the tap, and no activity is started.
        assertNull(shadowOf(area).getNextStartedActivity());
    }

    /** Opens on the newest issue and downloads it; the issue picker switches to another one and downloads that. */
    @Test
    public void pdfViewerOpensOnTheNewestIssue() throws Exception {
        logIn("demo", "123456");
        subscribedOrder("vo-vs1", "u1", "vs1", "50");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PdfViewerActivity.start(from, "行业舆情周报", "type_report", "vo-vs1", "");
        PdfViewerActivity viewer = opened(from, PdfViewerActivity.class);
        TextView label = (TextView) viewer.findViewById(R.id.text_sort);
        Backend.waitFor(() -> label.getText().length() > 0);
        assertEquals("第3期", label.getText().toString());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.llsortbutton).getVisibility());
        assertDownloaded(viewer, "vs1-3.pdf");

        click(viewer.findViewById(R.id.llsortbutton));
        // The issue picker is a popup window, so it is found through the application's latest
        // popup rather than the activity's views.
        RecyclerView issues = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_view);
        click(issues.getChildAt(2).findViewById(R.id.text));
        assertEquals("第1期", label.getText().toString());
        assertDownloaded(viewer, "vs1-1.pdf");
    }

    /** The issue's file saved under its own name with the server's bytes, and a reader on the screen (without an X5 core on the JVM, the reader refuses "pdf"). */
    private void assertDownloaded(Activity viewer, String name) throws Exception {
        // File.length is 0 until the download writes the file, so polling on the served length
        // also covers a file that does not exist yet; the bytes are then compared in full.
        File file = new File(AppPaths.getConstantDir(), name);
        byte[] served = server.file("files/pdf/" + name);
        Backend.waitFor(() -> file.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        // The reader view is placed as the first child of root.
        assertTrue(((ViewGroup) viewer.findViewById(R.id.root)).getChildAt(0) instanceof TbsReaderView);
    }

    @Test
    public void rankingNewArrivalsAndCategoryPagesListTheStoredServices() {
        logIn("13800000002", "654321");
        // The ranking, new-arrivals and category pages each load from the server, so their window
        // texts are polled until the stored service titles appear.
        ActivityBangdan rank = Robolectric.buildActivity(ActivityBangdan.class).setup().get();
        Backend.waitFor(() -> texts(rank).contains("线下专题培训报名"));
        ActivityShangxin arrivals = Robolectric.buildActivity(ActivityShangxin.class).setup().get();
        Backend.waitFor(() -> texts(arrivals).contains("信披合规月报") && texts(arrivals).contains("舆情"));
        // The category page is opened through launchWithTitle, and the title selects which
        // category it lists.
        ActivityVIPMore.launchWithTitle(rank, "数据可视化");
        ActivityVIPMore more = opened(rank, ActivityVIPMore.class);
        Backend.waitFor(() -> texts(more).contains("市值对标可视化"));
    }
}
