/*
 * Shows a paged, pull-to-refresh list of community discussion posts and keeps each row's like,
 * collect, follow and comment state in step with changes published on the event bus. Subclasses
 * supply the page request, a list type and a hook that runs after each page lands. On first
 * visibility the list and adapter are built, page 1 is requested and the fragment registers for
 * events. Pull-down and load-more both go through loadData, whose result appendOrSetData puts into
 * the adapter and into a map from post id to row position. Like and collect taps send a request
 * and, on success, post a change through EventBusHelper instead of editing the row; rows are
 * edited in handleStatusChanged when a DiscussStatusChangedEvent arrives.
 */
package sellano.goldeye.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.community.CommunityDiscussResp;
import sellano.goldeye.data.community.CommunityPostLikeReq;
import sellano.goldeye.data.event.DiscussStatusChangedEvent;
import sellano.goldeye.data.homepage.UpdateCollectReq;
import sellano.goldeye.ui.community.adapter.CommunityDiscussAdapter;
import sellano.goldeye.ui.community.ui.DiscussDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.Subscriber;

public abstract class DiscussTypeBaseFragment extends LazyFragment {

    @BindView(R.id.srlRefresh)
    protected SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_refresh_list)
    protected RecyclerView rvRefreshList;
    protected CommunityDiscussAdapter adapter;
    /**
     * Listener returned by RefreshHelper.setupRefreshLayout in initRecyclerView; refreshFirstPage
     * calls it directly, so it is null until initRecyclerView has run.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshHelper;
    /**
     * Post id to adapter position, filled in appendOrSetData and cleared on each refresh;
     * handleStatusChanged uses it to find the row an event refers to. It is created in initData.
     */
    private HashMap<String, Integer> postIndexMap;
    /**
     * Last page loaded with a successful response; a load-more asks for page + 1, and page only
     * advances in onNext after success.
     */
    protected int page;
    /**
     * Non-null while a collect request is pending, which is what makes updateCollect ignore
     * further taps.
     */
    private Subscription collectSubscription;
    private Subscription likeSubscription;
    /**
     * Row last opened in the detail page; updateClickedItem writes the returned counters into this
     * row when a STATUS_TYPE_ALL event arrives.
     */
    protected int clickedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_type;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initData() {
        // Created before any page or event can arrive, since appendOrSetData and
        // handleStatusChanged both use it without a null check.
        postIndexMap = new HashMap<>();
    }

    @Override
    public void onFirstUserVisible() {
        // Order matters: refreshFirstPage calls refreshHelper and loadData uses adapter, both
        // created by initRecyclerView; events are only received after registering, when the
        // adapter already exists.
        initRecyclerView();
        refreshFirstPage();
        EventBusHelper.register(this);
    }

    /**
     * Only the value 1 is tested here; it opens the detail page with the choice title.
     */
    public abstract int getListType();

    /**
     * Does nothing while srlRefresh.isRefreshing() is true; otherwise shows the spinner and runs the same
     * listener as a pull-down.
     */
    protected void refreshFirstPage() {
        if (!srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(true);
            refreshHelper.onRefresh();
        }
    }

    protected void initRecyclerView() {
        refreshHelper = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down while load-more is running is dropped and its spinner hidden;
                // otherwise load-more is switched off so the two page requests don't overlap.
                if (!adapter.isLoading()) {
                    adapter.setEnableLoadMore(false);
                    loadData(true);
                } else {
                    srlRefresh.setRefreshing(false);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvRefreshList.setLayoutManager(manager);
        RefreshHelper.setupRecyclerView(rvRefreshList);

        // 创建adapter
        adapter = new CommunityDiscussAdapter(isChoiceMode());
        adapter.bindToRecyclerView(rvRefreshList);
        adapter.setUpFetchEnable(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The typed item comes from the outer adapter field, not from the callback's
                // untyped parameter.
                CommunityDiscussResp.DataBean.DataListBean discuss = DiscussTypeBaseFragment.this.adapter.getItem(position);
                if (getContext() != null && discuss != null) {
                    // Saved so a STATUS_TYPE_ALL event sent back from the detail page updates this
                    // row.
                    clickedPosition = position;
                    // list type 1 opens the detail page under the choice label
                    if (getListType() == 1) {
                        DiscussDetailActivity.startWithTitle(getContext(), discuss.getPost_id(), getString(R.string.text_choice));
                    } else {
                        DiscussDetailActivity.start(getContext(), discuss.getPost_id());
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityDiscussResp.DataBean.DataListBean discuss = DiscussTypeBaseFragment.this.adapter.getItem(position);
                if (getContext() != null && discuss != null) {
                    switch (view.getId()) {
                        case R.id.ll_like:
                            // The request asks for the opposite of the current state: a post whose
                            // like_status is true sends isLike false, so the action string is
                            // "-1".
                            updateLike(position, discuss.getPost_id(), !ResponseChecker.isTrue(discuss.getLike_status()));
                            break;
                        case R.id.ll_comment:
                            // Recorded as for a row tap; here the detail page opens with its
                            // comment flag set to true.
                            clickedPosition = position;
                            if (getListType() == 1) {
                                DiscussDetailActivity.startWithCommentAndTitle(getContext(), discuss.getPost_id(), true, getString(R.string.text_choice));
                            } else {
                                DiscussDetailActivity.startWithComment(getContext(), discuss.getPost_id(), true);
                            }
                            break;
                        case R.id.ll_collect:
                            // Same inversion as for likes, using collection_status; the post title
                            // is sent along with the id.
                            updateCollect(position, discuss.getPost_id(), discuss.getTitle(), !ResponseChecker.isTrue(discuss.getCollection_status()));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page after page; the refresh path is not involved.
                loadData(false);
            }
        }, rvRefreshList);
    }

    /**
     * Passed to the CommunityDiscussAdapter constructor; subclasses return true to build the
     * adapter with it set.
     */
    protected boolean isChoiceMode() {
        return false;
    }

    /**
     * Sends a collect or uncollect for one post. A tap is ignored while collectSubscription is set
     * and not unsubscribed; both callbacks reset it to null so the next tap is sent.
     */
    private void updateCollect(final int position, final String postId, String postTitle, final boolean isCollect) {
        // The action string is "1" to collect and "-1" to uncollect, and the item type sent is
        // "community_post".
        if (collectSubscription == null || collectSubscription.isUnsubscribed()) {
            addSubscription(collectSubscription = ApiClient.getHomepageApi().updateCollect(
                    new UpdateCollectReq(
                            postId,
                            isCollect ? "1" : "-1",
                            postTitle,
                            "community_post"))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespData>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(RespData resp) {
                            if (ResponseChecker.isSuccess(resp)) {
                                // The row is looked up again at response time from the position
                                // captured at tap; the new count is worked out from its current
                                // collection_count by RefreshHelper.toggleCount and sent with the
                                // event, while the row itself is only changed later in
                                // handleStatusChanged.
                                CommunityDiscussResp.DataBean.DataListBean item = adapter.getItem(position);
                                if (item != null) {
                                    EventBusHelper.postCollectChanged(postId, isCollect ? 1 : 0, RefreshHelper.toggleCount(item.getCollection_count(), isCollect));
                                }
                            } else {
                                showToast(resp.getMessage());
                            }
                            collectSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            showNetworkError();
                            collectSubscription = null;
                        }
                    }));
        }
    }

    /**
     * Same gating and flow as updateCollect but with likeSubscription: "1" likes, "-1" unlikes,
     * and on success the like count from RefreshHelper.toggleCount goes out through
     * EventBusHelper.postLikeChanged.
     */
    private void updateLike(final int position, final String postId, final boolean isLike) {
        if (likeSubscription == null || likeSubscription.isUnsubscribed()) {
            addSubscription(likeSubscription = ApiClient.getCommunityApi().likePost(
                    new CommunityPostLikeReq(postId, isLike ? "1" : "-1"))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespData>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(RespData resp) {
                            if (ResponseChecker.isSuccess(resp)) {
                                CommunityDiscussResp.DataBean.DataListBean item = adapter.getItem(position);
                                if (item != null) {
                                    EventBusHelper.postLikeChanged(postId, isLike ? 1 : 0, RefreshHelper.toggleCount(item.getLike_count(), isLike));
                                }
                            } else {
                                showToast(resp.getMessage());
                            }
                            likeSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            showNetworkError();
                            likeSubscription = null;
                        }
                    }));
        }
    }

    /**
     * Delivered on the main thread, so the adapter and its rows are only changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subDiscussStatusChangedEvent(DiscussStatusChangedEvent event) {
        handleStatusChanged(event);
    }

    private void handleStatusChanged(DiscussStatusChangedEvent event) {
        // A follow change concerns every post by that author, so all loaded rows are scanned by
        // author user id and the whole list is redrawn.
        if (event.isStatusTypeFollow()) {
            for (CommunityDiscussResp.DataBean.DataListBean item : this.adapter.getData()) {
                if (event.getUserId().equals(item.getAuthor_user_id())) {
                    item.setFollow_status(event.getFollowStatus());
                }
            }
            this.adapter.notifyDataSetChanged();
        }
        // Per-post changes find their row through postIndexMap, and the row's post id is checked
        // again so a position that now holds another post is not edited.
        if (!TextUtils.isEmpty(event.getId())) {
            Integer index = postIndexMap.get(event.getId());
            if (index != null) {
                CommunityDiscussResp.DataBean.DataListBean item = this.adapter.getItem(index);
                if (item != null && event.getId().equals(item.getPost_id())) {
                    // Collect and like events carry a status and derive the new count from the
                    // row's current count; any other status type edits nothing here, but the row
                    // is still redrawn below.
                    switch (event.getStatusType()) {
                        case DiscussStatusChangedEvent.STATUS_TYPE_COLLECT:
                            item.setCollection_status(event.getCollectStatus());
                            item.setCollection_count(event.getCollectCount(item.getCollection_count()));
                            break;
                        case DiscussStatusChangedEvent.STATUS_TYPE_LIKE:
                            item.setLike_status(event.getLikeStatus());
                            item.setLike_count(event.getLikeCount(item.getLike_count()));
                            break;
                        case DiscussStatusChangedEvent.STATUS_TYPE_ALL: // all counters of the clicked post
                            // updateClickedItem works on clickedPosition rather than index and
                            // redraws that row itself.
                            updateClickedItem(event);
                            break;
                    }
                    RefreshHelper.refreshItem(adapter, rvRefreshList, index);
                }
            }
        }
    }

    private void appendOrSetData(boolean isRefresh, CommunityDiscussResp.DataBean data) {
        // Adapter index where this page's first item lands: 0 on refresh, the old list size on
        // load-more.
        int appendPosition = 0;
        if (isRefresh) {
            // A null page on refresh empties the list; the map is cleared because all earlier
            // positions are replaced.
            this.adapter.setNewData(data != null ? data.getData_list() : new ArrayList<CommunityDiscussResp.DataBean.DataListBean>(0));
            postIndexMap.clear();
        } else {
            appendPosition = this.adapter.getData().size();
            this.adapter.addData(data == null || data.getData_list() == null ? new ArrayList<CommunityDiscussResp.DataBean.DataListBean>(0) : data.getData_list());
        }

        // remember each post's adapter position for later status updates
        if (data != null && data.getData_list() != null && data.getData_list().size() > 0) {
            for (int i = 0; i < data.getData_list().size(); i++) {
                // Example: 10 rows are loaded and a page of 10 arrives, so appendPosition is 10
                // and the new posts map to 10 through 19. A post id seen again overwrites its
                // entry, so the map keeps its latest position.
                postIndexMap.put(data.getData_list().get(i).getPost_id(), appendPosition + i);
            }
        }

        // Runs after both the adapter and the map are updated, so the subclass sees the merged
        // list.
        onDataLoaded(adapter, isRefresh, data);
    }

    /**
     * Called from appendOrSetData for each successful page, refresh or load-more; data may be
     * null.
     */
    public abstract void onDataLoaded(BaseQuickAdapter adapter, boolean isRefresh, CommunityDiscussResp.DataBean data);

    private void updateClickedItem(DiscussStatusChangedEvent event) {
        if (event != null) {
            CommunityDiscussResp.DataBean.DataListBean item = adapter.getItem(clickedPosition);
            // Counts and statuses are copied only when the event's id matches the row, while the
            // redraw below runs either way.
            if (item != null && event.getId() != null && event.getId().equals(item.getPost_id())) {
                item.setComment_count(event.getCommentCount(item.getComment_count()));
                item.setCollection_count(event.getCollectCount(item.getCollection_count()));
                item.setLike_count(event.getLikeCount(item.getLike_count()));
                item.setLike_status(event.getLikeStatus());
                item.setCollection_status(event.getCollectStatus());
            }
            RefreshHelper.refreshItem(adapter, (LinearLayoutManager) rvRefreshList.getLayoutManager(), clickedPosition);
        }
    }

    private void loadData(final boolean isRefresh) {
        // The page number is 1 for a refresh and page + 1 otherwise, with a fixed page size of 10.
        // Example: after pages 1 and 2, page is 2 and a load-more requests "3".
        Observable<CommunityDiscussResp> request = createPageRequest(String.valueOf(isRefresh ? 1 : page + 1), String.valueOf(10));
        // A null request from the subclass starts no load at all.
        if (request != null) {
            addSubscription(request.subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CommunityDiscussResp>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(CommunityDiscussResp resp) {
                            if (ResponseChecker.isSuccess(resp)) {
                                // A failed or unsuccessful response leaves page as it was, so the
                                // next load-more asks for the same page again.
                                page = isRefresh ? 1 : page + 1;
                                appendOrSetData(isRefresh, resp.getData());
                            } else {
                                showToast(resp.getMessage());
                            }
                            // Runs after both successful and unsuccessful responses; the third
                            // argument is true when the response has no data or an empty list.
                            RefreshHelper.finishLoading(srlRefresh, adapter, resp.getData() == null ||
                                    RefreshHelper.isEmpty(resp.getData().getData_list()), false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showNetworkError();
                            // The fourth argument is true only on this network-error path.
                            RefreshHelper.finishLoading(srlRefresh, adapter, false, true);
                        }
                    }));
        }
    }

    /**
     * Subclasses return the request for one page; both values arrive as decimal strings, such as
     * "1" and "10".
     */
    public abstract Observable<CommunityDiscussResp> createPageRequest(String targetPage, String pageSize);

    @Override
    public void onDestroyView() {
        // Matches the register call in onFirstUserVisible.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }
}
