/*
 * Shows the user's collected items as a paged list with pull-to-refresh and load-more, and lets
 * the user open or delete each item. Pages of ten are fetched and wrapped into packs on an IO
 * thread, then applied on the UI thread, where pageNumber and the id-to-index map positionById are
 * updated together. A confirmed delete, a cancel result from the news detail screen and a
 * collect-status event from the bus all end in removeItemById, which removes a row only if the id
 * at the given index still matches. The first load runs when the fragment first becomes visible,
 * which is also when it joins the event bus.
 */
package sellano.goldeye.ui.my.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.DataCodec;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.RespDataPack;
import sellano.goldeye.data.WithIdReq;
import sellano.goldeye.data.event.DiscussStatusChangedEvent;
import sellano.goldeye.data.my.MyCollectPack;
import sellano.goldeye.data.v2.MyCollectResp;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.ui.community.ui.ActivityContentDetail;
import sellano.goldeye.ui.community.ui.DiscussDetailActivity;
import sellano.goldeye.ui.homepage.activity.NewsDetailActivity;
import sellano.goldeye.ui.my.adapter.MyActionsAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscription;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我参与的-我收藏的
 */
public class MyActionsCollectFragment extends LazyFragment {
    /**
     * Matched in onActivityResult to recognise the result of the news detail screen opened from an
     * item click.
     */
    private final int REQUEST_CODE = 19;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_refresh_list)
    RecyclerView rvRefreshList;
    @BindView(R.id.empty_view)
    View emptyView;

    /**
     * Listener returned by RefreshHelper, kept so onFirstUserVisible can start the first load by
     * calling it directly.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshHelper;
    private MyActionsAdapter adapter;
    /**
     * Maps each loaded collect id to the adapter index it had when its page was applied. Removals
     * do not shift these entries, which is why removeItemById checks the id again before removing.
     */
    private HashMap<String, Integer> positionById;
    private String pendingCollectId;
    private Subscription subscription;
    /**
     * Position of the last opened or deleted row, used when the detail screen reports that the
     * collect was cancelled.
     */
    private int clickedPosition;

    /**
     * Last page loaded successfully: 0 until the first load succeeds, and 1 again after any
     * successful refresh.
     */
    private int pageNumber;

    public MyActionsCollectFragment() {
    }

    public static MyActionsCollectFragment newInstance() {
        return new MyActionsCollectFragment();
    }

    private void setupList() {
        // 初始化下拉刷新控件
        refreshHelper = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is skipped while a load-more is running, and load-more is switched off
                // before the refresh request starts; the skip branch still has to stop the
                // spinner.
                if (adapter != null && !adapter.isLoading()) {
                    adapter.setEnableLoadMore(false);
                    loadCollects(true);
                } else {
                    srlRefresh.setRefreshing(false);
                }
            }
        });

        rvRefreshList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyActionsAdapter();
        adapter.bindToRecyclerView(rvRefreshList);
        adapter.setUpFetchEnable(false);

        //分割线
        RefreshHelper.addDivider(rvRefreshList, getContext());

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_content) {
                    MyCollectPack pack = (MyCollectPack) MyActionsCollectFragment.this.adapter.getItem(position);

                    if (pack != null && pack.getDataBean() != null && pack.getDataBean().getApi_type() != null) {
                        // Saved before navigating so that a later activity result can be matched
                        // to this row.
                        clickedPosition = position;

                        MyCollectResp.DataBean.DataListBean dataBean = pack.getDataBean();
                        // Community posts and shared activities open their own screens without a
                        // result. Every other type opens the news detail for a result, which is
                        // the only path that reaches onActivityResult.
                        switch (dataBean.getApi_type()) {
                            case "community_post":
                                DiscussDetailActivity.start(getContext(), dataBean.getId());
                                break;
                            case "activity_sharing":
                                ActivityContentDetail.start(getContext(), dataBean.getId());
                                break;
                            default:
                                NewsDetailActivity.startForResult(MyActionsCollectFragment.this, dataBean.getId(), dataBean.getApi_type(), REQUEST_CODE);
                                break;
                        }
                    }
                } else if (view.getId() == R.id.tv_delete) {
                    final MyCollectPack pack = (MyCollectPack) MyActionsCollectFragment.this.adapter.getItem(position);
                    if (pack != null && pack.getDataBean() != null) {
                        // Position and id are captured only when the user confirms, and the
                        // request sends a list holding just this one id.
                        showConfirmDialog(buildDeleteMessage(pack.getDataBean()), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickedPosition = position;
                                pendingCollectId = pack.getDataBean().getId();
                                List<String> collectIds = new ArrayList<String>(0);
                                collectIds.add(pendingCollectId);

                                deleteCollect(position, collectIds);
                            }
                        });
                    }
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadCollects(false);
            }
        }, rvRefreshList);
    }

    /**
     * 生成删除内容的提示信息
     */
    private String buildDeleteMessage(MyCollectResp.DataBean.DataListBean dataBean) {
        // Titles shorter than 10 characters appear in full, and longer ones are cut to their first
        // 10. For a 15-character title the "more" string gets characters 0 to 9; a null or empty
        // title gives the generic message.
        String title = dataBean.getTitle();

        if (TextUtils.isEmpty(title)) {
            return getString(R.string.msg_delete_collect_confirm);
        }

        if (dataBean.getTitle().length() < 10) {
            return getString(R.string.msg_delete_collect_confirm_with_title, dataBean.getTitle());
        }

        return getString(R.string.msg_delete_collect_confirm_with_title_more, dataBean.getTitle().substring(0, 10));
    }

    /**
     * 删除列表中指定项目
     */
    private void removeItemById(int position, String id) {
        // Does nothing for an index outside the current list, or when the row there no longer
        // carries the given id. A stale position from the map, from the saved click or from a
        // finished request therefore causes no removal.
        if (position >= 0 && position < adapter.getData().size()) {
            // 验证是否是当初的收藏
            MyCollectPack pack = (MyCollectPack) adapter.getItem(position);
            if (pack == null || pack.getDataBean() == null || TextUtils.isEmpty(id) || !id.equals(pack.getDataBean().getId())) {
                return;
            }

            adapter.remove(position);
            // Shows the empty placeholder when this removal emptied the list.
            updateEmptyView();
        }
    }

    /**
     * 删除收藏
     */
    private void deleteCollect(final int position, final List<String> collectList) {
        // Kept in a field, and not only registered through addSubscription, so the loading
        // dialog's cancel handler can unsubscribe this exact request.
        subscription = ApiClient.getMyApi()
                .deleteCollect(new WithIdReq(DataCodec.toJson(collectList)))
                .subscribeOn(/* 在非 UI 线程执行 */Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling the dialog drops the request, so no later response
                                // removes the row.
                                if (subscription != null && !subscription.isUnsubscribed()) {
                                    subscription.unsubscribe();
                                }
                                dismissProgressDialog();
                            }
                        });
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(/* 在 UI 线程执行 */AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespData>() {
                    @Override
                    public void onNext(RespData response) {
                        dismissProgressDialog();

                        if (ResponseChecker.isSuccess(response)) {
                            // Only the first id is used, which matches the single-id list built by
                            // the delete click.
                            if (collectList != null && collectList.size() > 0) {
                                removeItemById(position, collectList.get(0));

                                // Posts a collect-changed event for the removed id through the
                                // shared bus helper.
                                EventBusHelper.postCollectChanged(collectList.get(0), 0, null);
                            }
                        } else {
                            showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();

                        showNetworkError();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        addSubscription(subscription);
    }

    /**
     * 加载收藏列表
     */
    private void loadCollects(final boolean pullDownToRefresh) {
        // A refresh always asks for page 1, and load-more asks for the page after the last
        // successful one. For example, after pages 1 and 2 have loaded it asks for page 3.
        final int targetPage = pullDownToRefresh ? 1 : pageNumber + 1;

        Subscription s = ApiClient.getMyApi()
                .getMyCollectList(String.valueOf(targetPage), String.valueOf(10))
                .map(new Func1<MyCollectResp, RespDataPack<MyCollectResp, List<MyCollectPack>>>() {
                    @Override
                    public RespDataPack<MyCollectResp, List<MyCollectPack>> call(MyCollectResp resp) {
                        List<MyCollectPack> packList;
                        if (resp.getData() == null || resp.getData().getData_list() == null) {
                            packList = new ArrayList<MyCollectPack>(0);
                        } else {
                            packList = new ArrayList<MyCollectPack>(resp.getData().getData_list().size());
                            for (MyCollectResp.DataBean.DataListBean dataListBean : resp.getData().getData_list()) {
                                packList.add(new MyCollectPack(dataListBean));
                            }
                        }
                        return new RespDataPack<MyCollectResp, List<MyCollectPack>>(resp, packList);
                    }
                })
                .subscribeOn(/* 在非 UI 线程执行 */Schedulers.io())
                .observeOn(/* 在 UI 线程执行 */AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespDataPack<MyCollectResp, List<MyCollectPack>>>() {
                    @Override
                    public void onNext(RespDataPack<MyCollectResp, List<MyCollectPack>> respDataPack) {
                        if (ResponseChecker.isSuccess(respDataPack.getRespData())) {
                            // Advanced only on success, so after a failure the next load-more asks
                            // for the same page again. It must change before applyPageData, which
                            // reads pageNumber to choose between replacing and appending.
                            pageNumber = pullDownToRefresh ? 1 : pageNumber + 1;
                            applyPageData(respDataPack.getPackData());

                            // The empty view is checked only after a refresh, since an appended
                            // page can only add rows.
                            if (pullDownToRefresh) {
                                updateEmptyView();
                            }
                        } else {
                            showToast(respDataPack.getRespData().getMessage());
                        }

                        // Stops the spinner and the load-more state, passing whether this page
                        // came back empty. This also runs when the server reported a failure.
                        RefreshHelper.finishLoading(srlRefresh, adapter, RefreshHelper.isEmpty(respDataPack.getPackData()), false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //获取数据失败
                        showNetworkError();

                        // The last flag marks the load as failed, unlike on the success path.
                        RefreshHelper.finishLoading(srlRefresh, adapter, false, true);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });

        addSubscription(s);
    }

    private void applyPageData(List<MyCollectPack> respList) {
        if (adapter != null) {
            int start = 0;
            // Page 1 replaces the list and clears the map, and later pages are appended with
            // indices starting after the existing rows. With 10 rows present, a second page of 10
            // maps its ids to 10 through 19.
            if (pageNumber == 1) {
                adapter.setNewData(respList);
                positionById.clear();
            } else {
                start = adapter.getData().size();
                adapter.addData(respList);
            }

            if (respList != null) {
                for (int i = 0; i < respList.size(); i++) {
                    // Expects each pack to hold a data bean. If an id repeats, the later index
                    // replaces the earlier one.
                    positionById.put(respList.get(i).getDataBean().getId(), start + i);
                }
            }
        }
    }

    private void updateEmptyView() {
        // Skipped when the fragment is no longer attached to a context.
        if (getContext() != null) {
            if (adapter.getData().size() == 0) {
                RefreshHelper.setupEmptyView(getContext(), emptyView, R.drawable.ic_none_collect, R.string.text_none_collect);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_actions;
    }

    @Override
    protected void initViews(View view) {
        setupList();
    }

    @Override
    protected void initData() {
        // The map must exist before any page is applied or any bus event arrives.
        positionById = new HashMap<String, Integer>();
        pageNumber = 0;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();

        // Setting the spinner from code does not fire the refresh listener, so the listener is
        // called directly to start the first page-1 load.
        srlRefresh.setRefreshing(true);
        refreshHelper.onRefresh();

        // Registered only on first visibility, so collect events sent before that are not
        // received; the fragment unregisters in onDestroy.
        EventBusHelper.register(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE) {
                // The news detail screen returns these extras when its item was un-collected
                // there. The row is removed only if clickedPosition still holds that id.
                if (data.getBooleanExtra("collect_canceled", false)) {
                    String newsId = data.getStringExtra("news_id");

                    removeItemById(clickedPosition, newsId);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消对 EventBus 的订阅
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subDiscussStatusChangedEvent(DiscussStatusChangedEvent event) {
        // Only collect events whose status is not true remove a row; the index comes from
        // positionById and is checked against the id again.
        if (event.isStatusTypeCollect()) {
            if (!ResponseChecker.isTrue(event.getCollectStatus())) {
                Integer position = positionById.get(event.getId());
                if (position != null) {
                    removeItemById(position, event.getId());
                }
            }
        }
    }
}
