/*
 * Shows a paged list of comments for one post, whose id arrives in the "post_id" extra, and lets
 * the user add a new one. The base refresh activity drives loading through createRequest and
 * initAdapter. After each load, onDataLoaded stores the list size as the RESULT_OK result under
 * "count", so the screen that called startForResult learns how many items are shown. Tapping the
 * write button opens a CommentDialog, and its submit goes through submitComment, which posts the
 * text, closes the dialog and reloads the list.
 */
package sellano.goldeye.ui.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.network.ApiSubscriber;
import sellano.goldeye.data.BaseRespDataList;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.community.DataComActivityComment;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.UserManager;
import sellano.goldeye.ui.base.MyRefreshActivity;
import sellano.goldeye.ui.community.adapter.CommunityCommentAdapter2;
import sellano.goldeye.utils.ClickUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Observable;
import rx.Subscription;

/**
 * 活动提问列表
 */

public class ActivityQuestion extends MyRefreshActivity<DataComActivityComment>
        implements MyRefreshActivity.LoadCallback {
    @BindView(R.id.input_content) TextView inputContent;
    @BindView(R.id.bt_write) LinearLayout btWrite;

    /**
     * Starts the question list for one post, whose id is passed as the "post_id" extra. Does
     * nothing unless ClickUtils.isClickAllowed() returns true.
     */
    public static void startForResult(Activity activity, int requestCode, String post_id) {
        if (ClickUtils.isClickAllowed()) {
            Intent intent = new Intent(activity, ActivityQuestion.class);
            intent.putExtra("post_id", post_id);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Same as the Activity overload, but the result is delivered to the fragment's
     * onActivityResult instead of the activity's.
     */
    public static void startForResult(Fragment fragment, int requestCode, String post_id) {
        if (ClickUtils.isClickAllowed()) {
            Intent intent = new Intent(fragment.getContext(), ActivityQuestion.class);
            intent.putExtra("post_id", post_id);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected String getTitleText() {
        return "提问";
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * Runs as this activity's LoadCallback. The count is the number of items held by the adapter
     * after the load, not a total reported by the server.
     */
    @Override
    public void onDataLoaded() {
        setResultCount(adapter.getData().size());
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_question;
    }

    /**
     * Asks for page currentPage, which the base class keeps, with ten comments per page, for the
     * current user and the post in the "post_id" extra.
     */
    @Override protected Observable<BaseRespDataList<DataComActivityComment>> createRequest() {
        return ApiClient.getCommunityApi()
                .getComments(UserManager.getUserId(), getIntent().getStringExtra("post_id"), currentPage, 10);
    }

    /**
     * When the list has no items, the empty view shows the no-message image and the no-comment
     * text.
     */
    @Override protected void initAdapter() {
        adapter = new CommunityCommentAdapter2();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        RefreshHelper.setEmptyView(this, adapter, R.drawable.ic_none_msg, R.string.text_none_comment);
    }


    /**
     * The add-comment request in flight, kept so submitComment can refuse a second submit while
     * one is still running.
     */
    private Subscription subscription;

    /**
     * An empty id or empty content returns without a request or any message to the user.
     */
    private void submitComment(String id, String content) {
        if (TextUtils.isEmpty(id)) return;
        if (TextUtils.isEmpty(content)) return;

        if (isRunning(subscription)) return;

        // The request runs on the io scheduler and its callbacks run on the main thread, because
        // they touch the dialog and the list. addSubscription registers it with the base class.
        addSubscription(subscription = ApiClient.getCommunityApi()
                .addComment(id, content)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RespData>() {

                    @Override public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override public void onNext(RespData respData) {
                        super.onNext(respData);
                        // getDialog() can be null, so the check makes sure only a dialog that is
                        // actually showing gets dismissed.
                        if (commentDialog != null && commentDialog.getDialog() != null
                                && commentDialog.getDialog().isShowing())
                            commentDialog.dismiss();
                        showToast(R.string.msg_comment_success);
                        // Reloads the list with this activity as the callback, so onDataLoaded
                        // updates the count result to include the new comment.
                        loadDataWithCallback(true, ActivityQuestion.this);
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * The latest dialog opened by showCommentDialog; null until the first tap.
     */
    private CommentDialog commentDialog;

    /**
     * Each call replaces the previous result, so the caller receives the count from the last load
     * before this activity finishes.
     */
    private void setResultCount(int size) {
        Intent intent = new Intent();
        intent.putExtra("count", size);
        setResult(RESULT_OK, intent);
    }

    /**
     * A new dialog is built on each call and replaces the field, so onNext can dismiss only the
     * most recent one. The post id is read from the intent at submit time.
     */
    private void showCommentDialog() {
        commentDialog = new CommentDialog("在这写评论",
                new CommentDialog.CommentListener() {
                    @Override public void onSubmit(String content) {
                        submitComment(getIntent().getStringExtra("post_id"), content);
                    }
                });
        commentDialog.show(getSupportFragmentManager(), "comment");
    }

    @OnClick(R.id.bt_write) public void onViewClicked() {
        showCommentDialog();
    }
}
