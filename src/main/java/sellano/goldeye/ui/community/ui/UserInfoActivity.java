/*
 * Shows a community user's profile header and lets the viewer follow or unfollow that user and
 * edit a private remark name, with two tabbed fragments below. The user id arrives as the
 * "user_id" extra set by start and is read in initViews; initData then loads the profile, stores
 * it in userInfo and binds the avatar, names and tabs. Follow and remark requests each chain a
 * getUserInfo call on success and pack both replies into a RespDataPack, so the main thread can
 * replace userInfo and redraw the names through refreshNicknameViews. App bar offsets drive
 * updateHeaderLayout, which shrinks the avatar as the header collapses, and a follow event for
 * this user on the event bus triggers a silent reload.
 */
package sellano.goldeye.ui.community.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.utils.ImageLoader;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.utils.UserManager;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.RespDataPack;
import sellano.goldeye.data.community.CommunityFollowReq;
import sellano.goldeye.data.community.ModifyRemarkReq;
import sellano.goldeye.data.community.UserInfoResp;
import sellano.goldeye.data.event.DiscussStatusChangedEvent;
import sellano.goldeye.ui.base.App;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.my.ui.MyFragment;
import sellano.goldeye.ui.videos.adapter.VideoPagerAdapter;
import sellano.goldeye.utils.CommonUtils;
import sellano.goldeye.utils.DialogUtils;
import sellano.goldeye.utils.CommonUtils;
import sellano.goldeye.utils.views.tablayout.TabLayout;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 個人中心界面
 */
