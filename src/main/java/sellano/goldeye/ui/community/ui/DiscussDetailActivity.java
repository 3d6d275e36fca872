/*
 * Shows one community discussion post with its comments, and lets the user like, collect, comment
 * on and invite others to answer it. initData fires the pull-to-refresh listener, which calls
 * loadDiscuss; bindDiscuss then fills the header and loadHtml renders the post body in a WebView
 * that lives in the comment list's header. Once the page reaches 90% progress, the header is
 * attached to the adapter, and 500 ms later the first page of comments is requested; later pages
 * come from load-more, 10 at a time. Each write request keeps its Subscription in a field that
 * acts as an in-flight guard. discussData holds the local counts and statuses, which finish hands
 * back to the caller and posts on the event bus.
 */
package sellano.goldeye.ui.community.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.DataCodec;
import sellano.goldeye.ui.community.dialog.CommentDialog;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.community.CommunityCommentLikeReq;
import sellano.goldeye.data.community.CommunityCommentReq;
import sellano.goldeye.data.community.CommunityCommentResp;
import sellano.goldeye.data.community.CommunityCommentResp.DataBean.DataListBean;
import sellano.goldeye.data.community.CommunityPostLikeReq;
import sellano.goldeye.data.community.DiscussDetailResp;
import sellano.goldeye.data.community.InvitationToAnswerReq;
import sellano.goldeye.data.event.DiscussStatusChangedEvent;
import sellano.goldeye.data.homepage.UpdateCollectReq;
import sellano.goldeye.data.my.ContactsSelected;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.community.adapter.CommunityCommentAdapter;
import sellano.goldeye.ui.my.ui.ContactsSelectActivity;
import sellano.goldeye.utils.views.UserFollowLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscriber;
import rx.Subscription;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.nodes.Element;

/**
 * Each Subscription field is set when its request starts and set back to null in onNext or
 * onError, so isRunning on it drops repeated taps while a request is in flight.
 */
public class DiscussDetailActivity extends WithToolbarActivity {

    @BindView(R.id.rv_refresh_list)
    RecyclerView rvRefreshList;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    private CommunityCommentAdapter commentAdapter;
    private Subscription loadCommentsDisposable;
    private View headerView;
    private WebView webView;
    private UserFollowLayout followLayout;
    private TextView titleView;
    private TextView likeCountView;
    private TextView commentCountView;
    /**
     * Null until loadDiscuss succeeds; while it is null, click handling, comment loading and
     * finish skip their work.
     */
    private DiscussDetailResp.DataBean discussData;
    private View countInfoView;
    private Badge commentBadge;
    private Subscription commentDisposable;
    private CommentDialog commentDialog;
    private Subscription likeCommentDisposable;
    private Subscription collectDisposable;
    /**
     * Last comment page shown, counted from 1. A refresh sets it to 1, and load-more asks for
     * pageIndex + 1, so after pages 1 and 2 the next request is page 3.
     */
    private int pageIndex;
    /**
     * Taken from the click_comment extra and consumed by the first showComments call, which then
     * scrolls the list to the first comment.
     */
    private boolean clickCommentPending;
    private String discussId;
    private SwipeRefreshLayout.OnRefreshListener refreshHelper;
    /**
     * Reset by loadHtml so that the progress callback attaches the header and starts the first
     * comment load only once per page load.
     */
    private boolean htmlLoaded;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    private Subscription likePostDisposable;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    /**
     * Created by the progress callback for its delayed step; onDestroy clears its callbacks so
     * that step cannot run after the screen is gone.
     */
    private Handler handler;

    /**
     * Builds the count badge for the comment icon. setupViews binds it to ivComment, and
     * bindDiscuss and setCommentCount keep its text equal to the comment total.
     */
    private Badge createBadgeView(ImageView view) {
        return new QBadgeView(this)
                .bindTarget(view)
                .setBadgeTextSize(9.0F, true)
                .setBadgePadding(4.0F, true)
                .setShowShadow(false)
                .setBadgeBackgroundColor(getColorCompat(R.color.colorAccent));
    }

