/*
 * Shows a paged, pull-to-refresh list of ranked VIP services and opens a service's detail page
 * when a row is tapped. initViews builds the list, adapter and refresh listener, and initData must
 * run after it because it fires that listener to fetch the first page. loadData requests a page,
 * fillAdapter turns the response into rows, and finishLoad ends the refresh or load-more state.
 * All three share pageNo: it holds the next page to request, and its value after a response tells
 * fillAdapter whether to replace or append.
 */
package sellano.goldeye.ui.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.network.ApiSubscriber;
import sellano.goldeye.data.BaseRespDataList;
import sellano.goldeye.data.vip.DataVIPRank;
import sellano.goldeye.data.vip.VIPOneServiceItemDetail;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.vip.adapter.VIPNewsRecAdapter;
import sellano.goldeye.utils.ToastUtils;
import sellano.goldeye.utils.views.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivityBangdan extends WithToolbarActivity {

    @BindView(R.id.list_shangxin)
    RecyclerView listShangxin;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;

    private VIPNewsRecAdapter adapter;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ActivityBangdan.class));
    }

    /**
     * Page numbers start at 1 and each request asks for ten rows; a response with fewer than ten
     * rows marks the end of the list.
     */
    private final int initialPage = 1;
    private final int pageSize = 10;

    /**
     * Next page to request; it stays 0 until the first refresh sets it to initialPage.
     */
    private int pageNo = 0;

    private BaseRespDataList<DataVIPRank> rankData;

    @Override
    protected String getTitleText() {
        return "榜单";
    }


    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shangxin;
    }

    @Override
    protected void initViews() {

        applyStatusBar();

        listShangxin.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        listShangxin.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1, 10).setDrawable
                (android.support.v4.content.ContextCompat.getDrawable(getBaseContext(), R.drawable
                        .shape_recyclerview_divider_gray)));



        if (adapter == null) {
            if (adapter == null) {
                adapter = new VIPNewsRecAdapter(null, true);
                adapter.bindToRecyclerView(listShangxin);
                adapter.setUpFetchEnable(false);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Rows come from fillAdapter as VIPOneServiceItemDetail objects, so the
                        // item's id picks the detail page to open.
                        ServiceDetailActivity.start(ActivityBangdan.this, ((VIPOneServiceItemDetail) ActivityBangdan.this.adapter.getItem(position)).getId());
                    }
                });

                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    public void onLoadMoreRequested() {
                        loadData(false);
                    }
                }, listShangxin);

            }
            refreshListener = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (adapter == null) {
                        loadData(true);
                        return;
                    }
                    // A refresh while a load-more request is running would let both responses
                    // advance pageNo, so the refresh is dropped and its spinner stopped; otherwise
                    // load-more is switched off until finishLoad turns it back on.
                    if (!adapter.isLoading()) {
                        adapter.setEnableLoadMore(false);
                        loadData(true);
                    } else {
                        srlRefresh.setRefreshing(false);
                    }
                }
            });
        }
    }


    @Override
    protected void initData() {
        srlRefresh.setRefreshing(true);
        // Setting the refreshing state in code does not call the listener, so the first load is
        // started by calling it directly after the spinner is shown.
        refreshListener.onRefresh();
    }

    private void loadData(boolean refresh) {
        // A refresh restarts at page 1; a load-more keeps the pageNo left by the last successful
        // response.
        if (refresh)
            pageNo = initialPage;
        addSubscription(ApiClient.getVipApi().getVipRankList(pageNo, pageSize).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<BaseRespDataList<DataVIPRank>>() {
            @Override
            public void onNext(BaseRespDataList<DataVIPRank> data) {
                super.onNext(data);
                // pageNo advances only on success, so after an error the next load-more asks for
                // the same page again; once page 1 has arrived it is 2.
                pageNo++;
                rankData = data;
                fillAdapter();
                // A missing data body counts as the last page, so loading more stops.
                finishLoad(data.getData() == null || isLastPage(data.getData().getData_list()), false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finishLoad(false, true);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

        }));
    }

    /**
     * 加载完数据
     *
     * @param lastPage 是否最后一页
     * @param error    是否有错
     */
    private void finishLoad(boolean lastPage, boolean error) {
        //设置下拉刷新已结束,并允许加载更多
        if (srlRefresh.isRefreshing()) {
            adapter.setEnableLoadMore(true);
            srlRefresh.setRefreshing(false);
        }

        if (error) {
            adapter.loadMoreFail();
        } else if (lastPage) {
            adapter.loadMoreEnd(true);//true:隐藏加载更多view
            // The notice appears only when a load-more reaches the end: if page 1 holds 7 rows,
            // pageNo is 2 and nothing is shown; if page 2 ends the list, pageNo is 3 and the
            // notice appears.
            if (pageNo > initialPage + 1) {
                ToastUtils.show(this.getBaseContext(), "没有更多了");
            }

        } else {
            adapter.loadMoreComplete();
        }

    }

    private boolean isLastPage(List dataList) {
        // A full page of exactly ten rows is not treated as last, so the end is found one request
        // later, when the next page comes back shorter or empty.
        return dataList == null || dataList.size() < pageSize;
    }

    private void fillAdapter() {
        List<VIPOneServiceItemDetail> items = new ArrayList<VIPOneServiceItemDetail>();


        List<DataVIPRank> ranks = rankData.getData() == null ? null : rankData.getData().getData_list();
        for (int i = 0; ranks != null && i < ranks.size(); i++) {

            DataVIPRank d = ranks.get(i);
            // The outline fills both desc and outline, and tag_id becomes type_id.
            VIPOneServiceItemDetail di = new VIPOneServiceItemDetail.Builder().id(d.getId()).img(d
                    .getImg()).price(d.getPrice()).desc(d.getOutline()).title(d.getTitle())
                    .outline(d.getOutline()).setCustom(d.getCustom()).type_id(d.getTag_id())
                    .build();

            items.add(di);
        }

        // pageNo 2 means page 1 just arrived, so its rows replace the list and an empty page
        // clears it; any later page is appended.
        if (pageNo == initialPage + 1) {
            adapter.setNewData(items);
        } else {
            adapter.addData(items);
        }
    }

}
