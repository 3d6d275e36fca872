/*
 * Shows one category of the user's messages as a paged list with date headers, and turns taps into
 * navigation. The page type arrives as an intent extra. Pull-to-refresh and scroll-to-end both go
 * through requestPage, which maps each server page into list items and hands them to showPage to
 * insert time headers. Tapping a row routes by its title type in openMessage, in some cases after
 * a server lookup in requestPushService, and the operate button on identity-change rows confirms
 * and then calls dealMessage. Each request keeps its Subscription in a field that is cleared when
 * it ends, which is how overlapping requests are detected or cancelled.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.utils.UserManager;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.RespDataPack;
import sellano.goldeye.data.WithIdReq;
import sellano.goldeye.data.my.MyMsgTypePack;
import sellano.goldeye.data.my.MyMsgTypeResp;
import sellano.goldeye.data.my.PushServiceResp;
import sellano.goldeye.ui.base.ActivityStack;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.community.ui.ActivityContentDetail;
import sellano.goldeye.ui.community.ui.DiscussDetailActivity;
import sellano.goldeye.ui.homepage.activity.NewsDetailActivity;
import sellano.goldeye.ui.main.MainActivity;
import sellano.goldeye.ui.my.adapter.MyMsgTypeAdapter;
import sellano.goldeye.ui.videos.ui.VideoDetailActivity;
import sellano.goldeye.ui.vip.activity.ActivityShangxin;
import sellano.goldeye.ui.vip.activity.KeShiHuaActivity;
import sellano.goldeye.ui.vip.activity.PdfViewerActivity;
import sellano.goldeye.ui.vip.activity.ServiceDetailActivity;
import sellano.goldeye.utils.AppConstants;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.functions.Func1;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class MyMsgTypeActivity extends WithToolbarActivity {

    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_refresh_list)
    RecyclerView rvRefreshList;
    @BindView(R.id.empty_view)
    View emptyView;

    private MyMsgTypeAdapter adapter;
    /**
     * Non-null while a page request is in flight; requestPage skips new requests until onNext or
     * onError sets it back to null.
     */
    private Subscription listSubscription;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private String pageType;
    /**
     * Last page number the server returned successfully: 0 before the first load, 1 after a
     * refresh, then one higher after each successful load-more.
     */
    private int pageNumber;
    /**
     * actionSubscription tracks the pending deal request so that cancelling the loading dialog can
     * stop it; pushSubscription tracks the pending push-service lookup so that a newer tap or
     * onPause can cancel it.
     */
    private Subscription actionSubscription, pushSubscription;
    /**
     * Note of the message being dealt with, compared again on reply to check that the row at the
     * saved position is still the same message.
     */
    private String currentNote;

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("page_title");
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
        setupList();
        RefreshHelper.setupEmptyView(this,emptyView,R.drawable.ic_none_msg,R.string.text_none_msg);
    }

    private void setupList() {
        // If a load-more is already running, the refresh is dropped and the spinner is stopped.
        // Otherwise load-more is switched off so the two cannot run at once, and page 1 is
        // requested.
        refreshListener = RefreshHelper.setupRefreshLayout(srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!adapter.isLoading()) {
                    adapter.setEnableLoadMore(false);
                    requestPage(true);
                }
                else {
                    srlRefresh.setRefreshing(false);
                }
            }
        });
        rvRefreshList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyMsgTypeAdapter();
        adapter.bindToRecyclerView(rvRefreshList);
        adapter.setUpFetchEnable(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter parameter shadows the field, so the activity's own adapter is used
                // to fetch the row; positions with no item or rows without a data bean are
                // ignored.
                MyMsgTypePack msg=(MyMsgTypePack)MyMsgTypeActivity.this.adapter.getItem(position);
                if(msg!=null&&msg.getDataBean()!=null) {
                    openMessage(msg.getDataBean().getTitle_type(), msg.getDataBean().getNote(), msg.getDataBean().getNews_type());
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the operate button on TYPE_CHANGE_IDENTITY rows does anything, and only
                // after the user confirms the dialog; the position and note are captured here for
                // dealMessage.
                if(view.getId()==R.id.tv_operate){
                    final MyMsgTypePack msg=(MyMsgTypePack)MyMsgTypeActivity.this.adapter.getItem(position);
                    if(msg!=null&&msg.getDataBean()!=null) {
                        if(msg.getItemType()==MyMsgTypePack.TYPE_CHANGE_IDENTITY){
                            showConfirmDialog(R.string.msg_identity_confirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dealMessage(position,msg.getDataBean().getNote());
                                }
                            });
                        }
                    }
                }
            }
        });
        // Reaching the end of the list requests the next page, which is appended after the current
        // items.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestPage(false);
            }
        }, rvRefreshList);
    }

    @Override
    protected void initData() {
        pageType = getIntent().getStringExtra("page_type");
        pageNumber = 0;
        // Turns the spinner on and calls the listener returned by setupRefreshLayout directly to
        // start the first load, because setting the refreshing state from code does not fire the
        // listener.
        srlRefresh.setRefreshing(true);
        refreshListener.onRefresh();
    }

    /**
     * Fetches 10 messages of pageType: page 1 on refresh, otherwise pageNumber + 1. For example,
     * after two successful loads pageNumber is 2, so a load-more asks for "3", while a refresh
     * asks for "1" and resets pageNumber to 1. pageNumber moves only after a successful reply, so
     * a failed page is asked for again on the next try.
     */
    private void requestPage(final boolean refresh) {
        if (!isRunning(listSubscription)) {
            listSubscription = ApiClient.getMyApi().getMessages(pageType, String.valueOf(refresh ? 1 : pageNumber + 1), String.valueOf(10))
                    .map(new Func1<MyMsgTypeResp, RespDataPack<MyMsgTypeResp, List<MyMsgTypePack>>>() {
                        @Override
                        public RespDataPack<MyMsgTypeResp, List<MyMsgTypePack>> call(MyMsgTypeResp myMsgTypeResp) {
                            // Runs on the io thread. A missing data block or list becomes an empty
                            // list, never null, so the emptiness check below sees zero items.
                            List<MyMsgTypePack> data = null;
                            //获取数据
                            if (myMsgTypeResp.getData() != null && myMsgTypeResp.getData().getData_list() != null) {
                                data = new ArrayList<>();
                                for (MyMsgTypeResp.DataBean.DataListBean dataBean : myMsgTypeResp.getData().getData_list()) {
                                    data.add(new MyMsgTypePack(dataBean));
                                }
                            }
                            else {
                                data = new ArrayList<>(0);
                            }
                            return new RespDataPack<>(myMsgTypeResp, data);
                        }
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespDataPack<MyMsgTypeResp, List<MyMsgTypePack>>>() {
                        @Override
                        public void onNext(RespDataPack<MyMsgTypeResp, List<MyMsgTypePack>> respListPack) {
                            if (ResponseChecker.isSuccess(respListPack.getRespData())) {
                                pageNumber = refresh ? 1 : pageNumber + 1;
                                showPage(refresh, respListPack.getPackData());
                            }
                            else {
                                showToast(respListPack.getRespData().getMessage());
                            }
                            // Runs for both success and refusal. It passes whether the mapped list
                            // was empty, so a refused reply, which maps to whatever list it
                            // carried, also drives the spinner and load-more state.
                            RefreshHelper.finishLoading(srlRefresh, adapter, RefreshHelper.isEmpty(respListPack.getPackData()), false);
                            // Clearing the field lets the next refresh or load-more through.
                            listSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            showNetworkError();
                            // On a network failure finishLoading gets false for emptiness and true
                            // for its last flag, and pageNumber is left unchanged.
                            RefreshHelper.finishLoading(srlRefresh, adapter, false, true);
                            listSubscription = null;
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
            addSubscription(listSubscription);
        }
    }

    // Inserts a time header item wherever the time differs from the previous message
    private void showPage(boolean refresh, List<MyMsgTypePack> data) {
        // Trace: on refresh with times A, A, B the rows become header A, A, A, header B, B. The
        // first header is added explicitly because the loop compares the first item with itself.
        // On load-more, lastPack is the last row already shown, so a page whose first time matches
        // that row gets no new header. Items with an empty time never start a header.
        MyMsgTypePack lastPack = null;
        if (!refresh && !adapter.getData().isEmpty()) {
            lastPack = (MyMsgTypePack) adapter.getItem(adapter.getData().size() - 1);
        }
        List<MyMsgTypePack> showingData = new ArrayList<>();

        if (data != null && data.size() > 0) {
            MyMsgTypePack currentPack;
            if (lastPack == null) {
                currentPack = data.get(0);
                showingData.add(new MyMsgTypePack(currentPack.getTime()));
            }
            else {
                currentPack = lastPack;
            }
            for (MyMsgTypePack myMsgTypePack : data) {
                if (!TextUtils.isEmpty(myMsgTypePack.getTime()) && !myMsgTypePack.getTime().equals(currentPack.getTime())) {
                    showingData.add(new MyMsgTypePack(myMsgTypePack.getTime()));
                }
                showingData.add(myMsgTypePack);
                currentPack = myMsgTypePack;
            }
        }
        // The empty view is updated only on refresh; an empty load-more page leaves both the list
        // and the empty view as they were.
        if (refresh) {
            adapter.setNewData(showingData);
            if(adapter.getData().size()==0){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.GONE);
            }
        }
        else {
            adapter.addData(showingData);
        }
    }

    /**
     * Sends the deal request for one message and, on success, marks that row as dealt and redraws
     * it.
     */
    private void dealMessage(final int msgPos,final String note) {
        currentNote=note;
        actionSubscription = ApiClient.getMyApi().dealMessage(new WithIdReq(note))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        showLoading(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling the dialog unsubscribes the request, so neither
                                // onNext nor onError runs and the row stays unchanged.
                                if (isRunning(actionSubscription)) {
                                    actionSubscription.unsubscribe();
                                    actionSubscription = null;
                                }
                            }
                        });
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespData>() {
                    @Override
                    public void onNext(RespData respData) {
                        dismissLoading();
                        if(ResponseChecker.isSuccess(respData)){
                            // Positions can shift if the list refreshes while the request runs, so
                            // the row is marked only if its note still equals currentNote; the
                            // success toast is shown either way.
                            MyMsgTypePack msg=(MyMsgTypePack) adapter.getItem(msgPos);
                            if(null!=msg&&
                                    null!=msg.getDataBean()&&
                                    null!=currentNote&&
                                    currentNote.equals(msg.getDataBean().getNote())){
                                msg.getDataBean().setIs_deal(true);
                                adapter.notifyItemChanged(msgPos);
                            }
                            showToast(R.string.msg_operate_success);
                        }else{
                            showToast(respData.getMessage());
                        }
                        actionSubscription = null;
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        MyMsgTypeActivity.this.showNetworkError();
                        actionSubscription = null;
                    }
                });
        addSubscription(actionSubscription);
    }

    /**
     * Routes a tap by title type; an empty note or any type not listed does nothing. Type 1 also
     * needs a series name. Types 3, 5 and 6 first ask the server which screen to open. Types 7 to
     * 12 and 16 open only for a logged-in user and otherwise ask the main screen to start login.
     */
    private void openMessage(int type,String note,String seriesName) {
        if(!TextUtils.isEmpty(note)){
            switch (type){
                case 1:
                    if(!TextUtils.isEmpty(seriesName)) {
                        NewsDetailActivity.start(this,note,seriesName);
                    }
                    break;
                case 2:
                    if(!TextUtils.isEmpty(note)) {
                        ServiceDetailActivity.start(this, note);
                    }else{
                        ActivityShangxin.launch(this);
                    }
                    break;
                case 3:
                case 5:
                case 6:
                    requestPushService(note);
                    break;
                // the following types need a logged-in user, otherwise the main screen takes over
                case 7:
                    if(UserManager.isLoggedIn()){
                        // Type 7 does not use the note; it opens the actions screen with argument
                        // 5.
                        MyActionsActivity.start(this, 5);
                    } else {
                        notifyMainActivity();
                    }
                    break;
                case 8:
                    if(UserManager.isLoggedIn()){
                        DiscussDetailActivity.start(this, note);
                    } else {
                        notifyMainActivity();
                    }
                    break;
                case 9:
                    if (UserManager.isLoggedIn()) {
                        ActivityContentDetail.start(this, note);
                    } else {
                        notifyMainActivity();
                    }
                    break;
                case 10:
                    if (UserManager.isLoggedIn()) {
                        ActivityContentDetail.start(this, note);
                    } else {
                        notifyMainActivity();
                    }
                    break;
                case 11:
                    if (UserManager.isLoggedIn()) {
                        ActivityContentDetail.start(this, note);
                    } else {
                        notifyMainActivity();
                    }
                    break;
                case 16:
                    if (UserManager.isLoggedIn()) {
                        DiscussDetailActivity.start(this, note);
                    } else {
                        notifyMainActivity();
                    }
                    break;
                case 12:
                    if (UserManager.isLoggedIn()) {
                        VideoDetailActivity.start(this, note);
                    } else {
                        notifyMainActivity();
                    }
                    break;

            }
        }
    }


    /**
     * The two extras are read back by getTitleText and initData.
     */
    public static void start(Context context,String pageTitle, String pageType) {
        Intent intent = new Intent(context, MyMsgTypeActivity.class);
        intent.putExtra("page_title", pageTitle);
        intent.putExtra("page_type", pageType);
        context.startActivity(intent);
    }

    /**
     * Asks for login only when the bottom entry of ActivityStack is a MainActivity; otherwise the
     * tap does nothing.
     */
    private void notifyMainActivity() {
        if(ActivityStack.activities!=null){
            if(ActivityStack.activities.size()>0&& ActivityStack.activities.get(0) instanceof MainActivity){
                ((MainActivity)ActivityStack.activities.get(0)).requestLogin();
            }
        }
    }

    /**
     * Cancels any lookup that is still running first, so only the most recent tap can open a
     * screen.
     */
    private void requestPushService( String typeId) {
        cancelPushRequest();
        pushSubscription = ApiClient.getMyApi().getPushService(typeId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PushServiceResp>() {
                    @Override
                    public void onNext(PushServiceResp pushServiceResp) {
                        if(ResponseChecker.isSuccess(pushServiceResp)){
                            openPushService(pushServiceResp.getData());
                        }else{
                            showToast(pushServiceResp.getMessage());
                        }
                        pushSubscription = null;
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showNetworkError();
                        pushSubscription = null;
                    }
                });
        addSubscription(pushSubscription);
    }

    private void cancelPushRequest() {
        if(isRunning(pushSubscription)){
            pushSubscription.unsubscribe();
            pushSubscription=null;
        }
    }

    /**
     * Status 0 opens the service detail by service id, and statuses 1 and 2 open a viewer for the
     * type id. Any other status, a null data bean or an empty id opens nothing.
     */
    private void openPushService(PushServiceResp.DataBean dataBean) {
        if(dataBean!=null){
            switch (dataBean.getStatus()){
                case 0:
                    if(!TextUtils.isEmpty(dataBean.getService_id())) {
                        ServiceDetailActivity.start(this, dataBean.getService_id());
                    }
                    break;
                case 1:
                case 2:
                    if(!TextUtils.isEmpty(dataBean.getType_id())) {
                        // The type id stored under this key in AppConstants.TYPE_IDS gets
                        // KeShiHuaActivity. Every other type id opens the PDF viewer.
                        if(dataBean.getType_id().equals(AppConstants.TYPE_IDS.get("可视化"))){
                            KeShiHuaActivity.start(this, dataBean.getTitle(), dataBean.getType_id(), dataBean.getOrder_id(), dataBean.getTime());
                        }else {
                            PdfViewerActivity.start(this, dataBean.getTitle(), dataBean.getType_id(), dataBean.getOrder_id(), dataBean.getTime());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a running lookup so that its reply cannot open a screen after the user has left
        // this one.
        cancelPushRequest();
    }
}
