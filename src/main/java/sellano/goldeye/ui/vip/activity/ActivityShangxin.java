/*
 * Shows newly added VIP services in a two-column staggered grid with pull-to-refresh and load-more
 * paging, and opens a service's detail page when a service row is tapped. initViews creates the
 * adapter and the refresh listener, and initData then fires that listener to fetch page 1.
 * loadData requests a page, fillAdapter turns the response into rows, and finishLoad ends the
 * refresh or load-more state. All three share pageNo: it is the next page to ask for, and it
 * equals 2 right after page 1 arrives, which is when the list is replaced and the keyword row is
 * built.
 */
package sellano.goldeye.ui.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.network.ApiSubscriber;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.vip.DataVIPNewAdd;
import sellano.goldeye.data.vip.VIPAddNew;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.vip.adapter.AdapterVIPNew;
import sellano.goldeye.ui.vip.model.KeywordItem;
import sellano.goldeye.ui.vip.model.VIPListItem;
import sellano.goldeye.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivityShangxin extends WithToolbarActivity {

    @BindView(R.id.list_shangxin)
    RecyclerView listShangxin;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;

    private AdapterVIPNew adapter;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ActivityShangxin.class));
    }

    /**
     * Pages start at 1 and hold ten services each; a page with fewer than ten marks the end.
     */
    private final int initialPage = 1;
    private final int pageSize = 10;

    /**
     * Next page to request; each refresh sets it to initialPage and each successful response
     * advances it.
     */
    private int pageNo = 0;

    private DataVIPNewAdd newsData;

    @Override
    protected String getTitleText() {
        return "上新";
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

        listShangxin.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));


        if (adapter == null) {
            adapter = new AdapterVIPNew();
            adapter.bindToRecyclerView(listShangxin);
            adapter.setUpFetchEnable(false);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only service rows (TYPE_SERVICE) open a detail page. Clicks on any other row
                    // do nothing.
                    if(((VIPListItem)ActivityShangxin.this.adapter.getItem(position)).getItemType() == VIPListItem.TYPE_SERVICE)
                        ServiceDetailActivity.start(ActivityShangxin.this, ((VIPListItem)ActivityShangxin.this.adapter.getItem(position)).getAddNew().getId());
                }
            });

            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                public void onLoadMoreRequested() {
                    loadData(false);
                }
            },listShangxin);
            refreshListener = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh is refused while a load-more is running, so the two requests
                    // cannot both advance pageNo; load-more stays off until finishLoad turns it
                    // back on.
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
        // The listener is called directly, since setting the refreshing state in code does not
        // trigger it.
        refreshListener.onRefresh();
    }

    private void loadData(boolean refresh) {
        if (refresh)
            pageNo = initialPage;
        addSubscription(ApiClient.getVipApi().getVipNewAddList(pageNo,pageSize).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<RespData<DataVIPNewAdd>>() {
            @Override
            public void onNext(RespData<DataVIPNewAdd> data) {
                super.onNext(data);
                // pageNo is not advanced on error, so a failed load-more retries the same page.
                pageNo++;
                newsData = data.getData();
                fillAdapter();
                // Only the service list decides the last page; keywords are not counted.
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
     *
     * 加载完数据
     *
     * @param lastPage 是否最后一页
     * @param error  是否有错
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
            // This is true only when the end arrives on page 2 or later, so a short first page
            // ends without the notice.
            if(pageNo > initialPage+1) {
                ToastUtils.show(this.getBaseContext(),"没有更多了");
            }

        } else {
            adapter.loadMoreComplete();
        }

    }

    private boolean isLastPage(List dataList) {
        return dataList == null || dataList.size() < pageSize;
    }

    private void fillAdapter() {
        // A null body yields no rows; on the first page that clears the grid.
        List<String> keywords =  newsData == null ? null : newsData.getKey_word();
        List<VIPAddNew> adds =  newsData == null ? null : newsData.getData_list();

        List<KeywordItem> keywordItems = new ArrayList<>();
        List<VIPListItem> items = new ArrayList<VIPListItem>();

        if(pageNo == initialPage+1) {
            if (null != keywords && keywords.size() > 0) {
                // Keywords are grouped two per row: five keywords k0 to k4 give the rows (k0,k1),
                // (k2,k3) and (k4), the last with no second keyword.
                for (int i = 0; i < keywords.size(); i += 2) {
                    KeywordItem keywordItem = new KeywordItem();
                    // add even
                    keywordItem.setFirstKeyword(keywords.get(i));
                    // add odd
                    if (i + 1 < keywords.size()) {
                        keywordItem.setSecondKeyword(keywords.get(i + 1));
                    }
                    keywordItems.add(keywordItem);
                }
            }

            // The keyword row goes second, after the first service. If the page has no services,
            // no keyword row is added even when keywords exist. If there are no keywords, the row
            // is still added, with an empty list.
            if (null != adds && adds.size() > 0) {
                VIPAddNew first = adds.get(0);
                items.add(new VIPListItem(first));
                items.add(new VIPListItem(keywordItems));

                for (int i = 1; i < adds.size(); i++) {
                    items.add(new VIPListItem(adds.get(i)));
                }
            }
        }else{
            // Later pages add only service rows; any keywords in them are ignored.
            for (int i = 0; adds != null && i < adds.size(); i++) {
                items.add(new VIPListItem(adds.get(i)));
            }
        }



        // Same check as above: page 1 replaces the adapter data and later pages are appended.
        if (pageNo == initialPage+1) {
            adapter.setNewData(items);
        } else {
            adapter.addData(items);
        }
    }

}
