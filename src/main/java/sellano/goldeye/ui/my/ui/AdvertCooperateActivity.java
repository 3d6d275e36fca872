/*
 * Shows one advertising-cooperation image fetched from the server, with pull-to-refresh for
 * retries and a confirm button that opens a service detail screen. initViews starts the first load
 * by showing the spinner and calling the refresh listener. requestAdvert asks the API for the
 * image address on an IO thread and, back on the main thread, hands it to loadAdvertImage. The
 * spinner is stopped by whichever step ends the chain: a failed or empty response, a network
 * error, or Glide's success or failure callback. Once the image shows, refreshing is switched off
 * and the confirm button is made visible.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.data.my.AdvertCooperateResp;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.vip.activity.ServiceDetailActivity;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import rx.Subscriber;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdvertCooperateActivity extends WithToolbarActivity {
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.btn_confirm)
    View btnConfirm;

    /**
     * Holds the listener returned by RefreshHelper.setupRefreshLayout. It is kept so initViews can
     * start the first load by calling it directly.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AdvertCooperateActivity.class));
    }

    /**
     * Loads imgUrl into ivImage, sized from the current display.
     */
    private void loadAdvertImage(String imgUrl) {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        // The request below asks Glide for 80% of the screen width and three times the screen
        // height. On a 1080×1920 display that is 864×5760 pixels.
        wm.getDefaultDisplay().getMetrics(dm);

        // the signature includes the current date, so the cached image is reloaded once a day
        com.bumptech.glide.Glide.with(this)
                .load(imgUrl)
                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(200))
                .apply(new RequestOptions().override((int) (dm.widthPixels * 0.8f), dm.heightPixels * 3).signature(new com.bumptech.glide.signature.ObjectKey(imgUrl + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()))))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // Success ends refreshing for good: the spinner stops, pull-to-refresh is
                        // disabled so the image is not fetched again, and the confirm button
                        // becomes visible. Returning false lets Glide still place the drawable
                        // into ivImage.
                        srlRefresh.setRefreshing(false);
                        srlRefresh.setEnabled(false);
                        btnConfirm.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure only the spinner stops. Pull-to-refresh stays enabled so the
                        // user can pull to try again. Returning false leaves Glide's normal
                        // failure handling in place.
                        srlRefresh.setRefreshing(false);
                        showToast(R.string.msg_request_error_drop_refresh);
                        return false;
                    }
                })
                .into(ivImage);
    }

    /**
     * Fetches the advert data. The subscription is handed to addSubscription.
     */
    private void requestAdvert() {
        addSubscription(ApiClient.getMyApi().getAdvertCooperate()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AdvertCooperateResp>() {
                    @Override
                    public void onNext(AdvertCooperateResp response) {
                        // With a usable response the spinner keeps running, and the Glide listener
                        // stops it later. Otherwise it is stopped here.
                        if (ResponseChecker.isSuccess(response) && response.getData() != null) {
                            loadAdvertImage(response.getData().getAd_img_url());
                        } else if (srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors only stop the spinner, with no message, and leave
                        // pull-to-refresh available for another try.
                        if (srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                })
        );
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_advert_cooperate);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @OnClick({R.id.btn_confirm})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Opens the service detail screen for one fixed service id.
                ServiceDetailActivity.start(this, "25612340f6cc2083c161e6f235c4b2365");
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_advert_cooperate;
    }

    @Override
    protected void initViews() {
        initToolbar();
        refreshListener = RefreshHelper.setupRefreshLayout(
                srlRefresh, new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        requestAdvert();
                    }
                });
        // Setting the refreshing state from code does not notify the listener. onRefresh is
        // therefore called by hand right after, to actually start the request.
        srlRefresh.setRefreshing(true);
        refreshListener.onRefresh();
    }

    @Override
    protected void initData() {
    }
}
