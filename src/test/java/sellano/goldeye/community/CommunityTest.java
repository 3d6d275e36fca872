/*
 * Robolectric tests drive the community screens against a fake server obtained from
 * Backend.server(). Each test logs in through ApiProvider's account calls, stores the session with
 * UserSession, opens a screen or hosts a fragment, taps views, and then checks both the widgets
 * and the records the server holds. Backend.advance and Backend.waitFor let delayed and
 * asynchronous loads finish, so each assertion comes after the wait that makes it meaningful.
 * setUp resets two static click guards, and the helpers read private fields by reflection and look
 * up server records by key.
 */
package sellano.goldeye.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import sellano.goldeye.Backend;
import sellano.goldeye.R;
import sellano.goldeye.backend.BackendServer;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.my.LoginResp;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.ui.community.ui.ActivityContentDetail;
import sellano.goldeye.ui.community.ui.ActivityQuestion;
import sellano.goldeye.ui.community.ui.CommunityEverydayWordFragment;
import sellano.goldeye.ui.community.ui.CommunityFeedFragment;
import sellano.goldeye.data.community.CommunityDiscussResp;
import sellano.goldeye.ui.community.ui.CommunityFragmentFactory;
import sellano.goldeye.ui.community.ui.CommunitySearchActivity;
import sellano.goldeye.ui.community.ui.CommunityTrainTypeFragment;
import sellano.goldeye.ui.videos.ui.VideoDetailActivity;
import sellano.goldeye.ui.community.ui.CommunityVoteActivity;
import sellano.goldeye.ui.community.ui.DiscussDetailActivity;
import sellano.goldeye.ui.community.ui.DiscussReleaseActivity;
import sellano.goldeye.ui.community.ui.HomeCommunityFragment;
import sellano.goldeye.ui.community.ui.UserInfoActivity;
import sellano.goldeye.utils.CryptoUtils;
import sellano.goldeye.utils.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community: the home gates, posting, a post's page, search, vote, events, profiles. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * The fake backend whose lists (such as "posts", "marks", "follows") and per-user records the
     * assertions read after the screens have acted.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        // ButterKnife's debouncing listener keeps a static enabled flag; forcing it true lets this
        // test's first tap through even if an earlier test left it off.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // The picker's 500 ms guard keeps the last start time across tests, whose clocks restart.
        Field picked = sellano.goldeye.utils.ClickUtils.class.getDeclaredField("clicked");
        picked.setAccessible(true);
        picked.setBoolean(null, false);
    }

    @After
    public void tearDown() {
        // Runs any main-thread work the test left queued, so it does not run during the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Password login: the password is passed through CryptoUtils.encrypt with mode "0", unlike the
     * SMS login in newUser, which passes the code with "1". toBlocking().first() makes the call
     * synchronous, so the session is stored before the caller opens any screen.
     */
    private void login(String account, String password) {
        LoginResp resp = ApiProvider.getAccountApi().login(account, CryptoUtils.encrypt(password), "0", "android",
                "15", "1.0", "test-device", "brand", "model", "op").toBlocking().first();
        UserSession.saveLoginInfo(account, resp.getData());
    }

    /** A user registered through the app's register call (no nickname yet), logged in by SMS code. */
    private void newUser(String phone) {
        // The code for each captcha send is read back from the fake server with server.smsCode,
        // once for register and once for the later login.
        ApiProvider.getAccountApi().sendCaptcha(phone, "0").toBlocking().first();
        ApiProvider.getAccountApi().register("600100", "示例科技股份有限公司", "", "钱新", "董秘", phone,
                phone + "@example.com", server.smsCode(phone)).toBlocking().first();
        ApiProvider.getAccountApi().sendCaptcha(phone).toBlocking().first();
        LoginResp resp = ApiProvider.getAccountApi().login(phone, server.smsCode(phone), "1", "android",
                "15", "1.0", "test-device", "brand", "model", "op").toBlocking().first();
        UserSession.saveLoginInfo(phone, resp.getData());
    }

    /**
     * Clicks, then drains the main looper so that handlers posted by the click have run before the
     * next assertion.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next recorded activity start, or null when there is none, so assertNull(next())
     * shows that a tap started nothing.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * True when the JSON array holds a string equal to value; each element must be a primitive, or
     * getAsString throws.
     */
    private static boolean has(JsonElement array, String value) {
        for (JsonElement e : array.getAsJsonArray()) if (value.equals(e.getAsString())) return true;
        return false;
    }

    /**
     * Counts the objects whose key holds value as a string and skips objects without the key; for
     * example, ids "a1", "a1", "a2" give 2 for "a1".
     */
    private static int count(JsonElement list, String key, String value) {
        int n = 0;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) n++;
        }
        return n;
    }

    /**
     * setup() creates, starts and resumes the activity; the 100 ms advance then lets its first
     * delayed work run before the caller looks at views.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Backend.advance(100);
        return activity;
    }

    /** A screen to start the next one from (a launcher needs an Activity's context). */
    private static Activity opener() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static HomeCommunityFragment hostHome() {
        return hostPage(HomeCommunityFragment.newInstance());
    }

    /**
     * The fragment is added while marked hidden and only then marked visible, as a pager does, so
     * loads that start on becoming visible find the view already created. commitNow makes the add
     * synchronous, and 400 ms then pass for delayed starts.
     */
    private static <T extends Fragment> T hostPage(T fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment.setUserVisibleHint(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        Backend.advance(400);
        return fragment;
    }

    /**
     * Throws ClassCastException unless the view is a RecyclerView whose adapter is a
     * BaseQuickAdapter.
     */
    private static com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapterOf(View list) {
        return (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter();
    }

    /**
     * Null unless the newest dialog is a MaterialDialog that is still showing, so waiting for a
     * non-null result means such a dialog is on screen.
     */
    private static MaterialDialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof MaterialDialog && d.isShowing() ? (MaterialDialog) d : null;
    }

    /** The pact is asked for once and stored; edit opens its screen only after it, and the five tabs load. */
    @Test
    public void homePactGate() {
        login("13800000002", "654321");
        HomeCommunityFragment home = hostHome();
        // With the pact not yet agreed, hosting the home page brings up the pact dialog.
        Backend.waitFor(() -> latestDialog() != null);
        // A tap on edit before agreeing starts no screen.
        tap(home.getView().findViewById(R.id.iv_edit));
        assertNull(next());
        Backend.waitFor(() -> ShadowDialog.getShownDialogs().size() > 1); // edit asked for the pact again
        // The positive button agrees; the pager then gets its adapter with five pages.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        Backend.waitFor(() -> pager.getAdapter() != null);
        assertEquals(5, pager.getAdapter().getCount());
        Backend.waitFor(() -> UserManager.getInstance().isPactAgreed());
        // The agreement is checked on the server's user record as well as in the local UserManager
        // flag.
        assertTrue(server.user("13800000002").get("pact_agreed").getAsBoolean());
        // With the pact stored, the second tap on edit starts the release screen directly.
        tap(home.getView().findViewById(R.id.iv_edit));
        assertEquals(DiscussReleaseActivity.class.getName(), next().getComponent().getClassName());
    }

    /** No nickname: the dialog refuses an empty or one-character name and sends nothing; search waits for the name. */
    @Test
    public void homeNicknameGate() {
        newUser("13900030001");
        // The pact is marked as agreed locally, so the dialog that appears can only be the
        // nickname one.
        UserManager.getInstance().setPactAgreed(true);
        HomeCommunityFragment home = hostHome();
        Backend.waitFor(() -> latestDialog() != null);
        View dialog = latestDialog().getCustomView();
        // Search is blocked while the nickname is missing.
        tap(home.getView().findViewById(R.id.iv_search));
        assertNull(next());
        EditText name = dialog.findViewById(R.id.et_content);
        // An empty name and a one-character name each get their own toast, and the server record
        // still has no nickname after both.
        name.setText("");
        tap(dialog.findViewById(R.id.tv_confirm));
        assertEquals(str(R.string.msg_input_nickname), toast());
        name.setText("王");
        tap(dialog.findViewById(R.id.tv_confirm));
        assertEquals(str(R.string.msg_input_nickname_mini), toast());
        assertFalse(server.user("13900030001").has("nickname"));
        // A valid name is sent; the test waits for the pager before checking the stored nickname,
        // both on the server and in UserManager.
        name.setText("钱新董秘");
        tap(dialog.findViewById(R.id.tv_confirm));
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        Backend.waitFor(() -> pager.getAdapter() != null);
        assertEquals("钱新董秘", server.user("13900030001").get("nickname").getAsString());
        assertEquals("钱新董秘", UserManager.getInstance().getNickname());
    }

    /** Release stays off until title and type are set; the post is stored, the screen closes and the list shows it. */
    @Test
    public void releaseDiscussion() {
        login("demo", "123456");
        // Waiting for the first rows here means the new post can later be seen arriving at row 0.
        CommunityFragmentFactory list = hostPage(CommunityFragmentFactory.create("0", "1"));
        View rows = list.getView().findViewById(R.id.rv_refresh_list);
        Backend.waitFor(() -> adapterOf(rows).getData().size() > 0);
        DiscussReleaseActivity.start(list.getActivity());
        // The intent the launcher recorded is built into the release screen.
        DiscussReleaseActivity release = open(DiscussReleaseActivity.class, next());
        View send = release.findViewById(R.id.tv_release);
        ((EditText) release.findViewById(R.id.et_title)).setText("发帖测试：年报披露节奏");
        // A title alone is not enough; send stays disabled until a type is picked.
        assertFalse(send.isEnabled());
        tap(release.findViewById(R.id.ll_content_type));
        RecyclerView types = latestDialog().getRecyclerView();
        // Robolectric does not lay out the dialog's list by itself, and without a layout pass
        // findViewHolderForAdapterPosition finds no holder.
        types.measure(0, 0);
        types.layout(0, 0, 480, 800);
        // The type at position 1 is stored as category "1", as the assertion on the stored post
        // shows.
        tap(types.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("其他", ((TextView) release.findViewById(R.id.tv_content_type)).getText().toString());
        assertTrue(send.isEnabled());
        tap(send);
        Backend.waitFor(release::isFinishing);
        assertEquals(str(R.string.msg_post_success), toast());
        // Index 0 of the server's posts list is taken to be the post just made.
        JsonObject post = server.list("posts").get(0).getAsJsonObject();
        assertEquals("发帖测试：年报披露节奏", post.get("title").getAsString());
        assertEquals("1", post.get("category").getAsString());
        // The list page refreshes by itself; the wait passes once the title at row 0 is the new
        // one.
        Backend.waitFor(() -> "发帖测试：年报披露节奏".equals(
                ((CommunityDiscussResp.DataBean.DataListBean) adapterOf(rows).getData().get(0)).getTitle()));
    }

    /** Training videos: a tap on a video's title opens that video. */
    @Test
    public void trainVideoTitleOpensVideo() {
        login("demo", "123456");
        CommunityTrainTypeFragment page = hostPage(CommunityTrainTypeFragment.newInstance("practice"));
        RecyclerView rows = page.getView().findViewById(R.id.rv_refresh_list);
        Backend.waitFor(() -> adapterOf(rows).getData().size() == 2);
        rows.measure(0, 0);
        // Measured and laid out by hand so that row holders exist.
        rows.layout(0, 0, 480, 1600);
        // The tap goes to the title view inside the row, not to the row itself.
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_video_title));
        VideoDetailActivity video = open(VideoDetailActivity.class, next());
        TextView title = video.findViewById(R.id.tv_video_title);
        Backend.waitFor(() -> title.getText().length() > 0);
        assertEquals("董秘访谈：如何做好投资者关系", title.getText().toString());
    }

    /**
     * Reads a field declared on the object's own class only, not its superclasses. A missing field
     * or an access failure becomes an AssertionError, so the test fails at once. The cast is
     * unchecked, so a wrong target type fails only where the value is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first object whose key equals value, or null. Every object must hold the key,
     * since get(key) returns null for a missing key and the getAsString call then throws.
     */
    private JsonObject stored(String list, String key, String value) {
        for (JsonElement e : server.list(list)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** An event's page, opened through its launcher, once its detail has loaded. */
    private static ActivityContentDetail openEvent(String id) {
        ActivityContentDetail.start(opener(), id);
        ActivityContentDetail detail = open(ActivityContentDetail.class, next());
        // The wait ends once the private activityDetail field is non-null, so taps made by callers
        // act on a loaded event.
        Backend.waitFor(() -> field(detail, "activityDetail") != null);
        return detail;
    }

    /** A post's page: like, comment (an empty one sends nothing) and collect change the stored post. */
    @Test
    public void discussDetailLikeCommentCollect() {
        login("13800000003", "112233");
        DiscussDetailActivity.start(opener(), "p1");
        DiscussDetailActivity detail = open(DiscussDetailActivity.class, next());
        Backend.waitFor(() -> field(detail, "discussData") != null);
        // The page's WebView is driven by hand: progress 100 goes straight to its chrome client,
        // and a second then passes before the comments are checked.
        android.webkit.WebView web = field(detail, "webView");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        Backend.advance(1000);
        RecyclerView comments = detail.findViewById(R.id.rv_refresh_list);
        // One comment exists for p1 before the test acts.
        Backend.waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size() == 1);

        View like = field(detail, "ivLike"); // the comment rows hold an iv_like too
        tap(like);
        Backend.waitFor(like::isSelected);
        // like_count reaching 2 shows that one like was added to the stored post.
        assertEquals(2, stored("posts", "post_id", "p1").get("like_count").getAsInt());

        tap(detail.findViewById(R.id.ll_comment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first send is made with the box empty. Since that sends nothing, comment_count below
        // goes up by exactly one.
        tap(dialog.findViewById(android.R.id.button1));
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("按问题分工，董办统稿。");
        tap(dialog.findViewById(android.R.id.button1));
        Backend.waitFor(() -> str(R.string.msg_comment_success).equals(toast()));
        // comment_count 2 and two rows show that one comment was stored and shown.
        assertEquals(2, stored("posts", "post_id", "p1").get("comment_count").getAsInt());
        Backend.waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size() == 2);

        tap(detail.findViewById(R.id.iv_collect));
        Backend.waitFor(() -> detail.findViewById(R.id.iv_collect).isSelected());
        assertEquals(1, stored("posts", "post_id", "p1").get("collection_count").getAsInt());
    }

    /** Search: hot words from the server, an empty keyword ignored, a search saved then shown (events: only matching ones), history cleared after confirm. */
    @Test
    public void searchSavesAndClearsHistory() {
        login("13800000002", "654321");
        CommunitySearchActivity.start(opener());
        CommunitySearchActivity search = open(CommunitySearchActivity.class, next());
        RecyclerView hot = search.findViewById(R.id.rv_hotspot_word);
        // Four hot words from the server must be listed before searching.
        Backend.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 4);
        View results = search.findViewById(R.id.ll_search_result);
        // A search with no keyword leaves the result panel hidden.
        tap(search.findViewById(R.id.tv_search));
        assertEquals(View.GONE, results.getVisibility());
        ((EditText) search.findViewById(R.id.et_search_content)).setText("沙龙");
        tap(search.findViewById(R.id.tv_search));
        Backend.waitFor(() -> results.getVisibility() == View.VISIBLE);
        // The search word is saved in the server's history for this user.
        assertTrue(has(server.user("13800000002").get("search_history"), "沙龙"));
        ViewPager tabs = search.findViewById(R.id.viewPager);
        tabs.setCurrentItem(2); // 活动
        Backend.waitFor(() -> find(tabs, "上市公司董秘沙龙（五月）") != null);
        // An event without the keyword does not appear in the events tab.
        assertNull(find(tabs, "中期业绩说明会筹备交流"));

        tap(search.findViewById(R.id.iv_delete_history));
        // The history is cleared only after the confirm's positive button.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Backend.waitFor(() -> server.user("13800000002").get("search_history").getAsJsonArray().size() == 0);
        RecyclerView history = search.findViewById(R.id.rv_search_history);
        Backend.waitFor(() -> history.getAdapter().getItemCount() == 0);
        ((EditText) search.findViewById(R.id.et_search_content)).setText(""); // back to the home panel
        assertEquals(0, history.getAdapter().getItemCount());
        // With the history empty, its title is hidden as well as its list.
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history_title).getVisibility());
    }

    /** Vote: no choice shows its message; a choice is stored; once voted the button is off. */
    @Test
    public void voteOnce() {
        login("13800000002", "654321");
        CommunityVoteActivity.start(opener(), null);
        CommunityVoteActivity vote = open(CommunityVoteActivity.class, next());
        RecyclerView choices = vote.findViewById(R.id.rv_refresh_list);
        Backend.waitFor(() -> choices.getAdapter() != null && choices.getAdapter().getItemCount() == 4);
        // Confirm with nothing chosen shows the no-choice message.
        tap(vote.findViewById(R.id.tv_confirm));
        assertEquals(str(R.string.msg_select_none), toast());
        choices.measure(0, 0);
        choices.layout(0, 0, 480, 1600);
        // The row at position 2 is picked; its stored mark is then found under the id "vt1/ch2",
        // which records the voter's uid.
        tap(choices.findViewHolderForAdapterPosition(2).itemView);
        tap(vote.findViewById(R.id.tv_confirm));
        Backend.waitFor(vote::isFinishing);
        assertEquals(str(R.string.msg_vote_success), toast());
        JsonObject mark = stored("marks", "id", "vt1/ch2");
        assertEquals("u2", mark.get("uid").getAsString());

        CommunityVoteActivity.start(opener(), null);
        CommunityVoteActivity again = open(CommunityVoteActivity.class, next());
        // A second opening finds the vote already cast and keeps confirm disabled.
        Backend.waitFor(() -> !again.findViewById(R.id.tv_confirm).isEnabled());
    }

    /** Event sign-up: refused without the identity's permission or after the server's end status, else confirmed and stored. */
    @Test
    public void eventSignUp() {
        login("13800000003", "112233");
        // This account lacks the permission for sign-up, so the tap ends in a toast.
        ActivityContentDetail open = openEvent("a1");
        tap(open.findViewById(R.id.bt_signup));
        assertEquals(str(R.string.permission_not_enough_activity_sigh), toast());

        // Logging in again as demo replaces the stored session before the next screens start.
        login("demo", "123456");
        CommunityFeedFragment events = hostPage(CommunityFeedFragment.newInstance(
                CommunityFeedFragment.ApiType.API_TYPE_BEFORE, CommunityFeedFragment.FeedScope.ALL));
        RecyclerView rows = events.getView().findViewById(R.id.rv_refresh_list);
        Backend.waitFor(() -> adapterOf(rows).getData().size() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        // This event's page is opened from the first row of the feed rather than through the
        // launcher.
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        ActivityContentDetail detail = open(ActivityContentDetail.class, next());
        Backend.waitFor(() -> field(detail, "activityDetail") != null);
        TextView signUp = detail.findViewById(R.id.bt_signup);
        tap(signUp);
        // Sign-up first shows a framework AlertDialog, and its bt_sure button confirms.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure));
        Backend.waitFor(() -> "已报名".equals(signUp.getText().toString()));
        // The stored mark for a1 carries the demo account's uid.
        assertEquals("u1", stored("marks", "id", "a1").get("uid").getAsString());

        // Event a3 has the server's ended status; the refusal arrives as a toast and no mark is
        // stored.
        ActivityContentDetail closed = openEvent("a3");
        tap(closed.findViewById(R.id.bt_signup));
        Backend.waitFor(() -> "报名已结束".equals(toast()));
        assertNull(stored("marks", "id", "a3"));
    }

    /** Event questions: an empty question sends nothing; a question is stored and the count goes back. */
    @Test
    public void eventQuestion() {
        login("demo", "123456");
        tap(openEvent("a1").findViewById(R.id.left_message));
        // The controller is kept so the screen can be recreated later in this test.
        ActivityController<ActivityQuestion> screen = Robolectric.buildActivity(ActivityQuestion.class, next()).setup();
        ActivityQuestion questions = screen.get();
        tap(questions.findViewById(R.id.bt_write));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The empty send comes first, so the count of one stored question below also shows it sent
        // nothing.
        tap(dialog.findViewById(android.R.id.button1));
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("会后有材料分享吗？");
        tap(dialog.findViewById(android.R.id.button1));
        Backend.waitFor(() -> str(R.string.msg_comment_success).equals(toast()));
        assertEquals(1, count(server.list("activityComments"), "id", "a1"));
        // The screen reports the new question count through the "count" extra of its result
        // intent.
        Backend.waitFor(() -> shadowOf(questions).getResultIntent() != null
                && shadowOf(questions).getResultIntent().getIntExtra("count", -1) == 1);

        // the screen turns while the box is up: the rebuilt box has nothing to send to, so it closes
        tap(questions.findViewById(R.id.bt_write));
        ActivityQuestion turned = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After the rebuild, no fragment is left under the tag "comment".
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("comment"));
    }

    /** Daily words: the server's words, newest first. */
    @Test
    public void dailyWords() {
        login("demo", "123456");
        CommunityEverydayWordFragment words = hostPage(CommunityEverydayWordFragment.newInstance());
        RecyclerView rows = words.getView().findViewById(R.id.rv_refresh_list);
        // Three words from the server, with row 0 expected to be the newest.
        Backend.waitFor(() -> adapterOf(rows).getData().size() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        TextView first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content);
        assertEquals("信息披露应当真实、准确、完整。", first.getText().toString());
    }

    /** Profile: follow at once, unfollow only after the confirm. */
    @Test
    public void followAndUnfollow() {
        login("13800000003", "112233");
        UserInfoActivity.start(opener(), "u2");
        UserInfoActivity profile = open(UserInfoActivity.class, next());
        View follow = profile.findViewById(R.id.iv_follow);
        Backend.waitFor(() -> follow.getVisibility() == View.VISIBLE);
        tap(follow);
        Backend.waitFor(follow::isSelected);
        // The follow is stored under the follower's uid and names the followed user.
        assertEquals("u2", stored("follows", "uid", "u3").get("follow_user_id").getAsString());
        // The second tap only asks for confirmation; the icon stays selected until the positive
        // button is pressed.
        tap(follow);
        assertTrue(follow.isSelected());
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Backend.waitFor(() -> !follow.isSelected());
        assertNull(stored("follows", "uid", "u3"));
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly. The loop condition is
     * false at once for a view that is not a ViewGroup, so a non-matching leaf returns null.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View v = find(((android.view.ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Opens the contact picker the screen asked for, picks 李华 (u2) and hands the result back to the screen. */
    private static void pickLiHua(Activity screen, String apiType) {
        // The picker's start intent must carry the api_type the calling screen is expected to use.
        Intent ask = next();
        assertEquals(apiType, ask.getStringExtra("api_type"));
        Activity picker = open(sellano.goldeye.ui.my.ui.ContactsSelectActivity.class, ask);
        Backend.waitFor(() -> find(picker.getWindow().getDecorView(), "李华") != null);
        tap(find(picker.getWindow().getDecorView(), "李华"));
        // tv_function ends the picker with the chosen contact in its result intent.
        tap(picker.findViewById(R.id.tv_function));
        // Robolectric does not deliver the result by itself, so the picker's result is handed to
        // the screen against the original request intent.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /**
     * Returns the first message to uid whose note equals note (the post or event id in these
     * tests), or null.
     */
    private JsonObject messageTo(String uid, String note) {
        for (JsonElement e : server.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (uid.equals(m.get("uid").getAsString()) && note.equals(m.get("note").getAsString())) return m;
        }
        return null;
    }

    /** A post's page: invited contacts get the invitation. */
    @Test
    public void inviteAnswerers() {
        login("13800000003", "112233");
        DiscussDetailActivity.start(opener(), "p1");
        DiscussDetailActivity detail = open(DiscussDetailActivity.class, next());
        Backend.waitFor(() -> field(detail, "discussData") != null);
        tap(detail.findViewById(R.id.iv_contacts));
        // Invitations use the api_type "invitation_to_answer".
        pickLiHua(detail, "invitation_to_answer");
        Backend.waitFor(() -> str(R.string.msg_invite_success).equals(toast()));
        assertEquals("邀请回答", messageTo("u2", "p1").get("title").getAsString());
    }

    /** An event: collect, like and share to a contact are stored. */
    @Test
    public void eventCollectLikeShare() {
        login("13800000003", "112233");
        ActivityContentDetail detail = openEvent("a2");
        // collection is the collect toggle and bt_collection the like toggle, as the checks after
        // each tap show.
        View collect = detail.findViewById(R.id.collection), like = detail.findViewById(R.id.bt_collection);
        tap(collect);
        Backend.waitFor(collect::isSelected);
        assertEquals("activity_sharing", stored("collects", "id", "a2").get("api_type").getAsString());
        tap(like);
        Backend.waitFor(like::isSelected);
        assertEquals("u3", stored("marks", "id", "a2").get("uid").getAsString());
        tap(detail.findViewById(R.id.share));
        pickLiHua(detail, "activity_sharing");
        Backend.waitFor(() -> "分享成功".equals(toast()));
        assertEquals("活动分享", messageTo("u2", "a2").get("title").getAsString());
        assertEquals(3, stored("activities", "id", "a2").get("share_count").getAsInt());
        // The wait also covers the page's own detail object, so the new share count reaches the
        // screen as well as the server.
        Backend.waitFor(() -> ((sellano.goldeye.data.community.DataComActivityDetail) field(detail, "activityDetail")).getShare_count() == 3);
    }

    /** An event that is gone: its page loads nothing, and collect, sign-up and share do nothing. */
    @Test
    public void eventGone() {
        login("13800000003", "112233");
        ActivityContentDetail.start(opener(), "a9");
        ActivityContentDetail detail = open(ActivityContentDetail.class, next());
        // The server has no event a9. The failure appears only as a throwable logged under the tag
        // ApiSubscriber, so the wait reads the log.
        Backend.waitFor(() -> ShadowLog.getLogsForTag("ApiSubscriber").stream()
                .anyMatch(log -> "活动不存在".equals(log.throwable.getMessage())));
        tap(detail.findViewById(R.id.collection));
        tap(detail.findViewById(R.id.bt_signup));
        tap(detail.findViewById(R.id.share));
        // None of the three taps starts a screen, and collect stays unselected.
        assertNull(next());
        assertFalse(detail.findViewById(R.id.collection).isSelected());
    }

    /** An event whose collect was taken back on another page: the refused take-back leaves the icon as it was. */
    @Test
    public void eventCollectRefused() {
        login("13800000002", "654321");
        View collect = openEvent("a3").findViewById(R.id.collection);
        tap(collect);
        Backend.waitFor(collect::isSelected);
        // Two more pages of a3 both show it as collected; here and there are separate page
        // objects.
        View here = openEvent("a3").findViewById(R.id.collection), there = openEvent("a3").findViewById(R.id.collection);
        tap(there);
        Backend.waitFor(() -> !there.isSelected());
        // The take-back on here is refused by the server because the take-back on there already
        // went through; the icon must stay selected.
        tap(here);
        Backend.waitFor(() -> ShadowLog.getLogsForTag("ApiSubscriber").stream()
                .anyMatch(log -> "该收藏不存在".equals(log.throwable.getMessage())));
        assertTrue(here.isSelected());
    }

    /** Profile: once followed, the remark is stored and shown in place of the nickname. */
    @Test
    public void profileRemark() {
        login("demo", "123456");
        UserInfoActivity.start(opener(), "u3");
        UserInfoActivity profile = open(UserInfoActivity.class, next());
        View follow = profile.findViewById(R.id.iv_follow), edit = profile.findViewById(R.id.iv_edit);
        Backend.waitFor(() -> follow.getVisibility() == View.VISIBLE);
        // Editing the remark is hidden until the profile's user is followed.
        assertEquals(View.GONE, edit.getVisibility());
        tap(follow);
        Backend.waitFor(() -> edit.getVisibility() == View.VISIBLE);
        tap(edit);
        View dialog = latestDialog().getCustomView();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("赵董秘");
        tap(dialog.findViewById(R.id.tv_confirm));
        TextView name = profile.findViewById(R.id.userNickname);
        Backend.waitFor(() -> "赵董秘".equals(name.getText().toString()));
        // The remark is stored on the logged-in user's follow record, and the profile shows it in
        // place of the nickname.
        assertEquals("赵董秘", stored("follows", "uid", "u1").get("remark").getAsString());
    }

    /** The discussion list is headed by the current vote; a tap on it opens the vote. */
    @Test
    public void discussVoteHeader() {
        login("demo", "123456");
        sellano.goldeye.ui.community.ui.CommunityDiscussFragment discuss =
                hostPage(sellano.goldeye.ui.community.ui.CommunityDiscussFragment.newInstance());
        ViewPager pager = discuss.getView().findViewById(R.id.viewPager);
        Backend.waitFor(() -> pager.getAdapter() != null && find(pager, "您最关注哪类监管动态？") != null);
        // The tap goes to the parent of the question text, which holds the header's click
        // handling.
        tap((View) find(pager, "您最关注哪类监管动态？").getParent());
        assertEquals(CommunityVoteActivity.class.getName(), next().getComponent().getClassName());
    }
}
