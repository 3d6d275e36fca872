package sellano.goldeye.network;

import c.l;

import sellano.goldeye.core.FileDownloader;
import sellano.goldeye.ui.base.App;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

/**
 * Builds one OkHttpClient and four API objects on it. Each construction also hands that client to
 * FileDownloader and Glide again.
 */
public class RetrofitFactory {
    final AccountApi accountApi;
    final HomeApi homeApi;
    final VideoApi videoApi;
    final UserApi userApi;

    /**
     * Shared with ErrorCodeInterceptor, which decodes BaseData with it. Dates use the pattern
     * yyyy-MM-dd HH:mm:ss.
     */
    static final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .a()
            .create();

    RetrofitFactory() {
        // ErrorCodeInterceptor sees every response on this client, including Glide image loads.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .a(10L, TimeUnit.SECONDS)
                .b(60L, TimeUnit.SECONDS)
                .c(60L, TimeUnit.SECONDS)
                .a(new ErrorCodeInterceptor())
                .a(true)
                .sslSocketFactory(createSslSocketFactory())
                .build();
        FileDownloader.getInstance(okHttpClient);

        // Glide image requests for this context then go through the same client and interceptor.
        Glide.get(App.getAppContext()).register(com.bumptech.glide.load.c.d_2.class, InputStream.class,
                new OkHttpUrlLoader.Factory(okHttpClient));

        homeApi = new l.a_2()
                .a("https://service.example/")
                .a(okHttpClient)
                .a(c.b.a.a_2.a(gson))
                .a(c.a.a.e.a())
                .a()
                .a(HomeApi.class);

        videoApi = new l.a_2()
                .a("https://media.example/")
                .a(okHttpClient)
                .a(c.b.a.a_2.a(gson))
                .a(c.a.a.e.a())
                .a()
                .a(VideoApi.class);

        accountApi = new l.a_2()
                .a("https://account.example/")
                .a(okHttpClient)
                .a(c.b.a.a_2.a(gson))
                .a(c.a.a.e.a())
                .a()
                .a(AccountApi.class);

        // Uses the same host string as HomeApi.
        userApi = new l.a_2()
                .a("https://service.example/")
                .a(okHttpClient)
                .a(c.b.a.a_2.a(gson))
                .a(c.a.a.e.a())
                .a()
                .a(UserApi.class);
    }
    /**
     * Null key and trust managers make the context use the platform defaults. Returns null if the
     * TLS context cannot be created or initialised.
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
}
