/*
 * Lists the signed-in user's orders in a paged, pull-to-refresh view and lets each row show an
 * order picture or download and open a report file. setupViews builds the refresh listener, the
 * adapter and its click and load-more callbacks, and initViews then starts the first load by hand.
 * loadFirstPage and loadNextPage fetch ten orders per page with the session token, track the page
 * number in pageIndex and report through finishLoading. Report files go through FileDownloader
 * under downloadTag into the app's constant directory. On success, openFile hands the file to
 * another app with a MIME type worked out from its extension.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.core.FileDownloader;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.data.my.MyOrderResp;
import sellano.goldeye.ui.base.App;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.my.adapter.MyOrderAdapter;
import sellano.goldeye.utils.AppPaths;
import sellano.goldeye.utils.DialogUtils;
import sellano.goldeye.utils.MimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscriber;

import java.io.File;
import java.util.ArrayList;

public class MyOrderActivity extends WithToolbarActivity {

    @BindView(R.id.srl_refresh_list) SwipeRefreshLayout srlRefreshList;
    @BindView(R.id.rv_my_order) RecyclerView rvMyOrder;

    private MyOrderAdapter adapter;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Last page loaded successfully. The first page sets it to 1, and each successful next page
     * raises it by one, so a failed page is requested again with the same number.
     */
    protected int pageIndex;
    /**
     * Tag shared by the download and its cancel. It is built from the runtime class name, so
     * cancelling by it targets the downloads this class starts.
     */
    private final String downloadTag = getClass().getSimpleName() + "_download";

    @Override protected String getTitleText() {
        return "我的订单";
    }

    @Override protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_my_order;
    }

    @Override protected void initData() {

    }

    @Override protected void initViews() {
        setupViews();
        // setRefreshing(true) does not notify the listener, so the first load is started by
        // calling onRefresh directly.
        srlRefreshList.setRefreshing(true);
        refreshListener.onRefresh();
    }

    private void setupViews() {
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // A pull-to-refresh is ignored while a load-more request is running, and the
                // spinner is stopped straight away, so the two loaders do not run together.
                if (!adapter.isLoading()) {
                    loadFirstPage();
                } else {
                    srlRefreshList.setRefreshing(false);
                }
            }
        };
        srlRefreshList.setColorSchemeColors(getResources().getColor(R.color.colorGolden));
        srlRefreshList.setOnRefreshListener(refreshListener);
        rvMyOrder.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyOrderAdapter();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without an item are ignored. tv_order_view passes the item's url to
                // openPdf, and tv_report_view downloads pdf_url; an empty address does nothing.
                MyOrderResp.DataBean item = (MyOrderResp.DataBean) MyOrderActivity.this.adapter.getItem(position);
                if(item != null){
                    switch (view.getId()) {
                        case R.id.tv_order_view:
                            if(!TextUtils.isEmpty(item.getUrl())){
                                openPdf(item.getUrl());
                            }
                            break;
                        case R.id.tv_report_view:
                            if(!TextUtils.isEmpty(item.getPdf_url())){
                                downloadFile(item.getPdf_url());
                            }
                            break;
                    }
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, rvMyOrder);
        rvMyOrder.setAdapter(adapter);
    }

    /**
     * Fetches page 1 with 10 orders and replaces the list; null data counts as empty, and an empty
     * result shows the empty view. A reply shorter than 10 ends load-more. A false flag or a
     * network error keeps the old list and pageIndex and shows the failure footer.
     */
    private void loadFirstPage() {
        addSubscription(ApiProvider.getUserApi().getOrderList(UserSession.getToken(), String.valueOf(1), String.valueOf(10))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override public void call() {

                            }
                        })
                        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MyOrderResp>() {
                            @Override public void onNext(MyOrderResp resp) {
                                if (resp.isFlag()) {
                                    adapter.setNewData(resp.getData() != null ? resp.getData() : new ArrayList<MyOrderResp.DataBean>(0));
                                    if (adapter.getData().size() == 0) {
                                        adapter.setEmptyView(R.layout.include_load_empty);
                                    }
                                    pageIndex = 1;
                                    finishLoading(resp.getData() == null || resp.getData().size() < 10, false);
                                } else {
                                    Toast.makeText(MyOrderActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                                    finishLoading(false,true);
                                }
                            }

                            @Override public void onError(Throwable throwable) {
                                Toast.makeText(MyOrderActivity.this, "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
                                finishLoading(false,true);
                            }

                            @Override public void onCompleted() {

                            }
                        })
        );
    }

    /**
     * Stops the refresh spinner, then shows the failure footer on error, ends load-more on a last
     * page, or resets the footer so the next page can load. For example, 4 orders give
     * loadMoreEnd, while 10 give loadMoreComplete.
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
     * Appends page pageIndex + 1. For example, with pageIndex 1 it requests page 2 and sets
     * pageIndex to 2 on success. A reply of fewer than 10 orders, or with null data, ends
     * load-more.
     */
    private void loadNextPage() {
        addSubscription(
                ApiProvider.getUserApi().getOrderList(UserSession.getToken(), String.valueOf(pageIndex + 1), String.valueOf(10))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override public void call() {

                            }
                        })
                        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MyOrderResp>() {
                            @Override public void onCompleted() {

                            }

                            @Override public void onNext(MyOrderResp resp) {
                                if (resp.isFlag()) {
                                    adapter.addData(resp.getData() != null ? resp.getData() : new ArrayList<MyOrderResp.DataBean>(0));
                                    pageIndex++;
                                    finishLoading(resp.getData() == null || resp.getData().size() < 10, false);
                                } else {
                                    Toast.makeText(MyOrderActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                                    finishLoading(false,true);
                                }
                            }

                            @Override public void onError(Throwable throwable) {
                                Toast.makeText(MyOrderActivity.this, "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
                                finishLoading(false,true);
                            }
                        })
        );
    }

    /**
     * Hands the address to DialogUtils.showBigPicture; nothing is downloaded on this path.
     */
    private void openPdf(String url){
        DialogUtils.showBigPicture(this, url);
    }

    public void openFile(Context context, File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上
            uri = FileProvider.getUriForFile(App.getAppContext(), "sellano.goldeye.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        String type = getMimeType(file.getName());
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "找不到打开此文件的应用！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a cancelable progress dialog, then downloads url into the constant directory under the
     * name from the address's last path segment. Cancelling the dialog cancels downloads with
     * downloadTag. On success the dialog closes and the saved file is opened; on failure a toast
     * asks the user to try again.
     */
    public void downloadFile(String url) {
        showProgressDialog("加载中，请稍候", new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                FileDownloader.getInstance().cancelByTag(downloadTag);
                dismissProgressDialog();
            }
        });
        FileDownloader.getInstance().download(url,
                AppPaths.getConstantDir() + getFileName(url), downloadTag,
                new FileDownloader.DownloadListener() {
                    // Progress updates are ignored.
                    @Override public void onProgress(String tag, long read, long count) {

                    }

                    @Override public void onSuccess(String tag, String savedFile) {
                        dismissProgressDialog();
                        openFile(MyOrderActivity.this, new File(savedFile));
                    }

                    @Override public void onFailure(String tag, String savedFile) {
                        dismissProgressDialog();
                        Toast.makeText(MyOrderActivity.this, "加载失败了，再试一下吧", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private String getMimeType(String url) {//根据后缀获取文件类型
        String type = "*/*";
        if (TextUtils.isEmpty(url)) {
            return type;
        }
        try {
            String fileType = url.substring(url.trim().lastIndexOf(".") + 1);
            type = MimeUtils.getMimeTypeFromExtension(fileType);
            if(TextUtils.isEmpty(type)){
                type = "*/*";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Returns the text after the last '/'. A null or empty address, one without '/', or one ending
     * in '/' gives an empty string. For example, "files/a/report.pdf" gives "report.pdf", while
     * "files/a/" gives "".
     */
    private static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int separatorIndex = url.lastIndexOf('/');
        if (separatorIndex >= 0 && separatorIndex + 1 < url.length()) {
            return url.substring(url.lastIndexOf('/') + 1);
        } else {
            return "";
        }
    }
}
