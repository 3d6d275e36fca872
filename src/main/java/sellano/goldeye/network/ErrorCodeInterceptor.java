/*
 * An OkHttp interceptor that lets each request proceed and then, only while a user is logged in,
 * reads the reply as BaseData and may end the session through UserSession.logout. The response is
 * returned to the caller unchanged either way.
 */
package sellano.goldeye.network;

import sellano.goldeye.core.UserSession;
import sellano.goldeye.data.BaseData;
import sellano.goldeye.ui.base.App;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public class ErrorCodeInterceptor implements Interceptor {
    private void checkBusinessError(boolean isLoggedIn, Response response) {
        if (isLoggedIn) {
            try {
                ResponseBody b = response.body();
                if (b.contentLength() != 0) {
                    BufferedSource source = b.source();
                    // Buffers the whole body so the clone below holds all of it. A contentLength
                    // of -1 (unknown length) still reaches here; only an explicit 0 is skipped.
                    source.request(Long.MAX_VALUE);
                    // 读取响应体副本，不消耗原始响应
                    BaseData base = RetrofitFactory.gson.fromJson(source.buffer().clone().readString(Charset.forName("UTF-8")), BaseData.class);
                    // 登录状态下返回这些业务码时交由会话处理
                    if (base != null && (base.getCode() == 100 || base.getCode() == 400 || base.getCode() == 500)) {
                        UserSession.logout(App.getAppContext(), base.getCode(), base.getMsg());
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Login state is read after the reply has arrived, not when the request was sent.
        checkBusinessError(UserSession.isLoggedIn(), response);
        return response;
    }
}
