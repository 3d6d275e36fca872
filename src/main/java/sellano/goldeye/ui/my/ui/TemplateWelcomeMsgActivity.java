/*
 * Edits the user's welcome message: the field is prefilled from the locally cached value, a clear
 * icon appears while it holds text, and the toolbar's save button sends the text to the server.
 * Only after the server accepts it is the local cache updated, other screens notified through
 * EventBusHelper, and the screen closed. The request field lets saveWelcomeMsg ignore taps while a
 * save is in flight.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.utils.UserManager;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.my.WelcomeMsgReq;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.CommonUtils;

import rx.Subscriber;
import rx.Subscription;

/**
 * 设置欢迎语
 */

public class TemplateWelcomeMsgActivity extends WithToolbarActivity {
    @BindView(R.id.tv_function)
    TextView tvFunction;
    @BindView(R.id.et_welcome_msg)
    EditText etWelcomeMsg;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    /**
     * Non-null only while a save is pending; both callbacks null it so the next tap can save
     * again.
     */
    private Subscription request;

    public static void start(Context context) {
        Intent starter = new Intent(context, TemplateWelcomeMsgActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_welcome_msg);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_template_welcome_msg;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        initToolbar();
        // The toolbar's function button becomes the save action.
        tvFunction.setText(getString(R.string.text_save));

        // 添加监听器，设置字符已经删除图标是否显示
        etWelcomeMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility only moves between VISIBLE and INVISIBLE and is set only when it
                // differs, e.g. typing the first character shows the icon and deleting the last
                // one hides it.
                if (s.toString().isEmpty()) {
                    if (ivClear.getVisibility() == View.VISIBLE) {
                        ivClear.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (ivClear.getVisibility() == View.INVISIBLE) {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // 读取本地之前保存过的欢迎语
        String welcomeMsg = UserManager.getInstance().getWelcomeMsg();
        // The watcher is added before this setText, so a cached message also makes the clear icon
        // visible; the cursor then goes to the end of the text.
        if (!TextUtils.isEmpty(welcomeMsg)) {
            etWelcomeMsg.setText(welcomeMsg);
            etWelcomeMsg.setSelection(etWelcomeMsg.getText().toString().length());
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_function, R.id.iv_clear})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires the watcher, which hides the clear icon.
                etWelcomeMsg.setText("");
                break;
            case R.id.tv_function:
                // The text is read through CommonUtils.getText and sent as is, with no check for
                // empty text before sending.
                String welcomeMsg = CommonUtils.getText(etWelcomeMsg);

                saveWelcomeMsg(welcomeMsg);
                break;
            default:
                break;
        }
    }

    private void saveWelcomeMsg(final String welcomeMsg) {
        // While the previous request is still pending the tap is ignored, so double taps send one
        // request.
        if (isRunning(request)) {
            return;
        }

        // welcomeMsg is final, so the cache gets exactly the text that was sent even if the field
        // changes meanwhile.
        request = ApiClient.getMyApi()
                .updateWelcomeMsg(new WelcomeMsgReq(welcomeMsg))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespData>() {
                    @Override
                    public void onNext(RespData resp) {
                        dismissProgressDialog();

                        if (ResponseChecker.isSuccess(resp)) {
                            // 修改本地用户缓存信息
                            UserManager.getInstance().setWelcomeMsg(welcomeMsg);

                            // 通知其他页面数据有变化
                            EventBusHelper.notifyWelcomeMsgChanged();

                            showToast(R.string.msg_update_success);
                            // The screen closes only on success; on a failure the user stays to
                            // edit and retry.
                            finish();
                        } else {
                            showToast(resp.getMessage());
                        }

                        request = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        showNetworkError();

                        request = null;
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        addSubscription(request);
    }
}
