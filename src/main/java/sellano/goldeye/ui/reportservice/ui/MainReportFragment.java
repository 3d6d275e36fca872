/*
 * Shows one paged list of reports or services in a pull-to-refresh list, chosen by the page type
 * given to newInstance: 1 requests the "service" list and any other value the "report" list. The
 * type travels through the fragment arguments into pageType in onCreate, and initViews builds the
 * refresh listener and adapter that every load relies on. The first time the fragment becomes
 * visible it loads page 1. Pull-to-refresh reloads page 1, and scrolling to the end loads page
 * uploadPosition + 1, ten rows per page. Both loads finish in showLoadResult, which stops the
 * spinner and sets the adapter's load-more state.
 */
package sellano.goldeye.ui.reportservice.ui;

import android.os.Bundle;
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
import sellano.goldeye.data.reportservice.ReportServiceResp;
import sellano.goldeye.ui.reportservice.adapter.HomeReportAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscriber;

/**
 * 主页报告服务模块
 */
public class MainReportFragment extends BaseReportServiceFragment {

    @BindView(R.id.srl_refresh_list)
    SwipeRefreshLayout srlRefreshList;
    @BindView(R.id.rv_home_report)
    RecyclerView rvHomeReport;


    /**
     * Row source for the list; it also reports the view and buy button clicks handled below.
     */
    private HomeReportAdapter reportAdapter;
    /**
     * Kept as a field so onFirstUserVisible can start the first load through the same path a pull
     * gesture takes.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Stays 0 when no arguments are set, which selects the report list.
     */
    private int pageType;


    /**
     * @param pageType 1 为服务，其他为报告
     * @return A new instance of MainReportFragment.
     */
    public static MainReportFragment newInstance(int pageType) {
        MainReportFragment fragment = new MainReportFragment();
        Bundle args = new Bundle();
        // Kept in the arguments rather than only in a field, so the value is available again when
        // the system recreates the fragment.
        args.putInt("page_type", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getInt("page_type");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_report;
    }

    @Override
    protected void initViews(View contentView) {
        tvTitle.setText(pageType == 1 ? "服务" : "报告");
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        };
        srlRefreshList.setColorSchemeColors(getResources().getColor(R.color.colorGolden));
        srlRefreshList.setOnRefreshListener(refreshListener);
        rvHomeReport.setLayoutManager(new LinearLayoutManager(getActivity()));
        reportAdapter = new HomeReportAdapter(pageType);
        reportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReportServiceResp.DataBean.DataListBean item = reportAdapter.getItem(position);
                if (item != null) {
                    // Both buttons share this listener, so the clicked view id picks the action:
                    // view opens the PDF only when a URL is present, and buy opens the certificate
                    // picker with the item name, id and the same "service"/"report" string used
                    // for loading.
                    switch (view.getId()) {
                        case R.id.tv_report_view://查看
                            if (!TextUtils.isEmpty(item.getPdf_url())) {
                                downloadFile(item.getPdf_url());
                            }
                            break;
                        case R.id.tv_report_buy://购买
                            showCertPicker(item.getName(), item.get_id(), pageType == 1 ? "service" : "report");
                            break;
                    }
                }
            }
        });
        // Called by the adapter when the user scrolls to the last row; passing the RecyclerView
        // lets the adapter watch its scrolling.
        reportAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, rvHomeReport);
        rvHomeReport.setAdapter(reportAdapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Calling the listener directly does not show the spinner the way a pull does, so the
        // spinner is switched on first.
        srlRefreshList.setRefreshing(true);
        refreshListener.onRefresh();
    }

    /**
     * Exactly one load-more state is set: an error takes priority over the end, so a failed page
     * can be retried; loadMoreEnd(true) hides the end footer; otherwise the adapter is ready to
     * request the next page.
     */
    private void showLoadResult(boolean isEnd, boolean isError) {
        srlRefreshList.setRefreshing(false);
        if (isError) {
            reportAdapter.loadMoreFail();
        } else if (isEnd) {
            reportAdapter.loadMoreEnd(true);
        } else {
            reportAdapter.loadMoreComplete();
        }
    }


    private void loadFirstPage() {
        // The request runs on the io scheduler, the subscribeOn nearest the source, and observeOn
        // delivers the reply to the main thread, where views may be changed.
        addSubscription(ApiProvider.getUserApi().getReportServiceList(pageType == 1 ? "service" : "report"
                , String.valueOf(1), String.valueOf(10), UserSession.getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReportServiceResp>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(ReportServiceResp resp) {
                        if (resp.isFlag()) {
                            // A successful first page resets the page counter, so the next scroll
                            // asks for page 2 even after earlier paging.
                            uploadPosition = 1;
                            // If data is null, setNewData is skipped and the previous rows stay on
                            // screen.
                            if (resp.getData() != null) {
                                reportAdapter.setNewData(resp.getData().getData_list());
                            }
                            if (reportAdapter.getData().size() == 0) {
                                reportAdapter.setEmptyView(R.layout.include_load_empty);
                            }
                            // Fewer than 10 rows marks the last page: 7 rows ends paging, while
                            // exactly 10 keeps it open, and a following reply with 0 rows then
                            // ends it.
                            showLoadResult(resp.getData() == null
                                            || resp.getData().getData_list() == null
                                            || resp.getData().getData_list().size() < 10
                                    , false);
                        } else {
                            // A reply whose flag is false shows the server's message and is then
                            // treated like a connection failure.
                            Toast.makeText(getActivity(), resp.getMsg(), Toast.LENGTH_SHORT).show();
                            showLoadResult(false, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
                        showLoadResult(false, true);
                    }
                }));

    }


    private void loadNextPage() {
        // Asks for the page after uploadPosition; for example, with 2 pages loaded it requests
        // page 3.
        addSubscription(ApiProvider.getUserApi().getReportServiceList(pageType == 1 ? "service" : "report"
                , String.valueOf(uploadPosition + 1), String.valueOf(10)
                , UserSession.getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReportServiceResp>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(ReportServiceResp resp) {
                        if (resp.isFlag()) {
                            if (resp.getData() != null && resp.getData().getData_list() != null) {//正常更新数据
                                reportAdapter.addData(resp.getData().getData_list());
                            }
                            // Advanced only on a successful reply, so after a failure the same
                            // page number is requested again; a successful reply without a list
                            // still advances it.
                            uploadPosition += 1;
                            showLoadResult(resp.getData() == null
                                            || resp.getData().getData_list() == null
                                            || resp.getData().getData_list().size() < 10
                                    , false);
                        } else {
                            Toast.makeText(getActivity(), resp.getMsg(), Toast.LENGTH_SHORT).show();
                            showLoadResult(false, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
                        showLoadResult(false, true);
                    }
                }));
    }


}
