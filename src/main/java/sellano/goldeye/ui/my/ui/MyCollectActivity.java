/*
 * Shows the signed-in user's saved favourites as a paged, pull-to-refresh list, opens an entry's
 * detail page on tap, and deletes an entry after a confirmation dialog. initViews wires the swipe
 * listener to loadFirstPage and the adapter's load-more callback to loadNextPage, then starts the
 * first load itself. Both loaders ask for ten items per page with the session token and report to
 * finishLoading, which settles the spinner and the load-more footer. pageIndex holds the last page
 * fetched, and selectedPosition carries the row chosen for deletion from the dialog callback to
 * the delete response handler.
 */
package sellano.goldeye.ui.my.ui;

import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.network.WebUrls;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.BaseData;
import sellano.goldeye.data.my.MyCollectResp;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.homepage.fragment.H5Activity;
import sellano.goldeye.ui.my.adapter.MyCollectAdapter;
import sellano.goldeye.utils.DialogUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;

public class MyCollectActivity extends WithToolbarActivity {

    @Override protected String getTitleText() {
        return "收藏";
    }

    @BindView(R.id.srl_refresh_list) SwipeRefreshLayout srlRefreshList;
    @BindView(R.id.rv_my_collect) RecyclerView rvMyCollect;

    /**
     * Holds the latest delete request so the progress dialog's cancel handler can unsubscribe it;
     * the list loads are only handed to addSubscription and are not kept here.
     */
    private Subscription subscription;
    private MyCollectAdapter adapter;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Number of the last page loaded successfully. loadFirstPage sets it to 1, and loadNextPage
     * raises it by one only on success, so a failed next page is asked for again with the same
     * number.
     */
    private int pageIndex;

