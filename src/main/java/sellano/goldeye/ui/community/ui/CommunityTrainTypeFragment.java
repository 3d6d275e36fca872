/*
 * Shows one page type of community videos as a paged list with pull-to-refresh and load-more,
 * fetching pages from the community API filtered by the type passed to newInstance and, when
 * hosted by CommunitySearchActivity, by its search text. Nothing loads until the fragment is first
 * shown: onFirstUserVisible builds the list and then fires the refresh listener by hand. loadData
 * requests a page, and only a successful response advances pageNum, which showPageData then reads
 * to decide whether to replace or append rows. Players are released when the fragment pauses or
 * when the playing row scrolls off, and paused when the fragment is hidden.
 */
package sellano.goldeye.ui.community.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.v2.VideoListResp;
import sellano.goldeye.ui.base.BaseLazyFragment;
import sellano.goldeye.ui.community.adapter.CommunityVideoAdapter;
import sellano.goldeye.ui.videos.ui.VideoDetailActivity;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscriber;

import java.util.ArrayList;

public class CommunityTrainTypeFragment extends BaseLazyFragment {
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_refresh_list)
    RecyclerView rvRefreshList;
    private CommunityVideoAdapter adapter;

    /**
     * Set from the "page_type" argument in onCreate and sent unchanged with every page request.
     */
    private String pageType;
    /**
     * Last page loaded successfully: 0 before any load and 1 after a refresh; showPageData treats
     * 1 as a full replace.
     */
    private int pageNum;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * Refresh asks for page 1, and load-more asks for the page after pageNum, e.g. pageNum 3
     * requests page 4 with 10 items per page. pageNum moves only in onNext on success, so a failed
     * load-more asks for the same page again next time.
     */
    private void loadData(String type, boolean isRefresh) {
        int num = isRefresh ? 1 : pageNum + 1;
        int pageSize = 10;
        addSubscription(ApiClient.getCommunityApi().getVideoList(type, String.valueOf(num), String.valueOf(pageSize), getSearchKeyword())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoListResp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable th) {
                        showNetworkError();
                        // The last argument is true only on this error path; onNext passes false.
                        RefreshHelper.finishLoading(srlRefresh, adapter, false, true);
                    }

                    @Override
                    public void onNext(VideoListResp videoListResp) {
                        boolean isOk = ResponseChecker.isSuccess(videoListResp);
                        if (isOk) {
                            // Updated before showPageData so that it sees 1 after a refresh and
                            // replaces the list instead of appending.
                            pageNum = isRefresh ? 1 : pageNum + 1;
                            showPageData(videoListResp.getData());
                        } else {
                            showToast(videoListResp.getMessage());
                        }
                        // Runs for both successful and failed responses; the third argument is
                        // true when the response has no data or an empty data_list.
                        RefreshHelper.finishLoading(srlRefresh, adapter,
                                videoListResp.getData() == null || (RefreshHelper.isEmpty(videoListResp.getData().getData_list())), false);
                    }
                }));
    }

    /**
     * Called once from onFirstUserVisible, so the adapter and listeners exist only after the
     * fragment is first shown.
     */
    private void initList() {
        //下拉刷新时调用
        refreshListener = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(pageType, true);
            }
        });
        //配置recycler View
        rvRefreshList.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new CommunityVideoAdapter();
        adapter.bindToRecyclerView(rvRefreshList);

        //禁用顶部自动加载
        adapter.setUpFetchEnable(false);
        //开启上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(pageType, false);
            }
        }, rvRefreshList);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_video_title:
                        // The qualified this reaches the field, because the callback parameter
                        // named adapter hides it.
                        VideoListResp.DataBean.DataListBean item = CommunityTrainTypeFragment.this.adapter.getItem(position);
                        VideoDetailActivity.start(getActivity(), item.getId());
                        break;
                    default:
                        break;
                }
            }

        });
        rvRefreshList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            //正在播放的条目滑出列表时释放播放器
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a video_player view give null and are ignored.
                Jzvd jzvd = (Jzvd) view.findViewById(R.id.video_player);
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(cn.jzvd.JZMediaManager.getCurrentUrl())) {
                    Jzvd jzvdPlayer = JzvdMgr.getCurrentJzvd();
                    // All players are released only when the detached row holds the URL now
                    // playing and the current player's currentScreen is not 2; otherwise playback
                    // goes on.
                    if (jzvdPlayer != null && jzvdPlayer.currentScreen != 2) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
            }
        });

    }

    private void showPageData(VideoListResp.DataBean data) {
        // pageNum is 1 only after a successful refresh, so this branch replaces the rows and
        // resets load-more and the empty view; any later page is appended, with null data treated
        // as an empty list.
        if (pageNum == 1) {
            //下拉刷新
            adapter.setNewData(data != null ? data.getData_list() : null);
            RefreshHelper.setLoadComplete(adapter);
            RefreshHelper.setEmptyView(getContext(), adapter, R.drawable.ic_none_data, R.string.text_none_data);
        } else {
            //上拉加载
            adapter.addData(data == null || data.getData_list() == null ? new ArrayList<>(0) : data.getData_list());
        }
    }

    /**
     * The type goes in the "page_type" argument that onCreate reads back, so it is kept when the
     * system recreates the fragment.
     */
    public static CommunityTrainTypeFragment newInstance(String type) {
        CommunityTrainTypeFragment fragment = new CommunityTrainTypeFragment();
        Bundle args = new Bundle();
        args.putString("page_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty unless the host is CommunitySearchActivity, in which case its current text is sent
     * with each page request.
     */
    private String getSearchKeyword() {
        if (getActivity() instanceof CommunitySearchActivity) {
            return ((CommunitySearchActivity) getActivity()).getSearchText();
        }
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_type;
    }

    @Override
    protected void initViews(View root) {

    }

    @Override
    protected void initData() {
        //重置页面状态
        pageNum = 0;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        initList();
        // Calling the listener directly does not show the spinner, so it is turned on first.
        srlRefresh.setRefreshing(true);
        refreshListener.onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player, not only the ones in this list, when the host pauses.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getString("page_type");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
