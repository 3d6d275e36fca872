/*
 * Lets the user edit up to five company-leader keywords and saves them to the server. The
 * "disable_list" entries fill the first fields as read-only text, and the "enable_list" entries
 * fill the editable fields after them. Confirm collects the editable fields that are not empty and
 * sends them as one JSON array through updateLeaderKeyword. On success the screen closes. Every
 * finish() returns RESULT_OK with a "need_update" flag, which becomes true once confirm has been
 * tapped.
 */
package sellano.goldeye.ui.my.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.DataCodec;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.my.NewsKeywordValueUpdateReq;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.ClickUtils;
import sellano.goldeye.utils.CommonUtils;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 模板消息 - 公司高管页面
 */

public class TemplateMsgKeywordLeaderActivity extends WithToolbarActivity {

    @BindView(R.id.tv_function)
    TextView tvFunction;

    // 5个EditText

    @BindView(R.id.et_leader_first)
    EditText etLeaderFirst;
    @BindView(R.id.et_leader_second)
    EditText etLeaderSecond;
    @BindView(R.id.et_leader_third)
    EditText etLeaderThird;
    @BindView(R.id.et_leader_fourth)
    EditText etLeaderFourth;
    @BindView(R.id.et_leader_fifth)
    EditText etLeaderFifth;

    /**
     * Filled from the "leader_str" extra, split on commas with empty pieces removed. It is an
     * empty list when that extra is absent or empty, so it is never null after initViews().
     */
    private List<String> leaderList;
    private Subscription subscription;
    /**
     * Sent back to the caller as "need_update". It stays false if the screen closes before confirm
     * is tapped.
     */
    private boolean needUpdate;

    /**
     * Does nothing unless ClickUtils.isClickAllowed() returns true. The extra keys must match the
     * ones read in loadFromIntent(), and the caller's onActivityResult receives the result under
     * requestCode.
     */
    public static void start(Activity activity, ArrayList<String> disableList, ArrayList<String> enableList, int requestCode) {
        if (ClickUtils.isClickAllowed()) {
            Intent intent = new Intent(activity, TemplateMsgKeywordLeaderActivity.class);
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
                List<String> leaders = collectLeaders();
                submit(leaders);
                break;
        }
    }

    private void submit(List<String> leaders) {
        // Set before the running check, so a tap made while a request is still pending also marks
        // the result as needing an update, but sends nothing new.
        needUpdate = true;
        if (!isRunning(subscription)) {
            // The request runs on the io scheduler. Its callbacks are delivered on the main
            // thread, which the toast, dialog and finish() calls in them require.
            subscription = ApiClient.getMyApi()
                    .updateLeaderKeyword(new NewsKeywordValueUpdateReq(DataCodec.toJson(leaders)))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(RespData respData) {
                            dismissProgressDialog();

                            // On success, finish() closes the screen with needUpdate true. On any
                            // other response the server's message is shown and the screen stays
                            // open for another try.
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
                            // Clearing the field here and in onNext lets a later tap start a new
                            // request after either outcome.
                            subscription = null;
                        }
                    });
            addSubscription(subscription);
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_company_leader);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_template_msg_keyword_leader;
    }

    @Override
    protected void initViews() {
        initToolbar();

        tvFunction.setText(getString(R.string.text_confirm));

        String leaderStr = getIntent().getStringExtra("leader_str");
        if (!TextUtils.isEmpty(leaderStr)) {
            String[] leaders = leaderStr.split(",");
            // The copy is needed because the list from Arrays.asList has a fixed size and cannot
            // remove items. For example, "a,,b" splits into ["a", "", "b"] and is left as ["a",
            // "b"].
            leaderList = new ArrayList<>(Arrays.asList(leaders));
            removeEmptyItems(leaderList);
        }

        if (leaderList == null) {
            leaderList = new ArrayList<>();
        }

        loadFromIntent();
    }

    @Override
    protected void initData() {

    }

    /**
     * Skips disabled fields, which hold the read-only "disable_list" entries, and skips empty
     * text. Only values from editable fields are collected, in field order.
     */
    private static void addEnabledText(List<String> list, EditText editText) {
        if (editText.isEnabled()) {
            String str = CommonUtils.getText(editText);
            if (!str.isEmpty()) {
                list.add(str);
            }
        }
    }

    /**
     * The index is looked up first in disableList and then, offset by its size, in enableList; a
     * null list counts as empty. Example: disableList ["A","B"] and enableList ["C"] give "A" and
     * "B" disabled in fields 0 and 1, "C" enabled in field 2 (2 - 2 = 0), and fields 3 and 4 empty
     * and enabled.
     */
    private static void bindLeaderField(List<String> disableList, List<String> enableList, EditText editText, int index) {
        final String leader;
        if (disableList != null && disableList.size() > index) {
            leader = disableList.get(index);
        } else if (enableList != null && enableList.size() > index - ((disableList != null) ? disableList.size() : 0)) {
            leader = enableList.get(index - ((disableList != null) ? disableList.size() : 0));
        } else {
            leader = "";
        }

        editText.setText(leader);

        // A field is editable only when its index lies beyond the disableList entries, so empty
        // trailing fields stay editable.
        boolean enable = disableList == null || disableList.size() <= index;
        editText.setEnabled(enable);
        editText.setFilters(RefreshHelper.createLengthFilters(20));
    }

    /**
     * Removes null and empty strings in place. The iterator's remove avoids the
     * ConcurrentModificationException that removing through the list during this loop would raise.
     */
    private static void removeEmptyItems(List<String> list) {
        Iterator<String> it = list.iterator();
        while (it.hasNext() ) {
            if (TextUtils.isEmpty(it.next())) {
                it.remove();
            }
        }
    }

    private void loadFromIntent() {
        List<String> disableList = getIntent().getStringArrayListExtra("disable_list");
        List<String> enableList = getIntent().getStringArrayListExtra("enable_list");

        bindLeaderField(disableList, enableList, etLeaderFirst, 0);
        bindLeaderField(disableList, enableList, etLeaderSecond, 1);
        bindLeaderField(disableList, enableList, etLeaderThird, 2);
        bindLeaderField(disableList, enableList, etLeaderFourth, 3);
        bindLeaderField(disableList, enableList, etLeaderFifth, 4);
    }

    private List<String> collectLeaders() {
        List<String> leaders = new ArrayList<>(5);

        addEnabledText(leaders, etLeaderFirst);
        addEnabledText(leaders, etLeaderSecond);
        addEnabledText(leaders, etLeaderThird);
        addEnabledText(leaders, etLeaderFourth);
        addEnabledText(leaders, etLeaderFifth);

        return leaders;
    }

    /**
     * The result is always RESULT_OK, so the caller can tell a save from a plain close only by
     * "need_update".
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("need_update", needUpdate);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Setting the result before super.finish() makes it reach the caller whichever path closes the
     * screen.
     */
    @Override
    public void finish() {
        returnResult();
        super.finish();
    }
}
