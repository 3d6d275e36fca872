/*
 * Lists daily words with pull-to-refresh and load-more, ten per page. When the host is a
 * CommunitySearchActivity, the list is filtered by its search text. Setup waits until
 * onFirstUserVisible, which builds the list and calls the refresh listener directly for the first
 * load. Refresh and load-more both go through loadPage: applyData replaces or appends the adapter
 * data, and then RefreshHelper ends the loading state. currentPage is the last page received
 * successfully and advances only in the response callback.
 */
package sellano.goldeye.ui.community.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.community.EverydayWordResp;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.ui.community.adapter.CommunityEverydayAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscriber;

import java.util.ArrayList;

public class CommunityEverydayWordFragment extends LazyFragment {
    @BindView(R.id.srlRefresh) SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_refresh_list) RecyclerView rvRefreshList;

    private CommunityEverydayAdapter adapter;
    /**
     * The listener returned by setupRefreshLayout, kept so the first load can be started from
     * code.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshTrigger;

    public static CommunityEverydayWordFragment newInstance() {
        return new CommunityEverydayWordFragment();
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_community_everyday;
    }

    @Override protected void initViews(View view) {

    }

    @Override protected void initData() {

    }

    /**
     * The last page loaded successfully; zero until the first response.
     */
    private int currentPage;

    private void loadPage(final boolean isRefresh) {
        // A refresh always asks for page 1, while load-more asks for the next page. For example,
        // after pages 1 and 2 it sends "3". Page number and page size are sent as strings.
        addSubscription(ApiClient.getCommunityApi()
                .getEverydayWords(String.valueOf(isRefresh ? 1 : currentPage + 1), String.valueOf(10),
                        getKeyword())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EverydayWordResp>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onNext(EverydayWordResp resp) {
                        if (ResponseChecker.isSuccess(resp)) {
                            // Advanced only on success, so a failed load-more asks for the same
                            // page again next time.
                            currentPage = isRefresh ? 1 : currentPage + 1;
                            applyData(isRefresh, resp.getData());
                        } else {
                            showToast(resp.getMessage());
                        }
                        // no further pages when the response carries no items
                        boolean noMoreData = resp.getData() == null
                                || RefreshHelper.isEmpty(resp.getData().getData_list());
                        RefreshHelper.finishLoading(srlRefresh, adapter, noMoreData, false);
                    }

                    // A network failure also goes through finishLoading, so the spinner and
                    // load-more state are ended here too.
                    @Override public void onError(Throwable e) {
                        showNetworkError();
                        RefreshHelper.finishLoading(srlRefresh, adapter, false, true);
                    }
                }));
    }

    private void applyData(boolean isRefresh, EverydayWordResp.DataBean data) {
        if (isRefresh) {
            // A refresh replaces the list, and with no data body the list is emptied. The empty
            // view is set so that an empty result shows the no-data image and text.
            adapter.setNewData(data != null ? data.getData_list() : new ArrayList<>(0));
            RefreshHelper.setEmptyView(getContext(), adapter, R.drawable.ic_none_data,
                    R.string.text_none_data);
        } else {
            // Load-more appends; when the body or its list is missing, nothing is added.
            adapter.addData(
                    data != null && data.getData_list() != null ? data.getData_list() : new ArrayList(0));
        }

    }

    private void initList() {
        refreshTrigger = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // A pull while load-more is running is refused and the spinner is stopped.
                // Otherwise load-more is turned off first, so the two requests do not overlap.
                if (!adapter.isLoading()) {
                    adapter.setEnableLoadMore(false);
                    loadPage(true);
                } else {
                    srlRefresh.setRefreshing(false);
                }
            }
        });
        rvRefreshList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommunityEverydayAdapter();
        adapter.bindToRecyclerView(rvRefreshList);
        // Only load-more at the bottom is used; fetching at the top is turned off.
        adapter.setUpFetchEnable(false);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                loadPage(false);
            }
        }, rvRefreshList);
    }

    private String getKeyword() {
        // Inside a search screen the query text is sent; elsewhere an empty keyword is sent.
        if (getActivity() instanceof CommunitySearchActivity) {
            return ((CommunitySearchActivity) getActivity()).getSearchText();
        }
        return "";
    }

    @Override public void onFirstUserVisible() {
        super.onFirstUserVisible();
        initList();
        // Calling the listener directly does not show the spinner, so it is switched on first.
        // initList must run before this, because it sets refreshTrigger and the adapter.
        srlRefresh.setRefreshing(true);
        refreshTrigger.onRefresh();
    }

}