    @Override protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_my_collect;
    }

    @Override protected void initViews() {
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                loadFirstPage();
            }
        };
        srlRefreshList.setOnRefreshListener(refreshListener);
        srlRefreshList.setColorSchemeColors(getResources().getColor(R.color.colorGolden));
        rvMyCollect.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCollectAdapter();
        adapter.bindToRecyclerView(rvMyCollect);
        // Fetching at the top of the list is turned off; only the bottom load-more footer requests
        // data.
        adapter.setUpFetchEnable(false);
        // Passing the RecyclerView lets the adapter call loadNextPage as the user reaches the end
        // of the list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, rvMyCollect);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips the tap when the adapter has no item for the position;
                // otherwise the detail address is built from the item's id and type.
                MyCollectResp.DataBean item = (MyCollectResp.DataBean) MyCollectActivity.this.adapter.getItem(position);
                if(item != null){
                    H5Activity.start(MyCollectActivity.this,WebUrls.detailUrl(item.getId(), item.getType()),"收藏");
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.iv_collect_delete:
                        // Only the delete icon is handled. position is final so that the dialog
                        // callback, which runs later, still knows which row was tapped.
                        final MyCollectResp.DataBean item = (MyCollectResp.DataBean) MyCollectActivity.this.adapter.getItem(position);
                        if(item != null){
                            DialogUtils.showConfirmDialog(MyCollectActivity.this, buildDeleteMessage(item), new MaterialDialog.SingleButtonCallback() {
                                @Override public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                    // Kept in a field because the delete response arrives in a
                                    // separate subscriber. onNext re-checks this index against the
                                    // current list size before removing the row.
                                    MyCollectActivity.this.selectedPosition = position;
                                    deleteFavorite(item.getId(), WebUrls.detailUrl(item.getId(), item.getType()), item.getTitle(), item.getType());
                                }
                            });
                        }
                        break;
                }
            }
        });
        rvMyCollect.setAdapter(adapter);

        // setRefreshing(true) only shows the spinner and does not notify the listener, so the
        // first page is fetched by calling the listener directly.
        srlRefreshList.setRefreshing(true);
        refreshListener.onRefresh();
    }

    /**
     * Row index of the last confirmed delete, read by the delete response handler; it stays 0
     * until a delete is confirmed.
     */
    private int selectedPosition;

    /**
     * Sends the delete for one favourite, passing the token, id, detail address, title, type (a
     * null type is sent as an empty string) and a fixed "0". A set flag removes the row and shows
     * the empty view once nothing is left. A false flag toasts the server message, and a network
     * error toasts a generic text. The progress dialog is closed in all three cases.
     */
    private void deleteFavorite(String id,String hrefAdd,String name,String attr){
        subscription = ApiProvider.getUserApi().deleteCollect(UserSession.getToken(), id, hrefAdd, name, attr==null?"":attr, "0")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    // This runs on the main thread: in RxJava the subscribeOn placed after
                    // doOnSubscribe decides where the action runs, while the earlier io()
                    // subscribeOn keeps the request off the main thread. The dialog is therefore
                    // shown from the UI thread.
                    @Override public void call() {
                        showProgressDialog("加载中，请稍候", new DialogInterface.OnCancelListener() {
                            @Override public void onCancel(DialogInterface dialog) {
                                // Cancelling the dialog unsubscribes the pending delete, so its
                                // response no longer reaches this subscriber and no row is
                                // removed.
                                if(subscription != null && !subscription.isUnsubscribed()) {
                                    subscription.unsubscribe();
                                }
                                dismissProgressDialog();
                            }
                        });
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onNext(BaseData data) {
                        if (data.isFlag()) {
                            // The bounds check keeps remove inside the current list, which may
                            // have changed size between confirming and the reply, for example
                            // after a refresh.
                            if (selectedPosition >= 0 && selectedPosition < adapter.getData().size()) {
                                adapter.remove(selectedPosition);
                            }
                            if (adapter.getData().size() == 0) {
                                adapter.setEmptyView(R.layout.include_load_empty);
                            }
                        } else {
                            Toast.makeText(MyCollectActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        dismissProgressDialog();
                    }

                    @Override public void onError(Throwable throwable) {
                        Toast.makeText(MyCollectActivity.this, "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Stops the pull-to-refresh spinner and sets the load-more footer. An error shows the failure
     * state, a last page ends load-more, and otherwise the footer is reset so the next page can be
     * requested. For example, a reply of 7 items gives lastPage true and loadMoreEnd, while a
     * reply of 10 gives loadMoreComplete.
     */
    private void finishLoading(boolean lastPage, boolean error) {
        srlRefreshList.setRefreshing(false);
        if (error) {
            adapter.loadMoreFail();
        } else if (lastPage) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Fetches page 1 with 10 items and replaces the whole list with it; null data counts as an
     * empty list. A page shorter than 10 marks the end, so 3 favourites fill one page and
     * load-more stops at once. A false flag or a network error leaves the old list and pageIndex
     * unchanged and marks load-more as failed.
     */
    private void loadFirstPage() {
        addSubscription(ApiProvider.getUserApi().getCollectList(UserSession.getToken(), String.valueOf(1), String.valueOf(10))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override public void call() {
                            }
                        })
                        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MyCollectResp>() {
                            @Override public void onNext(MyCollectResp resp) {
                                if (resp.isFlag()) {
                                    adapter.setNewData(resp.getData() == null ? new ArrayList<MyCollectResp.DataBean>(0) : resp.getData());
                                    if (adapter.getData().size() == 0) {
                                        adapter.setEmptyView(R.layout.include_load_empty);
                                    }
                                    finishLoading(resp.getData() == null || resp.getData().size() < 10, false);
                                    pageIndex = 1;
                                } else {
                                    Toast.makeText(MyCollectActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                                    finishLoading(false,true);
                                }
                            }

                            @Override public void onError(Throwable throwable) {
                                Toast.makeText(MyCollectActivity.this, "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
                                finishLoading(false,true);
                            }

                            @Override public void onCompleted() {

                            }
                        })
        );
    }

    /**
     * Requests page pageIndex + 1 and appends it to the list. For example, after the first page
     * pageIndex is 1, so page 2 is requested and pageIndex becomes 2 once it arrives. A reply with
     * fewer than 10 items, or with null data, ends load-more.
     */
    private void loadNextPage() {
        addSubscription(ApiProvider.getUserApi().getCollectList(UserSession.getToken(), String.valueOf(pageIndex + 1), String.valueOf(10))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override public void call() {
                            }
                        })
                        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MyCollectResp>() {
                            @Override public void onCompleted() {

                            }

                            @Override public void onNext(MyCollectResp resp) {
                                if(resp.isFlag()){
                                    adapter.addData(resp.getData() == null ? new ArrayList<MyCollectResp.DataBean>(0) : resp.getData());
                                    finishLoading(resp.getData() == null || resp.getData().size() < 10, false);
                                    pageIndex++;
                                }else {
                                    Toast.makeText(MyCollectActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                                    finishLoading(false,true);
                                }
                            }

                            @Override public void onError(Throwable throwable) {
                                Toast.makeText(MyCollectActivity.this, "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
                                finishLoading(false,true);
                            }
                        })
        );
    }

    /**
     * Builds the confirmation text, quoting at most the first 10 characters of the title. A
     * 6-character title is quoted whole. A title of 10 or more characters is cut to 10 and
     * followed by "..", so a title of exactly 10 characters gains the dots without losing any
     * text. A null or empty title gives the message without a quote.
     */
    private String buildDeleteMessage(MyCollectResp.DataBean item){
        if(TextUtils.isEmpty(item.getTitle())){
            return "确认要删除吗？";
        }
        if(item.getTitle().length()<10){
            return "确认要删除("+item.getTitle()+")吗？";
        }
        return "确认要删除("+item.getTitle().substring(0,10)+"..)吗？";
    }

    /**
     * Nothing to prepare here; loading starts from initViews.
     */
    @Override protected void initData() {

    }

}
