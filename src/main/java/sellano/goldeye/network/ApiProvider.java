/*
 * Lazily creates one instance of each API interface and caches it, guarding creation with a single
 * shared lock so that two threads calling a getter for the first time cannot both build it. Each
 * getter builds its own RetrofitFactory on first use, so the four interfaces sit on separate
 * OkHttpClient instances. Every such build also re-registers Glide's loader.
 */
package sellano.goldeye.network;

public class ApiProvider {

    protected static final Object lock = new Object();


    static HomeApi homeApi = null;
    static VideoApi videoApi = null;
    static AccountApi accountApi = null;
    static UserApi userApi = null;


    public static HomeApi getHomeApi() {
        synchronized (lock) {
            if (homeApi == null) {
                homeApi = new RetrofitFactory().getHomeApi();
            }
            return homeApi;
        }
    }

    public static VideoApi getVideoApi() {
        synchronized (lock) {
            if (videoApi == null) {
                videoApi = new RetrofitFactory().getVideoApi();
            }
            return videoApi;
        }
    }

    public static AccountApi getAccountApi() {
        synchronized (lock) {
            if (accountApi == null) {
                accountApi = new RetrofitFactory().getAccountApi();
            }
            return accountApi;
        }
    }

    public static UserApi getUserApi() {
        synchronized (lock) {
            if (userApi == null) {
                userApi = new RetrofitFactory().getUserApi();
            }
            return userApi;
        }
    }
}
