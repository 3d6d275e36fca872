/*
 * Shows a paged list of news items for one VIP service, loaded ten at a time by pull-to-refresh or
 * by the adapter's load-more callback. Both paths go through requestNews, which asks for page
 * pageIndex, advances pageIndex on success and hands the page to updateAdapter to replace or
 * append rows. finishLoading then settles the spinner and the load-more footer. A refresh resets
 * pageIndex and is skipped while a load-more runs, so the two never move it at once. The first
 * load starts when the fragment first becomes visible.
 */
package sellano.goldeye.ui.vip.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.network.ApiSubscriber;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.data.BaseRespDataList;
import sellano.goldeye.data.vip.VIPOneServiceItemDetail;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.ui.vip.activity.ServiceDetailActivity;
import sellano.goldeye.ui.vip.adapter.VIPNewsRecAdapter;
import sellano.goldeye.utils.ToastUtils;
import sellano.goldeye.utils.views.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * VIP 服务资讯列表
 *
 */

public class FragmentVIPNews extends LazyFragment {

    private final int startPage = 1;
    // 每页大小
    private final int pageSize = 10;
    /**
     * Page the next request asks for. Right after the first page arrives it equals startPage + 1.
     */
    private int pageIndex = startPage;
    @BindView(R.id.rv_refresh_list)
    RecyclerView rvRefreshList;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    private SwipeRefreshLayout.OnRefreshListener refreshHandle;

    private BaseRespDataList<VIPOneServiceItemDetail> newsData;
    VIPNewsRecAdapter newsAdapter;
    private String serviceId;


    /**
     * The id is stored as the "id" argument, and initViews reads it back into serviceId for every
     * request.
     */
    public static synchronized FragmentVIPNews newInstance(Context context, String id) {
        FragmentVIPNews fragment = new FragmentVIPNews();

        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * onRefresh turned load-more off for a refresh, so it is turned back on here as the spinner
     * stops. A failure shows the retry footer, and a short or empty page ends paging.
     */
    private void finishLoading(boolean noMore, boolean error) {
        if (srlRefresh.isRefreshing()) {
            newsAdapter.setEnableLoadMore(true);
            srlRefresh.setRefreshing(false);
        }

        if (error) {
            newsAdapter.loadMoreFail();
        } else if (noMore) {
            newsAdapter.loadMoreEnd(true);
            // onNext already advanced pageIndex, so this is true only when the short page was page
            // 2 or later. A first page of 4 items leaves pageIndex at 2 and ends paging silently.
            if (isTrulyVisible() && pageIndex > startPage + 1) {
                ToastUtils.show(getContext(), "没有更多了");
            }
        } else {
            newsAdapter.loadMoreComplete();
        }
    }

    /**
     * A missing list or fewer than pageSize items marks the last page: 7 items ends paging, while
     * exactly 10 asks for another page that may come back empty.
     */
    private boolean isLastPage(List list) {
        return list == null || list.size() < pageSize;
    }

    private void requestNews(final boolean reset) {
        if (reset) {
            pageIndex = startPage;
        }
        // The call runs on the io scheduler and its results arrive on the main thread, because the
        // callbacks update views.
        addSubscription(ApiClient.getVipApi().getVipServiceNews(serviceId, pageIndex, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseRespDataList<VIPOneServiceItemDetail>>() {
                    @Override
                    public void onNext(BaseRespDataList<VIPOneServiceItemDetail> dataBaseResp) {
                        super.onNext(dataBaseResp);
                        // pageIndex only advances on success. onError leaves it unchanged, so a
                        // load-more retry asks for the same page again.
                        pageIndex += 1;
                        newsData = dataBaseResp;

                        // A response without a data body leaves the list untouched and is treated
                        // as the end of paging below.
                        if (dataBaseResp.getData() != null) {
                            updateAdapter();
                        }

                        finishLoading(dataBaseResp.getData() == null ||
                                isLastPage(dataBaseResp.getData().getData_list()), false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishLoading(false, true);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }));

    }

    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            requestNews(false);
        }
    };

    private void updateAdapter() {
        final List<VIPOneServiceItemDetail> list = newsData.getData().getData_list();
        if (newsAdapter == null) {
            newsAdapter = new VIPNewsRecAdapter(list);
            rvRefreshList.setAdapter(newsAdapter);
            newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ServiceDetailActivity.start(getContext(),list.get(position).getId());
                }
            });
            newsAdapter.setOnLoadMoreListener(loadMoreListener, rvRefreshList);
            newsAdapter.disableLoadMoreIfNotFullPage();
        } else {
            // pageIndex has just been advanced, so startPage + 1 means page one came back: its
            // rows replace all rows, and any later page is appended.
            if (pageIndex == startPage + 1) {
                newsAdapter.setNewData(list);
            } else {
                newsAdapter.addData(list);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_news;
    }

    @Override
    protected void initViews(View view) {
        serviceId = getArguments().getString("id");

        rvRefreshList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRefreshList.addItemDecoration(new DividerItemDecoration(getContext(), 1, 10)
                .setDivider(ContextCompat.getDrawable(getContext(), R.drawable.shape_recyclerview_divider_gray)));


        // Each new view gets a new adapter that keeps the items already loaded.
        // Starts empty on the first view. The first response fills it through setNewData.
        newsAdapter = new VIPNewsRecAdapter(newsAdapter == null ? null : newsAdapter.getData());
        newsAdapter.bindToRecyclerView(rvRefreshList);
        newsAdapter.setUpFetchEnable(false);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter at tap time, so it stays correct after rows
                // are replaced or appended.
                ServiceDetailActivity.start(getContext(),((VIPOneServiceItemDetail) newsAdapter.getItem(position)).getId());
            }
        });
        newsAdapter.setOnLoadMoreListener(loadMoreListener, rvRefreshList);

        refreshHandle = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a load-more is in flight, the refresh is dropped and only the spinner is
                // stopped, so two requests never share pageIndex.
                if (newsAdapter == null) {
                    requestNews(true);
                } else if (!newsAdapter.isLoading()) {
                    newsAdapter.setEnableLoadMore(false); // Prevent from data loading twice.
                    requestNews(true);
                } else {
                    srlRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        pageIndex = startPage;
    }


    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Setting the spinner from code does not call the refresh listener, so the handler is
        // called directly. The spinner being on also lets finishLoading restore load-more and hide
        // it.
        srlRefresh.setRefreshing(true);
        refreshHandle.onRefresh();
    }
}
