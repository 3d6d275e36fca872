/*
 * Base activity that shares a link, with title and description, to WeChat chats, WeChat Moments or
 * Weibo. The two WeChat paths build the same webpage request in buildWxRequest and differ only in
 * the scene they set before sending. Weibo sharing goes through authorizeAndShareWeibo. On its
 * first use in an instance, it stores the share arguments in the pending fields and starts single
 * sign-on. The SDK then reports back through onActivityResult and onSuccess, which replays those
 * arguments into shareToWeibo. Subclasses call the protected share methods, and failures are shown
 * as toasts rather than thrown.
 */
package sellano.goldeye.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import sellano.goldeye.R;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class ShareBaseActivity extends WithToolbarActivity implements WbAuthListener {

    /**
     * Static, so it is created and installed into the Weibo SDK once per process and then reused
     * by every instance.
     */
    private static AuthInfo authInfo;
    /**
     * Created lazily by buildWxRequest; the share methods rely on that call having run before they
     * use sendReq.
     */
    protected IWXAPI wxApi;
    private SsoHandler ssoHandler;
    /**
     * Share arguments held across the authorization round trip and read back in onSuccess.
     */
    private String pendingTitle;
    private String pendingDescription;
    private String pendingUrl;

    private Oauth2AccessToken accessToken;

    /**
     * Builds a WeChat webpage message with the bundled thumbnail but leaves scene unset, so each
     * caller picks chat or Moments.
     */
    private SendMessageToWX.Req buildWxRequest(String title, String description, String linkUrl) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = description;
        // Thumbnail shown with the shared link.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_icon_mini);
        msg.setThumbImage(thumb);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = linkUrl;
        msg.mediaObject = webpage;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id, letting a
        // response be matched to this send.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        return req;
    }

    /**
     * Posts plain text built as title, hash, app name, hash, link: for title T, app name N and
     * link U the text is T#N#U. Any Throwable, including SDK errors, ends in a toast.
     */
    private void shareToWeibo(String title, String description, String linkUrl) {
        try {
            TextObject textObject = new TextObject();
            // 纯文本 + #应用名# + 链接
            String content = title + "#" + App.getInstance().getString(R.string.app_name) + "#" + linkUrl;
            textObject.text = content;
            textObject.title = title;
            textObject.actionUrl = linkUrl;
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.textObject = textObject;
            WbShareHandler shareHandler = new WbShareHandler(this);
            // The handler is registered with the SDK before the message is handed over.
            shareHandler.registerApp();
            shareHandler.shareMessage(weiboMessage, false);
        } catch (Throwable tr) {
            showToast("微博分享失败");
        }
    }

    protected void shareToWeChat(String title, String description, String linkUrl) {
        try {
            SendMessageToWX.Req req = buildWxRequest(title, description, linkUrl);
            req.scene = SendMessageToWX.Req.WXSceneSession;
            boolean result = wxApi.sendReq(req);
            // A false result is reported with a toast asking the user to install the WeChat
            // client.
            if (!result) {
                showToast("微信分享失败，请先安装微信客户端");
            }
        } catch (Exception e) {
            showToast("微信分享失败");
        }
    }

    protected void shareToMoments(String title, String description, String linkUrl) {
        try {
            SendMessageToWX.Req req = buildWxRequest(title, description, linkUrl);
            // Same request as shareToWeChat, but the timeline scene posts it to Moments.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            boolean result = wxApi.sendReq(req);
            if (!result) {
                showToast("微信分享失败，请先安装微信客户端");
            }
        } catch (Exception e) {
            showToast("朋友圈分享失败");
        }
    }

    protected void authorizeAndShareWeibo(String title, String description, String linkUrl) {
        // If either object is still missing, this instance has not authorized yet, so the
        // arguments are parked and SSO starts. Once both exist, later calls share at once without
        // asking again.
        if (authInfo == null || ssoHandler == null) {
            try {
                if (authInfo == null) {
                    authInfo = new AuthInfo(getApplicationContext(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
                    WbSdk.install(getApplicationContext(), authInfo);
                }
                pendingTitle = title;
                pendingDescription = description;
                pendingUrl = linkUrl;
                if (ssoHandler == null) {
                    ssoHandler = new SsoHandler(this);
                }
                ssoHandler.authorize(this);
            } catch (Throwable tr) {
                showToast("微博分享失败");
            }
        } else {
            shareToWeibo(title, description, linkUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the SDK can complete an SSO flow that ran in another activity;
        // skipped when no authorization was started here.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(final Oauth2AccessToken accessToken) {
        // Moves to the UI thread before touching fields and sharing. The token is saved only when
        // its session is valid, but the pending share runs either way.
        ShareBaseActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareBaseActivity.this.accessToken = accessToken;
                if (ShareBaseActivity.this.accessToken.isSessionValid()) {
                    AccessTokenKeeper.writeAccessToken(ShareBaseActivity.this, ShareBaseActivity.this.accessToken);
                }
                shareToWeibo(pendingTitle, pendingDescription, pendingUrl);
            }
        });
    }

    @Override
    public void onFailure(WbConnectErrorMessage errorMessage) {
        // Shows the SDK's error text; no share is attempted after a failed authorization.
        Toast.makeText(this, errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void cancel() {

    }
}
