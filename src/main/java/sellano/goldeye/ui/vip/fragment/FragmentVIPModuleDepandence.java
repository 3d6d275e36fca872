/*
 * Shows a paged, pull-to-refresh list of VIP messages and opens an item's viewer after a server
 * access check. A refresh resets currentPage to firstPage, and loadPage fetches pageSize items. On
 * success currentPage is advanced before updateList, which replaces the adapter data for the first
 * page and appends later pages. onLoadFinished then stops the refresh spinner and sets the
 * adapter's load-more state. Loading starts only from the visibility callbacks, which depend on
 * initViews having created refreshListener.
 */
package sellano.goldeye.ui.vip.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.network.ApiSubscriber;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.vip.VIPTabsDetail;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.ui.base.BaseLazyFragment;
import sellano.goldeye.ui.homepage.model.NewsItem;
import sellano.goldeye.ui.vip.activity.KeShiHuaActivity;
import sellano.goldeye.ui.vip.activity.PdfViewerActivity;
import sellano.goldeye.ui.vip.adapter.AdapterVIPNewsNew;
import sellano.goldeye.utils.AppConstants;
import sellano.goldeye.utils.ToastUtils;
import sellano.goldeye.utils.views.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentVIPModuleDepandence  extends BaseLazyFragment {

   @BindView(R.id.list_shangxin)
    RecyclerView listShangxin;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;

    AdapterVIPNewsNew adapter;
    /**
     * The values of the latest successful page, read by updateList.
     */
    private List<VIPTabsDetail.MsgValue> values;
    private final int firstPage = 1;
    private final int pageSize = 10;
    /**
     * The number of the next page to request. After a successful response it is one more than the
     * page just loaded, so 2 means the first page has just been shown.
     */
    private int currentPage = firstPage;
    /**
     * Returned by RefreshHelper.setupRefreshLayout and called directly by the visibility callbacks
     * to start a refresh.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public FragmentVIPModuleDepandence() {
    }

    /**
     * Follows the same access-check flow as FragmentVIPModule, except that an error without a
     * message is dropped without calling ApiSubscriber's handler.
     */
    private void openItem(final NewsItem item){
        addSubscription(ApiClient.getVipApi().checkAccess(item.getTypeId(),item.getOrderId(), item.getId()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<RespData>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(RespData respData) {
                super.onNext(respData);
                if (item.getTypeId().equals(AppConstants.TYPE_IDS.get("可视化"))){
                    sellano.goldeye.ui.vip.activity.KeShiHuaActivity.start(getContext(),item.getTitle(),item.getTypeId(), item.getOrderId(), item.getTime());
                }else{
                    PdfViewerActivity.start(getContext(),item.getTitle(), item.getTypeId(), item.getOrderId(), item.getTime());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (TextUtils.isEmpty(e.getMessage())){
                    return;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(e.getMessage()).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                // The dialog's buttons exist only after show(), so the positive button is fetched
                // here.
                final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                positiveButton.setLayoutParams(layoutParams);
                positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                positiveButton.setTextColor(getResources().getColor(R.color.vip_new_nickname));
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_depandence;
    }

    @Override
    protected void initViews(View view) {

        listShangxin.setLayoutManager(new LinearLayoutManager(getContext()));
        listShangxin.addItemDecoration(new DividerItemDecoration(getContext(), 1, 10)
                .setDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable
                        .shape_recyclerview_divider_gray)));
        // The adapter, the click and load-more listeners, and the refresh listener are created
        // only when no adapter exists yet.
        if (adapter == null) {
            adapter = new AdapterVIPNewsNew();
            adapter.bindToRecyclerView(listShangxin);
            adapter.setUpFetchEnable(false);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Positions past the end of the adapter data are ignored.
                    if (position >= FragmentVIPModuleDepandence.this.adapter.getData().size()) {
                        return;
                    }
                    // Items are cast to NewsItem, which is what updateList adds; canOpen is the
                    // rule shared with FragmentVIPModule.
                    if(FragmentVIPModule.canOpen((NewsItem) FragmentVIPModuleDepandence.this.adapter.getData().get(position))) {
                        FragmentVIPModuleDepandence.this.openItem((NewsItem) FragmentVIPModuleDepandence.this.adapter.getData().get(position));
                    }
                }
            });
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Scrolling to the end requests the next page without clearing the list.
                    loadPage(false);
                }
            }, listShangxin);
            refreshListener = RefreshHelper.setupRefreshLayout(srlRefresh, new android
                    .support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh during a running load-more is abandoned by stopping the spinner.
                    // Otherwise load-more is paused until onLoadFinished turns it back on.
                    if (!adapter.isLoading()) {
                        adapter.setEnableLoadMore(false);
                        loadPage(true);
                    } else {
                        srlRefresh.setRefreshing(false);
                    }
                }
            });

        }

    }

    private void onLoadFinished(boolean isEnd, boolean loadFailed) {
        // A spinning refresh marks this load as a refresh, so load-more, which was switched off
        // when the refresh began, is enabled again.
        if (srlRefresh.isRefreshing()) {
            adapter.setEnableLoadMore(true);
            srlRefresh.setRefreshing(false);
        }

        if (loadFailed) {
            adapter.loadMoreFail();
        }else if (isEnd) {
            adapter.loadMoreEnd(true);
            // The toast appears only after more than one page: after page 1 currentPage is 2 and
            // nothing is shown, after page 2 it is 3 and the toast appears.
            if (currentPage > 2){
                ToastUtils.show(getContext(), "没有更多了");
            }
        } else {
            adapter.loadMoreComplete();
        }

    }


    private boolean isLastPage(List list) {
        // A null list, or one shorter than pageSize, is the last page. With pageSize 10, 7 items
        // end paging, while 10 items allow another request.
        return list == null || list.size() < pageSize;
    }

    private void loadPage(final boolean clearViewOnSuccess) {
        // A refresh restarts at firstPage; a load-more keeps the current counter.
        if (clearViewOnSuccess) {
            currentPage = firstPage;
        }
        addSubscription(ApiClient.getVipApi().getMsgIndexes(currentPage, pageSize).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<RespData<VIPTabsDetail>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(RespData<VIPTabsDetail>  vipTabsDetailRespData) {
                super.onNext(vipTabsDetailRespData);
                // A refresh first installs the empty-state view through RefreshHelper; the data
                // below then replaces or extends the list.
                if (clearViewOnSuccess){
                    showEmptyState();
                }
                // Advanced before updateList runs, because updateList uses the value 2 to
                // recognise the first page.
                currentPage++;

                // A missing body, or a data list with one entry or fewer, ends paging at once.
                // Otherwise only the first entry's values are used.
                if (vipTabsDetailRespData == null || vipTabsDetailRespData.getData() == null || vipTabsDetailRespData.getData().getData_list() == null || vipTabsDetailRespData.getData().getData_list().size() <=1){
                    onLoadFinished(true, false);
                    return;
                }
                values = vipTabsDetailRespData.getData().getData_list().get(0).getValue();
                updateList();

                // The condition repeats the one above, which has already returned, so this passes
                // the first entry's values to isLastPage.
                onLoadFinished(isLastPage((vipTabsDetailRespData.getData() == null || vipTabsDetailRespData.getData().getData_list() == null || vipTabsDetailRespData.getData().getData_list().size() <=1)?null:vipTabsDetailRespData.getData().getData_list().get(0).getValue()), false);


            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failure marks load-more as failed and leaves both the loaded rows and
                // currentPage unchanged.
                onLoadFinished(false, true);
            }
        }));
    }

    private void showEmptyState() {
        RefreshHelper.setEmptyView(getContext(), adapter, R.drawable
                .defautpage_zwdy, R.string.text_none_subscribe);
    }


    /**
     * Maps each value to a NewsItem; unlike FragmentVIPModule, price and custom are not copied.
     */
    private void updateList() {
        List<NewsItem> newsItems = new ArrayList<>();

        for (int i = 0; i < values.size(); i++) {
            VIPTabsDetail.MsgValue value = values.get(i);
            newsItems.add(new NewsItem.Builder()
                    .setImg(value.getImg())
                    .setId(value.getId())
                    .setTitle(value.getTitle())
                    .setOutline(value.getOutline())
                    .setTime(value.getTime())
                    .setTypeId(value.getType_id())
                    .setOrderId(value.getOrder_id())
                    .setStatusFlag(value.getStatus_flag())
                    .setStatus(value.getStatus())
                    .build());
        }

        // currentPage 2 means page 1 was just fetched, so its items replace the list; later pages
        // are appended.
        if (currentPage == 2) {
            adapter.setNewData(newsItems);
        } else {
            adapter.addData(newsItems);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The spinner is turned on before calling the listener directly, so onLoadFinished sees it
        // spinning and re-enables load-more when the load ends.
        srlRefresh.setRefreshing(true);
        refreshListener.onRefresh();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Every return to visibility reloads the list from the first page.
        srlRefresh.setRefreshing(true);
        refreshListener.onRefresh();
    }
}
