/*
 * Shows the URL from the fragment's "url" argument in a WebView with JavaScript enabled and a
 * JsBridge registered under the name "AndroidWebView". Links that the page follows are loaded in
 * the same WebView. Page alert, confirm and prompt calls are answered natively: an alert becomes a
 * toast, while confirm and prompt become dialogs that return the user's choice to the script. A
 * page load stops when a certificate error is reported.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.App;
import sellano.goldeye.ui.base.BaseFragment;

public class H5Fragment extends BaseFragment {

    @BindView(R.id.news_detail)
    WebView myWebView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_h5;
    }

    @Override
    protected void initViews(View view) {
        initWebView();
    }

    @Override
    protected void initData() {

    }

    private void initWebView() {

        // The "url" argument must be set before this fragment is shown.
        String url = getArguments().getString("url");
        myWebView.loadUrl(url);
        // Page scripts reach the JsBridge methods through the global name "AndroidWebView".
        myWebView.addJavascriptInterface(new JsBridge(getContext()), "AndroidWebView");


        // Besides JavaScript, these settings turn on DOM storage and the app cache, use the
        // default cache mode, lay the page out in a single column, and hide both scroll bars.
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        myWebView.setVerticalScrollBarEnabled(false);
        myWebView.setHorizontalScrollBarEnabled(false);

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load whenever a certificate error is reported;
                // the page is never shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every navigated URL in this same WebView; returning true tells WebView
                // that the app handled the navigation.
                view.loadUrl(url);
                return true;
            }
        });

        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                Log.i("MainActivity", "onJsAlert url=" + url + ";message=" + message);
                Toast.makeText(App.getAppContext(), message, Toast.LENGTH_LONG).show();
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Returning true makes the page wait for a result: OK calls confirm and Cancel
                // calls cancel on the JsResult.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
                builder.create().show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {

                // The prompt text and the page's default value fill the inflated layout; OK
                // returns whatever is in the input field at that moment.
                final View promptView = View.inflate(view.getContext(), R.layout.prompt_dialog, null);
                ((TextView) promptView.findViewById(R.id.prompt_message_text)).setText(message);
                ((EditText) promptView.findViewById(R.id.prompt_input_field)).setText(defaultValue);

                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("提示");
                builder.setView(promptView);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = ((EditText) promptView.findViewById(R.id.prompt_input_field)).getText().toString();
                        result.confirm(value);
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
                builder.create().show();
                return true;
            }
        });
    }


    private class JsBridge {
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showInfoFromJs(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public String getKeyValue(String key) {
            return "";
        }

        @JavascriptInterface
        public void setKey(String key, String value) {
        }
    }

}
