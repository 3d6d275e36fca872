/*
 * Drives the "my" tab: it binds the profile header and menu rows, opens the matching screen for a
 * tapped row, clears the cache, and logs out after confirmation. Each time the tab becomes visible
 * it reloads the nickname, avatar and cache size from UserSession and DataCleaner, and it requests
 * the unread reminder count for the badge. Network calls are RxJava chains whose subscriptions are
 * passed to addSubscription. logoutSubscription is also kept, so cancelling the progress dialog
 * can stop the request.
 */
package sellano.goldeye.ui.my.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.BaseData;
import sellano.goldeye.data.my.LogoutReq;
import sellano.goldeye.data.my.MyRemindResp;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.utils.DataCleaner;
import sellano.goldeye.utils.DialogUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import rx.Subscriber;
import rx.Subscription;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的tab fragment
 */

public class MainMyFragment extends LazyFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.iv_my_remind_icon)
    ImageView ivMyRemindIcon;
    /**
     * Drawn over the remind icon and created in initViews, which lets loadRemindCount's callback
     * set its text.
     */
    private q.rorbin.badgeview.Badge badge;
    /**
     * Holds the logout request while it runs; it is null when none is running, and both result
     * callbacks and a dialog cancel reset it.
     */
    private Subscription logoutSubscription;
    private boolean remindLoading;

    public static MainMyFragment newInstance() {
        return new MainMyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_my;
    }

    @Override
    protected void initViews(View view) {
        tvTitle.setText("我的");
        // The true flags make the text size of 9 and the padding of 2 dp values; the gravity
        // offset is zero.
        badge = new q.rorbin.badgeview.QBadgeView(getActivity())
                .bindTarget(ivMyRemindIcon)
                .setBadgeTextSize(9, true)
                .setBadgePadding(2, true)
                .setGravityOffset(0, false);
    }

    @Override
    protected void initData() {
        remindLoading = false;
    }

    /**
     * One handler serves every menu row and the logout button, branching on the clicked view's id.
     */
    @OnClick({R.id.ll_profile, R.id.ll_my_remind, R.id.ll_my_permission, R.id.ll_my_order, R.id.ll_my_collect, R.id.ll_clean_cache, R.id.btn_exit_login})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_profile:
                UserInfoActivity.start(getActivity());
                break;
            case R.id.ll_my_remind:
                startActivity(new Intent(getActivity(), MyRemindActivity.class));
                break;
            case R.id.ll_my_permission:
                startActivity(new Intent(getActivity(), MyPermissionActivity.class));
                break;
            case R.id.ll_my_order:
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.ll_my_collect:
                startActivity(new Intent(getActivity(), MyCollectActivity.class));
                break;
            case R.id.ll_clean_cache:
                // Clears the cache and then reads the size again, so the label shows the new value
                // at once rather than the one read when the tab last became visible.
                DataCleaner.clearCache(getActivity());
                tvCacheSize.setText(DataCleaner.getCacheSize(getActivity()));
                break;
            case R.id.btn_exit_login:
                DialogUtils.showConfirmDialog(getActivity(), "确认要退出登录吗？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The confirmation can arrive after the fragment has lost its activity;
                        // this check skips logout in that case.
                        if (getActivity() != null) {
                            logout();
                        }
                    }
                });
                break;
        }
    }

    private void logout() {
        // The request runs on an io thread. doOnSubscribe runs on the thread of the later
        // subscribeOn, the main thread, so the progress dialog is built on the UI thread. Results
        // are observed on the main thread.
        logoutSubscription = ApiProvider
                .getAccountApi()
                .logout(new LogoutReq(UserSession.getToken()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        showProgressDialog("加载中，请稍候", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling the dialog unsubscribes, so neither onNext nor
                                // onError runs and no session change or toast follows.
                                if (logoutSubscription != null && !logoutSubscription.isUnsubscribed()) {
                                    logoutSubscription.unsubscribe();
                                    logoutSubscription = null;
                                }
                            }
                        });
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onNext(BaseData data) {
                        // Clearing the field first stops a late dialog cancel from unsubscribing a
                        // request that has already finished.
                        logoutSubscription = null;
                        cancelProgressDialog();
                        // Only a flagged success ends the local session; a false flag shows the
                        // server's message and leaves the user logged in.
                        if (data.isFlag()) {
                            if (getActivity() != null) {
                                UserSession.logout(getActivity());
                            }
                        } else {
                            Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logoutSubscription = null;
                        cancelProgressDialog();
                        Toast.makeText(getActivity(), "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        addSubscription(logoutSubscription);
    }

    /**
     * Fills the header and badge the first time the tab is shown. onUserVisible repeats the same
     * steps on later visits, so a nickname or avatar changed on another screen appears when the
     * user returns.
     */
    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        tvNickname.setText(UserSession.getUserName());
        tvCacheSize.setText(DataCleaner.getCacheSize(getActivity()));
        // Glide shows head_defaul while the avatar loads and also when the url fails to load.
        Glide
                .with(this)
                .load(UserSession.getAvatarUrl())
                .placeholder(R.drawable.head_defaul)
                .error(R.drawable.head_defaul)
                .into(civAvatar);
        loadRemindCount();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        tvNickname.setText(UserSession.getUserName());
        tvCacheSize.setText(DataCleaner.getCacheSize(getActivity()));
        Glide
                .with(this)
                .load(UserSession.getAvatarUrl())
                .placeholder(R.drawable.head_defaul)
                .error(R.drawable.head_defaul)
                .into(civAvatar);
        loadRemindCount();
    }

    /**
     * Requests page 1 with 10 entries of the reminder list only to read not_read_count; the
     * entries themselves are not used.
     */
    private void loadRemindCount() {
        remindLoading = true;
        addSubscription(ApiProvider
                .getUserApi()
                .getWarnList(UserSession.getToken(), String.valueOf(1), String.valueOf(10))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyRemindResp>() {
                    @Override
                    public void onNext(MyRemindResp data) {
                        if (data.isFlag()) {
                            // A flagged response with 4 unread sets the badge text to "4", and one
                            // without a data body sets "0". An unflagged response or an error
                            // leaves the previous text in place.
                            badge.setBadgeText(String.valueOf(data.getData() != null ? data.getData().getNot_read_count() : 0));
                        }
                        remindLoading = false;
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        remindLoading = false;
                    }
                }));
    }
}
