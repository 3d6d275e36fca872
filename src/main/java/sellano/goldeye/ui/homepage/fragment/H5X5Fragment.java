/*
 * Hosts an X5 WebView inside a fragment. It loads the page named by the "url" argument and lets
 * page script call back into the app through a bridge named AndroidWebView. initViews creates the
 * web view, puts it in the container bound by the view-binding class, and then calls
 * configureWebView. That method installs handlers for navigation, new windows, alerts, progress
 * and downloads, and then loads the page. Navigation after the first page has finished, and links
 * from pages opened as new windows, go to H5Activity with this fragment's title instead of loading
 * in place.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.core.UserSession;
import sellano.goldeye.ui.base.App;
import sellano.goldeye.ui.reportservice.ui.BaseReportServiceFragment;
import sellano.goldeye.utils.views.x5.X5WebView;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;

public class H5X5Fragment extends BaseReportServiceFragment {

    private static final String TAG = H5X5Fragment.class.getSimpleName();

    private X5WebView webView;
    /**
     * Filled from the arguments in configureWebView and stays empty until then.
     */
    private String url = "";

    @BindView(R.id.pbLarge)
    ProgressBar progressBar;

    @BindView(R.id.webView)
    FrameLayout webViewContainer;

    private ProgressBar loadingBar = null;


    /**
     * Set only by the one-argument constructor and null after the no-argument one. It is passed as
     * the screen title whenever a link opens in a new H5Activity.
     */
    private String title;

    public H5X5Fragment() {
    }

    @SuppressLint("ValidFragment")
    public H5X5Fragment(String title) {
        this.title = title;
    }

    /**
     * Passes the application context, not the fragment's, along with the code and message
     * unchanged.
     */
    private void notifyLoginMessage(int code, String msg) {
        UserSession.logout(App.getAppContext(), code, msg);
    }

    private void bindViews(View rootView) {
    }


    /**
     * Needs webView to exist already. getArguments() must also be non-null, or reading "url"
     * throws.
     */
    private void configureWebView() {
        // The bridge is added before the loadUrl below, so the first page already sees the
        // AndroidWebView object.
        webView.addJavascriptInterface(new JsBridge(getContext()), "AndroidWebView");

        url = getArguments().getString("url");

        webView.setWebViewClient(new WebViewClient() {

            // Set when a page finishes loading and cleared each time a page starts. This keeps
            // redirects that happen during loading inside this web view.
            private boolean pageFinished = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageFinished = true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageFinished = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of continuing.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                Log.d("H5X5", "override url = " + s);

                // once the page has finished loading, further navigation opens a new screen
                if (pageFinished) {
                    Log.d("H5X5", "override url in finished =" + s);
                    H5Activity.start(getContext(), s, title);
                } else {
                    webView.loadUrl(s);
                }
                // Both branches return true, so the web view never navigates on its own. Loads in
                // place go through loadUrl above.
                return true;
            }

        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
                // A plain WebView receives the new window. Its only task is to catch the URL it is
                // asked to load and open it in H5Activity.
                WebView newWebView = new WebView(webView.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        H5Activity.start(getContext(), url, title);
                        return true;
                    }
                });

                // The new view must be handed to the transport carried by the message, and the
                // message sent back, or the page's window request gets no window.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
                transport.setWebView(newWebView);

                message.sendToTarget();
                return true;
            }


            View myView = null;
            IX5WebChromeClient.CustomViewCallback myCallBack = null;
            View originalView;

            // First notifies and clears the callback. It moves originalView back into the parent
            // only when myView is non-null.
            @Override
            public void onHideCustomView() {
                if (myCallBack != null) {
                    myCallBack.onCustomViewHidden();
                    myCallBack = null;
                }

                if (myView != null) {
                    ViewGroup parent = (ViewGroup) myView.getParent();
                    parent.removeView(myView);
                    parent.addView(originalView);
                }
            }

            @Override
            public boolean onJsAlert(WebView arg0, String arg1, String arg2, JsResult arg3) {

                // The alert appears as a native dialog. confirm() is called at once, so the page's
                // script carries on without waiting for the button.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("提示消息");
                builder.setMessage(arg2).setPositiveButton("OK", null);
                builder.show();
                arg3.confirm();
                return true;

            }

            @Override
            public boolean onJsConfirm(WebView arg0, String arg1, String arg2, JsResult arg3) {
                return super.onJsConfirm(arg0, arg1, arg2, arg3);
            }

            // The bar hides at 95 or above instead of waiting for 100. For example, progress 60
            // shows the bar at 60, and progress 97 hides it. The null check covers callbacks that
            // arrive after unbind has cleared the bound bar.
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                Log.d("bar", "progress" + progress);
                if (progressBar != null) {
                    if (progress >= 95) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progress);
                    }
                }

            }
        });

        // Each download needs the user's consent. On "yes", the file name is guessed from the URL,
        // Content-Disposition and MIME type and passed with the URL to downloadAndOpen. "No" does
        // nothing, and cancelling the dialog shows a toast.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String arg1, String contentDisposition, String mimetype, long contentLength) {
                Log.d(TAG, "url: " + url + "arg1=" + arg1 + "2=" + contentDisposition + "arg3=" + mimetype + "arg4=" + contentLength);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("是否要下载该文件").setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String fileName = com.tencent.smtt.sdk.URLUtil.guessFileName(url, contentDisposition, mimetype);

                        downloadAndOpen(fileName, url);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Toast.makeText(getActivity(), "已取消文件下载...", Toast.LENGTH_SHORT).show();
                    }
                }).show();

            }
        });

        WebSettings webSetting = webView.getSettings();
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);

        webSetting.setAppCacheEnabled(true);

        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        // This later call overrides the false set above, so the onCreateWindow handler can be
        // reached.
        webSetting.setSupportMultipleWindows(true);
        webSetting.setGeolocationEnabled(true);
        // Long.MAX_VALUE places no practical limit on the app cache size.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);

        // getDir with mode 0 (private) creates or returns app-private directories for the cache,
        // database and geolocation stores.
        String appCacheDir = getActivity().getDir("appcache", 0).getPath();
        webSetting.setAppCachePath(appCacheDir);

        String dir = getActivity().getDir("databases", 0).getPath();
        webSetting.setDatabasePath(dir);

        String gelocationDir = getActivity().getDir("geolocation", 0)
                .getPath();
        webSetting.setGeolocationDatabasePath(gelocationDir);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        long time = System.currentTimeMillis();

        // url is null when the argument is missing, and then a toast is shown instead of loading.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            Toast.makeText(getContext(), "请求网址为空", Toast.LENGTH_SHORT).show();
        }
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));
        // createInstance must run before getInstance. sync then writes the cookies to persistent
        // storage.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_x5_webview;
    }

    @Override
    protected void initViews(View rootView) {

        // Resizing for the soft keyboard keeps form fields visible above it, and the keyboard
        // starts hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The web view is made in code rather than inflated, then added to fill the bound
        // container.
        webView = new X5WebView(getActivity(), null);

        webViewContainer.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Hardware acceleration is turned on for the whole window on API 11 and above. The SDK
        // string is parsed, and any failure is ignored, leaving the window flags unchanged.
        try {
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                getActivity()
                        .getWindow()
                        .setFlags(
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        bindViews(rootView);
        // Runs last because it needs webView created and added above.
        configureWebView();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {

        // The null check covers a fragment destroyed before initViews created the web view.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }


    private class JsBridge {

        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }


        /**
         * Three overloads share this name so that script can pass one argument, an int code or a
         * string code. Each acts only when the first argument equals "true", and it must be
         * non-null.
         */
        @JavascriptInterface
        public void NoticeTookenDisabled(String succresss) {
            if (succresss.equals("true")) {
                notifyLoginMessage(0, "登陆凭证已失效,请重新登录");
            }
        }

        @JavascriptInterface
        public void NoticeTookenDisabled(String succresss, int res, String msg) {
            if (succresss.equals("true")) {
                notifyLoginMessage(res, msg);
            }
        }

        @JavascriptInterface
        public void NoticeTookenDisabled(String succresss, String res, String msg) {
            if (succresss.equals("true")) {
                // A code that can't be parsed falls back to 0. For example, "401" becomes 401,
                // while "abc" or null stays 0.
                int result = 0;
                try {
                    result = Integer.parseInt(res);
                } catch (Exception e) {
                }
                notifyLoginMessage(result, msg);
            }
        }

        @JavascriptInterface
        public void showInfoFromJs(String name) {
            Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
        }
    }
}
