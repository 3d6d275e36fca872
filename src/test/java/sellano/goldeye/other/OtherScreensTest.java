/*
 * Checks four smaller screens under Robolectric against the Backend server with a logged-in
 * session: the file viewer that downloads a file into AppPaths' constant directory and shows a
 * TbsReaderView, the warnings screen that embeds an H5X5Fragment, the plain H5Fragment web page
 * with its script bridge, and the purchase instructions screen with its certificate picker. setUp
 * logs in synchronously so that screens reading UserSession find a token, and tap runs a click and
 * then drains the main looper so that follow-up work is finished before the assertions.
 */
package sellano.goldeye.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import sellano.goldeye.Backend;
import sellano.goldeye.R;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.my.LoginResp;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.ui.homepage.fragment.H5FileViewActivity;
import sellano.goldeye.ui.homepage.fragment.H5Fragment;
import sellano.goldeye.ui.homepage.fragment.H5X5Fragment;
import sellano.goldeye.ui.reportservice.ui.BuyOperateActivity;
import sellano.goldeye.ui.warn.MainWarnActivity;
import sellano.goldeye.utils.AppPaths;
import sellano.goldeye.utils.CryptoUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remaining screens: the file viewer, the warnings screen, the plain web page and the purchase instructions. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Before
    public void setUp() {
        // Called first so the login below goes to the test server.
        Backend.server();
        // A blocking login, so the session is saved before any screen is built.
        LoginResp resp = ApiProvider.getAccountApi().login("demo", CryptoUtils.encrypt("123456"), "0", "android",
                "", "", "", "", "", "").toBlocking().first();
        UserSession.saveLoginInfo("demo", resp.getData());
    }

    @After
    public void tearDown() {
        // Drains the main looper so work left by one test does not run in the next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(Activity a) {
        // Every screen tested here shows its title in a view with this same id.
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fileViewerDownloadsTheFileAndOpensItInTheReader() {
        // The URL is built from the test server's base address, so the viewer downloads from it.
        String url = Backend.server().baseUrl() + "files/pdf/report-s2.pdf";
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // start() builds the viewer's intent on the opener, and the captured intent then builds
        // the viewer with exactly those extras.
        H5FileViewActivity.start(opener, url, "年度报告");
        ActivityController<H5FileViewActivity> c = Robolectric.buildActivity(H5FileViewActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup();
        H5FileViewActivity a = c.get();
        assertEquals("年度报告", title(a));
        FrameLayout container = a.findViewById(R.id.fl_container);
        // The reader view is already the container's first child right after setup, before the
        // download has finished.
        assertTrue(container.getChildAt(0) instanceof TbsReaderView);
        // The file is expected under the name of the URL's last path segment.
        File saved = new File(AppPaths.getConstantDir() + "report-s2.pdf");
        // The download is judged complete once the saved length equals the length of the server's
        // copy; only the lengths are compared, not the bytes.
        Backend.waitFor(() -> saved.length() == Backend.server().file(url).length);
        // Destroying ends the viewer's lifecycle.
        c.destroy();
    }

    @Test
    public void warningsScreenShowsTheCompanysWarningPage() {
        MainWarnActivity a = Robolectric.buildActivity(MainWarnActivity.class).setup().get();
        assertEquals("预警", title(a));
        // The warnings page is the fragment placed in the screen's container.
        Fragment web = a.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(web instanceof H5X5Fragment);
        // The page address carries the session token as its secu_code query value, so the page
        // depends on the login made in setUp.
        assertEquals("https://webapp.example/h5/#/?secu_code=" + UserSession.getToken(),
                web.getArguments().getString("url"));
    }

    @Test
    public void webPageLoadsItsAddressKeepsLinksInsideAndShowsThePagesMessages() throws Exception {
        // Built directly with a url argument, without a pager, so only the fragment's own view
        // setup runs.
        H5Fragment page = new H5Fragment();
        Bundle args = new Bundle();
        args.putString("url", "https://h5.example/app/#/notice");
        page.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        WebView web = page.getView().findViewById(R.id.news_detail);
        ShadowWebView shadow = shadowOf(web);
        // The address is loaded as soon as the view is created.
        assertEquals("https://h5.example/app/#/notice", shadow.getLastLoadedUrl());
        // Calling the client directly stands for tapping a link in the page; the client loads the
        // link into the same WebView, so it becomes the last loaded address.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.example/app/#/next");
        assertEquals("https://h5.example/app/#/next", shadow.getLastLoadedUrl());
        Object bridge = shadow.getJavascriptInterface("AndroidWebView");
        // The bridge is reached by reflection, and setAccessible covers a bridge class that is not
        // public.
        Method show = bridge.getClass().getMethod("showInfoFromJs", String.class);
        show.setAccessible(true);
        show.invoke(bridge, "已提交");
        // A message sent from the page's script appears as a toast.
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseScreenShowsTheTransferTextAndTakesAPickedCertificate() throws Exception {
        // page_title becomes the screen title, and buy_content_name is put into the transfer
        // sentence checked below.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BuyOperateActivity.class)
                .putExtra("page_title", "购买报告").putExtra("buy_content_name", "年度报告");
        BuyOperateActivity a = Robolectric.buildActivity(BuyOperateActivity.class, start).setup().get();
        assertEquals("购买报告", title(a));
        assertEquals("如您需要购买年度报告，请汇款至以下账户：",
                ((TextView) a.findViewById(R.id.tv_buy_content)).getText().toString());

        View cert = a.findViewById(R.id.ll_upload_cert);
        // The certificate section stays hidden until the already-bought button is tapped.
        assertEquals(View.GONE, cert.getVisibility());
        tap(a, R.id.tv_buy_already);
        assertEquals(View.VISIBLE, cert.getVisibility());

        tap(a, R.id.tv_select_img);
        // Choosing an image starts a pick intent on the device's image collection.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File image = new File(a.getCacheDir(), "cert.png");
        // A real file in the cache directory gives the result a URI that can be read; its three
        // bytes do not matter.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The picked file's name is shown, taken from the returned URI.
        assertEquals("cert.png", ((TextView) a.findViewById(R.id.tv_select_img_name)).getText().toString());

        tap(a, R.id.tv_cert_cancel);
        // Cancelling the certificate hides the section again, and the plain cancel then finishes
        // the screen.
        assertEquals(View.GONE, cert.getVisibility());
        tap(a, R.id.tv_cancel);
        assertTrue(a.isFinishing());
    }
}
