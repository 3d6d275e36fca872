/*
 * Builds one shared Retrofit lazily, under the class lock, and creates the four API proxies from
 * it. Each getter calls retrofit(). On first use, that method copies RetrofitFactory's client,
 * adds an interceptor that appends the current session token, and sets the Gson converter and the
 * RxJava call adapter. Later calls reuse the same instances.
 */
package sellano.goldeye.network;

import android.text.TextUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import sellano.goldeye.core.UserSession;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The later service calls (community, VIP, my, home), beside ApiProvider's. One Retrofit on the
 * client that RetrofitFactory builds, so the goldeye.server setting and ErrorCodeInterceptor hold;
 * these calls carry no token of their own, so the session's token goes with each request as the
 * token query parameter. Each API is created on first request and then reused.
 */
public class ApiClient {

    private static Retrofit retrofit;
    private static CommunityApi communityApi;
    private static HomepageApi homepageApi;
    private static MyApi myApi;
    private static VipApi vipApi;

    /**
     * Synchronized on the class like the getters, so two threads cannot build two Retrofit
     * instances; the getters call it while they already hold that lock, which is allowed because
     * Java locks are reentrant.
     */
    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            // newBuilder copies the shared client's settings and interceptors, so the token
            // interceptor goes only on the copy and RetrofitFactory's own client stays unchanged.
            OkHttpClient client = new RetrofitFactory().getClient().newBuilder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // Read on every request rather than once when the client is built, so
                            // a token that changes later is used by the next call.
                            String token = UserSession.getToken();
                            // When the token is null or empty, the request goes out unchanged
                            // instead of carrying an empty token parameter.
                            if (TextUtils.isEmpty(token)) {
                                return chain.proceed(request);
                            }
                            // addQueryParameter appends, so a URL already holding ?page=2 becomes
                            // ?page=2&token=... with the session value.
                            return chain.proceed(request.newBuilder()
                                    .url(request.url().newBuilder().addQueryParameter("token", token).build())
                                    .build());
                        }
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://service.example/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(RetrofitFactory.gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static synchronized CommunityApi getCommunityApi() {
        if (communityApi == null) {
            communityApi = retrofit().create(CommunityApi.class);
        }
        return communityApi;
    }

    public static synchronized HomepageApi getHomepageApi() {
        if (homepageApi == null) {
            homepageApi = retrofit().create(HomepageApi.class);
        }
        return homepageApi;
    }

    public static synchronized MyApi getMyApi() {
        if (myApi == null) {
            myApi = retrofit().create(MyApi.class);
        }
        return myApi;
    }

    public static synchronized VipApi getVipApi() {
        if (vipApi == null) {
            vipApi = retrofit().create(VipApi.class);
        }
        return vipApi;
    }
}
