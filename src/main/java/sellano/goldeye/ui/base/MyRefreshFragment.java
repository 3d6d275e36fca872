/*
 * Runs the same paging rules as the activity, but currentPage starts at 1, there is no
 * LoadCallback, and the subclass hook onDataLoaded runs on every successful response. initViews
 * wires the adapter, load-more and the refresh listener; the first load shows the spinner and runs
 * that listener.
 */
package sellano.goldeye.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.network.ApiSubscriber;
import sellano.goldeye.data.BaseRespDataList;
import sellano.goldeye.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Observable;

import java.util.List;

/**
 * Paged list fragment with the same rules as MyRefreshActivity. The first load starts from
 * onFirstUserVisible.
 */
public abstract class MyRefreshFragment<T> extends LazyFragment {

    public final int PAGE_START = 1;
    public final int PAGE_SIZE = 10;
    /**
     * Reset to 1 by each refresh and raised by 1 per successful response, so it is PAGE_START + 1
     * right after page 1 arrives.
     */
    public int currentPage = 1;
    @BindView(R.id.srlRefresh)
    public SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_refresh_list)
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    /**
     * Items of the most recent response only, or null when it had no data.
     */
    public List<T> dataList;
    private SwipeRefreshLayout.OnRefreshListener refreshHelper;

    abstract protected void initAdapter();

    abstract protected Observable<BaseRespDataList<T>> createRequest();

    /**
     * As loadData calls it, succeed true means the last page was reached and hasMore true means a
     * network error.
     */
    private void onLoadFinished(boolean succeed, boolean hasMore) {
        if (srlRefresh.isRefreshing()) {
            adapter.setEnableLoadMore(true);
            srlRefresh.setRefreshing(false);
        }
        if (hasMore) {
            adapter.loadMoreFail();
        } else if (succeed) {
            adapter.loadMoreEnd(true);
            // Example: a short second page leaves currentPage at 3, so the toast shows; a short
            // first page leaves 2 and shows none.
            if (currentPage > PAGE_START + 1)
                ToastUtils.show(getContext(), "没有更多了");
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
        }
        addSubscription(createRequest()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseRespDataList<T>>() {
                    @Override
                    public void onNext(BaseRespDataList<T> resp) {
                        super.onNext(resp);
                        currentPage++;
                        dataList = resp.getData() == null ? null : resp.getData().getData_list();
                        refreshAdapterData();
                        // Runs after the adapter holds the new rows and currentPage has advanced,
                        // but before the spinner and load-more state are settled.
                        onDataLoaded(isRefresh, resp);
                        onLoadFinished(resp.getData() == null || isLastPage(), false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // currentPage is not advanced on error, so the next load-more asks for the
                        // same page.
                        onLoadFinished(false, true);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }));
    }

    private void refreshAdapterData() {
        // PAGE_START + 1 after the increment means this response answered a refresh, so it
        // replaces the list.
        if (currentPage == PAGE_START + 1) {
            adapter.setNewData(dataList);
        } else if (dataList != null) {
            adapter.addData(dataList);
        }
    }

    private boolean isLastPage() {
        // A null list or a short page ends load-more.
        return dataList == null || dataList.size() < PAGE_SIZE;
    }

    @Override
    protected void initViews(View rootView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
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

    /**
     * isRefresh is the flag loadData was called with, and resp may carry null data.
     */
    abstract protected void onDataLoaded(boolean isRefresh, BaseRespDataList<T> resp);

    @Override
    protected void initData() {

    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // refreshHelper is assigned in initViews, so this relies on initViews having run.
        srlRefresh.setRefreshing(true);
        refreshHelper.onRefresh();
    }
}
