/*
 * Application subclass that, when the process starts, publishes its context and itself through
 * static getters, initializes the UMConfigure analytics SDK and the QbSdk X5 web kernel, and, for
 * a logged-in user, uploads one device log. The upload first asks the server for the client's
 * public IP. A failed IP request becomes an empty GetRealIpReq, so buildAppLog falls back to the
 * device's local address and the log is still sent. The upload's subscription is held in a
 * CompositeSubscription that onTerminate unsubscribes.
 */
package sellano.goldeye.ui.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import sellano.goldeye.network.ApiProvider;
import sellano.goldeye.core.PreferenceHelper;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.BaseData;
import sellano.goldeye.data.my.AppLogReq;
import sellano.goldeye.data.my.GetRealIpReq;
import sellano.goldeye.utils.CommonUtils;

import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 基类Application
 */
public class App extends Application {

    private static Context appContext;

    private static App instance;

    private static String themeColor = "#2BB8AA";

    public static String realIp = null;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Returns null when there is no session token, and the caller then sends nothing. The IP comes
     * from the server's reply. With no reply data or an empty IP, the device's local address is
     * used instead; for example, the error fallback GetRealIpReq has null data, so ip becomes ""
     * and the local address is sent.
     */
    private AppLogReq buildAppLog(GetRealIpReq req) {
        if (TextUtils.isEmpty(UserSession.getToken())) {
            return null;
        }
        String ip;
        if (req != null && req.getData() != null) {
            ip = req.getData().getIp();
        } else {
            ip = "";
        }

        AppLogReq appLogReq = new AppLogReq(UserSession.getToken(),
                "android",
                UserSession.getUserMobile(),
                TextUtils.isEmpty(ip) ? CommonUtils.getLocalIpAddress(getAppContext()) : ip,
                CommonUtils.getSystemVersion(),
                CommonUtils.getVersionName(this),
                PreferenceHelper.getString(this, "device_id", ""),
                CommonUtils.getDeviceModel(),
                CommonUtils.getDeviceBrand(),
                CommonUtils.getNetworkType(this));
        return appLogReq;
    }

    /**
     * Starts with '?', so it fits only a URL that has no query string yet.
     */
    public static String getSecuQuery() {
        return "?secu_code=" + UserSession.getToken();
    }

    /**
     * Returns null until onCreate has run; getInstance behaves the same way.
     */
    public static Context getAppContext() {
        return App.appContext;
    }

    public static App getInstance() {
        return instance;
    }


    private void initX5Environment() {
        //x5內核初始化接口
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }

    private void reportAppLog() {
        subscriptions.add(ApiProvider.getUserApi().getRealIp()
                .onErrorResumeNext(Observable.just(new GetRealIpReq())).flatMap(new Func1<GetRealIpReq, Observable<BaseData>>() {
                    @Override
                    public Observable<BaseData> call(GetRealIpReq getRealIpReq) {
                        AppLogReq req = buildAppLog(getRealIpReq);
                        // This function never returns null; with no log to send it returns
                        // Observable.empty() instead.
                        if (req != null) {
                            return ApiProvider.getUserApi().uploadAppLog(req);
                        } else {
                            return Observable.empty();
                        }
                    }

                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseData>() {
                    // The upload's reply is not used.
                    @Override
                    public void call(BaseData baseData) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("app", "uploadAppLog failed", throwable);
                    }
                }));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The context must be stored before reportAppLog, because buildAppLog reads it for the
        // local IP fallback.
        App.appContext = getApplicationContext();
        instance = this;
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        initX5Environment();
        if (UserSession.isLoggedIn()) {
            reportAppLog();
        }
    }

    @Override
    public void onTerminate() {
        // Stops an upload that is still in flight.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onTerminate();
    }

}
