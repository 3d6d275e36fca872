/*
 * LazyFragment list page for community events. The list, adapter and swipe refresh are set up in
 * onFirstUserVisible, which starts the first load. Refresh and load-more both go through loadData,
 * which builds the query from apiType, scope and the search keyword and merges the answer page by
 * page. page holds the last page loaded, so load-more asks for page + 1. Instances come from
 * newInstance, and onCreate reads its arguments back.
 */
package sellano.goldeye.ui.community.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import sellano.goldeye.R;
import sellano.goldeye.data.BaseRespDataList;
import sellano.goldeye.data.community.DataComActivityList;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.ui.community.adapter.CommunityActivityAdapter;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscriber;

import java.util.ArrayList;

/**
 * 社区活动列表: open (API_TYPE_BEFORE) or ended (API_TYPE_AFTER) events for everyone (ALL), or the
 * events that the user (MINE) or the profile's user (USER) signed up for. A row opens the event.
 */
public class CommunityFeedFragment extends LazyFragment {

    /**
     * loadData maps these to the api_type strings.
     */
    public enum ApiType {API_TYPE_BEFORE, API_TYPE_AFTER}

    /**
     * Decides the user_id sent with the list; see getScopeUserId.
     */
    public enum FeedScope {ALL, MINE, USER}

    private ApiType apiType;
    private FeedScope scope;
    private SwipeRefreshLayout srlRefresh;
    private RecyclerView rvRefreshList;
    private CommunityActivityAdapter adapter;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * The last page shown. It moves only after a successful answer, so a failed load-more asks for
     * the same page again.
     */
    private int page;

    /**
     * The enums travel as Serializable arguments, so they come back when the fragment is
     * recreated.
     */
    public static CommunityFeedFragment newInstance(ApiType apiType, FeedScope scope) {
        CommunityFeedFragment fragment = new CommunityFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable("api_type", apiType);
        args.putSerializable("feed_scope", scope);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both stay null: no api_type is sent, and getScopeUserId returns null.
        if (getArguments() != null) {
            apiType = (ApiType) getArguments().getSerializable("api_type");
            scope = (FeedScope) getArguments().getSerializable("feed_scope");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_type;
    }

    @Override
    protected void initViews(View view) {
        srlRefresh = view.findViewById(R.id.srlRefresh);
        rvRefreshList = view.findViewById(R.id.rv_refresh_list);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onFirstUserVisible() {
        // Set up here rather than in initViews, so adapter is null until the page first becomes
        // visible. Nothing calls loadData before this point.
        refreshListener = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        rvRefreshList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The last argument is true only for the ended-events list.
        adapter = new CommunityActivityAdapter(scope, false, apiType == ApiType.API_TYPE_AFTER);
        adapter.bindToRecyclerView(rvRefreshList);
        // Taps on a row and on its registered child views both open the event.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                openActivity(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                openActivity(position);
            }
        });
        // Passing the RecyclerView lets the adapter follow scrolling to trigger load-more.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rvRefreshList);
        // setRefreshing only shows the spinner and does not call the listener, so the first load
        // is started by calling the listener directly.
        srlRefresh.setRefreshing(true);
        refreshListener.onRefresh();
    }

    private void openActivity(int position) {
        DataComActivityList item = adapter.getItem(position);
        // getItem gives null for a position outside the data, and getActivity is null once the
        // fragment is detached.
        if (item != null && getActivity() != null) {
            ActivityContentDetail.start(getActivity(), item.getId());
        }
    }

    /**
     * ALL gives null, so Retrofit omits user_id. USER reads the hosting activity's user_id extra,
     * so that activity must be started with it.
     */
    private String getScopeUserId() {
        if (scope == FeedScope.MINE) {
            return UserManager.getUserId();
        }
        if (scope == FeedScope.USER && getActivity() != null) {
            return getActivity().getIntent().getStringExtra("user_id");
        }
        return null;
    }

    /**
     * Read at every load, so a new search in CommunitySearchActivity needs only a refresh.
     */
    private String getKeyword() {
        if (getActivity() instanceof CommunitySearchActivity) {
            return ((CommunitySearchActivity) getActivity()).getSearchText();
        }
        return "";
    }

    private void loadData(final boolean isRefresh) {
        // BEFORE sends "before" and AFTER sends "after"; a null apiType sends no api_type at all.
        String type = apiType == null ? null : apiType == ApiType.API_TYPE_BEFORE ? "before" : "after";
        // Refresh asks for page 1, and load-more asks for page + 1 with 10 rows per page, so after
        // two pages it asks for page 3.
        addSubscription(ApiClient.getCommunityApi()
                .getActivityList(type, getScopeUserId(), isRefresh ? 1 : page + 1, 10, getKeyword())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRespDataList<DataComActivityList>>() {
                    @Override
                    public void onNext(BaseRespDataList<DataComActivityList> resp) {
                        boolean noMore = true;
                        if (resp.getCode() == 0 && resp.getData() != null) {
                            // Only on success: a refresh resets page to 1, and a load-more adopts
                            // the page it asked for.
                            page = isRefresh ? 1 : page + 1;
                            if (isRefresh) {
                                adapter.setNewData(resp.getData().getData_list());
                                RefreshHelper.setEmptyView(getContext(), adapter, R.drawable.ic_none_data, R.string.text_none_data);
                            } else if (resp.getData().getData_list() != null) {
                                adapter.addData(resp.getData().getData_list());
                            }
                            // Loading ends when a page comes back empty or the rows shown reach
                            // total_count. With a total of 25 and pages of 10, the third answer
                            // brings 5 rows, and 25 >= 25 ends it.
                            noMore = RefreshHelper.isEmpty(resp.getData().getData_list())
                                    || adapter.getData().size() >= resp.getData().getTotal_count();
                        } else {
                            // On a refused answer the message is shown, and noMore keeps its
                            // starting value, true.
                            showToast(resp.getMessage());
                        }
                        RefreshHelper.finishLoading(srlRefresh, adapter, noMore, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failure: page does not move, noMore is passed as false, and the
                        // last argument as true.
                        showNetworkError();
                        RefreshHelper.finishLoading(srlRefresh, adapter, false, true);
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }
}
