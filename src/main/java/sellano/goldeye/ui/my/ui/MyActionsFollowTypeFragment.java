/*
 * Shows one page type of the user's follow lists in a swipe-to-refresh RecyclerView, loading ten
 * rows per page and letting the user follow or unfollow each entry. A refresh comes from a swipe,
 * from onVisible or from updateFollowState, and runs loadPage(true); the adapter's load-more
 * callback runs loadPage(false). Both paths end in bindList, which fills the adapter and the map
 * from user id to row position. toggleFollow sends the follow request, patches the matching row,
 * tells a MyActionsFollowFragment parent and posts a bus event, while updateFollowState applies a
 * change that was made elsewhere.
 */
package sellano.goldeye.ui.my.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.community.CommunityFollowReq;
import sellano.goldeye.data.my.MyFollowResp;
import sellano.goldeye.ui.base.BaseLazyFragment;
import sellano.goldeye.ui.community.ui.UserInfoActivity;
import sellano.goldeye.ui.my.adapter.MyActionsFollowAdapter;
import sellano.goldeye.utils.DialogUtils;
import sellano.goldeye.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class MyActionsFollowTypeFragment extends BaseLazyFragment {
    /**
     * Read from the "page_type" argument in onCreate; sent with every list request and used in
     * setupViews to choose the adapter mode.
     */
    private String pageType;

    /**
     * Pending list request; loadPage unsubscribes any old one before starting the next, and it is
     * cleared when the request finishes.
     */
    private Subscription listCall;
    /**
     * Pending follow request; while it is non-null and still subscribed, further toggleFollow
     * calls are ignored.
     */
    private Subscription followCall;

    @BindView(R.id.srlRefresh) SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_refresh_list) RecyclerView rvRefreshList;

    private MyActionsFollowAdapter adapter;
    /**
     * Kept so that onVisible and updateFollowState can start a refresh the same way a swipe does.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    // user id -> position of that user in the adapter
    private HashMap<String, Integer> positionByUserId;

    /**
     * Last page that loaded successfully: 0 before any load, reset to 1 by each refresh.
     */
    private int currentPage;

    /**
     * Sends a follow request (flag true) or an unfollow request (flag false) for userId and, on
     * success, updates the row at position. Only one such request runs at a time, and a call made
     * while one is pending does nothing.
     */
    private void toggleFollow(final int position, final String userId, final boolean flag) {
        if (followCall == null || followCall.isUnsubscribed()) {
            // "1" follows the user, "-1" unfollows
            followCall = ApiClient.getCommunityApi().follow(
                    new CommunityFollowReq(userId, flag ? "1" : "-1"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespData>() {
                @Override
                public void onNext(RespData data) {
                    if (ResponseChecker.isSuccess(data)) {
                        // The list may have been refreshed while the request ran, so the row is
                        // patched only if position still holds the same user.
                        MyFollowResp.DataBean.DataListBean item = adapter.getItem(position);
                        if (item != null && userId != null && userId.equals(item.getUser_id())) {
                            item.setFollow_flag(flag);
                            if (getParentFragment() instanceof MyActionsFollowFragment) {
                                ((MyActionsFollowFragment)getParentFragment()).updateUserFollow(pageType, userId, flag);
                            }
                            RefreshHelper.refreshItem(adapter, rvRefreshList, position);
                        }

                        // Posted on every success, even when the row no longer matches; 1 means
                        // followed and 0 means unfollowed.
                        EventBusHelper.postFollowChanged(userId, flag ? 1 : 0);
                    }

                    // The server message is shown for both success and failure responses whenever
                    // one is present.
                    if (!ResponseChecker.isEmpty(data.getMessage())) {
                        ToastUtils.show(getContext(), data.getMessage());
                    }

                    // Clearing the field lets the next toggle through.
                    followCall = null;
                }

                @Override
                public void onError(Throwable e) {
                    showError();
                    followCall = null;
                }

                @Override
                public void onCompleted() {

                }
            });
        }
    }

    /**
     * Replaces the rows (refresh) or appends them, and records each new user's position. For
     * example, with 10 rows already shown, a page of 10 more maps its users to positions 10
     * through 19.
     */
    private void bindList(boolean refresh, MyFollowResp.DataBean data) {
        int preSize = 0;

        if (refresh) {
            // A null response body becomes an empty list, so the empty view is shown.
            adapter.setNewData(data != null ? data.getData_list() : new ArrayList<MyFollowResp.DataBean.DataListBean>(0));
            RefreshHelper.setEmptyView(getContext(), adapter, R.drawable.ic_none_post, R.string.text_none_follow);

            // Positions from the previous list no longer hold once the data has been replaced.
            positionByUserId.clear();
        } else {
            preSize = adapter.getData().size();
            adapter.addData(data != null && data.getData_list() != null ? data.getData_list() : new ArrayList<MyFollowResp.DataBean.DataListBean>(0));
        }

        if (data != null && data.getData_list() != null && data.getData_list() != null) {
            final int dataSize = data.getData_list().size();
            for (int i = 0; i < dataSize; i++) {
                // A user id that appears twice keeps its later position.
                positionByUserId.put(data.getData_list().get(i).getUser_id(), preSize + i);
            }
        }
    }

    /**
     * Puts pageType into the fragment arguments, which the framework restores with the fragment,
     * so onCreate can read it back.
     */
    public static MyActionsFollowTypeFragment newInstance(String pageType) {
        MyActionsFollowTypeFragment fragment = new MyActionsFollowTypeFragment();

        Bundle args = new Bundle();
        args.putString("page_type", pageType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Asks for page 1 on refresh and otherwise for the page after currentPage, ten rows at a time;
     * with currentPage 2 it asks for page 3. A request that is still running is unsubscribed
     * first, so only the newest result gets bound.
     */
    private void loadPage(final boolean refresh) {
        if (listCall != null && !listCall.isUnsubscribed()) {
            listCall.unsubscribe();
        }

        int page = refresh ? 1 : currentPage + 1;

        listCall = ApiClient.getMyApi().getFollowList(pageType, String.valueOf(page), String.valueOf(10))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyFollowResp>() {
                    @Override
                    public void onNext(MyFollowResp resp) {
                        boolean isEmpty = true;
                        if (ResponseChecker.isSuccess(resp)) {
                            // currentPage moves forward only on success, so a failed load-more
                            // asks for the same page again next time.
                            currentPage = refresh ? 1 : currentPage + 1;

                            bindList(refresh, resp.getData());
                        } else {
                            showToast(resp.getMessage());
                        }

                        // The third argument is true when the response holds no rows and false
                        // when it holds some.
                        RefreshHelper.finishLoading(srlRefresh, adapter,
                                resp.getData() != null && !RefreshHelper.isEmpty(resp.getData().getData_list()) ? false : isEmpty,
                                false);

                        listCall = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError();
                        // The error path calls finishLoading with false and true, unlike the
                        // success path.
                        RefreshHelper.finishLoading(srlRefresh, adapter, false, true);
                        listCall = null;
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        // Also registered with the base class, besides being held in listCall.
        addSubscription(listCall);
    }

    private void setupViews() {
        refreshListener = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is skipped while a load-more is running, and load-more is switched off
                // for as long as the refresh runs.
                if (adapter != null && !adapter.isLoading()) {
                    adapter.setEnableLoadMore(false);
                    loadPage(true);
                } else {
                    // Stops the spinner that the swipe started, since no request was made.
                    srlRefresh.setRefreshing(false);
                }
            }
        });

        rvRefreshList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter flag is true only for the "my_follow" page type.
        adapter = new MyActionsFollowAdapter("my_follow".equals(pageType));
        adapter.bindToRecyclerView(rvRefreshList);
        adapter.setUpFetchEnable(false);

        RefreshHelper.addDivider(rvRefreshList, getContext());
        RefreshHelper.setupRecyclerView(rvRefreshList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyFollowResp.DataBean.DataListBean item = MyActionsFollowTypeFragment.this.adapter.getItem(position);
                if (item != null && getContext() != null) {
                    UserInfoActivity.start(getContext(), item.getUser_id());
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final MyFollowResp.DataBean.DataListBean item = MyActionsFollowTypeFragment.this.adapter.getItem(position);
                if (item != null && getActivity() != null) {
                    switch (view.getId()) {
                        case R.id.iv_follow:
                            // unfollowing asks for confirmation first
                            if (item.isFollow_flag()) {
                                DialogUtils.showConfirmDialog(getActivity(),
                                        getString(R.string.msg_follow_cancel_confirm, item.getNickname() != null ? item.getNickname() : ""),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The new state is read from the item when the
                                                // confirm button is pressed, not when the dialog
                                                // opened.
                                                toggleFollow(position, item.getUser_id(), !item.isFollow_flag());
                                            }
                                        });
                            } else {
                                toggleFollow(position, item.getUser_id(), !item.isFollow_flag());
                            }
                            break;
                    }
                }
            }
        });

        // Each load-more request fetches the next page through loadPage(false).
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage(false);
            }
        }, rvRefreshList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_actions_follow_type;
    }

    @Override
    protected void initViews(View rootView) {
        setupViews();
    }

    /**
     * False until the first onVisible, so updateFollowState does nothing before the list has been
     * loaded.
     */
    private boolean isPrepared;
    /**
     * Applies a follow change for user id made elsewhere. If the user has a known position and the
     * row there still matches, only that row is updated; otherwise the whole list is reloaded from
     * page 1.
     */
    public void updateFollowState(String id, boolean isFollow) {
        if (isPrepared) {
            if (positionByUserId.size() > 0) {
                Integer position = positionByUserId.get(id);
                if (position != null) {
                    MyFollowResp.DataBean.DataListBean item = adapter.getItem(position);
                    if (item != null && item.getUser_id() != null && item.getUser_id().equals(id)) {
                        item.setFollow_flag(isFollow);

                        RefreshHelper.refreshItem(adapter, rvRefreshList, position);
                    }
                    return;
                }
            }

            // user not in the list: reload it
            srlRefresh.setRefreshing(true);
            refreshListener.onRefresh();
        }
    }

    @Override
    protected void initData() {
        // Starts with no positions and currentPage 0.
        isPrepared = false;
        positionByUserId = new HashMap<>();
        currentPage = 0;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the base class reports the fragment visible, it shows the spinner and reloads
        // page 1, then lets updateFollowState act.
        srlRefresh.setRefreshing(true);
        refreshListener.onRefresh();
        isPrepared = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            pageType = args.getString("page_type");
        }
    }
}