    /**
     * Toggles the like on one comment: it sends "-1" when the comment is currently liked and "1"
     * otherwise, and changes local state only after the server reports success. A null comment or
     * comment id is ignored, and a tap is dropped while an earlier comment-like request is
     * running.
     */
    private void likeComment(int position, DataListBean comment) {
        if (comment != null && comment.getComment_id() != null && !isRunning(likeCommentDisposable)) {
            addSubscription(likeCommentDisposable = ApiClient.getCommunityApi()
                    .likeComment(new CommunityCommentLikeReq(comment.getComment_id(), ResponseChecker.isTrue(comment.getLike_status()) ? "-1" : "1"))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespData>() {
                        @Override
                        public void onNext(RespData respData) {
                            if (ResponseChecker.isSuccess(respData)) {
                                // Passes the position captured at tap time; refreshLikeState
                                // checks that it still holds the same comment.
                                refreshLikeState(position, comment);
                            } else {
                                showToast(respData.getMessage());
                            }
                            likeCommentDisposable = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError();
                            likeCommentDisposable = null;
                        }

                        @Override
                        public void onCompleted() {

                        }
                    }));
        }
    }

    /**
     * Re-reads the item at the tapped position and updates it only if its id still matches,
     * because a refresh or load-more may have replaced the list while the request ran. The new
     * state is the opposite of the stored one. For example, stored status 1 becomes 0, and the
     * count goes through toggleCount with selected false. After that, only that row is redrawn.
     */
    private void refreshLikeState(int position, CommunityCommentResp.DataBean.DataListBean comment) {
        DataListBean findComment = commentAdapter.getItem(position);
        if (findComment != null && comment.getComment_id().equals(findComment.getComment_id())) {
            boolean selected = !ResponseChecker.isTrue(findComment.getLike_status());
            findComment.setLike_count(RefreshHelper.toggleCount(findComment.getLike_count(), selected));
            findComment.setLike_status(selected ? 1 : 0);
            RefreshHelper.refreshItem(commentAdapter, (LinearLayoutManager) rvRefreshList.getLayoutManager(), position);
        }
    }

    /**
     * The launchers all use the "discuss_id", "click_comment" and "page_title" keys that initViews
     * and getTitleText read.
     */
    public static void start(Context context,String discussId){
        context.startActivity(new Intent(context,DiscussDetailActivity.class).putExtra("discuss_id",discussId));
    }

    public static void startWithTitle(Context context,String discussId,String pageTitle){
        context.startActivity(new Intent(context,DiscussDetailActivity.class).putExtra("discuss_id",discussId).putExtra("page_title",pageTitle));
    }

    /**
     * With click_comment true, the first comment page shown scrolls the list past the post to the
     * comments.
     */
    public static void startWithComment(Context context,String discussId,boolean clickComment){
        context.startActivity(new Intent(context,DiscussDetailActivity.class).putExtra("discuss_id",discussId).putExtra("click_comment",clickComment));
    }

    public static void startWithCommentAndTitle(Context context,String discussId,boolean clickComment,String pageTitle){
        context.startActivity(new Intent(context,DiscussDetailActivity.class).putExtra("discuss_id",discussId).putExtra("click_comment",clickComment).putExtra("page_title",pageTitle));
    }

    private void setBadgeText(Badge badge, String text) {
        badge.setBadgeText(text);
    }

    /**
     * Stores the loaded post and fills the header, toolbar icons and badge from it, then starts
     * the HTML load, which in turn triggers the first comment page. A null argument still
     * overwrites discussData with null, but leaves the views untouched.
     */
    private void bindDiscuss(DiscussDetailResp.DataBean data) {
        this.discussData = data;

        if (data != null) {
            followLayout.bind(data.getAuthor_user_id(), data.getAvatar(), data.getNickname(),
                    data.getPublished_time(), ResponseChecker.isTrue(data.getFollow_status()));
            // Writes follow changes back into discussData so that finish reports the current
            // follow status.
            followLayout.setFollowStatusListener(new UserFollowLayout.FollowStatusListener() {
                @Override
                public void onFollowChanged(boolean isFollow, int followStatus) {
                    discussData.setFollow_status(isFollow ? 1 : 0);
                }
            });
            titleView.setText(RefreshHelper.formatText(data.getTitle()));
            // The counts arrive as strings and are shown as they are; setCommentCount later
            // replaces the comment count with a formatted total.
            commentCountView.setText(data.getComment_count());
            likeCountView.setText(data.getLike_count());
            ivCollect.setSelected(ResponseChecker.isTrue(data.getCollection_status()));
            ivLike.setSelected(ResponseChecker.isTrue(data.getLike_status()));
            setBadgeText(commentBadge, data.getComment_count());

            loadHtml(data.getContent());
        }
    }

    /**
     * Applies one page of comments: a refresh replaces the list, and any other call appends to it.
     * A null page gives an empty list, and its total then leaves the counts unchanged.
     */
    private void showComments(boolean refresh, CommunityCommentResp.DataBean data) {
        if (countInfoView != null) {
            countInfoView.setVisibility(View.VISIBLE);
        }
        if (data != null) {
            setCommentCount(data.getTotal_count());
        }
        if (refresh) {
            commentAdapter.setNewData(data != null ? data.getData_list() : new ArrayList<DataListBean>(0));
            commentAdapter.setHeaderAndEmpty(true);
            // Sizes the empty view to the space below the header. For example, a refresh layout
            // 1600 px high with a header 1000 px high leaves an empty view 600 px high.
            RefreshHelper.setEmptyHeight(this, commentAdapter, srlRefresh.getHeight() - headerView.getHeight());
        } else {
            commentAdapter.addData(data != null && data.getData_list() != null ? data.getData_list() : new ArrayList<DataListBean>(0));
        }
        // The pending scroll runs once, right after the first page lands, and the flag is then
        // cleared so later pages do not move the list.
        if (clickCommentPending) {
            clickCommentPending = false;
            scrollToTop(true);
        }
    }

    /**
     * With forceToTop, nothing happens when findFirstVisibleItemPosition() is already at least 1; otherwise the list goes to
     * position 1. Without it, the icon toggles between position 0 and position 1.
     */
    private void scrollToTop(boolean forceToTop) {
        if (rvRefreshList.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rvRefreshList.getLayoutManager();
            if (layoutManager.findFirstVisibleItemPosition() >= 1) {
                if (!forceToTop) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            } else {
                // Position 0 is the header holding the post, so position 1 is the first comment.
                layoutManager.scrollToPositionWithOffset(1, 0);
            }
        }
    }

    /**
     * Requests 10 comments: page 1 on a refresh, otherwise the page after pageIndex. Nothing is
     * sent before the post itself has loaded, because loadComments needs discussData.
     */
    private void loadComments(final boolean refresh) {
        if (discussData != null) {
            // Unlike the other requests here, a pending page request does not block a new one. The
            // older one is handed to unsubscribe() and replaced, so a refresh can start while load-more is
            // still in flight.
            if (isRunning(loadCommentsDisposable)) {
                loadCommentsDisposable.unsubscribe();
            }
            addSubscription(loadCommentsDisposable = ApiClient.getCommunityApi()
                    .getComments(discussId, String.valueOf(refresh ? 1 : pageIndex + 1), String.valueOf(10))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CommunityCommentResp>() {
                        @Override
                        public void onNext(CommunityCommentResp communityCommentResp) {
                            if (ResponseChecker.isSuccess(communityCommentResp)) {
                                // pageIndex moves only on a successful response, so a failed
                                // load-more asks for the same page again.
                                pageIndex = refresh ? 1 : pageIndex + 1;
                                showComments(refresh, communityCommentResp.getData());
                            } else {
                                showToast(communityCommentResp.getMessage());
                            }
                            // The second argument is true whenever the response has no data or an
                            // empty data_list, including failed responses. onError passes false
                            // with the third argument set to true instead.
                            RefreshHelper.finishLoadMore(commentAdapter,
                                    !(communityCommentResp.getData()!=null && !RefreshHelper.isEmpty(communityCommentResp.getData().getData_list())), false);
                            loadCommentsDisposable = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError();
                            RefreshHelper.finishLoadMore(commentAdapter, false, true);
                            loadCommentsDisposable = null;
                        }

                        @Override
                        public void onCompleted() {

                        }
                    }));
        }
    }

    /**
     * Posts a comment only when both the id and the text are non-empty and no earlier post is
     * still running.
     */
    private void sendComment(String discussId, String content) {
        if (!TextUtils.isEmpty(discussId) && !TextUtils.isEmpty(content) && !isRunning(commentDisposable)) {
            addSubscription(commentDisposable = ApiClient.getCommunityApi().postComment(new CommunityCommentReq(discussId, content))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespData>() {
                        @Override
                        public void onNext(RespData respData) {
                            if (ResponseChecker.isSuccess(respData)) {
                                // On success the dialog's input is cleared before it closes, so
                                // the next time it opens it starts empty.
                                if (commentDialog != null) {
                                    commentDialog.clearInput();
                                    if (commentDialog.isShowing()) {
                                        commentDialog.dismiss();
                                    }
                                }
                                showToast(R.string.msg_comment_success);
                                // Reloads from page 1 so the new comment and the server's new
                                // total both appear.
                                loadComments(true);
                            } else {
                                showToast(respData.getMessage());
                            }
                            commentDisposable = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            commentDisposable = null;
                            handleError();
                        }

                        @Override
                        public void onCompleted() {

                        }
                    }));
        }
    }

    /**
     * selected is the wanted state: "1" likes the post and "-1" removes the like. The icon and
     * count change only after the server reports success.
     */
    private void likePost(final boolean selected) {
        if(!isRunning(likePostDisposable)){
            addSubscription(likePostDisposable = ApiClient.getCommunityApi().likePost(new CommunityPostLikeReq(discussId, selected ? "1" : "-1"))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespData>() {
                        @Override
                        public void onNext(RespData respData) {
                            if (ResponseChecker.isSuccess(respData)) {
                                setLiked(selected);
                            } else {
                                showToast(respData.getMessage());
                            }
                            likePostDisposable = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError();
                            likePostDisposable = null;
                        }

                        @Override
                        public void onCompleted() {

                        }
                    }));
        }
    }

    /**
     * Turns the contact picker result into user ids and sends them as a JSON array, together with
     * the post id and title. If the extra is not a list of ContactsSelected, the cast or the loop
     * throws and userIds becomes null. A null list, an empty selection or an unloaded post sends
     * nothing.
     */
    private void inviteToAnswer(String discussId, String title, Serializable selectedContacts) {
        ArrayList<String> userIds = new ArrayList<>();
        try {
            ArrayList<ContactsSelected> selected = (ArrayList<ContactsSelected>) selectedContacts;
            if (selected != null && selected.size() > 0) {
                for (ContactsSelected contact : selected) {
                    userIds.add(contact.getUserId());
                }
            }
        }catch (Exception e){
            userIds = null;
        }
        if(discussData !=null && userIds!=null && userIds.size()>0 && !isRunning(inviteDisposable)){
            addSubscription(inviteDisposable = ApiClient.getCommunityApi().inviteAnswer(new InvitationToAnswerReq(discussId,title, DataCodec.toJson(userIds)))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            showLoading(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    if(isRunning(inviteDisposable)){
                                        inviteDisposable.unsubscribe();
                                        inviteDisposable =null;
                                    }
                                }
                            });
                        }
                    })
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespData>() {
                        @Override
                        public void onNext(RespData respData) {
                            // The loading dialog is closed before the toast on both success and
                            // error.
                            dismissProgressDialog();
                            if (ResponseChecker.isSuccess(respData)) {
                                showToast(R.string.msg_invite_success);
                            } else {
                                showToast(respData.getMessage());
                            }
                            inviteDisposable = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgressDialog();
                            handleError();
                            inviteDisposable =null;
                        }

                        @Override
                        public void onCompleted() {

                        }
                    }));
        }
    }

    private Subscription inviteDisposable;
    /**
     * Request code passed to ContactsSelectActivity and matched again in onActivityResult.
     */
    private final int requestContacts =21;

    /**
     * Sends "1" to collect or "-1" to uncollect, with the title as the description and
     * "community_post" as the type; local state changes only after success.
     */
    private void updateCollect(final String discussId, String desc, final boolean collection) {
        if (!isRunning(collectDisposable)) {
            addSubscription(collectDisposable = ApiClient.getHomepageApi()
                    .updateCollect(new UpdateCollectReq(discussId, collection?"1":"-1",desc,"community_post"))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespData>() {
                        @Override
                        public void onNext(RespData respData) {
                            if (ResponseChecker.isSuccess(respData)) {
                                setCollected(collection);
                            } else {
                                showToast(respData.getMessage());
                            }
                            collectDisposable = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError();
                            collectDisposable = null;
                        }

                        @Override
                        public void onCompleted() {

                        }
                    }));
        }
    }

    /**
     * The collection count is not shown on this screen, but it is kept in step because finish
     * reports it to the caller.
     */
    private void setCollected(boolean collected) {
        if (discussData != null) {
            discussData.setCollection_count(RefreshHelper.toggleCount(discussData.getCollection_count(), collected));
            discussData.setCollection_status(collected ? 1 : 0);
            ivCollect.setSelected(collected);
        }
    }

    /**
     * Formats the total once per view and also stores it in discussData, so finish returns the
     * same text the screen shows.
     */
    private void setCommentCount(int commentCount) {
        discussData.setComment_count(ResponseChecker.formatCount(commentCount));
        commentCountView.setText(ResponseChecker.formatCount(commentCount));
        commentBadge.setBadgeText(ResponseChecker.formatCount(commentCount));
    }

    /**
     * Prepended to every post body by applyHtmlStyle to set the text size, line height and colour.
     */
    private final String cssStyle = "<style>* {font-size:16px;line-height:25px;color:#212121;}</style>";

    /**
     * Renders the post body with new clients each time. A null body becomes an empty page, so the
     * progress callback still fires and the comments still load.
     */
    private void loadHtml(String html) {
        if (html == null) {
            html = "";
        }
        htmlLoaded = false;
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 90% progress the header is attached to the adapter. The WebView is made
                // visible and the first comment page is requested 500 ms later.
                if(!htmlLoaded && newProgress>=90){
                    htmlLoaded =true;
                    // Skips the work once onDestroy has set webView to null.
                    if(webView !=null){
                        commentAdapter.setHeaderView(headerView);
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webView.setVisibility(View.VISIBLE);
                                loadComments(true);
                            }
                        },500);
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setBackgroundColor(getColorCompat(R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setDomStorageEnabled(true);
        // The body is loaded as inline data with no base URL, after passing through
        // applyHtmlStyle.
        webView.loadDataWithBaseURL(null, applyHtmlStyle(html), "text/html", "utf-8", null);
    }

    /**
     * Updates the stored like status and count, then the icon and the count text, keeping screen
     * and result data in step.
     */
    private void setLiked(boolean liked) {
        if (discussData != null) {
            discussData.setLike_count(RefreshHelper.toggleCount(discussData.getLike_count(), liked));
            discussData.setLike_status(liked ? 1 : 0);
            ivLike.setSelected(liked);
            likeCountView.setText(discussData.getLike_count());
        }
    }

    // Stretches images to the page width and prepends the text style
    private String applyHtmlStyle(String html) {
        // If parsing throws, the raw HTML is returned with the same style prefix.
        try {
            org.jsoup.nodes.Document doc = org.jsoup.Jsoup.parse(html);
            for (Element img : doc.select("img")) {
                // Forces every image to page width with proportional height so wide images fit the
                // single-column layout.
                img.attr("width", "100%")
                        .attr("height", "auto");
            }
            return cssStyle + doc.toString();
        } catch (Exception e) {
            return cssStyle+html;
        }
    }

    /**
     * Also serves as the pull-to-refresh action. The first successful load disables swiping, so
     * the post is fetched only once. After a failure, swiping stays enabled so the user can retry.
     */
    private void loadDiscuss(String discussId) {
        if (!TextUtils.isEmpty(discussId)) {
            addSubscription(ApiClient.getCommunityApi()
                    .getDiscuss(discussId)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DiscussDetailResp>() {
                        @Override
                        public void onNext(DiscussDetailResp discussDetailResp) {
                            srlRefresh.setRefreshing(false);
                            if (ResponseChecker.isSuccess(discussDetailResp)) {
                                srlRefresh.setEnabled(false);
                                bindDiscuss(discussDetailResp.getData());
                            } else {
                                showToast(discussDetailResp.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError();
                            srlRefresh.setRefreshing(false);
                        }

                        @Override
                        public void onCompleted() {

                        }
                    }));
        }
    }

    private void setupViews() {
        // The listener is kept so that initData can run the first load through the same path as a
        // manual pull.
        refreshHelper = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDiscuss(discussId);
            }
        });
        rvRefreshList.setLayoutManager(new LinearLayoutManager(this));
        RefreshHelper.setupRecyclerView(rvRefreshList);
        commentAdapter = new CommunityCommentAdapter();
        commentAdapter.bindToRecyclerView(rvRefreshList);
        // Only the like area of a comment row is handled; other child clicks fall through the
        // switch.
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_like:
                        DataListBean comment = commentAdapter.getItem(position);
                        likeComment(position, comment);
                        break;
                }
            }
        });
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadComments(false);
            }
        }, rvRefreshList);
        // The header is inflated here but added to the adapter only when the HTML is nearly
        // loaded, so the list shows no blank post first.
        inflateHeader();
        commentBadge = createBadgeView(ivComment);
    }

    /**
     * Inflates the header without a parent and caches the child views that bindDiscuss,
     * setCommentCount, setLiked and loadHtml write to.
     */
    private View inflateHeader() {
        headerView = getLayoutInflater().inflate(R.layout.header_discuss_detail, null);
        followLayout = (UserFollowLayout) headerView.findViewById(R.id.layout_user_follow);
        countInfoView = headerView.findViewById(R.id.ll_count_info);
        titleView = (TextView) headerView.findViewById(R.id.tv_discuss_title);
        webView = (WebView) headerView.findViewById(R.id.webView);
        commentCountView = (TextView) headerView.findViewById(R.id.tv_comment_count);
        likeCountView = (TextView) headerView.findViewById(R.id.tv_like_count);
        return headerView;
    }

    @Override
    protected String getTitleText() {
        // A non-empty page_title extra replaces the default discussion title.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("page_title"))){
            return getIntent().getStringExtra("page_title");
        }
        return getString(R.string.text_discuss);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * Creates the dialog once and reuses it, so typed text survives closing and reopening until a
     * successful send clears it. Cancelling the dialog drops a send that is still in flight.
     */
    private void showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this, getString(R.string.text_add_comment_here), getString(R.string.text_send), new CommentDialog.CommentSubmitListener() {
                @Override
                public void onSubmit(String content) {
                    sendComment(discussId, content);
                }
            });
            commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (isRunning(commentDisposable)) {
                        commentDisposable.unsubscribe();
                        commentDisposable = null;
                    }
                }
            });

        }
        if (!commentDialog.isShowing()) {
            commentDialog.show();
        }
    }

    @OnClick({R.id.iv_like, R.id.ll_comment, R.id.iv_comment, R.id.iv_collect,R.id.iv_contacts})
    public void bindClickEvent(View view) {
        // All buttons do nothing until the post has loaded.
        if (discussData != null) {
            switch (view.getId()) {
                case R.id.iv_collect:
                    // The wanted collect state is the opposite of the stored one.
                    updateCollect(discussId, discussData.getTitle(), !ResponseChecker.isTrue(discussData.getCollection_status()));
                    break;
                case R.id.iv_comment:
                    // Passing false makes the icon jump between the top of the post and the first
                    // comment.
                    scrollToTop(false);
                    break;
                case R.id.ll_comment:
                    showCommentDialog();
                    break;
                case R.id.iv_like:
                    // The icon's selected state is the current like state, so the request asks for
                    // the opposite.
                    likePost(!ivLike.isSelected());
                    break;
                case R.id.iv_contacts:
                    // The chosen contacts come back in onActivityResult under requestContacts.
                    ContactsSelectActivity.startWithoutSelection(this,requestContacts,true,"invitation_to_answer");
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_discuss_detail;
    }

    @Override
    protected void initViews() {
        initToolbar();
        // These extras are read before setupViews, because the refresh listener and the first
        // comment page depend on them.
        discussId = getIntent().getStringExtra("discuss_id");
        clickCommentPending = getIntent().getBooleanExtra("click_comment", false);
        setupViews();
        // Registers for follow changes made on other screens; onDestroy unregisters.
        EventBusHelper.register(this);
    }

    @Override
    protected void initData() {
        // Shows the spinner and runs the pull-to-refresh listener by hand to fetch the post.
        srlRefresh.setRefreshing(true);
        refreshHelper.onRefresh();
    }

    /**
     * Before closing, returns the current counts and statuses as the result and also posts them on
     * the event bus, so both the caller and other listening screens can update. Nothing is sent if
     * the post never loaded.
     */
    @Override
    public void finish() {
        if (discussData != null) {
            setResult(RESULT_OK,new Intent().putExtra("discuss_status_count",
                    new DiscussStatusChangedEvent(discussId, discussData.getAuthor_user_id(),
                            discussData.getComment_count(), discussData.getCollection_count(),discussData.getLike_count(),
                            discussData.getCollection_status(),discussData.getLike_status(),discussData.getFollow_status())));
            EventBusHelper.postStatusChanged(discussId, discussData.getAuthor_user_id(),
                    discussData.getComment_count(), discussData.getCollection_count(),discussData.getLike_count(),
                    discussData.getCollection_status(),discussData.getLike_status(),discussData.getFollow_status());
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == requestContacts && resultCode == RESULT_OK && data !=null){
            inviteToAnswer(discussData.getPost_id(),discussData.getTitle(),data.getSerializableExtra("selected_contacts"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        EventBusHelper.unregister(this);

        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Follow changes for the same author update the stored status and the follow button; other
     * event types or authors are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subDiscussStatusChangedEvent(DiscussStatusChangedEvent event) {
        if (event.isStatusTypeFollow() && discussData != null && event.getUserId().equals(discussData.getAuthor_user_id())) {
            discussData.setFollow_status(event.getFollowStatus());
            followLayout.setFollow(ResponseChecker.isTrue(event.getFollowStatus()));
        }
    }
}
