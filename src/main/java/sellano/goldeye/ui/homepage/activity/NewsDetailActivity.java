/*
 * Shows one news article in an embedded web fragment and lets the user share it with picked
 * contacts or add it to or remove it from their collection. initViews reads the article id and api
 * type from the intent and mounts H5X5Fragment with the detail page URL. initData then calls
 * loadDetail, whose successful response fills newsDetail and sets the collect icon. The share icon
 * opens the contact picker; its result comes back through onActivityResult into shareNews. The
 * collect icon calls toggleCollect, and finish reports any collect change through EventBus and the
 * activity result. Both actions depend on newsDetail having loaded first.
 */
package sellano.goldeye.ui.homepage.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.DataCodec;
import sellano.goldeye.utils.UrlConstants;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.homepage.FriendShareReq;
import sellano.goldeye.data.homepage.NewsDetailResp;
import sellano.goldeye.data.homepage.UpdateCollectReq;
import sellano.goldeye.data.my.ContactsSelected;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.homepage.fragment.H5X5Fragment;
import sellano.goldeye.ui.my.ui.ContactsSelectActivity;
import sellano.goldeye.utils.ClickUtils;

import rx.Subscriber;
import rx.Subscription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends WithToolbarActivity {
    /**
     * Request code for the contact picker opened from the share icon; onActivityResult ignores any
     * result that carries a different code.
     */
    private final int contactRequestCode = 15;

    /**
     * Opens the detail screen for one article; initViews reads the "news_id" and "api_type" extras
     * back. Nothing starts when ClickUtils.isClickAllowed() returns false.
     */
    public static void start(Context from, String id, String apiType) {
        if (!ClickUtils.isClickAllowed()) return;
        Intent intent = new Intent(from, NewsDetailActivity.class);
        intent.putExtra("news_id", id);
        intent.putExtra("api_type", apiType);
        from.startActivity(intent);
    }

    /**
     * Works like start, but launches from a fragment so that the fragment gets the result set in
     * finish. That result carries "collect_canceled" when the article was removed from the
     * collection on this screen.
     */
    public static void startForResult(Fragment host, String id, String apiType, int requestCode) {
        if (!ClickUtils.isClickAllowed()) return;
        Context from = host.getContext();
        Intent intent = new Intent(from, NewsDetailActivity.class);
        intent.putExtra("news_id", id);
        intent.putExtra("api_type", apiType);
        host.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.iv_function_first)
    ImageView ivFunctionFirst;
    @BindView(R.id.iv_function_second)
    ImageView ivFunctionSecond;

    private H5X5Fragment webFragment;

    private String newsId;
    private String apiType;
    /**
     * Stays null until loadDetail gets a successful response. While it is null, toggleCollect
     * returns at once and onActivityResult does not share.
     */
    private NewsDetailResp newsDetail;

    /**
     * Non-null while a request is in flight, so a second tap cannot start a duplicate request.
     * Each callback sets its field back to null when the request ends.
     */
    private Subscription shareSubscription;
    private Subscription collectSubscription;

    /**
     * Set after any successful collect toggle; finish reports nothing unless it is true.
     */
    private boolean collectChanged;
    /**
     * True when the latest successful toggle left the article uncollected. It is reset each time a
     * toggle starts, so collect, uncollect, collect ends with false and no cancel result.
     */
    private boolean collectCancelled;

    @Override
    protected String getTitleText() {
        return getString(R.string.text_detail);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @OnClick({R.id.iv_function_first, R.id.iv_function_second})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_function_first:
                ContactsSelectActivity.startWithoutSelection(
                        this, contactRequestCode, true, "news_sharing");
                break;
            case R.id.iv_function_second:
                toggleCollect();
                break;
        }
    }

    /**
     * Turns the picked contacts into a list of user ids and sends them as a JSON array together
     * with the title. If the extra cannot be cast, contactIds becomes null. Nothing is sent when
     * there are no ids or no loaded detail.
     */
    private void shareNews(String id, String title, String apiType, Serializable selectedContacts) {
        List<String> contactIds = new ArrayList<>();
        try {
            List<ContactsSelected> contactsSelectedList =
                    (ArrayList<ContactsSelected>) selectedContacts;
            if (contactsSelectedList != null && contactsSelectedList.size() > 0) {
                for (ContactsSelected contact : contactsSelectedList) {
                    contactIds.add(contact.getUserId());
                }
            }
        } catch (Exception ignored) {
            contactIds = null;
        }
        if (newsDetail != null && contactIds != null && contactIds.size() > 0) {
            if (isRunning(shareSubscription))
                return;

            // The first subscribeOn runs the request on the io scheduler. doOnSubscribe sits above
            // the second subscribeOn so the loading dialog is shown on the main thread, because
            // RxJava 1 runs doOnSubscribe on the scheduler of the nearest subscribeOn below it.
            shareSubscription = ApiClient.getHomepageApi().shareToFriends(new FriendShareReq(
                    id,
                    title,
                    DataCodec.toJson(contactIds),
                    "news_sharing",
                    apiType
            )).subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            NewsDetailActivity.this.showLoading(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // cancelling the dialog aborts the running share request
                                    if (isRunning(shareSubscription)) {
                                        shareSubscription.unsubscribe();
                                        shareSubscription = null;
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
                            dismissProgressDialog();
                            if (ResponseChecker.isSuccess(respData)) {
                                showToast(R.string.msg_share_success);
                            } else {
                                showToast(respData.getMessage());
                            }
                            // Clearing the field lets the next contact selection start a new
                            // share.
                            shareSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgressDialog();
                            showNetworkError();
                            shareSubscription = null;
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
            addSubscription(shareSubscription);
        }
    }

    private void setCollectIcon(boolean isCollected) {
        ivFunctionSecond.setImageResource(isCollected ?
                R.drawable.ic_news_collect_gold_selected : R.drawable.ic_news_collect_gold);
    }

    /**
     * Does nothing until the detail has loaded; after that the icon follows the server's
     * collection flag.
     */
    private void refreshCollectState() {
        if (newsDetail == null || newsDetail.getData() == null) {
            return;
        }
        setCollectIcon(newsDetail.getData().isIs_collection());
    }

    private void loadDetail() {
        // Only a successful response replaces newsDetail and refreshes the collect icon; any other
        // outcome leaves newsDetail as it was.
        addSubscription(ApiClient.getHomepageApi().getNewsDetail(newsId, apiType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsDetailResp>() {
                    @Override
                    public void onNext(NewsDetailResp newsDetailResp) {
                        if (ResponseChecker.isSuccess(newsDetailResp)) {
                            newsDetail = newsDetailResp;
                            refreshCollectState();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    /**
     * Sends "-1" to remove the article when it is currently collected and "1" to add it otherwise.
     * The local flag and the icon flip only after the server reports success, so a failed request
     * leaves both unchanged.
     */
    private void toggleCollect() {
        if (newsDetail == null || newsDetail.getData() == null)
            return;

        if (isRunning(collectSubscription))
            return;

        collectCancelled = false;
        collectSubscription = ApiClient.getHomepageApi().updateCollect(new UpdateCollectReq(
                newsId,
                newsDetail.getData().isIs_collection() ? "-1" : "1",
                newsDetail.getData().getTitle(),
                apiType
        )).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespData>() {
                    @Override
                    public void onNext(RespData respData) {
                        if (ResponseChecker.isSuccess(respData)) {
                            if (newsDetail != null && newsDetail.getData() != null) {
                                // Flip, then read back: true after the flip means the article was
                                // just added; false means it was removed, which finish reports as
                                // a cancel.
                                newsDetail.getData().setIs_collection(
                                        !newsDetail.getData().isIs_collection());
                                if (newsDetail.getData().isIs_collection()) {
                                    showToast(R.string.msg_collect_success);
                                } else {
                                    showToast(R.string.msg_collect_cancel_success);
                                    collectCancelled = true;
                                }
                                setCollectIcon(newsDetail.getData().isIs_collection());
                                collectChanged = true;
                            }
                        } else {
                            showToast(respData.getMessage());
                        }
                        collectSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        showNetworkError();
                        collectSubscription = null;
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        addSubscription(collectSubscription);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initViews() {
        initToolbar();

        ivFunctionFirst.setImageResource(R.drawable.ic_news_share_gold);
        ivFunctionSecond.setImageResource(R.drawable.ic_news_collect_gold);

        // Start the screen with both flags clear; only successful toggles set them.
        collectChanged = false;
        collectCancelled = false;

        newsId = getIntent().getStringExtra("news_id");
        apiType = getIntent().getStringExtra("api_type");

        // The null check stops a second web fragment from being created. The page URL is the
        // common-parameter URL with this article's id and api type appended.
        if (webFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            webFragment = new H5X5Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", UrlConstants.appendCommonParams("https://h5.example/webapp3.0/#/detail")
                    + "&id=" + newsId + "&api_type=" + apiType);
            webFragment.setArguments(bundle);

            transaction.replace(R.id.fl_container, webFragment);
            transaction.commit();
        }
    }

    @Override
    protected void initData() {
        // The request uses the newsId and apiType that initViews reads from the intent.
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // report a changed collect state to the caller before closing
        if (collectChanged) {
            if (newsDetail != null && newsDetail.getData() != null) {
                // Posts the final state, 1 for collected and 0 for not collected.
                EventBusHelper.postCollectChanged(newsId, newsDetail.getData().isIs_collection() ? 1 : 0, null);
            }
            // A result is set only when the article ended uncollected. It has to be set before
            // super.finish() for the caller to receive it.
            if (collectCancelled) {
                setResult(RESULT_OK, new Intent().putExtra("news_id", newsId)
                        .putExtra("collect_canceled", true));
            }
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the contact picker with data goes on; sharing also needs
        // the loaded detail for the title.
        if (requestCode != contactRequestCode || resultCode != RESULT_OK)
            return;

        if (data == null)
            return;

        if (newsDetail != null && newsDetail.getData() != null) {
            shareNews(newsId, newsDetail.getData().getTitle(), apiType,
                    data.getSerializableExtra("selected_contacts"));
        }
    }
}
