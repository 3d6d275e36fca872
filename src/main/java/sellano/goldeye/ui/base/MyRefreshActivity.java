/*
 * Base activity for a paged, pull-to-refresh list of T: subclasses build the adapter in
 * initAdapter and supply the request in createRequest, which receives no page argument. initViews
 * wires the adapter, load-more and the refresh listener, and initData shows the spinner and runs
 * that listener for the first page. Each successful response advances currentPage, replaces or
 * appends the adapter data and settles the load-more state, and an optional LoadCallback runs
 * after it.
 */
package sellano.goldeye.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.network.ApiSubscriber;
import sellano.goldeye.data.BaseRespDataList;
import sellano.goldeye.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Observable;

import java.util.List;

public abstract class MyRefreshActivity<T> extends WithToolbarActivity {

    public final int PAGE_START = 1;
    public final int PAGE_SIZE = 10;
    /**
     * Set to 1 by a refresh and raised by 1 on each successful response, so it equals PAGE_START +
     * 1 right after the first page lands.
     */
    public int currentPage = 0;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_refresh_list)
    RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    private List<T> dataList;
    protected SwipeRefreshLayout.OnRefreshListener refreshHelper;
    /**
     * Set by loadDataWithCallback and never cleared, so it also runs after later loads until it is
     * replaced.
     */
    private LoadCallback loadCallback = null;

    abstract protected void initAdapter();

    abstract protected Observable<BaseRespDataList<T>> createRequest();

    /**
     * As loadData calls it, succeed is true when the last page was reached and hasMore is true
     * only on a network error.
     */
    private void onLoadFinished(boolean succeed, boolean hasMore) {
        // Load-more, turned off by a refresh, is turned back on here only when srlRefresh.isRefreshing() is
        // true.
        if (srlRefresh.isRefreshing()) {
            adapter.setEnableLoadMore(true);
            srlRefresh.setRefreshing(false);
        }
        if (hasMore) {
            // Network error: load-more shows its failed state, and since currentPage was not
            // advanced, a retry asks for the same page.
            adapter.loadMoreFail();
        } else if (succeed) {
            // The list has ended. The toast shows only after more than one page, for example a
            // short second page leaves currentPage at 3; a short first page leaves 2 and shows
            // none.
            adapter.loadMoreEnd(true);
            if (currentPage > PAGE_START + 1)
                ToastUtils.show(getBaseContext(), "没有更多了");
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void refreshAdapterData() {
        // currentPage was already advanced in onNext, so PAGE_START + 1 marks the response to a
        // refresh, whose list replaces the data even when it is null.
        if (currentPage == PAGE_START + 1) {
            adapter.setNewData(dataList);
        } else if (dataList != null) {
            adapter.addData(dataList);
        }
    }

    private boolean isLastPage() {
        // A null list or fewer than PAGE_SIZE items counts as the last page.
        return dataList == null || dataList.size() < PAGE_SIZE;
    }


    public void loadData(final boolean isRefresh) {
        if (isRefresh) {
            // Reset before createRequest is called, so a subclass that reads currentPage there
            // sees 1 for a refresh.
            currentPage = 1;
        }
        addSubscription(createRequest()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseRespDataList<T>>() {
                    @Override
                    public void onNext(BaseRespDataList<T> resp) {
                        super.onNext(resp);
                        // Advanced before refreshAdapterData, which relies on the new value to
                        // choose between replace and append.
                        currentPage++;
                        dataList = resp.getData() == null ? null : resp.getData().getData_list();
                        refreshAdapterData();
                        // Passes true as succeed when the response has no data or the page holds
                        // fewer than PAGE_SIZE items.
                        onLoadFinished(resp.getData() == null || isLastPage(), false);
                        if (loadCallback != null) {
                            loadCallback.onDataLoaded();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onLoadFinished(false, true);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }));
    }

    public void loadDataWithCallback(final boolean isRefresh, LoadCallback callback) {
        loadCallback = callback;
        loadData(isRefresh);
    }

    public interface LoadCallback {
        void onDataLoaded();
    }

    @Override
    protected void initViews() {
        initToolbar();
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        initAdapter();
        adapter.setUpFetchEnable(false);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, recyclerView);
        refreshHelper = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down while load-more is running is dropped; otherwise load-more stays off
                // until onLoadFinished turns it back on.
                if (adapter == null) {
                    loadData(true);
                } else if (!adapter.isLoading()) {
                    adapter.setEnableLoadMore(false);
                    loadData(true);
                } else {
                    srlRefresh.setRefreshing(false);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // refreshHelper is assigned in initViews, so this assumes initViews has already run.
        srlRefresh.setRefreshing(true);
        refreshHelper.onRefresh();
    }
}
