/*
 * Builds one OkHttpClient and four Retrofit services on it, and points Glide image loading and
 * FileDownloader at the same client. As a result, requests made through any of them share the same
 * timeouts, interceptors and TLS setup. All four services use one Gson and differ only in base
 * address. ApiProvider builds factories and reads the services through the getters.
 */
package sellano.goldeye.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import sellano.goldeye.core.FileDownloader;
import sellano.goldeye.ui.base.App;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class RetrofitFactory {
    final AccountApi accountApi;
    final HomeApi homeApi;
    final VideoApi videoApi;
    final UserApi userApi;
    /** The client built below; ApiClient builds its Retrofit on it. */
    final OkHttpClient client;

    /**
     * Package-visible so that ErrorCodeInterceptor parses with the same settings. serializeNulls
     * sends null fields as JSON null instead of dropping them, and dates are read and written as
     * year-month-day hour:minute:second in 24-hour form.
     */
    static final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .serializeNulls()
            .create();

    RetrofitFactory() {
        // Allows 10 s to connect and 60 s each for reads and writes. Application interceptors run
        // in the order added, so ErrorCodeInterceptor wraps ServerInterceptor and sees the reply
        // after the server rewrite.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(new ErrorCodeInterceptor())
                // goldeye.server 设置时，所有请求（Retrofit、Glide、FileDownloader）都发往该服务器
                .addInterceptor(new ServerInterceptor())
                .retryOnConnectionFailure(true)
                .sslSocketFactory(createSslSocketFactory(), defaultTrustManager())
                .build();
        client = okHttpClient;
        // Called from the constructor, so it runs again each time a factory is built.
        FileDownloader.getInstance(okHttpClient);

        // Replaces Glide's loader for GlideUrl so that images are fetched with this client and its
        // interceptors. When several factories are built, the last replacement wins.
        Glide.get(App.getAppContext()).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(okHttpClient));

        // homeApi and userApi share one base address, while videoApi and accountApi each have
        // their own. Relative paths in the interfaces resolve against these addresses, which is
        // why each one ends in a slash, as Retrofit requires.
        homeApi = new Retrofit.Builder()
                .baseUrl("https://service.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(HomeApi.class);

        videoApi = new Retrofit.Builder()
                .baseUrl("https://media.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(VideoApi.class);

        accountApi = new Retrofit.Builder()
                .baseUrl("https://account.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AccountApi.class);

        userApi = new Retrofit.Builder()
                .baseUrl("https://service.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(UserApi.class);
    }
    /**
     * Returns a TLS socket factory, or null if the context cannot be created or initialised.
     */
    private static SSLSocketFactory createSslSocketFactory() {

        SSLSocketFactory socketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");


            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            socketFactory = null;
        }
        return socketFactory;
    }

    /** The platform's default trust manager, the one that createSslSocketFactory's context checks with. */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            // A lookup failure becomes an unchecked IllegalStateException, so the constructor
            // fails instead of building a client.
            throw new IllegalStateException(e);
        }
    }

    public HomeApi getHomeApi() {
        return homeApi;
    }

    public VideoApi getVideoApi() {
        return videoApi;
    }

    public AccountApi getAccountApi() {
        return accountApi;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    /**
     * Package-private, so only code in this package can reach the shared client.
     */
    OkHttpClient getClient() {
        return client;
    }
}
