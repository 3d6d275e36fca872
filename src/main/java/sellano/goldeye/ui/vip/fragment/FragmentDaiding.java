/*
 * Shows a paged, pull-to-refresh list of VIP items fetched ten at a time, and lets the user
 * subscribe to an item through a child-view click. Loading starts the first time the fragment
 * becomes visible, by calling the refresh listener; load-more then asks for the following pages.
 * Each successful response advances pageIndex. bindItems turns the page into NewsItem entries and
 * either replaces or appends them, and onLoadResult settles the refresh and load-more states. A
 * successful subscription posts MsgOrderSuccessful on EventBus once its dialog is dismissed.
 */
package sellano.goldeye.ui.vip.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.data.BaseRespDataList;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.event.MsgOrderSuccessful;
import sellano.goldeye.data.vip.DataVIPDaiding;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.network.ApiSubscriber;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.ui.homepage.model.NewsItem;
import sellano.goldeye.ui.vip.adapter.AdapterListDaiding;
import sellano.goldeye.ui.vip.util.ErrorToast;
import sellano.goldeye.utils.ToastUtils;
import sellano.goldeye.utils.views.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class FragmentDaiding extends LazyFragment {

    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    @BindView(R.id.list_shangxin)
    RecyclerView listShangxin;


    private List<DataVIPDaiding> dataList;
    AdapterListDaiding adapter;
    /**
     * Pages are numbered from 1. pageIndex always holds the next page to request and is reset to
     * firstPage on refresh.
     */
    private final int firstPage=1;
    /**
     * Sent to the server as the page size; a shorter page is taken as the last one.
     */
    private final int pageSize=10;
    private int pageIndex=firstPage;

    /**
     * Stops the refresh spinner and turns load-more back on, since the refresh listener turned it
     * off, then reports the outcome to the adapter. isEmptyData here means the last page was
     * reached. The "no more" toast shows only when pageIndex > 2, meaning the second page or a
     * later one has loaded, so a short first page ends silently.
     */
    private void onLoadResult(boolean isEmptyData, boolean isLoadFail) {
        if (srlRefresh.isRefreshing()) {
            adapter.setEnableLoadMore(true);
            srlRefresh.setRefreshing(false);
        }
        if(isLoadFail){
            adapter.loadMoreFail();
        }else{
            if(isEmptyData){
                adapter.loadMoreEnd(true);
                if(pageIndex>2){
                    ToastUtils.show(getContext(),"没有更多了");
                }
            }else{
                adapter.loadMoreComplete();
            }
        }
    }
    /**
     * A null list, or one with fewer items than pageSize, counts as the last page: 7 items ends
     * paging, while exactly 10 allows another request.
     */
    private boolean isLastPage(List msgList) {
        return msgList == null || msgList.size() < pageSize;
    }
    /**
     * Asks for page pageIndex on the IO scheduler and handles the reply on the main thread. The
     * subscription is registered through addSubscription.
     */
    private void requestData(final boolean refresh) {
        if (refresh) {
            pageIndex = firstPage;
        }
        addSubscription(ApiClient.getVipApi()
                .getDaidingList(pageIndex, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<sellano.goldeye.data.BaseRespDataList<DataVIPDaiding>>() {
                    @Override
                    public void onNext(sellano.goldeye.data.BaseRespDataList<DataVIPDaiding> beans) {
                        super.onNext(beans);
                        if (refresh) {
                            // For a refresh, the adapter's empty-state view is installed before
                            // any items are bound.
                            showEmptyView();
                        }
                        // Incremented even when no list came back, so a refresh with a null list
                        // still leaves pageIndex at 2.
                        pageIndex++;
                        boolean isLast = beans.getData() == null || isLastPage(beans.getData().getData_list());
                        // dataList is replaced and bound only when a list is present; otherwise
                        // the adapter keeps its current items.
                        if(beans!=null&&beans.getData()!=null&&beans.getData().getData_list()!=null){
                            dataList=beans.getData().getData_list();
                            bindItems();
                        }
                        onLoadResult( isLast,false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // pageIndex is not advanced on failure, so a retried load-more asks for
                        // the same page again.
                        onLoadResult(false,true);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }));

    }
    private void showEmptyView() {
            RefreshHelper.setEmptyView(getContext(), adapter, R.drawable.defautpage_zwdy, R.string.text_none_subscribe);
    }
/**
 * Copies each DataVIPDaiding field into a NewsItem through the builder, so the adapter only ever
 * holds NewsItem objects. A just-loaded first page replaces the adapter data, and later pages are
 * appended.
 */
private void bindItems(){
    List<NewsItem> result = new ArrayList<>();
    for(int i = 0; i < dataList.size(); i++){
        DataVIPDaiding item=dataList.get(i);
        NewsItem ni=new NewsItem.Builder()
                .setImg(item.getImg())
                .setId(item.getId())
                .setTitle(item.getTitle())
                .setOutline(item.getOutline())
                .setTypeId(item.getType_id())
                .setOrderId(item.getOrder_id())
                .setStatusFlag(item.getStatus_flag())
                .setStatus(item.getStatus())
                .setPrice(item.getPrice())
                .setCustom(item.getCustom())
                .build();
        result.add(ni);
    }
    // pageIndex has already been advanced past the page just loaded
    if (pageIndex == 2) {
        adapter.setNewData(result);
    } else {
        adapter.addData(result);
    }
}
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_depandence;
    }

    @Override
    protected void initViews(View view) {

        srlRefresh.setBackgroundColor(getResources().getColor(R.color.bg_gray_listview));
        listShangxin.setBackgroundColor(getResources().getColor(R.color.bg_gray_listview));
        listShangxin.setLayoutManager(new LinearLayoutManager(getContext()));
        int margin = 10;
        listShangxin.addItemDecoration(new DividerItemDecoration(getContext(), 1, margin)
                .setDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.shape_recyclerview_divider_gray)));
        // The adapter and all its listeners are set up only on the first initViews call.
        if (adapter == null) {
            adapter = new AdapterListDaiding();
            adapter.bindToRecyclerView(listShangxin);
            adapter.setUpFetchEnable(false);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick (BaseQuickAdapter adapter, View view, int position){
                    NewsItem ni= (NewsItem) FragmentDaiding.this.adapter.getItem(position);
                    // Only items whose id is "-1" react to a tap, by showing an error toast; a tap
                    // on any other item does nothing.
                    if(ni.getId().equals("-1")){
                        ErrorToast.showError(getContext(),"我们正在为您挑选专属服务人员，稍后将与您联系。");
                    }
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    NewsItem ni= (NewsItem) FragmentDaiding.this.adapter.getItem(position);
                    // Sends the item's id, type id and status flag. The subscription is added to
                    // the fragment's list like the page requests.
                    Subscription s=ApiClient.getVipApi()
                            .subscribeDaiding(ni.getId(),ni.getTypeId(),ni.getStatusFlag())
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber<RespData> () {
                                @Override
                                public void onNext(final RespData ret) {
                                    // Code 0 shows a dialog with the server message that cannot be
                                    // closed by touching outside it. Code 1153 shows a warning
                                    // toast, and any other code an error toast.
                                    if(ret.getCode()== 0) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setMessage(ret.getMessage())
                                                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                        // The event goes out only when the user presses the
                                                        // button, not when the response arrives.
                                                        org.greenrobot.eventbus.EventBus.getDefault().post(new MsgOrderSuccessful());
                                                    }
                                                });
                                        AlertDialog al=builder.create();
                                        al.show();
                                        // The positive button is styled only after show(), because
                                        // the dialog's buttons are available once it has been
                                        // shown.
                                        al.setCanceledOnTouchOutside(false);
                                        Button btnOk=al.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                                        LinearLayout.LayoutParams buttonLL = (LinearLayout.LayoutParams) btnOk.getLayoutParams();
                                        buttonLL.gravity = Gravity.CENTER;
                                        buttonLL.width=ViewGroup.LayoutParams.MATCH_PARENT;
                                        btnOk.setLayoutParams(buttonLL);
                                        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                                        btnOk.setTextColor(Color.parseColor("#d4b686"));

                                    }else if(ret.getCode()==1153){
                                        ErrorToast.showWarning(getContext(),ret.getMessage());
                                    } else{
                                        ErrorToast.showError(getContext(),ret.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ErrorToast.showError(getContext(),e.getMessage());
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                }
                            });
                    addSubscription(s);
                }
            });
            // Load-more requests the next page without resetting pageIndex.
            adapter .setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    requestData(false);
                }
            }, listShangxin);
            // The returned listener is kept so onFirstUserVisible can call it directly.
            refreshListener = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh that arrives during a load-more is refused and its spinner
                    // stopped. Otherwise load-more is turned off until onLoadResult turns it back
                    // on, so the two requests never run together.
                    if (!adapter.isLoading()) {
                        adapter.setEnableLoadMore(false);
                        requestData(true);
                    } else {
                        srlRefresh.setRefreshing(false);
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
    }


    /**
     * Shows the spinner and runs the refresh listener, so the list loads only on first visibility.
     * initViews must already have set refreshListener.
     */
    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        srlRefresh.setRefreshing(true);
        refreshListener.onRefresh();
    }
}
