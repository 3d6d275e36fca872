/*
 * Robolectric tests cover the video tab of the main screen. openVideoTab logs in with the seeded
 * account, grants storage permission, reports an active Wi-Fi connection, builds MainActivity,
 * selects tab 2 and returns the MainVideoFragment's view. list reaches the RecyclerView of one
 * category page inside that tab's inner ViewPager, and text reads a TextView of a row. The JZVD
 * player state is global, since JzvdMgr holds the current player and the full-screen one, so tests
 * idle the main looper after taps and in tearDown, and waitPlaying polls because preparing happens
 * on another thread.
 */
package sellano.goldeye.video;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;
import sellano.goldeye.Backend;
import sellano.goldeye.R;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.my.LoginResp;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.ui.main.MainActivity;
import sellano.goldeye.ui.videos.ui.MainVideoFragment;
import sellano.goldeye.ui.videos.ui.VideoDetailActivity;
import sellano.goldeye.utils.AppConstants;
import sellano.goldeye.utils.CryptoUtils;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video tab of the main screen, its lists and the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openVideoTab; the back-press test calls onBackPressed on it, and it stays null in a
     * test that never opens the tab.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Backend.server();
    }

    @After
    public void tearDown() {
        // Runs any main-thread tasks still queued by the players or lists before the next test
        // starts.
        idle();
    }

    /** Logs in through the server as LoginActivity does, opens the main screen and selects the video tab. */
    private View openVideoTab() {
        LoginResp resp = ApiProvider.getAccountApi().login("demo", CryptoUtils.encrypt("123456"), "0", "android",
                "", "", "", "", "", "").toBlocking().first();
        UserSession.saveLoginInfo("demo", resp.getData());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // on Wi-Fi, so the players start without the mobile-data warning
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments give a CONNECTED detailed state, type TYPE_WIFI, subtype 0, available true
        // and state CONNECTED.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.tab)).getTabAt(2).select();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Index 2 matches the tab just selected; idling first lets the selection's queued work run
        // before the fragment's view is read.
        MainVideoFragment videos = (MainVideoFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        idle();
        return videos.getView();
    }

    private static RecyclerView list(View videoTab, int page) {
        ViewPager pages = videoTab.findViewById(R.id.viewPager);
        // Page 0 holds the hot list and page 1 the interpretation list, as the tests use them.
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(page).getView().findViewById(R.id.rv_video_list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted work such as layout and click
        // handlers completes before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the player that was tapped is the one that plays (the media engine prepares on its own thread). */
    private static void waitPlaying(Jzvd player) {
        // Both conditions are needed: the manager's current player must be this exact instance,
        // because a PREPARING state alone could belong to another row's player.
        Backend.waitFor(() -> JzvdMgr.getCurrentJzvd() == player && player.currentState == Jzvd.CURRENT_STATE_PREPARING);
    }

    @Test
    public void videoTabListsEachCategoryAndARowOpensTheDetail() {
        View tab = openVideoTab();
        TabLayout tabs = tab.findViewById(R.id.tabLayout);
        // The inner tabs are named from AppConstants.hotTopicTabs, in the same order.
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(AppConstants.hotTopicTabs[i], text(tabs.getTabAt(i).getCustomView(), R.id.tv_tab_name));
        }
        RecyclerView hot = list(tab, 0);
        Backend.waitFor(() -> hot.getChildCount() > 0);
        assertEquals(4, hot.getAdapter().getItemCount()); // the server's four 热点 videos, one page
        // Row 1 is the second hot video; its player URL is the server's baseUrl joined with the
        // media path, the same URL the detail screen must use.
        View row = hot.getChildAt(1);
        assertEquals("董秘访谈：如何做好投资者关系", text(row, R.id.tv_video_title));
        assertEquals("2024-05-18 10:00:00", text(row, R.id.tv_video_time));
        String url = Backend.server().baseUrl() + "media/v2.mp4";
        assertEquals(url, ((Jzvd) row.findViewById(R.id.video_player)).jzDataSource.getCurrentUrl());

        // The pager only reaches page 1 after idling, because the tab selection posts its page
        // change.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView interpretation = list(tab, 1);
        Backend.waitFor(() -> interpretation.getChildCount() > 0);
        assertEquals("本周监管动态速览", text(interpretation.getChildAt(0), R.id.tv_video_title));

        // Tapping rl_operate on the earlier hot row opens the detail, and the captured intent is
        // used to build VideoDetailActivity with its extras.
        row.findViewById(R.id.rl_operate).performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, next).setup().get();
        View d = detail.getWindow().getDecorView();
        // The detail fields are filled once the server responds, so the title is polled until it
        // is not empty.
        Backend.waitFor(() -> !text(d, R.id.tv_video_title).isEmpty());
        assertEquals("董秘访谈：如何做好投资者关系", text(d, R.id.tv_video_title));
        assertEquals("样例资讯", text(d, R.id.tv_author));
        assertEquals("2024-05-18 10:00:00", text(d, R.id.tv_video_time));
        assertEquals("访谈实录。", text(d, R.id.tv_video_content).trim());
        assertEquals("编导：张编", text(d, R.id.tv_video_biandao));
        assertEquals(View.GONE, d.findViewById(R.id.tv_video_peiyin).getVisibility()); // no dubbing credit
        assertEquals("后期：赵后", text(d, R.id.tv_video_houqi));
        Jzvd player = detail.findViewById(R.id.video_player);
        assertEquals(url, player.jzDataSource.getCurrentUrl());
        waitPlaying(player); // it plays at once
    }

    @Test
    public void inlinePlayerStopsWhenScrolledOutAndBackLeavesFullScreenFirst() throws Exception {
        RecyclerView hot = list(openVideoTab(), 0);
        Backend.waitFor(() -> hot.getChildCount() > 0);
        JzvdStd first = hot.getChildAt(0).findViewById(R.id.video_player);
        first.startButton.performClick();
        waitPlaying(first);
        // Scrolling to position 3 takes row 0 off the screen; its player is released, so the
        // manager has no current player and first is back in NORMAL.
        hot.scrollToPosition(3);
        idle();
        assertNull(JzvdMgr.getCurrentJzvd());
        assertEquals(Jzvd.CURRENT_STATE_NORMAL, first.currentState);

        hot.scrollToPosition(0);
        idle();
        // Row 0 is bound again after scrolling back, so its player is fetched anew instead of
        // reusing first.
        JzvdStd player = hot.getChildAt(0).findViewById(R.id.video_player);
        player.startButton.performClick();
        waitPlaying(player);
        player.fullscreenButton.performClick();
        idle();
        // Full screen is held by JzvdMgr as the second floor.
        assertNotNull(JzvdMgr.getSecondFloor());
        Thread.sleep(400); // the player ignores Back for 300 ms after going full screen
        // The first Back only leaves full screen and keeps the activity, and the second one
        // finishes it.
        main.onBackPressed();
        assertNull(JzvdMgr.getSecondFloor());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
