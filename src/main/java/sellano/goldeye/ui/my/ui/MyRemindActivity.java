/*
 * Shows the user's reminders as a paged list with pull-to-refresh and load-more, 10 items per page
 * from getWarnList. refreshData loads page 1 and replaces the list, and loadNextPage asks for the
 * page after currentPage and appends it. Both end in updateLoadMoreState, which stops the spinner
 * and sets the adapter's load-more state. Tapping an item with a URL marks it read on the server,
 * opens its H5 page with the token appended and marks the row read locally. initViews has to run
 * initRecyclerView before it starts the first refresh, because the refresh uses the adapter and
 * the listener.
 */
package sellano.goldeye.ui.my.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.BaseData;
import sellano.goldeye.data.my.MyRemindResp;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.homepage.fragment.H5Activity;
import sellano.goldeye.ui.my.adapter.MyRemindAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscriber;

import java.util.ArrayList;

public class MyRemindActivity extends WithToolbarActivity {

    @BindView(R.id.srl_refresh_list)
    SwipeRefreshLayout srlRefreshList;
    @BindView(R.id.rv_my_remind)
    RecyclerView rvMyRemind;

    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private MyRemindAdapter adapter;
    /**
     * Last page loaded with success. It is 0 until the first refresh succeeds, is set back to 1 by
     * every refresh and goes up by one after each appended page.
     */
    protected int currentPage;

    @Override
    protected String getTitleText() {
        return "提醒";
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    //======== private method start
    /**
     * 更新加载更多状态
     */
    private void updateLoadMoreState(boolean isLastPage, boolean isError) {
        // Refresh and load-more both end here, so the pull spinner always stops first. An error
        // takes precedence over isLastPage, so the adapter lets the user retry instead of ending.
        srlRefreshList.setRefreshing(false);
        if (isError) {
            adapter.loadMoreFail();
        } else {
            if (isLastPage) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    private void initRecyclerView() {
        // The listener is kept in a field so initViews can call it directly for the first load.
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
        srlRefreshList.setColorSchemeColors(getResources().getColor(R.color.colorGolden));
        srlRefreshList.setOnRefreshListener(refreshListener);

        rvMyRemind.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyRemindAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer adapter field is used because the callback parameter has the same
                // name. Nothing happens, and the item is not marked read, when the row is null or
                // has no URL.
                MyRemindResp.DataBean.DataListBean dataListBean = (MyRemindResp.DataBean.DataListBean) MyRemindActivity.this.adapter.getItem(position);
                if (dataListBean == null || TextUtils.isEmpty(dataListBean.getWarn_list_url())) {
                    return;
                }
                // The read request's result is ignored, and the row is marked read locally at
                // once, whatever the server answers.
                markWarnRead(dataListBean.getWarn_id());
                // The token is joined with "&", so this depends on the URL already having a query
                // string.
                H5Activity.start(MyRemindActivity.this, dataListBean.getWarn_list_url() + "&secu_code=" + UserSession.getToken(), "提醒");
                dataListBean.setIs_read_state(1);
                // Only the tapped row is redrawn, to show its new read state.
                MyRemindActivity.this.adapter.notifyItemChanged(position);
            }
        });
        // Registering against rvMyRemind lets the adapter call loadNextPage when the user scrolls
        // near the end of the list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, rvMyRemind);
        rvMyRemind.setAdapter(adapter);
    }

    /**
     * Always asks for page 1 with page size 10, as strings, and replaces whatever the adapter
     * holds.
     */
    private void refreshData() {
        addSubscription(
                ApiProvider.getUserApi().getWarnList(UserSession.getToken(), String.valueOf(1), String.valueOf(10))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                            }
                        })
                        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MyRemindResp>() {
                            @Override
                            public void onNext(MyRemindResp myRemindResp) {
                                if (myRemindResp.isFlag()) {
                                    // A null data object or a null list becomes an empty list, so
                                    // setNewData never receives null; the empty view is added only
                                    // when nothing came back.
                                    MyRemindActivity.this.adapter.setNewData(myRemindResp.getData() != null && myRemindResp.getData().getData_list() != null ? myRemindResp.getData().getData_list() : new ArrayList<MyRemindResp.DataBean.DataListBean>(0));
                                    if (MyRemindActivity.this.adapter.getData().size() == 0) {
                                        MyRemindActivity.this.adapter.setEmptyView(R.layout.include_load_empty);
                                    }
                                    MyRemindActivity.this.currentPage = 1;
                                    // A page shorter than 10 counts as the last one. For example,
                                    // 7 items ends load-more. Exactly 10 allows one more request,
                                    // and if that returns 0 items, load-more ends then.
                                    MyRemindActivity.this.updateLoadMoreState(myRemindResp.getData() == null || myRemindResp.getData().getData_list() == null || myRemindResp.getData().getData_list().size() < 10, false);
                                } else {
                                    Toast.makeText(MyRemindActivity.this, myRemindResp.getMsg(), Toast.LENGTH_SHORT).show();
                                    // A response whose flag is false shows the server message and
                                    // is treated like a network error.
                                    MyRemindActivity.this.updateLoadMoreState(false, true);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Toast.makeText(MyRemindActivity.this, "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
                                MyRemindActivity.this.updateLoadMoreState(false, true);
                            }

                            @Override
                            public void onCompleted() {

                            }
                        })
        );
    }

    private void loadNextPage() {
        addSubscription(
                ApiProvider.getUserApi().getWarnList(UserSession.getToken(), String.valueOf(currentPage + 1), String.valueOf(10))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                            }
                        })
                        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MyRemindResp>() {
                            @Override
                            public void onNext(MyRemindResp myRemindResp) {
                                if (myRemindResp.isFlag()) {
                                    // Missing data becomes an empty list, so addData gets a list
                                    // even when the server sends none.
                                    MyRemindActivity.this.adapter.addData(myRemindResp.getData() != null && myRemindResp.getData().getData_list() != null ? myRemindResp.getData().getData_list() : new ArrayList(0));
                                    MyRemindActivity.this.currentPage += 1;
                                    MyRemindActivity.this.updateLoadMoreState(myRemindResp.getData() == null || myRemindResp.getData().getData_list() == null || myRemindResp.getData().getData_list().size() < 10, false);
                                } else {
                                    Toast.makeText(MyRemindActivity.this, myRemindResp.getMsg(), Toast.LENGTH_SHORT).show();
                                    MyRemindActivity.this.updateLoadMoreState(false, true);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Toast.makeText(MyRemindActivity.this, "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
                                MyRemindActivity.this.updateLoadMoreState(false, true);
                            }

                            @Override
                            public void onCompleted() {

                            }
                        })
        );
    }

    /**
     * Sends the read mark and ignores the outcome; a failure produces no message and leaves the
     * local read flag in place.
     */
    private void markWarnRead(String warnId) {
        addSubscription(
                ApiProvider.getUserApi().readWarn(warnId)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {

                            }
                        })
                        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseData>() {

                            @Override
                            public void onNext(BaseData baseData) {
                                if (baseData.isFlag()) {

                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                            }

                            @Override
                            public void onCompleted() {

                            }
                        })
        );
    }
    //======== private method end

    //======== Override method start
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_remind;
    }

    @Override
    protected void initViews() {
        initRecyclerView();

        // Calling the listener directly does not show the spinner, so it is turned on here before
        // the first refresh, which uses the same path as a pull.
        srlRefreshList.setRefreshing(true);
        refreshListener.onRefresh();
    }

    @Override
    protected void initData() {

    }
    //======== Override method end
}
