/*
 * Robolectric tests host HomePageMain and its pages against the Backend fake server. They check
 * the text and counts each card shows, and check that taps start H5Activity with the expected url
 * and title. setUp clears process-wide static state an earlier test may have left: the market, the
 * current video player, the click debounce and FileProvider's root cache. login keeps the session
 * token, and every expected url carries that token as its secu_code query. host, page and select
 * reach a given page fragment, while Backend.advance and waitFor let delayed and asynchronous
 * loads finish before assertions.
 */
package sellano.goldeye.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import sellano.goldeye.Backend;
import sellano.goldeye.R;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.my.LoginResp;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.network.WebUrls;
import sellano.goldeye.ui.base.App;
import sellano.goldeye.ui.homepage.fragment.EvaluationFragment;
import sellano.goldeye.ui.homepage.fragment.FragAppraise;
import sellano.goldeye.ui.homepage.fragment.FragCaibao;
import sellano.goldeye.ui.homepage.fragment.FragEInterActive;
import sellano.goldeye.ui.homepage.fragment.FragmentHeadLines;
import sellano.goldeye.ui.homepage.fragment.FragmentTuiJian;
import sellano.goldeye.ui.homepage.fragment.H5Activity;
import sellano.goldeye.ui.homepage.fragment.H5X5Fragment;
import sellano.goldeye.ui.homepage.fragment.NewsTabFragment;
import sellano.goldeye.ui.homepage.fragment.PredictionFragment;
import sellano.goldeye.ui.homepage.fragment.SentimentFragment;
import sellano.goldeye.ui.homepage.main.HomePageMain;
import sellano.goldeye.ui.main.MainActivity;
import sellano.goldeye.utils.AppConstants;
import sellano.goldeye.utils.AppPaths;
import sellano.goldeye.utils.CryptoUtils;
import sellano.goldeye.utils.views.tablayout.TabLayout;
import sellano.goldeye.utils.views.x5.X5WebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: HomePageMain, its seven pages, their cards and the web screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Token from the last login; expected urls are built as "?secu_code=" plus this exact value.
     */
    private String token;
    /**
     * Activity of the last hosted fragment or started MainActivity; it supplies colors and the
     * content view where the full-screen player is looked up.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        Backend.server();
        App.realIp = null; // a fresh process: the company's market is not known yet
        cn.jzvd.JzvdMgr.completeAll(); // nor is a video player current (an earlier test may have started one)
        // ButterKnife takes one click per loop and re-enables clicks from the looper, which an earlier test may
        // have ended before
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // FileProvider keeps the roots of the first test's files folder; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Logs in through the server as LoginActivity does. */
    private void login(String account, String password) {
        // Password mode "0" with the encrypted password, run blocking so the token can be read on
        // the next lines.
        LoginResp resp = ApiProvider.getAccountApi().login(account, CryptoUtils.encrypt(password), "0", "android",
                "15", "1.0", "test-device", "brand", "model", "op").toBlocking().first();
        UserSession.saveLoginInfo(account, resp.getData());
        token = UserSession.getToken();
    }

    /** Hosts a fragment the way a pager does: added, then made the visible page. */
    private <T extends Fragment> T host(T fragment) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment.setUserVisibleHint(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        Backend.advance(400);
        return fragment;
    }

    /**
     * Searches only the parent's child fragment manager and returns the first fragment of that
     * class, or null when the pager has not created such a page.
     */
    private static <T extends Fragment> T page(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Several cards share the lv_news id, so the container narrows the lookup to one card.
     */
    private static ListView list(View root, int container) {
        return root.findViewById(container).findViewById(R.id.lv_news);
    }

    /**
     * Passes position as both the position and the id; getChildAt(position) is that row only while
     * the list is scrolled to its start.
     */
    private static void clickRow(ListView lv, int position) {
        lv.performItemClick(lv.getChildAt(position), position, position);
    }

    /**
     * Drains the looper first so that a start posted by the click is recorded. The next start must
     * then be H5Activity with exactly these url and title extras.
     */
    private void assertOpened(String url, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened for " + url, next);
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));
        assertEquals(title, next.getStringExtra("title"));
    }

    private HomePageMain openHome() {
        login("demo", "123456");
        HomePageMain home = host(new HomePageMain());
        Backend.advance(400); // the recommendation page builds its cards 300 ms after it is shown
        return home;
    }

    /**
     * Selects the tab, lets 400 ms pass so the pager switches and the page builds, and returns
     * that page's view; this throws a NullPointerException if no such page exists.
     */
    private static View select(HomePageMain home, int tab, Class<? extends Fragment> type) {
        ((TabLayout) home.getView().findViewById(R.id.tab_homepage)).getTabAt(tab).select();
        Backend.advance(400);
        return page(home, type).getView();
    }

    @Test
    public void homeShellShowsCompanyAndStylesTheSelectedTab() {
        login("demo", "123456");
        // MainActivity is started instead of a bare host so that its bottom tab bar exists for the
        // last step.
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.advance(800);
        // Fragment 0 in MainActivity's manager is taken to be the home shell.
        HomePageMain home = (HomePageMain) host.getSupportFragmentManager().getFragments().get(0);
        View root = home.getView();
        assertEquals("示例科技", text(root, R.id.name));
        TabLayout tabs = root.findViewById(R.id.tab_homepage);
        assertEquals(7, tabs.getTabCount());
        // 16 sp and 14 sp are converted with the display metrics, so the checks hold at any
        // density; at a scale of 1.0 they are 16 px and 14 px.
        float big = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, host.getResources().getDisplayMetrics());
        float small = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, host.getResources().getDisplayMetrics());
        int selected = ContextCompat.getColor(host, R.color.head_name);
        int normal = ContextCompat.getColor(host, R.color.text_normal);
        TextView first = tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_name);
        TextView sixth = tabs.getTabAt(5).getCustomView().findViewById(R.id.tv_tab_name);
        assertEquals("推荐", first.getText().toString());
        assertEquals("头条", sixth.getText().toString());
        assertEquals(big, first.getTextSize(), 0.01);
        assertEquals(selected, first.getCurrentTextColor());

        // Selecting tab 5 swaps the styles: the chosen tab becomes large and colored, and the
        // former one returns to small and normal.
        select(home, 5, FragmentHeadLines.class);
        assertEquals(5, ((ViewPager) root.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(big, sixth.getTextSize(), 0.01);
        assertEquals(selected, sixth.getCurrentTextColor());
        assertEquals(small, first.getTextSize(), 0.01);
        assertEquals(normal, first.getCurrentTextColor());

        // the recommendation page set the players' orientations when it built its banner; leaving the home tab
        // for the report tab releases the players and sets them back
        assertEquals(0, JzvdStd.FULLSCREEN_ORIENTATION);
        ((android.support.design.widget.TabLayout) host.findViewById(R.id.tab)).getTabAt(1).select();
        assertEquals(4, JzvdStd.FULLSCREEN_ORIENTATION);
    }

    @Test
    public void recommendationPageShowsServerDataAndItsTilesOpenTheirPages() {
        HomePageMain home = openHome();
        View p = page(home, FragmentTuiJian.class).getView();
        // One wait covers every asynchronous part: five rows in each of two cards, the interaction
        // card's title, the banner adapter and eight banner dots.
        Backend.waitFor(() -> list(p, R.id.fragment_2).getChildCount() == 5 && list(p, R.id.fragment_3).getChildCount() == 5
                && "E互动".equals(text(p.findViewById(R.id.frag_einteractive), R.id.title))
                && ((ViewPager) p.findViewById(R.id.rotate_vp)).getAdapter() != null
                && ((ViewGroup) p.findViewById(R.id.rotate_point_container)).getChildCount() == 8);
        // score card
        assertEquals("82", text(p, R.id.score));
        assertEquals("行业排名 12/186", text(p, R.id.rank));
        // A right-hand compound drawable sits beside the score.
        assertNotNull(((TextView) p.findViewById(R.id.score)).getCompoundDrawables()[2]);
        // interaction card
        View e = p.findViewById(R.id.frag_einteractive);
        assertEquals("回复率 92%", text(e, R.id.percent));
        assertEquals("96", text(e, R.id.num_reply_done));
        assertEquals("8", text(e, R.id.num_reply_undone));
        // video banner: four videos of each catalogue
        ViewPager banner = p.findViewById(R.id.rotate_vp);
        // The banner's starting item is 800, not 0; the headline test checks the same start.
        assertEquals(800, banner.getCurrentItem());
        // headlines and regulatory cards, five rows each
        ListView headlines = list(p, R.id.fragment_3);
        assertEquals("监管层发布上市公司信息披露新规", text(headlines.getChildAt(0), R.id.tv_title));
        // Titles in these two cards begin with " · ", which the headline card's titles do not.
        assertEquals(" · 上市公司信息披露管理办法（修订）", text(list(p, R.id.fragment_1).getChildAt(0), R.id.tv_title));
        assertEquals(" · 示例交易所对三家公司出具监管函", text(list(p, R.id.fragment_2).getChildAt(0), R.id.tv_title));

        // Card links end in this query; row links add &id and &type after it, for example row 1 of
        // the headlines gives id n2 with type news.
        String sq = "?secu_code=" + token;
        p.findViewById(R.id.item_yujing_img3).performClick();
        assertOpened(WebUrls.warningUrls[2] + sq, "市值风控预警");
        e.findViewById(R.id.bt_more).performClick();
        assertOpened("https://h5pages.example/gdH5/#/tools/eInteraction" + sq, "E互动");
        clickRow(headlines, 1);
        assertOpened("https://h5pages.example/gdH5/#/detail" + sq + "&id=n2&type=news", "独家头条");
        p.findViewById(R.id.fragment_3).findViewById(R.id.bt_more).performClick();
        assertOpened("https://h5pages.example/gdH5/#/news/topNews" + sq, "独家头条");
        clickRow(list(p, R.id.fragment_2), 0);
        assertOpened("https://page.example/h5/#/detail" + sq + "&id=d1&type=jgdt", "监管动态");
        p.findViewById(R.id.fragment_1).findViewById(R.id.bt_more).performClick();
        assertOpened(WebUrls.policyUrls[0] + sq, "最新政策");
    }

    /** Left before it builds, the recommendation page builds on the return; one catalogue's videos fail to load. */
    @Test
    public void recommendationPageBuildsOnReturnAndShowsTheVideosThatArrive() throws Exception {
        login("demo", "123456");
        String backend = Backend.server().baseUrl();
        // A proxy on a free local port forwards each request to the fake backend, except requests
        // for catalogue 23287, which get a 500 with no body.
        HttpServer front = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        front.createContext("/", ex -> {
            // The leading slash is dropped so the path and query can be appended to the backend's
            // base url.
            String uri = ex.getRequestURI().toString().substring(1);
            if (uri.contains("catalogid=23287")) {
                ex.sendResponseHeaders(500, -1);
                ex.close();
                return;
            }
            HttpURLConnection c = (HttpURLConnection) new URL(backend + uri).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null) c.setRequestProperty("Content-Type", type);
            byte[] sent = ex.getRequestBody().readAllBytes();
            // Only a non-empty body is written, so requests without one go out without an output
            // stream.
            if (sent.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(sent);
            }
            // Statuses of 400 and above are read from the error stream, because getInputStream
            // throws for them.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            byte[] body = in == null ? new byte[0] : in.readAllBytes();
            if (c.getContentType() != null) ex.getResponseHeaders().set("Content-Type", c.getContentType());
            // For HttpServer, -1 means no body; 0 would mean a chunked body.
            ex.sendResponseHeaders(c.getResponseCode(), body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        front.start();
        // The goldeye.server property points the screens started below at the proxy.
        System.setProperty("goldeye.server", "http://127.0.0.1:" + front.getAddress().getPort() + "/");
        // closed at once: the home page's pages, due 300 ms after it is shown, are not set up on the gone screen
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        Backend.advance(400);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        host = main.get();
        Backend.advance(400);
        // the app is left before the recommendation page builds (300 ms after it is shown)
        main.pause().saveInstanceState(new Bundle()).stop();
        Backend.advance(400);
        main.restart().resume();
        Backend.advance(400);
        View p = page((HomePageMain) host.getSupportFragmentManager().getFragments().get(0), FragmentTuiJian.class).getView();
        // Four dots mean that only the catalogue that answered supplied its videos.
        Backend.waitFor(() -> ((ViewGroup) p.findViewById(R.id.rotate_point_container)).getChildCount() == 4);
        front.stop(0);
    }

    @Test
    public void recommendationBannerPlayerOpensFullScreen() {
        HomePageMain home = openHome();
        ViewPager banner = page(home, FragmentTuiJian.class).getView().findViewById(R.id.rotate_vp);
        Backend.waitFor(() -> banner.getChildCount() > 0);
        JzvdStd player = (JzvdStd) banner.getChildAt(0);
        // The start button comes first; the full-screen button is pressed only once playback has
        // been allowed.
        player.startButton.performClick();
        // off Wi-Fi the player asks first
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        player.fullscreenButton.performClick();
        // The full-screen copy is found by jz_fullscreen_id under the host's content view and must
        // be the same player class.
        Jzvd full = host.findViewById(android.R.id.content).findViewById(cn.jzvd.R.id.jz_fullscreen_id);
        assertEquals(player.getClass(), full.getClass());
        assertEquals(Jzvd.SCREEN_WINDOW_FULLSCREEN, full.currentScreen);
        assertEquals(full, cn.jzvd.JzvdMgr.getSecondFloor());
    }

    @Test
    public void eachOtherPageFillsAndOpensItsPages() {
        HomePageMain home = openHome();
        String sq = "?secu_code=" + token;

        View prediction = select(home, 1, PredictionFragment.class);
        // Expected grid sizes for each prediction section, in the order of
        // AppConstants.warningTypes, whose entries are the section titles.
        int[] sizes = {2, 2, 6, 2};
        int[] sections = {R.id.frag_pre1, R.id.frag_pre2, R.id.frag_pre3, R.id.frag_pre4};
        for (int i = 0; i < 4; i++) {
            View s = prediction.findViewById(sections[i]);
            assertEquals(AppConstants.warningTypes[i], text(s, R.id.text1));
            assertEquals(sizes[i], ((AdapterView<?>) s.findViewById(R.id.grid)).getAdapter().getCount());
        }
        AdapterView<?> grid = prediction.findViewById(R.id.frag_pre2).findViewById(R.id.grid);
        // Item 1 of the second section opens its warning page with an aimAnchor parameter after
        // the token.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertOpened("https://h5.example/gdH5/#/warning/bpwarning" + sq + "&aimAnchor=cwyc", "经营绩效预警");

        // These pages are fetched with page() without selecting their tabs, so they are found only
        // if the pager has already created them.
        page(home, EvaluationFragment.class).getView().findViewById(R.id.image2).performClick();
        assertOpened("https://h5.example/gdH5/#/evaluate/marketVolatility" + sq, "市场波动");
        page(home, FragCaibao.class).getView().findViewById(R.id.image1).performClick();
        // The bank report link carries no secu_code query.
        assertOpened("http://dataviz.example/test/example/bank/#/s/cover", "银行财报");

        View news = select(home, 4, NewsTabFragment.class);
        Backend.waitFor(() -> list(news, R.id.fragment_3).getChildCount() == 4 && list(news, R.id.fragment_1).getChildCount() == 5);
        assertEquals(" · 关于对样本制造年报的问询函", text(list(news, R.id.fragment_3).getChildAt(0), R.id.tv_title));
        news.findViewById(R.id.fragment_3).findViewById(R.id.bt_more).performClick();
        assertOpened(WebUrls.policyUrls[2] + sq, "监管函件");
        // Row 2 of the policy card opens id p3 with type law.
        clickRow(list(news, R.id.fragment_1), 2);
        assertOpened("https://page.example/h5/#/detail" + sq + "&id=p3&type=law", "最新政策");

        View headlines = select(home, 5, FragmentHeadLines.class);
        Backend.waitFor(() -> list(headlines, R.id.fragment_2).getChildCount() == 5 && list(headlines, R.id.fragment_3).getChildCount() == 3
                && ((ViewGroup) headlines.findViewById(R.id.rotate_point_container)).getChildCount() == 4);
        assertEquals(" · 如何读懂一份年报", text(list(headlines, R.id.fragment_2).getChildAt(0), R.id.tv_title));
        clickRow(list(headlines, R.id.fragment_2), 0);
        assertOpened("https://h5pages.example/gdH5/#/detail" + sq + "&id=k1&type=zzd", "财富早知道");
        clickRow(list(headlines, R.id.fragment_3), 0);
        assertOpened("https://h5pages.example/gdH5/#/detail" + sq + "&id=r1&type=report", "机构研报");

        View sentiment = select(home, 6, SentimentFragment.class);
        // The sentiment page loads its url into its own web view rather than starting a screen.
        assertEquals("https://h5.example/app/#/sentiment/info" + sq, shadowOf(webOf(sentiment)).getLastLoadedUrl());
    }

    /** The engine view under the X5 web view (the system one while no X5 core is installed). */
    private static WebView webOf(View root) {
        // Takes the container's first child to be the X5WebView; getView gives the engine view
        // whose Robolectric shadow records loaded urls.
        FrameLayout container = root.findViewById(R.id.webView);
        return (WebView) ((X5WebView) container.getChildAt(0)).getView();
    }

    @Test
    public void webScreenLoadsFollowsLinksDownloadsFilesAndAnswersItsBridge() throws Exception {
        login("demo", "123456");
        String page = Backend.server().baseUrl() + "pages/news?id=n1";
        AppCompatActivity opener = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The launcher is called on a real activity, and its recorded intent is then built into
        // the screen.
        H5Activity.start(opener, page, "资讯");
        Intent start = shadowOf(opener).getNextStartedActivity();
        H5Activity a = Robolectric.buildActivity(H5Activity.class, start).setup().get();
        assertEquals("资讯", text(a.findViewById(R.id.toolbar), R.id.tv_title));
        WebView wv = webOf(a.getWindow().getDecorView());
        ShadowWebView web = shadowOf(wv);
        assertEquals(page, web.getLastLoadedUrl());

        View bar = a.findViewById(R.id.pbLarge);
        // Progress below 100 shows the bar with that value, and 100 hides it.
        web.getWebChromeClient().onProgressChanged(wv, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, ((ProgressBar) bar).getProgress());
        web.getWebChromeClient().onProgressChanged(wv, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // a redirect before the page has finished stays here; a link afterwards opens another web screen
        web.getWebViewClient().shouldOverrideUrlLoading(wv, page + "&r=1");
        assertEquals(page + "&r=1", web.getLastLoadedUrl());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Once the page has finished, a link no longer loads in place and instead starts a new web
        // screen.
        web.getWebViewClient().onPageFinished(wv, page);
        web.getWebViewClient().shouldOverrideUrlLoading(wv, "https://h5.example/next");
        // The new screen keeps this screen's title.
        assertOpened("https://h5.example/next", "资讯");

        // a new window's first link opens another web screen
        WebView.WebViewTransport transport = wv.new WebViewTransport();
        web.getWebChromeClient().onCreateWindow(wv, false, true,
                android.os.Message.obtain(new android.os.Handler(Looper.getMainLooper()), 0, transport));
        shadowOf(Looper.getMainLooper()).idle();
        WebView window = transport.getWebView();
        shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, "https://h5.example/window");
        assertOpened("https://h5.example/window", "资讯");

        // a download link asks, then downloads the file and opens it
        String pdf = Backend.server().baseUrl() + "files/pdf/report-s2.pdf";
        // The download is started with an empty content disposition and a length of 0.
        web.getDownloadListener().onDownloadStart(pdf, "agent", "", "application/pdf", 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否要下载该文件", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] view = new Intent[1];
        // The one-cell array lets the lambda keep the intent it found; the wait polls until the
        // file has been fetched and the viewer intent started.
        Backend.waitFor(() -> (view[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        // The file is saved in AppPaths' constant folder under its url name, and its size must
        // match the server's bytes.
        File saved = new File(AppPaths.getConstantDir() + "report-s2.pdf");
        assertEquals(Backend.server().file(pdf).length, saved.length());

        // the page's script: a toast, then the log-out of an expired session
        Object bridge = web.getJavascriptInterface("AndroidWebView");
        // The bridge methods are called by reflection on the object the page registered under the
        // name AndroidWebView.
        Method toast = bridge.getClass().getMethod("showInfoFromJs", String.class);
        toast.setAccessible(true);
        toast.invoke(bridge, "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        Method expired = bridge.getClass().getMethod("NoticeTookenDisabled", String.class);
        expired.setAccessible(true);
        // Passing "true" logs out, which leaves the stored token empty.
        expired.invoke(bridge, "true");
        assertEquals("", UserSession.getToken());
    }

    @Test
    public void emptyAddressShowsItsMessageAndOpensNothing() {
        // An empty url shows a toast and a null url is refused as well; neither starts a screen.
        H5Activity.start(RuntimeEnvironment.getApplication(), "", "空");
        assertEquals("没有获取到详情页面", ShadowToast.getTextOfLatestToast());
        H5Activity.start(RuntimeEnvironment.getApplication(), null, "空");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        H5X5Fragment web = new H5X5Fragment("空");
        // An empty Bundle gives the fragment no url, so it shows a toast and its web view loads
        // nothing.
        web.setArguments(new Bundle());
        host(web);
        assertEquals("请求网址为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(webOf(web.getView())).getLastLoadedUrl());
    }

    @Test
    public void cardsFollowTheSecondCompanyAndAVertexShowsItsTip() {
        login("13800000002", "654321");
        FragEInterActive interactive = host(new FragEInterActive());
        Backend.waitFor(() -> "互动易".equals(text(interactive.getView(), R.id.title))
                && "90".equals(text(interactive.getView(), R.id.num_reply_done)));
        // Loading the interaction card records this company's market in App.realIp.
        assertEquals("SZ", App.realIp);

        FragAppraise appraise = host(new FragAppraise());
        View v = appraise.getView();
        Backend.waitFor(() -> "68".equals(text(v, R.id.score)));
        assertNotNull(((TextView) v.findViewById(R.id.score)).getCompoundDrawables()[2]);
        // the markers come once the chart has been drawn
        View chart = v.findViewById(R.id.pv_polygon_view);
        // Drawing the chart onto a bitmap of its own size is what brings the six markers into
        // img_group.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        ViewGroup group = v.findViewById(R.id.img_group);
        Backend.waitFor(() -> group.getChildCount() == 6);
        View marker = group.getChildAt(3); // 经营, the second axis
        TextView tip = v.findViewById(R.id.tip);
        long now = SystemClock.uptimeMillis();
        // Touching down on a marker shows its tip, and lifting hides it.
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("净利润同比下降 11%", tip.getText().toString());
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void bannerAdvancesPausesWhileAVideoPlaysAndReportSourcesSwitch() {
        login("demo", "123456");
        FragmentHeadLines headlines = host(new FragmentHeadLines());
        View p = headlines.getView();
        ViewGroup dots = p.findViewById(R.id.rotate_point_container);
        Backend.waitFor(() -> dots.getChildCount() == 4 && list(p, R.id.fragment_3).getChildCount() == 3);
        ViewPager banner = p.findViewById(R.id.rotate_vp);
        assertEquals(800, banner.getCurrentItem());
        int gold = ContextCompat.getColor(host, R.color.colorGoldenPress);

        // 4000 ms is enough for one step from 800 to 801, which also turns dot 1 gold.
        Backend.advance(4000);
        assertEquals(801, banner.getCurrentItem());
        assertEquals(gold, ((ShapeDrawable) ((ImageView) dots.getChildAt(1)).getDrawable()).getPaint().getColor());

        // Finds the banner player by its title; the calls below throw if none matches.
        Jzvd player = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            JzvdStd j = (JzvdStd) banner.getChildAt(i);
            if ("董秘访谈：如何做好投资者关系".equals(j.titleTextView.getText().toString())) player = j;
        }
        // While a video plays, 8 s pass without a step and the dots are hidden; after the pause, 4
        // s more move the banner to 802.
        player.onStatePlaying();
        Backend.advance(8000);
        assertEquals(801, banner.getCurrentItem());
        assertEquals(View.GONE, dots.getVisibility());
        player.onStatePause();
        Backend.advance(4000);
        assertEquals(802, banner.getCurrentItem());
        assertEquals(View.VISIBLE, dots.getVisibility());

        // the research card switches between its two sources
        View reports = p.findViewById(R.id.fragment_3);
        assertEquals(View.VISIBLE, reports.findViewById(R.id.ll1).getVisibility());
        // Switching the research card to its second source reloads three rows with new titles.
        reports.findViewById(R.id.text_jingcan).performClick();
        Backend.waitFor(() -> " · 医药行业集采影响分析".equals(text(list(p, R.id.fragment_3).getChildAt(0), R.id.tv_title)));
        assertEquals(3, list(p, R.id.fragment_3).getChildCount());
    }
}
