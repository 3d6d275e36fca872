/*
 * Lets the user edit up to five company-product keywords and saves them with updateProductKeyword.
 * It works like the leader screen. Entries from "disable_list" fill the first fields as read-only
 * text, and entries from "enable_list" fill the editable ones after them. Confirm sends the
 * editable fields that are not empty as a JSON array and closes the screen on success. finish()
 * always returns RESULT_OK with "need_update".
 */
package sellano.goldeye.ui.my.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.DataCodec;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.my.NewsKeywordValueUpdateReq;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.ClickUtils;
import sellano.goldeye.utils.CommonUtils;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板消息 - 公司产品页面
 */

public class TemplateMsgKeywordProductActivity extends WithToolbarActivity {

    @BindView(R.id.tv_function)
    TextView tvFunction;

    // 5个EditText
    @BindView(R.id.et_product_first)
    EditText etProductFirst;
    @BindView(R.id.et_product_second)
    EditText etProductSecond;
    @BindView(R.id.et_product_third)
    EditText etProductThird;
    @BindView(R.id.et_product_fourth)
    EditText etProductFourth;
    @BindView(R.id.et_product_fifth)
    EditText etProductFifth;

    /**
     * Holds the update request while it is in flight. Both callbacks set it back to null so that a
     * later tap can send again.
     */
    private Subscription subscription;
    /**
     * Becomes true only when a request is actually started, and is reported to the caller as
     * "need_update".
     */
    private boolean needUpdate;

    /**
     * Launches nothing unless ClickUtils.isClickAllowed() returns true. The extra keys must match
     * those read in loadFromIntent().
     */
    public static void start(Activity activity, ArrayList<String> disableList, ArrayList<String> enableList, int requestCode) {
        if (ClickUtils.isClickAllowed()) {
            Intent intent = new Intent(activity, TemplateMsgKeywordProductActivity.class);
            intent.putExtra("disable_list", disableList);
            intent.putExtra("enable_list", enableList);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @OnClick(R.id.tv_function)
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            //点击确定按钮
            case R.id.tv_function:
                List<String> products = collectProducts();
                submit(products);
                break;
        }
    }

    private void submit(List<String> products) {
        if (!isRunning(subscription)) {
            // Set inside the running check, so a tap ignored because a request is pending does not
            // change the result.
            needUpdate = true;
            // Work runs on the io scheduler and the callbacks run on the main thread, where the
            // toast, dialog and finish() calls must run.
            subscription = ApiClient.getMyApi()
                    .updateProductKeyword(new NewsKeywordValueUpdateReq(DataCodec.toJson(products)))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(RespData respData) {
                            dismissProgressDialog();

                            // On success the screen closes and reports needUpdate as true. On
                            // failure the server's message is shown and the entered text stays for
                            // a retry.
                            if (ResponseChecker.isSuccess(respData)) {
                                showToast(R.string.msg_update_success);
                                finish();
                            } else {
                                showToast(respData.getMessage());
                            }
                            subscription = null;
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            dismissProgressDialog();
                            showNetworkError();
                            // Resetting here as in onNext lets confirm start a new request after a
                            // network error.
                            subscription = null;
                        }
                    });
            addSubscription(subscription);
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_product);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_template_msg_keyword_product;
    }

    @Override
    protected void initViews() {
        initToolbar();

        tvFunction.setText(getString(R.string.text_confirm));

        loadFromIntent();
    }

    @Override
    protected void initData() {

    }

    /**
     * Accepts any TextView, so both the EditText fields and other text views can be read. Disabled
     * fields, which carry the "disable_list" entries, and empty text are left out.
     */
    private static void addEnabledText(List<String> list, TextView textView) {
        if (textView.isEnabled()) {
            String str = CommonUtils.getText(textView);
            if (!str.isEmpty()) {
                list.add(str);
            }
        }
    }

    /**
     * The index is read from disableList first and then from enableList, shifted by disableList's
     * size; a null list counts as empty. Example: disableList ["X"] and enableList ["Y","Z"] give
     * "X" disabled in field 0, "Y" and "Z" enabled in fields 1 and 2, and fields 3 and 4 empty and
     * enabled.
     */
    private static void bindProductField(List<String> disableList, List<String> enableList, EditText editText, int index) {
        final String product;
        if (disableList != null && disableList.size() > index) {
            product = disableList.get(index);
        } else if (enableList != null && enableList.size() > index - ((disableList != null) ? disableList.size() : 0)) {
            product = enableList.get(index - ((disableList != null) ? disableList.size() : 0));
        } else {
            product = "";
        }

        editText.setText(product);
        //禁启用
        boolean enable = disableList == null || disableList.size() <= index;
        editText.setEnabled(enable);
    }

    /**
     * Either extra may be absent, which bindProductField treats as an empty list.
     */
    private void loadFromIntent() {
        List<String> disableList = getIntent().getStringArrayListExtra("disable_list");
        List<String> enableList = getIntent().getStringArrayListExtra("enable_list");

        bindProductField(disableList, enableList, etProductFirst, 0);
        bindProductField(disableList, enableList, etProductSecond, 1);
        bindProductField(disableList, enableList, etProductThird, 2);
        bindProductField(disableList, enableList, etProductFourth, 3);
        bindProductField(disableList, enableList, etProductFifth, 4);
    }

    /**
     * Returns between zero and five entries, ordered from the first field to the fifth.
     */
    private List<String> collectProducts() {
        List<String> products = new ArrayList<>(5);

        addEnabledText(products, etProductFirst);
        addEnabledText(products, etProductSecond);
        addEnabledText(products, etProductThird);
        addEnabledText(products, etProductFourth);
        addEnabledText(products, etProductFifth);

        return products;
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("need_update", needUpdate);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Sets the result before the activity closes, whichever path calls finish().
     */
    @Override
    public void finish() {
        returnResult();
        super.finish();
    }
}
