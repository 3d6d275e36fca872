/*
 * Lists the videos of one catalog, named by the catalog_id and catalog_type arguments, in a paged
 * list with pull to refresh. The first time the page is seen, it shows the spinner and calls the
 * refresh listener, which loads page 1 and replaces the rows. Reaching the end of the list
 * requests page + 1 and appends. Both requests end in finishRefreshing, which stops the spinner
 * and sets the adapter's load-more state. Clicking an item's rl_operate view opens
 * VideoDetailActivity, and Jzvd playback is paused or released when the page is hidden or paused,
 * or when the playing row scrolls away.
 */
package sellano.goldeye.ui.videos.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.video.VideoListResp;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.ui.videos.adapter.VideoTypeAdapter;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdMgr;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscriber;

import java.util.ArrayList;

public class VideoTypeFragment extends LazyFragment {

    @BindView(R.id.rv_video_list)
    RecyclerView rvVideoList;
    @BindView(R.id.srl_refresh_list)
    SwipeRefreshLayout srlRefreshList;
    private VideoTypeAdapter adapter;
    private String catalogId;
    private String catalogType;
    /**
     * The last page loaded successfully. requestFirstPage sets it to 1, and it grows only after a
     * successful next page, so a failed next request is retried with the same number.
     */
    private int page;
    /**
     * Kept as a field so onFirstUserVisible can start the first load through the same path as a
     * pull to refresh.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * onCreate reads both values back. Either may be null and is passed as is to the list
     * requests.
     */
    public static VideoTypeFragment newInstance(String mCatalogId, String mCatalogType) {
        VideoTypeFragment fragment = new VideoTypeFragment();
        Bundle args = new Bundle();
        args.putString("catalog_id", mCatalogId);
        args.putString("catalog_type", mCatalogType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Always stops the spinner. isError then takes precedence: when it is true, load-more is
     * marked failed whatever isEnd says. isEnd alone ends paging, and otherwise more pages may be
     * requested.
     */
    private void finishRefreshing(boolean isEnd, boolean isError) {
        srlRefreshList.setRefreshing(false);
        if (isError) {
            adapter.loadMoreFail();
        } else if (isEnd) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void requestFirstPage(String catalog_id, String catalog_type) {
        // Asks for page 1 with 5 items per page. A full page of 5 leaves load-more open, while
        // fewer items or none end it. Example: 3 items come back, 3 < 5, so loadMoreEnd is called.
        addSubscription(ApiProvider.getUserApi()
                .getVideoList(UserSession.getToken(), String.valueOf(5), String.valueOf(1), "jy", catalog_id, catalog_type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoListResp>() {
                    @Override
                    public void onNext(VideoListResp resp) {
                        // The flag decides success. When it is false, the server's msg is shown
                        // and load-more is marked failed, and the rows and page stay as they were.
                        if (resp.isFlag()) {
                            // A null data list is replaced by an empty one before it replaces the
                            // rows, and page is reset to 1.
                            adapter.setNewData(resp.getData() == null ? new ArrayList(0) : resp.getData());
                            page = 1;
                            finishRefreshing(resp.getData() == null || resp.getData().size() < 5, false);
                        } else {
                            Toast.makeText(getActivity(), resp.getMsg(), Toast.LENGTH_SHORT).show();
                            finishRefreshing(false, true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Any request or parsing failure shows a fixed retry message and marks
                        // load-more failed, leaving page unchanged.
                        Toast.makeText(getActivity(), "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
                        finishRefreshing(false, true);
                    }

                    @Override
                    public void onCompleted() {
                    }
                })
        );
    }

    /**
     * Requests page + 1 with the same size of 5, reading page when the call is built. Example:
     * after page 1 this asks for 2, and page becomes 2 only once that answer is flagged as
     * successful.
     */
    private void requestNextPage(String catalog_id, String catalog_type) {
        addSubscription(ApiProvider.getUserApi()
                .getVideoList(UserSession.getToken(), String.valueOf(5), String.valueOf(page + 1), "jy", catalog_id, catalog_type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoListResp>() {
                    @Override
                    public void onNext(VideoListResp resp) {
                        if (resp.isFlag()) {
                            // Appends instead of replacing. A null or empty result still
                            // increments page and, since it holds fewer than 5 items, ends paging.
                            adapter.addData(resp.getData() == null ? new ArrayList(0) : resp.getData());
                            page++;
                            finishRefreshing(resp.getData() == null || resp.getData().size() < 5, false);
                        } else {
                            Toast.makeText(getActivity(), resp.getMsg(), Toast.LENGTH_SHORT).show();
                            finishRefreshing(false, true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Toast.makeText(getActivity(), "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
                        finishRefreshing(false, true);
                    }

                    @Override
                    public void onCompleted() {
                    }
                })
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_type;
    }

    @Override
    protected void initViews(View view) {
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestFirstPage(catalogId, catalogType);
            }
        };
        srlRefreshList.setOnRefreshListener(refreshListener);
        srlRefreshList.setColorSchemeColors(getResources().getColor(R.color.colorGolden));
        rvVideoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VideoTypeAdapter();
        //加载动画
        adapter.openLoadAnimation(1);
        adapter.setUpFetchEnable(false);
        // Load-more is tied to rvVideoList, so reaching the end of the list calls requestNextPage.
        // Pull-up fetching is turned off just before.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestNextPage(catalogId, catalogType);
            }
        }, rvVideoList);
        // Only clicks on the rl_operate child open the detail screen, with the id of the item at
        // that position. The outer adapter field is named explicitly because the parameter shadows
        // it.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_operate:
                        VideoDetailActivity.start(getActivity(), VideoTypeFragment.this.adapter.getItem(position).getId());
                        break;
                    default:
                        break;
                }
            }
        });
        rvVideoList.setAdapter(adapter);
        rvVideoList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            // 播放中的条目移出屏幕时释放视频
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without R.id.video_player are ignored. Videos are released only when the
                // row's player holds the playing URL and the current player is not full screen (2).
                Jzvd jzvd = view.findViewById(R.id.video_player);
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    if (currentJzvd != null) {
                        if (currentJzvd.currentScreen != 2) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
            }
        });
        // The same static pair is also set by VideoDetailActivity. onPause sets the full-screen
        // orientation back to 4.
        JzvdStd.FULLSCREEN_ORIENTATION = 0;
        JzvdStd.NORMAL_ORIENTATION = 1;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The spinner is switched on by hand because calling the listener directly does not change
        // the refresh view.
        srlRefreshList.setRefreshing(true);
        refreshListener.onRefresh();
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
        // Jzvd.goOnPlayOnPause() runs each time the page leaves view, including the first time.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both catalog values stay null and the requests go out with nulls.
        if (getArguments() != null) {
            catalogId = getArguments().getString("catalog_id");
            catalogType = getArguments().getString("catalog_type");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every Jzvd video, including ones started by other pages, then writes back the
        // same orientation pair as VideoDetailActivity.onStop.
        Jzvd.releaseAllVideos();
        JzvdStd.FULLSCREEN_ORIENTATION = 4;
        JzvdStd.NORMAL_ORIENTATION = 1;
    }
}
