/*
 * Shows one user's avatar, name and time with a follow toggle, and sends follow or unfollow
 * requests to the community API. bind fills the row and decides whether the button shows; tapping
 * the row opens the user's profile, tapping the button sends a request, after a confirm dialog
 * when unfollowing. The button's selected state holds the follow flag and is changed through
 * setFollow, which tells an optional listener. Rows may share a list of pending ids so only one
 * request runs across them.
 */
package sellano.goldeye.utils.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sellano.goldeye.R;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.utils.ImageLoader;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.utils.UserManager;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.community.CommunityFollowReq;
import sellano.goldeye.ui.community.ui.UserInfoActivity;
import sellano.goldeye.utils.DialogUtils;
import sellano.goldeye.utils.CommonUtils;
import sellano.goldeye.utils.ToastUtils;

import rx.Subscriber;
import rx.Subscription;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 头像 userId、名称、时间、关注
 */
public class UserFollowLayout extends RelativeLayout {

    private CircleImageView headerView;
    private TextView nameView;
    private TextView timeView;

    private ImageView followButton;
    private String userId;
    /**
     * The request in flight, or null; cleared on result, error or detach.
     */
    private Subscription pendingRequest;
    /**
     * This row's id in the shared list, also passed to the listener as its position; null until
     * bind first assigns it.
     */
    private Integer requestId;
    /**
     * Shared list from bind, or null when not shared; this row adds its id when a request starts
     * and removes it on result, error or detach.
     */
    private List<Integer> pendingIds;

    public UserFollowLayout(Context context) {
        this(context, null);
    }

    public UserFollowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserFollowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Walks the chain of base contexts until it finds an Activity; returns null when the view's
     * context wraps none, such as an application context.
     */
    private Activity findActivity(View view) {
        Activity activity = null;
        if (view != null) {
            Context context = view.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return activity;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_user_follow, this, true);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        headerView = (CircleImageView) findViewById(R.id.civ_avatar_user);
        followButton = (ImageView) findViewById(R.id.iv_follow);
        // Hidden until bind decides whether this user may be followed.
        followButton.setVisibility(INVISIBLE);
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(UserFollowLayout.this);
                // Without an Activity the tap does nothing, even when no dialog would be needed.
                if (activity != null) {
                    if (followButton.isSelected()) {
                        DialogUtils.showConfirmDialog(activity, getContext().getString(R.string.msg_follow_cancel_confirm,
                                        CommonUtils.getText(nameView)),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The selected state is read when the dialog is confirmed;
                                        // selected means already following, so this sends an
                                        // unfollow.
                                        requestFollow(userId, !followButton.isSelected());
                                    }
                                });
                    } else {
                        requestFollow(userId, !followButton.isSelected());
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.start(getContext(), userId);
            }
        });
    }

    private void requestFollow(final String userId, final boolean follow) {
        // With no user id the tap is dropped.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Starts a request only when the list passed to bind holds no ids and pendingRequest is
        // null or isUnsubscribed() on it returns true. Any id left in that list blocks new requests from every
        // layout given the same list.
        if((pendingIds == null || pendingIds.size() == 0) && (pendingRequest == null || pendingRequest.isUnsubscribed())){
            if(pendingIds != null)
                pendingIds.add(requestId);
            pendingRequest = ApiClient.getCommunityApi()
                    .follow(new CommunityFollowReq(userId, follow ? "1" : "-1"))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(RespData d) {
                            // Handles the result only while this row's id is still in the list;
                            // after a detach removed it, only pendingRequest is cleared.
                            if(pendingIds == null || pendingIds.contains(requestId)) {
                                if (ResponseChecker.isSuccess(d))
                                    EventBusHelper.postFollowChanged(userId, follow ? 1 : 0);
                                if(!ResponseChecker.isEmpty(d.getMessage()))
                                    ToastUtils.show(getContext(), d.getMessage());
                                if (ResponseChecker.isSuccess(d))
                                    setFollow(follow);
                                if (pendingIds != null)
                                    pendingIds.remove(requestId);
                            }
                            pendingRequest = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure shows a generic message and leaves the button state
                            // unchanged.
                            ToastUtils.show(getContext(), getContext().getString(R.string.msg_request_error));
                            if (pendingIds != null)
                                pendingIds.remove(requestId);
                            pendingRequest = null;
                        }
                    });
        }
    }

    public void bind(String userId, String userHeader, String name,
                     String time) {
        // Binds with no follow state, then hides the button, which the full bind may have shown.
        bind(userId, userHeader, name, time, false, 0, null);
        followButton.setVisibility(GONE);
    }

    public void bind(String userId, String userHeader, String name,
                     String time, boolean isFollow) {
        // null pendingIds lets this row send requests without coordinating with other rows.
        bind(userId, userHeader, name, time, isFollow, 0, null);
    }

    public void bind(String userId, String userHeader, String name,
                    String time, boolean isFollow, int requestId, List<Integer> pendingIds) {
        this.userId = userId;
        setUserHeader(userHeader);
        setName(name);
        setTime(time);
        setFollow(isFollow);
        this.requestId = requestId;
        this.pendingIds = pendingIds;
        // Hides the button for a missing id or the signed-in user's own id.
        followButton.setVisibility(TextUtils.isEmpty(this.userId)
                || this.userId.equals(UserManager.getUserId()) ? GONE : VISIBLE);
    }

    private FollowStatusListener followStatusListener;

    public FollowStatusListener getFollowStatusListener() {
        return followStatusListener;
    }

    public TextView getTvName() {
        return nameView;
    }

    public TextView getTvTime() {
        return timeView;
    }

    public CircleImageView getUserHeader() {
        return headerView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Calls unsubscribe() on any request in flight and releases this row's id so the shared list stops
        // blocking.
        if(pendingRequest != null) {
            pendingRequest.unsubscribe();
            pendingRequest = null;
        }
        if(pendingIds != null)
            pendingIds.remove(requestId);
    }

    public void setFollow(boolean isFollow) {
        // The selected state is the only place the follow flag lives; the click handler reads it
        // back.
        followButton.setSelected(isFollow);
        if(followStatusListener != null)
            followStatusListener.onFollowChanged(isFollow, requestId != null ? requestId : 0);
    }

    public void setFollowStatusListener(FollowStatusListener followStatusListener) {
        this.followStatusListener = followStatusListener;
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public void setUserHeader(String userHeader) {
        ImageLoader.load(getContext(), userHeader, headerView);
    }

    public interface FollowStatusListener {
        /**
         * position receives the row's requestId, or 0 without one.
         */
        void onFollowChanged(boolean isFollow, int position);
    }
}
