/*
 * Tests the report and service tabs of MainActivity against the Backend server: paging the report
 * list, viewing a report by downloading its PDF and firing a view intent, and the buy flow that
 * collects up to six payment certificates and uploads them one after another. openTab logs in,
 * grants storage permission, builds the main screen and waits for the chosen tab's list; buy and
 * pick drive the hint and certificate dialogs and the image picker; uploads reads back what the
 * server stored. One test points the app at a server that answers 404 and then at a closed port
 * through the goldeye.server system property, so tearDown restores the address for the tests that
 * follow.
 */
package sellano.goldeye.report;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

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

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import sellano.goldeye.Backend;
import sellano.goldeye.R;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.my.LoginResp;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.ui.main.MainActivity;
import sellano.goldeye.ui.reportservice.ui.MainReportFragment;
import sellano.goldeye.utils.AppPaths;
import sellano.goldeye.utils.CryptoUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report and service tabs of the main screen, viewing a report, buying by certificates. */
@RunWith(RobolectricTestRunner.class)
public class ReportServiceTest {
    /**
     * The application shadow grants permissions, supplies the cache directory and records
     * activities started outside an activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openTab; pick needs it because the image picker is started for a result from the main
     * screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Backend.server();
    }

    @After
    public void tearDown() {
        // Runs the work still queued, before the server address is reset.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.server(); // points the app back at the server after the unreachable-server case
    }

    /** Logs in through the server as LoginActivity does, opens the main screen and selects a tab (1 报告, 3 服务). */
    private RecyclerView openTab(String account, String password, int tab) {
        LoginResp resp = ApiProvider.getAccountApi().login(account, CryptoUtils.encrypt(password), "0", "android",
                "", "", "", "", "", "").toBlocking().first();
        UserSession.saveLoginInfo(account, resp.getData());
        // Granted before the main screen is built, so any permission check it makes passes without
        // a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(tab).select();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The test reads the page's view through getItem, so it needs the adapter to return the
        // page already attached for this tab.
        MainReportFragment page = (MainReportFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        RecyclerView list = page.getView().findViewById(R.id.rv_home_report);
        // Any row means the first page of the list has arrived.
        Backend.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static TextView row(RecyclerView list, int position, int id) {
        // Throws a NullPointerException when the position is not laid out, so callers make sure
        // the list has drawn it first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void tap(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last dialog of this type shown (the update offer of the main screen may come at any time). */
    private static <T extends Dialog> T latest(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from the newest back and returns the first one of the type, or
        // null when none was shown.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        }
        return null;
    }

    /** Taps 购买 on a row and 上传凭证 in the hint; returns the certificate dialog. */
    private MaterialDialog buy(RecyclerView list, int position, String name) {
        tap(row(list, position, R.id.tv_report_buy));
        MaterialDialog hint = latest(MaterialDialog.class);
        // The hint dialog names the item being bought.
        assertTrue(hint.getContentView().getText().toString().contains(name));
        tap(hint.getActionButton(DialogAction.POSITIVE));
        // After the hint's positive button the certificate dialog is the newest MaterialDialog,
        // and its title proves it.
        MaterialDialog certs = latest(MaterialDialog.class);
        assertEquals("上传付款凭证", certs.getTitleView().getText().toString());
        return certs;
    }

    /** Taps 添加凭证 and answers the image picker with a file holding the given bytes, as the picker app would. */
    private void pick(MaterialDialog certs, String name, byte[] image) throws Exception {
        // The file is named by the caller, and that name is what the server stores and what the
        // assertions later compare.
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), image);
        tap(certs.getActionButton(DialogAction.NEUTRAL));
        // Takes the request the neutral button started, and receiveResult answers it with the
        // file's URI, matched by the same intent.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** The certificates the server stored for this item, by file name. */
    private static List<JsonObject> uploads(String itemId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : Backend.server().list("uploads")) {
            // Keeps the server's order, which the assertions rely on to match the pick order.
            if (itemId.equals(e.getAsJsonObject().get("id").getAsString())) mine.add(e.getAsJsonObject());
        }
        return mine;
    }

    @Test
    public void reportListPagesAndViewDownloadsAndOpensThePdf() throws Exception {
        RecyclerView list = openTab("demo", "123456", 1);
        assertEquals("行业舆情月报", row(list, 0, R.id.tv_item_title).getText().toString());
        assertEquals("每月汇总行业舆情与同业动态。", row(list, 0, R.id.tv_item_content).getText().toString());
        // Ten reports plus the load-more row make eleven items, so one page holds ten.
        assertEquals(11, list.getAdapter().getItemCount()); // ten reports and the load-more row
        // Scrolling to the load-more row asks for the next page; one more report brings the data
        // to eleven.
        list.scrollToPosition(10);
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 11);
        // Idling lays out the row that was just added, so it can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("同业估值报告", row(list, 10, R.id.tv_item_title).getText().toString());
        // Eleven items are again shown, but now all are reports: the last page drops the load-more
        // row.
        assertEquals(11, list.getAdapter().getItemCount()); // the last page: no load-more row

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // No idle after this click, so the progress dialog can still be caught while the download
        // runs.
        row(list, 0, R.id.tv_report_view).performClick();
        ProgressDialog progress = latest(ProgressDialog.class);
        assertTrue(progress.isShowing()); // until the file is saved
        Intent[] view = new Intent[1];
        // The one-element array lets the lambda store the intent it finds; each poll removes the
        // intent it reads, so it must be kept on the first hit.
        Backend.waitFor(() -> (view[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        // The file is handed out through a content URI rather than a file path.
        assertEquals("content://sellano.goldeye.fileprovider/external_files/download/report-s1.pdf", view[0].getData().toString());
        File saved = new File(AppPaths.getConstantDir() + "report-s1.pdf");
        assertArrayEquals(Backend.server().file("files/pdf/report-s1.pdf"), Files.readAllBytes(saved.toPath()));
        assertFalse(progress.isShowing());

        // no app opens a PDF: a message instead
        shadowOf(app).checkActivities(true);
        tap(row(list, 0, R.id.tv_report_view));
        Backend.waitFor(() -> "找不到打开此文件的应用！".equals(ShadowToast.getTextOfLatestToast()));

        // the server has lost the file (404): the download reports failure and nothing opens
        HttpServer lost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        lost.createContext("/", ex -> {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        lost.start();
        // The app takes its server address from this property, so the next view goes to the 404
        // server.
        System.setProperty("goldeye.server", "http://127.0.0.1:" + lost.getAddress().getPort() + "/");
        tap(row(list, 1, R.id.tv_report_view));
        Backend.waitFor(() -> "加载失败了，再试一下吧".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        lost.stop(0);

        // the server can't be reached: the download reports failure and nothing opens
        int closed;
        // Binding and closing a socket yields a port on which nothing listens, so the next
        // connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("goldeye.server", "http://127.0.0.1:" + closed + "/");
        tap(row(list, 1, R.id.tv_report_view));
        Backend.waitFor(() -> "加载失败了，再试一下吧".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog also closes when the download fails.
        assertFalse(progress.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void buyUploadsUpToSixCertificatesOneAfterAnother() throws Exception {
        // A second account, whose purchases are checked against item s2.
        RecyclerView list = openTab("13800000002", "654321", 1);
        MaterialDialog certs = buy(list, 1, "信披合规季报");
        byte[] image = Backend.server().file("files/report/s1_160x160.png");
        for (int i = 1; i <= 6; i++) {
            pick(certs, "buy" + i + ".png", image);
        }
        // Six picks fill the dialog's list.
        assertEquals(6, certs.getRecyclerView().getAdapter().getItemCount());
        tap(certs.getActionButton(DialogAction.NEUTRAL));
        assertEquals("最多上传6张凭证", ShadowToast.getTextOfLatestToast());
        // A seventh add is refused with a toast, and no picker is started.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // The positive button uploads the certificates one at a time, and the toast comes after
        // the last one.
        tap(certs.getActionButton(DialogAction.POSITIVE));
        Backend.waitFor(() -> "已全部上传成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> stored = uploads("s2");
        assertEquals(6, stored.size());
        for (int i = 0; i < 6; i++) {
            assertEquals("buy" + (i + 1) + ".png", stored.get(i).get("name").getAsString());
            assertEquals("report", stored.get(i).get("type").getAsString());
            // Each stored record keeps the pick order and file name, is typed as a report, and its
            // URL serves back the same bytes.
            assertArrayEquals(image, Backend.server().file(stored.get(i).get("url").getAsString()));
        }
        // The dialog closes only after every upload has succeeded.
        assertFalse(certs.isShowing());
    }

    @Test
    public void serviceUploadStopsAtTheFirstRejectedCertificate() throws Exception {
        // Tab 3 is the service tab.
        RecyclerView list = openTab("13800000002", "654321", 3);
        assertEquals("年报编制辅导", row(list, 0, R.id.tv_item_title).getText().toString());
        MaterialDialog certs = buy(list, 0, "年报编制辅导");
        byte[] image = Backend.server().file("files/report/s4_160x160.png");
        pick(certs, "svc1.png", image);
        // The server rejects this empty file, so the upload chain stops here.
        pick(certs, "svc2.png", new byte[0]); // an empty file: the server refuses it
        pick(certs, "svc3.png", image);

        tap(certs.getActionButton(DialogAction.POSITIVE));
        Backend.waitFor(() -> "请选择凭证图片".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> stored = uploads("s4");
        // Only the first certificate is stored: the rejected second one ends the chain, so the
        // third is never sent.
        assertEquals(1, stored.size());
        assertEquals("svc1.png", stored.get(0).get("name").getAsString());
        assertEquals("service", stored.get(0).get("type").getAsString());
        // The dialog stays open after a failure, so the user can pick again.
        assertTrue(certs.isShowing());
    }
}