public class UserInfoActivity extends WithToolbarActivity {
    /**
     * Pull-to-refresh is switched off in initViews, so this layout does not start refreshes here.
     */
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.userHeadImg)
    CircleImageView userHeadImg;
    /**
     * Made visible by bindUserInfo once a profile has loaded, and pushed below the status bar by
     * adjustToolbarTopMargin.
     */
    @BindView(R.id.toolbar_info)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.userNickname)
    TextView userNickname;
    /**
     * Holds the real nickname under a remark; refreshNicknameViews sets its text and
     * updateHeaderLayout hides it while the header is collapsed.
     */
    @BindView(R.id.userNicknameSmall)
    TextView userNicknameSmall;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    /**
     * Its selected state mirrors the profile's follow flag, and bindClickEvent reads it to choose
     * between following and unfollowing.
     */
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.tabLayout)
    sellano.goldeye.utils.views.tablayout.TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * One title per tab; its length also sets the pager's offscreen page limit.
     */
    @BindArray(R.array.title_user_info)
    String[] fragmentTitleArray;

    /**
     * Profile owner's id from the intent; when empty, loading, refreshing and remark updates do
     * nothing, and followUser returns early.
     */
    private String userId;
    /**
     * Last offset applied to the header; starts at -1 so the first updateHeaderLayout(0) call is
     * not skipped.
     */
    private int verticalOffset;
    /**
     * Absolute offset divided by scrollRange: 0 when fully expanded, 1 once the header has moved
     * 120dp.
     */
    private double scrollRatio;
    /**
     * Latest profile; replaced by the initial load, silent refreshes, and successful follow or
     * remark replies that include a profile.
     */
    private UserInfoResp.DataBean userInfo;
    /**
     * Non-null while a follow request is in flight, so followUser ignores further taps until
     * onNext or onError clears it.
     */
    private Subscription followSubscription;
    /**
     * Kept so the remark dialog's cancel listener can stop an in-flight remark update.
     */
    private Subscription remarkSubscription;
    /**
     * A single dialog instance; a new call dismisses any dialog still showing before replacing it.
     */
    private Dialog remarkDialog;

    /**
     * The dp sizes are converted to pixels once with the application context when the activity
     * object is built.
     */
    private final int expandedAvatarSize = CommonUtils.dip2px(App.getAppContext(), 80.0F);
    private final int collapsedAvatarSize = CommonUtils.dip2px(App.getAppContext(), 40.0F);
    private final int expandedNicknameMargin = CommonUtils.dip2px(App.getAppContext(), 55.0F);
    private final int collapsedNicknameMargin = CommonUtils.dip2px(App.getAppContext(), 15.0F);
    private final int scrollRange = CommonUtils.dip2px(App.getAppContext(), 120.0F);

    /**
     * Builds the remark dialog with a title and prefilled text. Confirm passes the edited text to
     * updateRemark and leaves the dialog open; it closes when the update succeeds.
     */
    private void showRemarkDialog(Activity activity, String dialogTitle, String text) {
        // Dismissed first so the field never loses track of a dialog that is still on screen.
        if (remarkDialog != null && remarkDialog.isShowing()) {
            remarkDialog.dismiss();
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        View customView = inflater.inflate(R.layout.dialog_update_remark, null);
        TextView tvTitle = (TextView) customView.findViewById(R.id.tv_title);
        tvTitle.setText(dialogTitle);
        final EditText editText = (EditText) customView.findViewById(R.id.et_content);
        editText.setText(text);
        // Moves the caret after any prefilled text so typing appends to it.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            editText.setSelection(editText.getText().toString().length());
        }
        // With cancelable(false), back presses and outside touches do not close the dialog.
        remarkDialog = new MaterialDialog.Builder(activity)
                .customView(customView, false)
                .cancelable(false)
                .build();
        customView.findViewById(R.id.tv_confirm).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; updateRemark's onNext closes it only when the
                // server reports success, so a failed update can be retried.
                updateRemark(userId, CommonUtils.getText(editText));
            }
        });
        customView.findViewById(R.id.tv_cancel).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                remarkDialog.dismiss();
            }
        });
        // Runs only for cancellation, not for the cancel button. It acts on remarkSubscription
        // only while that field is set and its isUnsubscribed() check is false.
        remarkDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (remarkSubscription != null && !remarkSubscription.isUnsubscribed()) {
                    remarkSubscription.unsubscribe();
                }
            }
        });
        remarkDialog.show();
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return false;
    }

    /**
     * Handles the three header buttons. Back finishes the activity, edit opens the remark dialog,
     * and follow either follows at once or, when already following, asks for confirmation first.
     */
    @OnClick({R.id.iv_back, R.id.iv_edit, R.id.iv_follow})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_edit:
                String text = "";
                // The dialog is prefilled with the current remark only when the remark flag is set
                // and a remark exists; otherwise it starts empty.
                if (userInfo != null && userInfo.isModify_remark_flag() && userInfo.getRemark() != null) {
                    text = userInfo.getRemark();
                }
                showRemarkDialog(UserInfoActivity.this, getString(R.string.text_community_update_remark), text);
                break;
            case R.id.iv_follow:
                // Unselected means not following, so the request is sent with follow = true and no
                // confirmation.
                if (!ivFollow.isSelected()) {
                    followUser(userId, !ivFollow.isSelected());
                } else {
                    // The confirmation message quotes the name currently shown, which may be the
                    // remark instead of the nickname.
                    DialogUtils.showConfirmDialog(this, getString(R.string.msg_follow_cancel_confirm, CommonUtils.getText(userNickname)), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The selection is read again at confirm time; while still selected
                            // this sends follow = false.
                            followUser(userId, !ivFollow.isSelected());
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends "1" to follow or "-1" to unfollow, then fetches the profile again when the follow
     * reply succeeds. The pack always carries the follow reply and carries the profile only when
     * that fetch also succeeds.
     */
    private void followUser(final String userId, final boolean follow) {
        // An empty id or a request still running makes the call a no-op, so repeated taps do not
        // stack requests.
        if (!TextUtils.isEmpty(userId) && !isRunning(followSubscription)) {
            followSubscription = ApiClient.getCommunityApi().follow(new CommunityFollowReq(userId, follow ? "1" : "-1"))
                    .flatMap(new rx.functions.Func1<RespData, Observable<RespDataPack<RespData, UserInfoResp>>>() {
                        @Override
                        public Observable<RespDataPack<RespData, UserInfoResp>> call(RespData followResp) {
                            // Created per follow reply so the subscriber can read the follow
                            // result and message even when no profile is fetched.
                            final sellano.goldeye.data.RespDataPack<RespData, UserInfoResp> dataPack = new sellano.goldeye.data.RespDataPack<>();
                            dataPack.setRespData(followResp);
                            if (ResponseChecker.isSuccess(followResp)) {
                                return ApiClient.getCommunityApi().getUserInfo(userId)
                                        .flatMap(new rx.functions.Func1<UserInfoResp, Observable<RespDataPack<RespData, UserInfoResp>>>() {
                                            @Override
                                            public Observable<RespDataPack<RespData, UserInfoResp>> call(UserInfoResp infoResp) {
                                                if (ResponseChecker.isSuccess(infoResp)) {
                                                    dataPack.setPackData(infoResp);
                                                }
                                                return Observable.just(dataPack);
                                            }
                                        });
                            } else {
                                // A failed follow reply skips the profile fetch and passes the
                                // pack on with only the follow reply.
                                return Observable.just(dataPack);
                            }
                        }
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespDataPack<RespData, UserInfoResp>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            showNetworkError();
                            // Cleared so the next tap can send a new request.
                            followSubscription = null;
                        }

                        @Override
                        public void onNext(RespDataPack<RespData, UserInfoResp> respDataPack) {
                            // Example: the follow succeeds but the profile fetch fails, so pack
                            // data stays null, the views keep their old state, and the
                            // follow-changed event is still posted.
                            if (ResponseChecker.isSuccess(respDataPack.getRespData())) {
                                if (respDataPack.getPackData() != null && respDataPack.getPackData().getData() != null) {
                                    userInfo = respDataPack.getPackData().getData();
                                    refreshNicknameViews();
                                }
                                // The event uses 1 for follow and 0 for unfollow, while the
                                // request used "1" and "-1".
                                EventBusHelper.postFollowChanged(userId, follow ? 1 : 0);
                            }
                            // Any non-empty server message is shown, whether the follow succeeded
                            // or failed.
                            if (!ResponseChecker.isEmpty(respDataPack.getRespData().getMessage())) {
                                showToast(respDataPack.getRespData().getMessage());
                            }
                            followSubscription = null;
                        }
                    });
        }
    }

    /**
     * Same two-step chain as followUser, built on modifyRemark. The subscription is stored in
     * remarkSubscription so cancelling the dialog can stop it.
     */
    private void updateRemark(final String userId, String remark) {
        if (!TextUtils.isEmpty(this.userId)) {
            addSubscription(remarkSubscription = ApiClient.getCommunityApi()
                    .modifyRemark(new ModifyRemarkReq(userId, remark))
                    .flatMap(new rx.functions.Func1<RespData, Observable<RespDataPack<RespData, UserInfoResp>>>() {
                        @Override
                        public Observable<RespDataPack<RespData, UserInfoResp>> call(RespData followResp) {
                            final sellano.goldeye.data.RespDataPack<RespData, UserInfoResp> dataPack = new sellano.goldeye.data.RespDataPack<>();
                            dataPack.setRespData(followResp);
                            if (ResponseChecker.isSuccess(followResp)) {
                                return ApiClient.getCommunityApi().getUserInfo(userId)
                                        .flatMap(new rx.functions.Func1<UserInfoResp, Observable<RespDataPack<RespData, UserInfoResp>>>() {
                                            @Override
                                            public Observable<RespDataPack<RespData, UserInfoResp>> call(UserInfoResp infoResp) {
                                                if (ResponseChecker.isSuccess(infoResp)) {
                                                    dataPack.setPackData(infoResp);
                                                }
                                                return Observable.just(dataPack);
                                            }
                                        });
                            } else {
                                return Observable.just(dataPack);
                            }
                        }
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespDataPack<RespData, UserInfoResp>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            showNetworkError();
                            remarkSubscription = null;
                        }

                        @Override
                        public void onNext(RespDataPack<RespData, UserInfoResp> respDataPack) {
                            // A successful update closes the dialog even if the profile fetch
                            // failed. The success toast appears only when a fresh profile arrived.
                            if (ResponseChecker.isSuccess(respDataPack.getRespData())) {
                                if (remarkDialog != null && remarkDialog.isShowing()) {
                                    remarkDialog.dismiss();
                                }
                                if (respDataPack.getPackData() != null && respDataPack.getPackData().getData() != null) {
                                    userInfo = respDataPack.getPackData().getData();
                                    refreshNicknameViews();
                                    showToast(R.string.msg_update_success);
                                }
                            } else {
                                // On failure the dialog stays open and the server message is
                                // shown.
                                showToast(respDataPack.getRespData().getMessage());
                            }
                            remarkSubscription = null;
                        }
                    }));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_user_info;
    }

    @Override
    protected void initViews() {
        // Read before any loading, because every request method checks this field.
        userId = getIntent().getStringExtra("user_id");
        srlRefresh.setEnabled(false);
        adjustToolbarTopMargin();
        verticalOffset = -1;
        // Forces the first header layout, since 0 differs from the -1 sentinel.
        updateHeaderLayout(0);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                updateHeaderLayout(verticalOffset);
            }
        });
    }

    /**
     * Skips work when the offset has not changed. The avatar shrinks linearly from 80dp toward a
     * 40dp floor. Example: a 30dp offset gives a ratio of 0.25 and a 60dp avatar, and any offset
     * of 60dp or more holds it at 40dp. The left margin grows as 55dp × ratio with a 15dp floor,
     * so a ratio of 0.2 gives 11dp, raised to 15dp.
     */
    private void updateHeaderLayout(int verticalOffset) {
        if (this.verticalOffset != verticalOffset) {
            this.verticalOffset = verticalOffset;
            scrollRatio = (double) Math.abs(verticalOffset) / scrollRange;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) userHeadImg.getLayoutParams();
            int size;
            if (expandedAvatarSize * (1 - scrollRatio) > collapsedAvatarSize) {
                layoutParams.width = (int) (expandedAvatarSize * (1 - scrollRatio));
                size = (int) (expandedAvatarSize * (1 - scrollRatio));
            } else {
                layoutParams.width = collapsedAvatarSize;
                size = collapsedAvatarSize;
            }
            layoutParams.height = size;

            int nicknameMarginLeft;
            if (expandedNicknameMargin * scrollRatio > collapsedNicknameMargin) {
                nicknameMarginLeft = (int) (expandedNicknameMargin * scrollRatio);
            } else {
                nicknameMarginLeft = collapsedNicknameMargin;
            }
            // The margin is applied to the avatar's own layout params.
            layoutParams.leftMargin = nicknameMarginLeft;

            // Only toggled when there is secondary text, so an empty small nickname stays as
            // refreshNicknameViews left it. It hides once the offset passes the collapsed avatar
            // size (40dp in pixels).
            if (!TextUtils.isEmpty(userNicknameSmall.getText())) {
                if (Math.abs(verticalOffset) > collapsedAvatarSize) {
                    if (userNicknameSmall.getVisibility() != View.GONE) {
                        userNicknameSmall.setVisibility(View.GONE);
                    }
                } else {
                    if (userNicknameSmall.getVisibility() != View.VISIBLE) {
                        userNicknameSmall.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Reassigning the params makes the new size and margin take effect.
            userHeadImg.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initData() {
        // The event bus registration here is undone at the start of onDestroy.
        loadUserInfo(userId);
        EventBusHelper.register(this);
    }

    /**
     * Initial load. Success stores and binds the full profile including the tabs, a server failure
     * shows its message, and a network error shows the generic error.
     */
    private void loadUserInfo(String userId) {
        if (!TextUtils.isEmpty(this.userId)) {
            Observable<UserInfoResp> observable = ApiClient.getCommunityApi().getUserInfo(userId);
            addSubscription(observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserInfoResp>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showNetworkError();
                }

                @Override
                public void onNext(UserInfoResp resp) {
                    if (ResponseChecker.isSuccess(resp)) {
                        userInfo = resp.getData();
                        bindUserInfo(resp.getData());
                    } else {
                        showToast(resp.getMessage());
                    }
                }
            }));
        }
    }

    /**
     * Silent reload used for follow events: errors are ignored and only the name, follow and edit
     * views are redrawn, with no tabs rebuilt.
     */
    private void refreshUserInfo(String userId) {
        if (!TextUtils.isEmpty(this.userId)) {
            Observable<UserInfoResp> observable = ApiClient.getCommunityApi().getUserInfo(userId);
            addSubscription(observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserInfoResp>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(UserInfoResp resp) {
                    if (ResponseChecker.isSuccess(resp) && resp.getData() != null) {
                        userInfo = resp.getData();
                        refreshNicknameViews();
                    }
                }
            }));
        }
    }

    /**
     * A null profile leaves the screen untouched, with no toolbar and no tabs.
     */
    private void bindUserInfo(UserInfoResp.DataBean userInfo) {
        if (userInfo != null) {
            toolbar.setVisibility(View.VISIBLE);
            ImageLoader.load(this, userInfo.getAvatar(), userHeadImg);
            refreshNicknameViews();

            // Tabs are created here, so each bind adds the fragments and tab entries again; the
            // only caller is the initial load.
            setupTabs();
        }
    }

    private void setupTabs() {
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(MyFragment.newInstance());
        fragments.add(CommunityFeedFragment.newInstance(null, CommunityFeedFragment.FeedScope.USER));
        setupViewPager(viewPager, tabLayout, getSupportFragmentManager(),
                fragments, fragmentTitleArray);
    }

    private void setupViewPager(ViewPager viewPager, TabLayout tabLayout,
                                FragmentManager fragmentManager, List<? extends Fragment> fragments,
                                String[] titles) {
        final VideoPagerAdapter viewPagerAdapter = new VideoPagerAdapter(fragmentManager, fragments, titles);
        // A limit of titles minus one keeps every page alive; with two titles the limit is 1.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        viewPager.setAdapter(viewPagerAdapter);
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab()
                    .setText(title));
        }
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The remark, when present, takes the place of the nickname. On the viewer's own profile the
     * follow button is made invisible and edit is removed. For other users, the follow state
     * drives both buttons and the secondary nickname line.
     */
    private void refreshNicknameViews(){
        if(!TextUtils.isEmpty(userId) && userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getRemark())) {
                userNickname.setText(userInfo.getRemark());
            } else {
                userNickname.setText(userInfo.getNickname());
            }

            if (userId.equals(UserManager.getUserId())) {
                // INVISIBLE keeps the button's space in the layout, unlike GONE.
                if (ivFollow.getVisibility() != View.INVISIBLE) {
                    ivFollow.setVisibility(View.INVISIBLE);
                }
                ivEdit.setVisibility(View.GONE);
            } else {
                if (ivFollow.getVisibility() != View.VISIBLE) {
                    ivFollow.setVisibility(View.VISIBLE);
                }
                ivFollow.setSelected(userInfo.isFollow_flag());
                // Editing a remark is offered only while following the user.
                ivEdit.setVisibility(userInfo.isFollow_flag() ? View.VISIBLE : View.GONE);

                // The real nickname is shown as secondary text only when following and the remark
                // flag is set; otherwise it is cleared and hidden.
                if (userInfo.isFollow_flag() && userInfo.isModify_remark_flag()) {
                    String nickname = "";
                    if (!TextUtils.isEmpty(userInfo.getNickname())) {
                        nickname = userInfo.getNickname();
                    }
                    userNicknameSmall.setText(getString(R.string.text_nickname_content, nickname));
                    userNicknameSmall.setVisibility(View.VISIBLE);
                } else {
                    userNicknameSmall.setText("");
                    userNicknameSmall.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Moves the toolbar and back button down by the status bar height, which stays 0 below KitKat.
     * Both views must sit in FrameLayout parents for these casts to hold.
     */
    protected void adjustToolbarTopMargin() {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = CommonUtils.getStatusBarHeight(this);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        params.topMargin = statusBarHeight;
        toolbar.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) ivBack.getLayoutParams();
        params.topMargin = statusBarHeight;
        ivBack.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the base class's onCreate steps.
        applyStatusBar();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistered first so no follow event reaches the activity while it is torn down.
        EventBusHelper.unregister(this);
        super.onDestroy();
        // Closes a dialog that is still showing so it is not left attached to the finishing
        // activity.
        if (remarkDialog != null && remarkDialog.isShowing()) {
            remarkDialog.dismiss();
        }
    }

    /**
     * Puts the id under the same "user_id" key that initViews reads.
     */
    public static void start(Context context, String userId) {
        context.startActivity(new Intent(context, UserInfoActivity.class)
                .putExtra("user_id", userId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subDiscussStatusChangedEvent(DiscussStatusChangedEvent event) {
        // Reacts only to follow-type events for this profile's user, refreshing on the main thread
        // as the subscription's thread mode requires.
        if (event.isStatusTypeFollow()
               && event.getUserId().equals(userId)) {
            refreshUserInfo(userId);
        }
    }
}
