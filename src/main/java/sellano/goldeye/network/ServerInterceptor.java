/*
 * OkHttp interceptor that redirects requests to the server named in goldeye.server. intercept asks
 * getServerUrl on every request. When a server is named, it rebuilds only the URL's scheme, host
 * and port and passes the new request down the chain.
 */
package sellano.goldeye.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The goldeye.server setting: when the Java system property goldeye.server is set (for example
 * http://127.0.0.1:8077/), every request on the client is sent to that server with its scheme, host
 * and port replaced and its path and query kept. When the property is unset, requests pass
 * unchanged.
 */
public class ServerInterceptor implements Interceptor {

    /**
     * The server named by goldeye.server, or null when the property is unset or not a URL.
     */
    public static HttpUrl getServerUrl() {
        String server = System.getProperty("goldeye.server");
        // Surrounding whitespace is ignored, and a blank value counts as unset.
        if (server == null || server.trim().isEmpty()) {
            return null;
        }
        // HttpUrl.parse gives null for text it cannot parse, and intercept treats that the same as
        // an unset property.
        return HttpUrl.parse(server.trim());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every request, so a change to the property applies from the next call on.
        HttpUrl server = getServerUrl();
        if (server == null) {
            return chain.proceed(request);
        }
        // The property's own path is not used. With an http server on port 8077, an https request
        // for api/vip/tabs?p=1 becomes an http request to that host on 8077 with the same path and
        // query. A server given without a port gets its scheme's default port.
        HttpUrl url = request.url().newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
