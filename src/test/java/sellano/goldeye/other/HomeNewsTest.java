/*
 * Drives the home page, a single news page and the news detail screen under Robolectric against
 * the in-process Backend server, checking views, started intents, toasts and the records the
 * server keeps. Each test logs in through the account API in setUp, then hosts a fragment or
 * builds an activity, waits with Backend.waitFor for the asynchronous loads, and taps through the
 * main looper so posted work is done before it asserts. The has helper reads the server's lists to
 * prove that a dislike, a collect or a share really reached the server. setUp also resets two
 * static flags by reflection, because an earlier test could leave them set and block the first tap
 * or screen opening of the next one.
 */
package sellano.goldeye.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import sellano.goldeye.Backend;
import sellano.goldeye.R;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.my.LoginResp;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.ui.homepage.activity.NewsDetailActivity;
import sellano.goldeye.ui.homepage.main.HomeNewsFragment;
import sellano.goldeye.ui.homepage.main.HomePageFragment;
import sellano.goldeye.ui.my.ui.ContactsSelectActivity;
import sellano.goldeye.ui.my.ui.MyMsgActivity;
import sellano.goldeye.ui.videos.ui.VideoDetailActivity;
import sellano.goldeye.utils.CryptoUtils;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other home version: its header and news pages, the news detail with collect and share. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest {

    @Before
    public void setUp() throws Exception {
        // Called before the login so the account API talks to the test server.
        Backend.server();
        // Logs in synchronously with toBlocking().first(), so a session exists before any screen
        // is built; the password is encrypted as the login screen would send it, and the empty
        // strings fill the remaining login parameters.
        LoginResp resp = ApiProvider.getAccountApi().login("demo", CryptoUtils.encrypt("123456"), "0", "android",
                "", "", "", "", "", "").toBlocking().first();
        // Stores the login result so every screen built afterwards sees a logged-in user.
        UserSession.saveLoginInfo("demo", resp.getData());
        // ButterKnife takes one click per loop; an earlier test may have ended before it re-enabled clicks
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        // The field is not public, so it must be made accessible before it can be written.
        clicks.setAccessible(true);
        // The field is static, so the target object passed to setBoolean is null.
        clicks.setBoolean(null, true);
        // a fresh process: no screen was opened yet (ClickUtils keeps the last opening's clock time)
        Field opened = sellano.goldeye.utils.ClickUtils.class.getDeclaredField("clicked");
        opened.setAccessible(true);
        // With the flag cleared, the first screen this test opens is not taken for a double tap of
        // an earlier one.
        opened.setBoolean(null, false);
    }

    @After
    public void tearDown() {
        // Runs whatever the test left queued on the main looper, so none of it spills into the
        // next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hosts a page the way a pager does: added, then made the visible page. */
    private static <T extends Fragment> T host(T fragment) {
        // A bare AppCompatActivity, taken to the resumed state by setup(), supplies the support
        // FragmentManager the page needs.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The visible hint is false while the page is added and turns true only after commitNow,
        // so the page already has its view when it is told that it is visible.
        fragment.setUserVisibleHint(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        // Runs what the visibility change posted, such as a first load.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static RecyclerView list(Fragment page) {
        // getView() is null until the page has been hosted, so this only works on an attached
        // page.
        return page.getView().findViewById(R.id.rv_refresh_list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so callers wait for the child count before reading a row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View v) {
        v.performClick();
        // Idling after the click lets posted work, such as starting an activity or re-enabling
        // clicks, finish before the test checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; returns
     * null when the whole tree holds no match, and it is used where the wanted row has no known
     * id.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Scans the named server list for a record in which both keys carry the given values; each
     * record is expected to have both keys.
     */
    private static boolean has(String list, String key, String value, String key2, String value2) {
        for (JsonElement e : Backend.server().list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(o.get(key).getAsString()) && value2.equals(o.get(key2).getAsString())) return true;
        }
        return false;
    }

    @Test
    public void homePageShowsTheHeaderShortcutsAndNewsTabs() {
        HomePageFragment home = host(HomePageFragment.newInstance());
        View root = home.getView();
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        // Four tabs come from the server, so their count is the sign that the home data has
        // arrived before the header is read.
        Backend.waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("600100", text(root, R.id.tv_stock_code));
        assertEquals("示例科技", text(root, R.id.userNickname));
        assertEquals("18.52", text(root, R.id.tv_share_price));
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        RecyclerView shortcuts = root.findViewById(R.id.rvRefreshList);
        // Two shortcut entries are expected, and the first one's label is checked next.
        assertEquals(2, shortcuts.getAdapter().getItemCount());
        assertEquals("大宗期货行情", text(row(shortcuts, 0), R.id.tvFunctionName));

        // the first tab's news page fills from the server
        ViewPager pager = root.findViewById(R.id.viewPager);
        // list(first) reads this page's view, so the test needs getItem(0) to hand back the page
        // the pager has already attached.
        HomeNewsFragment first = (HomeNewsFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // Three rows on the first tab's page, the same count the recommend page shows on its own.
        Backend.waitFor(() -> list(first).getChildCount() == 3);
        assertEquals("监管层发布上市公司信息披露新规", text(row(list(first), 0), R.id.tv_news_title));

        tap(root.findViewById(R.id.iv_my_msg));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each check sees only the next
        // screen opened.
        assertEquals(MyMsgActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aDislikedNewsItemIsStoredAndLeavesTheListAndARowOpensItsDetail() {
        // The first argument is the API type that later comes back as the api_type extra of the
        // detail intent; the second is the tab title.
        HomeNewsFragment page = host(HomeNewsFragment.newInstance("recommend", "推荐"));
        RecyclerView list = list(page);
        Backend.waitFor(() -> list.getChildCount() == 3);

        // The close icon of row 1 opens a popup listing dislike reasons.
        tap(row(list, 1).findViewById(R.id.iv_close));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup reasons = (ViewGroup) popup.getContentView();
        tap(reasons.getChildAt(2)); // 重复
        // The popup closes only once the dislike has been handled, so the wait also covers the
        // server call.
        Backend.waitFor(() -> !popup.isShowing());
        assertEquals("将减少此类内容推荐", ShadowToast.getTextOfLatestToast());
        // The stored record names the news item of row 1 and the reason that was tapped.
        assertTrue(has("dislikes", "news_id", "hn2", "dislike_reason", "重复"));
        // Three rows became two, so position 1 now holds the former row 2, which is why its detail
        // opens with hn3.
        assertEquals(2, list.getAdapter().getItemCount());

        tap(row(list, 1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hn3", next.getStringExtra("news_id"));
        assertEquals("recommend", next.getStringExtra("api_type"));
    }

    @Test
    public void aVideoPageShowsItsVideosAndATitleOpensTheVideo() {
        // The conference type fills the page with video rows instead of news rows.
        HomeNewsFragment page = host(HomeNewsFragment.newInstance("conference", "会议"));
        RecyclerView list = list(page);
        Backend.waitFor(() -> list.getChildCount() == 1);
        assertEquals("2024 年度业绩说明会", text(row(list, 0), R.id.tv_video_title));
        // Only the title is tapped, not the whole row.
        tap(row(list, 0).findViewById(R.id.tv_video_title));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theNewsletterPageShowsEachFlashWithItsTitleAndNoToggleForAShortText() {
        HomeNewsFragment page = host(HomeNewsFragment.newInstance("newsletter", "快讯"));
        RecyclerView list = list(page);
        Backend.waitFor(() -> list.getChildCount() == 1);
        assertEquals("【快讯：交易所发布纪律处分决定】涉及两家公司的信披违规。", text(row(list, 0), R.id.expandable_text));
        // The flash text is short enough to show in full, so the expand and collapse toggle stays
        // hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_expand_collapse).getVisibility());
    }

    @Test
    public void newsDetailCollectsUncollectsAndSharesToChosenContacts() throws Exception {
        // A plain activity stands as the opener, so the intent that start() builds can be caught
        // from its shadow and passed to buildActivity with the exact extras.
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        NewsDetailActivity.start(opener, "hn1", "recommend");
        ActivityController<NewsDetailActivity> c = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup();
        NewsDetailActivity a = c.get();
        assertEquals("详情", text(a.findViewById(R.id.toolbar), R.id.tv_title));
        // The detail activity keeps the loaded detail in this private field, which becomes
        // non-null once the server has answered.
        Field detail = NewsDetailActivity.class.getDeclaredField("newsDetail");
        detail.setAccessible(true);
        Backend.waitFor(() -> {
            try {
                return detail.get(a) != null;
            } catch (IllegalAccessException e) {
                // waitFor's condition cannot throw a checked exception, so the reflective access
                // failure is rethrown as an AssertionError.
                throw new AssertionError(e);
            }
        });

        // The second function icon toggles the collect: the first tap adds it and the next one
        // removes it, and each wait matches its own toast so the two results are not confused.
        tap(a.findViewById(R.id.iv_function_second));
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(has("collects", "uid", "u1", "id", "hn1"));
        tap(a.findViewById(R.id.iv_function_second));
        Backend.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(has("collects", "uid", "u1", "id", "hn1"));

        Backend.advance(500); // the launcher's guard against a double tap lets the next opening through
        // The first function icon starts the contact picker for the share.
        tap(a.findViewById(R.id.iv_function_first));
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactsSelectActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the captured intent, so it receives what the detail screen sent
        // it.
        ContactsSelectActivity picker = Robolectric.buildActivity(ContactsSelectActivity.class, pick).setup().get();
        // Contacts load asynchronously, so the test waits until the named row exists before
        // tapping it.
        Backend.waitFor(() -> find(picker.getWindow().getDecorView(), "李华") != null);
        tap(find(picker.getWindow().getDecorView(), "李华"));
        // The confirm button sets the picker's result intent with the chosen contact.
        tap(picker.findViewById(R.id.tv_function));
        // receiveResult hands the picker's result to the detail screen as the framework would,
        // matched to the request by the pick intent.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Backend.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The share record names the news item and the id of the chosen contact.
        assertTrue(has("shares", "id", "hn1", "to", "u2"));

        // closing after an uncollect tells the caller
        a.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The collect_canceled extra is true because the last collect action was an uncollect.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("collect_canceled", false));
        // Destroying through the controller ends the detail activity's lifecycle.
        c.destroy();
    }
}
