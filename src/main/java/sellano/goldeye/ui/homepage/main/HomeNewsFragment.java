/*
 * Shows a paged list for one home-page tab chosen by pageType. "conference" and "celebrity" tabs
 * load videos; every other type loads text-and-image news, and "newsletter" gets a special first
 * item. A refresh, whether from a swipe, from becoming visible or from refreshWithTitle, runs
 * loadData(true) for page 1. Scrolling to the end runs loadData(false) for the next page. Each
 * response is mapped to HomeNewsPack items off the main thread and applied on the main thread, and
 * pageIndex advances only on success. An item's close button opens a DislikePopup whose submission
 * goes through submitDislike; dismissing the popup unsubscribes that request.
 */
package sellano.goldeye.ui.homepage.main;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.RespDataPack;
import sellano.goldeye.data.homepage.HomeNewsPack;
import sellano.goldeye.data.homepage.HomeNewsTextImgResp;
import sellano.goldeye.data.homepage.NewsDislikeReq;
import sellano.goldeye.data.v2.VideoListResp;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.popup.DislikePopup;
import sellano.goldeye.ui.base.LazyFragment;
import sellano.goldeye.ui.homepage.activity.NewsDetailActivity;
import sellano.goldeye.ui.homepage.adapter.HomeNewsAdapter;
import sellano.goldeye.ui.videos.ui.VideoDetailActivity;
import sellano.goldeye.utils.CommonUtils;
import sellano.goldeye.utils.views.ListDividerDecoration;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeNewsFragment extends LazyFragment {
    ////////////////////////////////////////////////////////////////////////////////////////////////
    //UI views
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_refresh_list)
    RecyclerView rvRefreshList;

    private HomeNewsAdapter adapter;
    /**
     * Kept so that onVisible and refreshWithTitle can start a refresh from code through the same
     * path as a swipe.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Holds the most recently opened popup; submitDislike reads its position and newsId when the
     * server answers.
     */
    private DislikePopup dislikePopup;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //Vars
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private int pageIndex;
    /**
     * Read from the arguments in onCreate. It picks the API call, the item types, the click
     * behaviour and the list decoration.
     */
    private String pageType;
    private String pageTitle;
    /**
     * The dislike request in flight, or null once it has finished or failed.
     */
    private Subscription dislikeCall;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //Utils & innerclass
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public static HomeNewsFragment newInstance(String pageType, String pageTitle) {
        // The argument keys "page_type" and "page_title" must match those read in onCreate.
        HomeNewsFragment fragment = new HomeNewsFragment();

        Bundle args = new Bundle();
        args.putString("page_type", pageType);
        args.putString("page_title", pageTitle);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Wraps each video bean in a HomeNewsPack. A null list gives an empty list. Every item uses
     * TYPE_VIDEO_CONFERENCE on a "conference" tab and TYPE_VIDEO otherwise.
     */
    private List<HomeNewsPack> convertVideoList(List<VideoListResp.DataBean.DataListBean> respList) {
        if (respList == null) return new ArrayList<>(0);

        List<HomeNewsPack> packList = new ArrayList<>(respList.size());

        int newsSubType = "conference".equalsIgnoreCase(pageType) ? HomeNewsPack.TYPE_VIDEO_CONFERENCE : HomeNewsPack.TYPE_VIDEO;
        for (VideoListResp.DataBean.DataListBean videoBean : respList) {
            packList.add(new HomeNewsPack(newsSubType, videoBean));
        }

        return packList;
    }

    /**
     * Sends a dislike for one item. The result is acted on only while dislikePopup is set and
     * passes its isShowing() check.
     */
    private void submitDislike(final String reason, final String newsId, final String source) {
        dislikeCall = ApiClient.getHomepageApi()
                .submitNewsDislike(new NewsDislikeReq(newsId, source, reason))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespData>() {
                    @Override
                    public void onNext(RespData respData) {
                        // If the popup was dismissed first, the dismiss listener has already
                        // unsubscribed this call; this check also skips work when a newer popup is
                        // closed.
                        if(dislikePopup != null && dislikePopup.isShowing()) {
                            if (ResponseChecker.isSuccess(respData)) {

                                //响应成功,判断是否需要移除当前项
                                HomeNewsPack pack = adapter.getItem(dislikePopup.getPosition());

                                // The item is removed only if the item now at the popup's position
                                // still has the popup's newsId, as a text or a video id. This
                                // keeps a refresh or load-more that shifted the list meanwhile
                                // from deleting a different row.
                                if(pack != null) {
                                    //是否存在，再移除
                                    boolean existsInList = !TextUtils.isEmpty(dislikePopup.getNewsId())
                                            && ((pack.getTextImgBean()!=null && dislikePopup.getNewsId().equals(pack.getTextImgBean().getId()))
                                            || (pack.getVideoBean()!=null && dislikePopup.getNewsId().equals(pack.getVideoBean().getId())));

                                    if (existsInList) {
                                        adapter.remove(dislikePopup.getPosition());
                                    }

                                }

                                showToast(R.string.msg_news_dislike_commit);
                            } else {
                                //响应失败
                                showToast(respData.getMessage());
                            }

                            // The popup closes after either outcome; its dismiss listener then
                            // finds this call finished or unsubscribes it.
                            dislikePopup.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if(dislikePopup != null && dislikePopup.isShowing()){
                            showNetworkError();
                        }

                        // Cleared on both error and completion so the dismiss listener does not
                        // unsubscribe a call that has already ended.
                        dislikeCall = null;
                    }

                    @Override
                    public void onCompleted() {
                        dislikeCall = null;
                    }
                });

        addSubscription(dislikeCall);
    }

    /**
     * A refresh replaces the adapter's data and installs the "no data" empty view. A load-more
     * appends to what is already shown.
     */
    private void setVideoData(boolean isRefresh, List<HomeNewsPack> respList) {
        if (isRefresh) {
            adapter.setNewData(respList);
            RefreshHelper.setEmptyView(getContext(), adapter, R.drawable.ic_none_data, R.string.text_none_data);
        } else {
            adapter.addData(respList);
        }
    }

    /**
     * @param position 第几项
     * @return 弹窗的对其方式
     */
    private int computePopupGravity(int position) {
        // Chooses where the dislike popup appears relative to the tapped item, as LEFT combined
        // with TOP or BOTTOM.
        int gravity = Gravity.NO_GRAVITY;

        if (getParentFragment() instanceof HomePageFragment) {
            HomePageFragment parentTarget = (HomePageFragment) getParentFragment();
            // While the parent's vertical offset is above -200, meaning its header has scrolled
            // less than that, LEFT|TOP is returned at once.
            if (parentTarget.getVerticalOffset() > -200) {
                gravity |= Gravity.LEFT | Gravity.TOP;
                return gravity;
            }
        }


        RecyclerView.LayoutManager viewManager = rvRefreshList.getLayoutManager();
        if (viewManager instanceof LinearLayoutManager) {
            LinearLayoutManager llViewManager = (LinearLayoutManager) viewManager;

            // Compares the item's distance from the first visible row with its distance to the
            // last visible row minus one. With first 3 and last 9, position 4 gives 1 < 4, so
            // BOTTOM. Position 8 gives 5 < 0, which is false, so TOP.
            if (position - llViewManager.findFirstVisibleItemPosition() < llViewManager.findLastVisibleItemPosition() - position - 1) {
                gravity |= Gravity.BOTTOM;
            } else {
                gravity |= Gravity.TOP;
            }
        } else {
            gravity |= Gravity.BOTTOM;
        }

        gravity |= Gravity.LEFT;

        return gravity;
    }

    private void loadData(final boolean isRefresh) {
        Observable dataCall;

        if (isVideoPage()) {
            // Requests page 1 on refresh, or pageIndex + 1 on load-more, with 10 items per page.
            // After page 2 was loaded, a load-more asks for page 3.
            dataCall = ApiClient.getHomepageApi().getVideoList(pageType, isRefresh ? 1 : (pageIndex + 1), 10)
                    .map(new Func1<VideoListResp, RespDataPack<VideoListResp, List<HomeNewsPack>>>() {
                @Override
                public RespDataPack<VideoListResp, List<HomeNewsPack>> call(VideoListResp videoListResp) {
                    List<HomeNewsPack> packList;

                    // A response with no data object maps to an empty list. The raw response is
                    // kept in the RespDataPack so the subscriber can still check success and show
                    // its message.
                    if(videoListResp.getData() != null) {
                        packList = convertVideoList(videoListResp.getData().getData_list());
                    } else {
                        packList = new ArrayList<>(0);
                    }

                    return new RespDataPack<>(videoListResp, packList);
                }
            })
            .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

        } else {
            dataCall = ApiClient.getHomepageApi().getHomeNewsList(pageType, isRefresh ? 1 : (pageIndex + 1), 10)
                                    .map(new Func1<HomeNewsTextImgResp, RespDataPack<HomeNewsTextImgResp, List<HomeNewsPack>>>() {
                                        @Override
                                        public RespDataPack<HomeNewsTextImgResp, List<HomeNewsPack>> call(HomeNewsTextImgResp homeNewsResp) {
                                            List<HomeNewsPack> packList;

                                            if(homeNewsResp.getData() != null) {
                                                packList = convertTextImgList(isRefresh, homeNewsResp.getData().getData_list());
                                            } else {
                                                packList = new ArrayList<>(0);
                                            }

                                            return new RespDataPack<>(homeNewsResp, packList);
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .doOnSubscribe(new Action0() {
                                        @Override
                                        public void call() {
                                        }
                                    })
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread());
        }

        // The subscriber is chosen by the same isVideoPage test as the observable, so its element
        // type matches what dataCall emits despite the raw types.
        Subscriber dataObserver = !isVideoPage()?
                new Subscriber<RespDataPack<HomeNewsTextImgResp, List<HomeNewsPack>>>() {

                    @Override
                    public void onNext(RespDataPack<HomeNewsTextImgResp, List<HomeNewsPack>> respPack) {
                        if (ResponseChecker.isSuccess(respPack.getRespData())) {
                            // pageIndex moves only on success. After a failed load-more the next
                            // attempt asks for the same page again.
                            pageIndex = isRefresh ? 1 : (pageIndex + 1);

                            setTextImgData(isRefresh, respPack.getPackData());
                        } else {
                            showToast(respPack.getRespData().getMessage());
                        }

                        // Reports whether this page came back empty, and false for the error flag.
                        RefreshHelper.finishLoading(srlRefresh, adapter, RefreshHelper.isEmpty(respPack.getPackData()), false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showNetworkError();
                        //显示加载失败的界面
                        RefreshHelper.finishLoading(srlRefresh, adapter, false, true);
                    }

                    @Override
                    public void onCompleted() {
                    }
                }
                :new Subscriber<RespDataPack<VideoListResp, List<HomeNewsPack>>>() {

            @Override
            public void onNext(RespDataPack<VideoListResp, List<HomeNewsPack>> respPack) {
                if (ResponseChecker.isSuccess(respPack.getRespData())) {
                    // Same page bookkeeping as the news subscriber: refresh resets to 1, and a
                    // successful load-more adds one.
                    pageIndex = isRefresh ? 1 : (pageIndex + 1);

                    setVideoData(isRefresh, respPack.getPackData());
                } else {
                    showToast(respPack.getRespData().getMessage());
                }

                RefreshHelper.finishLoading(srlRefresh, adapter, RefreshHelper.isEmpty(respPack.getPackData()), false);
            }

            @Override
            public void onError(Throwable throwable) {
                showNetworkError();

                //显示加载失败的界面
                RefreshHelper.finishLoading(srlRefresh, adapter, false, true);
            }

            @Override
            public void onCompleted() {
            }
        };

        // The subscription is passed to addSubscription, the same way as the dislike call.
        addSubscription(dataCall.subscribe(dataObserver));
    }

    /**
     * Like setVideoData, but on refresh the empty view is offset by the parent HomePageFragment's
     * scroll range, or by 0 when there is no such parent.
     */
    private void setTextImgData(boolean isRefresh, List<HomeNewsPack> packData) {
        if (isRefresh) {
            adapter.setNewData(packData);
            if(getParentFragment() instanceof HomePageFragment) {
                RefreshHelper.setOffsetEmptyView(getContext(), adapter, ((HomePageFragment)getParentFragment()).getScrollRange());
            } else {
                RefreshHelper.setOffsetEmptyView(getContext(), adapter, 0);
            }
        } else {
            adapter.addData(packData);
        }
    }

    /**
     * On "newsletter" tabs only the first item of a refresh response becomes TYPE_NEWSFLASH_FIRST;
     * items from load-more pages are all TYPE_NEWSFLASH. Other tabs use the single-argument
     * HomeNewsPack constructor. A null list gives an empty list.
     */
    private List<HomeNewsPack> convertTextImgList(boolean isRefresh, List<HomeNewsTextImgResp.DataBean.DataListBean> respList) {
        if (respList == null) return new ArrayList<>(0);

        List<HomeNewsPack> packList = new ArrayList<>(respList.size());

        //编辑讯的第一项为特殊模式
        boolean isFirstNewsletter = true;
        for (HomeNewsTextImgResp.DataBean.DataListBean newsBean : respList) {
            HomeNewsPack pack;
            if ("newsletter".equalsIgnoreCase(pageType)) {
                if(isRefresh && isFirstNewsletter) {
                    pack = new HomeNewsPack(HomeNewsPack.TYPE_NEWSFLASH_FIRST, newsBean);
                    isFirstNewsletter = false;
                } else {
                    pack = new HomeNewsPack(HomeNewsPack.TYPE_NEWSFLASH, newsBean);
                }
            } else {
                pack = new HomeNewsPack(newsBean);
            }

            packList.add(pack);
        }

        return packList;
    }

    private void initViews() {
        // setupRefreshLayout returns the listener it installs, and it is stored in refreshListener
        // for refreshes started from code.
        refreshListener = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadData(true) may only run while no load-more is pending; otherwise the two
                // requests would race on pageIndex and on the adapter's data.
                if (!adapter.isLoading()) {
                    //没有正在请求更多的任务
                    adapter.setEnableLoadMore(false);//禁用加载更多功能
                    loadData(true);
                } else {
                    //正在请求更多，停止下拉刷新动画
                    srlRefresh.setRefreshing(false);
                }
            }
        });

        rvRefreshList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeNewsAdapter();
        adapter.bindToRecyclerView(rvRefreshList);
        adapter.setUpFetchEnable(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (getActivity() != null) {
                    // The adapter passed in shadows the field, so the field is reached through
                    // HomeNewsFragment.this.
                    HomeNewsPack pack = HomeNewsFragment.this.adapter.getItem(i);
                    //只有文字类型的消息才要跳转
                    if (pack != null && pack.getTextImgBean() != null
                                && !"conference".equalsIgnoreCase(pageType)
                                && !"celebrity".equalsIgnoreCase(pageType)
                                && !"newsletter".equalsIgnoreCase(pageType)
                            ) {
                        // Detail pages open only for text-and-image items on tabs other than
                        // "conference", "celebrity" and "newsletter".
                        NewsDetailActivity.start(getActivity(), pack.getTextImgBean().getId(), pageType);
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.iv_close:
                        //展示关闭按钮弹窗
                        HomeNewsPack hnp = HomeNewsFragment.this.adapter.getItem(i);
                        if(hnp != null) {
                            String source;
                            String newsId;
                            // Video items have no source, so an empty string is sent. The item is
                            // then expected to hold a video bean.
                            if(hnp.getTextImgBean() != null) {
                                source = hnp.getTextImgBean().getSource();
                                newsId = hnp.getTextImgBean().getId();
                            } else {
                                source = "";
                                newsId = hnp.getVideoBean().getId();
                            }

                            // Each tap creates a new popup that replaces the field. The position
                            // and newsId stored here are what submitDislike later checks against
                            // the list.
                            dislikePopup = new DislikePopup(getContext())
                                    .setSource(source)
                                    .setNewsId(newsId)
                                    .setPageType(pageType)
                                    .setPosition(i)
                                    .setOnDislikeListener(new DislikePopup.DislikeListener() {
                                        @Override
                                        public void onDislike(String reason, String newsId, String source) {
                                            //提交不喜欢的内容
                                            submitDislike(reason, newsId, source);
                                        }
                                    });

                            dislikePopup.setPopupGravity(computePopupGravity(i))
                                    .setOffsetX(CommonUtils.dip2px(getActivity(), 15.0F))
                                    .setOnDismissListener(new BasePopupWindow.OnDismissListener() {

                                        @Override
                                        public void onDismiss() {
                                            // Dropping the request when the popup closes means a
                                            // late answer is not applied and no toast is shown for
                                            // a popup the user has closed.
                                            if (dislikeCall != null && !dislikeCall.isUnsubscribed()) {
                                                dislikeCall.unsubscribe();
                                            }
                                        }
                                    })
                                    .showPopupWindow(view);
                        }
                        break;
                    case R.id.tv_video_title:
                    case R.id.tv_video_time:
                        HomeNewsPack pack = HomeNewsFragment.this.adapter.getItem(i);
                        if(pack != null) {
                            //点击了视频条目，打开视频详情
                            if(isVideoPage() && pack.getVideoBean() != null) {
                                // Opens the video detail only on video tabs and only for items
                                // that hold a video bean.
                                VideoDetailActivity.start(getActivity(), pack.getVideoBean().getId());
                            }
                        }
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Always a load-more, so it asks for pageIndex + 1.
                loadData(false);
            }
        }, rvRefreshList);


        // "newsletter" tabs get neither a divider nor the video listener.
        if (!"newsletter".equalsIgnoreCase(pageType)) {

            if (isVideoPage()) {
                rvRefreshList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(View view) {

                    }

                    @Override
                    public void onChildViewDetachedFromWindow(View view) {
                        //正在播放的条目移出列表时释放视频
                        Jzvd jzvd = (Jzvd) view.findViewById(R.id.video_player);
                        // Acts only when the detached row's player holds the URL that is currently
                        // playing. Playback is released unless the current player's currentScreen
                        // is 2.
                        if (jzvd != null && jzvd.jzDataSource.containsTheUrl(cn.jzvd.JZMediaManager.getCurrentUrl())) {
                            Jzvd currentJzvd = cn.jzvd.JzvdMgr.getCurrentJzvd();
                            if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                                Jzvd.releaseAllVideos();
                            }
                        }
                    }
                });
            } else {

                rvRefreshList.addItemDecoration(new ListDividerDecoration(getActivity(), 1, 10)
                        .setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.shape_recyclerview_divider_gray)));
            }
        }
    }

    /**
     * Decides between the video API and adapter path and the news path, and gates video-only
     * behaviour. A null pageType counts as news.
     */
    private boolean isVideoPage() {
        return "conference".equalsIgnoreCase(pageType)
                || "celebrity".equalsIgnoreCase(pageType);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //User interface & Init methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_news;
    }

    @Override
    protected void initViews(View root) {
        initViews();
    }

    @Override
    protected void initData() {
        // Resets paging. The first request is still made as a refresh, which asks for page 1
        // whatever this value is.
        pageIndex = 0;
    }

    public void refreshWithTitle(String pageTitle) {
        // Stores the new title, then shows the spinner and reloads page 1 through the same
        // listener a swipe uses.
        this.pageTitle = pageTitle;
        srlRefresh.setRefreshing(true);
        refreshListener.onRefresh();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the tab becomes visible, the list reloads from page 1 with the spinner shown.
        srlRefresh.setRefreshing(true);
        refreshListener.onRefresh();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // On video tabs, playback is paused when the tab is hidden.
        if(isVideoPage()) {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
        if(isVideoPage()) {
            Jzvd.goOnPlayOnPause();
        }
    }

    public String getPageTitle() {
        return pageTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments both fields stay null, and the tab behaves as a plain news tab.
            pageType = getArguments().getString("page_type");
            pageTitle = getArguments().getString("page_title");
        }
    }
}
