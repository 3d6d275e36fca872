/*
 * Shows the message categories in a swipe-refresh list. loadMenus fetches the menu groups off the
 * main thread, flattens every group's parts into one list and hands it to MyMsgAdapter. It runs on
 * each onResume and on each pull to refresh, so initData stays empty: onResume also covers the
 * first load. A tap on a row opens MyMsgTypeActivity with that part's menu name and api type.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import sellano.goldeye.R;
import sellano.goldeye.data.my.MyMsgResp;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.my.adapter.MyMsgAdapter;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 我的消息：消息分类列表（最新一条、未读数），点击进入该分类的消息。
 */
public class MyMsgActivity extends WithToolbarActivity {

    private SwipeRefreshLayout srlRefresh;
    private MyMsgAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyMsgActivity.class));
    }

    @Override
    protected String getTitleText() {
        return "我的消息";
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_msg_type;
    }

    @Override
    protected void initViews() {
        initToolbar();
        srlRefresh = (SwipeRefreshLayout) findViewById(R.id.srlRefresh);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_refresh_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RefreshHelper.setupRecyclerView(recyclerView);
        adapter = new MyMsgAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds only PartBean rows, as filled in loadMenus, so this cast
                // holds.
                MyMsgResp.DataBean.DataListBean.PartBean item = (MyMsgResp.DataBean.DataListBean.PartBean) adapter.getItem(position);
                MyMsgTypeActivity.start(MyMsgActivity.this, item.getMenu_name(), item.getApi_type());
            }
        });
        recyclerView.setAdapter(adapter);
        // The empty view stays hidden, so an empty result shows a blank list.
        findViewById(R.id.empty_view).setVisibility(View.GONE);
        RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same load as onResume; the success and error paths both stop the spinner.
                loadMenus();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /** Reloads on every return, so unread counts follow what was read. */
    @Override
    protected void onResume() {
        super.onResume();
        loadMenus();
    }

    private void loadMenus() {
        // addSubscription hands the request to the base activity. The call runs on the io
        // scheduler and results come back on the main thread for the views.
        addSubscription(ApiClient.getMyApi().getMessageMenus()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyMsgResp>() {
                    @Override
                    public void onNext(MyMsgResp resp) {
                        // Stopped before the result is checked, so neither branch leaves the
                        // spinner running.
                        srlRefresh.setRefreshing(false);
                        // A null data or data_list counts as a failure and shows the server's
                        // message.
                        if (ResponseChecker.isSuccess(resp) && resp.getData() != null && resp.getData().getData_list() != null) {
                            List<MyMsgResp.DataBean.DataListBean.PartBean> parts = new ArrayList<>();
                            for (MyMsgResp.DataBean.DataListBean group : resp.getData().getData_list()) {
                                // Groups with no parts are skipped: groups holding 2, none and 3
                                // parts give 5 rows, in group order.
                                if (group.getPart() != null) {
                                    parts.addAll(group.getPart());
                                }
                            }
                            // Replaces the rows rather than adding to them, so repeated loads
                            // never duplicate categories.
                            adapter.setNewData(parts);
                        } else {
                            showToast(resp.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        srlRefresh.setRefreshing(false);
                        // Network or parsing failures end here; onCompleted needs no work.
                        showNetworkError();
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }
}
