/*
 * Lists the user's sensitive periods page by page from the server, with pull-to-refresh at the top
 * and load-more at the bottom, and lets the user add, edit or delete entries. initViews wires the
 * refresh layout and adapter through setupViews, and initData then starts the first load through
 * refreshData, so setupViews must run before any load. Adding and editing both open
 * SensitivePeriodUpdateActivity for a result under requestCode, and an OK result reloads page one.
 * loadData and deleteItem both store their RxJava subscription in the shared request field and
 * register it with addSubscription.
 */
package sellano.goldeye.ui.my.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.WithIdReq;
import sellano.goldeye.data.my.SensitivePeriodResp;
import sellano.goldeye.data.my.SensitivePeriodUpdateReq;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.my.adapter.SensitivePeriodAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;

/**
 * 对敏感期进行管理
 */

public class TemplateSensitivePeriodActivity extends WithToolbarActivity {
    @BindView(R.id.tv_function)
    TextView tvFunction;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_refresh_list)
    RecyclerView rvRefreshList;
    @BindView(R.id.empty_view)
    View emptyView;
    /**
     * Holds the latest list or delete call; each new call overwrites it, and the delete loading
     * dialog cancels whatever it holds at that moment.
     */
    private Subscription request;
    /**
     * Listener returned by RefreshHelper.setupRefreshLayout; refreshData calls it directly to
     * start a load without a swipe.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshController;
    private SensitivePeriodAdapter adapter;
    /**
     * Last page loaded successfully, counting from 1; it stays 0 until the first successful
     * refresh.
     */
    private int pageIndex;
    /**
     * Request code for both the add and the edit screen; onActivityResult matches it with the
     * literal 13.
     */
    private final int requestCode = 13;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_text)
    TextView tvText;

    /**
     * Opens the list with a plain intent and no extras, since all data comes from the server.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TemplateSensitivePeriodActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_sensitive_period);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_template_sensitive_period;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        // The toolbar shows no up arrow here, unlike the other two template screens.
        return false;
    }

    @Override
    protected void initViews() {
        initToolbar();
        // The toolbar's function button becomes the add action, handled in bindClickEvent.
        tvFunction.setText(getString(R.string.text_add));
        setupViews();
        // Fills the empty view, which onNext shows when a refresh returns no rows.
        ivIcon.setImageResource(R.drawable.ic_none_data);
        tvText.setText(R.string.text_none_data);
    }

    @Override
    protected void initData() {
        refreshData();
    }

    @OnClick({R.id.tv_function})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_function:
                // Opens the editor empty for a new entry; on RESULT_OK, onActivityResult reloads
                // from page one.
                SensitivePeriodUpdateActivity.startForResult(this, requestCode);
                break;
            default:
                break;
        }
    }

    /**
     * Refresh asks for page 1 and load more asks for pageIndex + 1, e.g. after pages 1 and 2 it
     * asks for 3; pageIndex only moves in onNext on a successful response, so a failed page is
     * asked for again next time.
     */
    private void loadData(final boolean refresh) {
        request = ApiClient.getMyApi()
                .sensitivePeriodList(refresh ? 1 : pageIndex + 1, 10) // 每次读取10条数据
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SensitivePeriodResp>() {
                    @Override
                    public void onNext(SensitivePeriodResp resp) {
                        dismissProgressDialog();

                        if (ResponseChecker.isSuccess(resp)) {
                            if (refresh) { // 刷新
                                // A refresh resets paging to the first page, whatever was loaded
                                // before.
                                pageIndex = 1;

                                // A missing data object or list clears the adapter instead of
                                // failing.
                                adapter.setNewData(resp.getData() == null || resp.getData().getData_list() == null
                                        ? null : resp.getData().getData_list());

                                // The empty view is judged only after a refresh; load more never
                                // shows or hides it.
                                emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                            } else { // 加载更多
                                pageIndex++;

                                // An empty list keeps addData working when the page has no rows.
                                adapter.addData(resp.getData() == null || resp.getData().getData_list() == null
                                        ? new ArrayList<SensitivePeriodResp.DataBean.DataListBean>(0)
                                        : resp.getData().getData_list());
                            }
                        }

                        // Runs whether or not the response succeeded, so the swipe spinner and
                        // load-more footer are handed back to RefreshHelper in both cases; the
                        // third argument is true when the page brought no rows.
                        RefreshHelper.finishLoading(srlRefresh, adapter, resp.getData() == null
                                || RefreshHelper.isEmpty(resp.getData().getData_list()), false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        showNetworkError();
                        // On a network error the third argument is false and the fourth true, the
                        // reverse of the success path's fourth argument.
                        RefreshHelper.finishLoading(srlRefresh, adapter, false, true);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        addSubscription(request);
    }

    private void setupViews() {
        // 初始化刷新控件
        refreshController = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is refused while a load-more is running and the spinner is just
                // stopped, so refresh and load-more do not overlap on pageIndex.
                if (!adapter.isLoading()) {
                    adapter.setEnableLoadMore(false); // 避免在请求过程中发生此事件
                    loadData(true);
                } else {
                    srlRefresh.setRefreshing(false);
                }
            }
        });

        rvRefreshList.setLayoutManager(new LinearLayoutManager(this));

        adapter = new SensitivePeriodAdapter();
        // Binding to the RecyclerView lets the adapter drive its load-more footer; the next line
        // turns off pulling items in at the top.
        adapter.bindToRecyclerView(rvRefreshList);
        adapter.setUpFetchEnable(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.tv_period_edit) {
                    // The item is read from the activity's adapter field, not the listener
                    // parameter, and the null check skips a missing row.
                    SensitivePeriodResp.DataBean.DataListBean item = (SensitivePeriodResp.DataBean.DataListBean) TemplateSensitivePeriodActivity.this.adapter.getItem(position);
                    if (item != null) {
                        // Copies id, reason, start and end time so the editor opens prefilled; its
                        // result comes back through onActivityResult.
                        SensitivePeriodUpdateReq updateReq = new SensitivePeriodUpdateReq(item.getId(), item.getReason(), item.getStart_time(), item.getEnd_time());

                        SensitivePeriodUpdateActivity.startForUpdate(TemplateSensitivePeriodActivity.this, updateReq, requestCode);
                    }
                } else if (view.getId() == R.id.tv_period_delete) {
                    showConfirmDialog(R.string.text_delete_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 删除数据
                            SensitivePeriodResp.DataBean.DataListBean item = (SensitivePeriodResp.DataBean.DataListBean) TemplateSensitivePeriodActivity.this.adapter.getItem(position);
                            // The row is looked up again only when the user confirms, by the
                            // position captured at click time.
                            if (item != null) {
                                deleteItem(position, item.getId());
                            }
                        }
                    });
                }
            }
        });
        // Load more always asks for the page after pageIndex; registering with rvRefreshList lets
        // the adapter watch scrolling.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 加载更多
                loadData(false);
            }
        }, rvRefreshList);
    }

    /**
     * Setting the spinner in code does not fire OnRefreshListener, so the listener is called by
     * hand; the guard skips this while a refresh is already showing.
     */
    private void refreshData() {
        if (!srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(true);
            refreshController.onRefresh();
        }
    }

    /**
     * An empty id returns before any request; position is the adapter row removed on success.
     */
    private void deleteItem(final int position, String periodId) {
        if (TextUtils.isEmpty(periodId)) {
            return;
        }

        // The first subscribeOn puts the network call on the io scheduler; the later
        // subscribeOn(mainThread) decides where the doOnSubscribe action runs, so the loading
        // dialog is shown on the main thread.
        request = ApiClient.getMyApi()
                .deleteSensitivePeriod(new WithIdReq(periodId))
                .subscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // Cancelling the loading dialog acts on request only while it is non-null
                        // and isUnsubscribed() is false. The field is then cleared, so later cancels do
                        // nothing.
                        TemplateSensitivePeriodActivity.this.showLoading(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (request != null && !request.isUnsubscribed()) {
                                    request.unsubscribe();
                                    request = null;
                                }
                            }
                        });
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespData>() {
                    @Override
                    public void onNext(RespData resp) {
                        dismissProgressDialog();

                        if (ResponseChecker.isSuccess(resp)) {
                            // Removes by the position captured when delete was clicked.
                            adapter.remove(position);

                            // 通知其他页面数据有变化
                            EventBusHelper.notifySensitivePeriodChanged();

                            // 通知加载控件数据已经改变
                            RefreshHelper.notifyDataChanged(adapter);

                            showToast(R.string.msg_delete_success);
                        } else {
                            // On a server-side failure the server's message is shown and the row
                            // stays.
                            showToast(resp.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        showNetworkError();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        addSubscription(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 13 is the value of the requestCode field, so both add and edit results land here.
            case 13:
                // Only RESULT_OK reloads; a cancelled editor leaves the list as it is, and the
                // reload skips the swipe spinner that refreshData would set.
                if (resultCode == Activity.RESULT_OK) {
                    // 重新加载数据
                    loadData(true);
                }
                break;
            default:
                break;
        }
    }
}
