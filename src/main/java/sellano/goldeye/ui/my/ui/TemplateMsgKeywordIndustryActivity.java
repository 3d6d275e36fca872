/*
 * Edits up to three industry keywords in three slots, then submits the filled, editable ones to
 * the API. bindSlots fills the slots from the disable_list and enable_list extras and locks the
 * slots that take disabled entries. loadIndustries fetches the industry catalogue into
 * IndustryData as parallel name and sub-name lists plus a trailing none entry. showPicker uses
 * that catalogue to set a slot to "name/sub" or to clear it. Confirm sends collectSelected through
 * submitKeywords, and finish always returns RESULT_OK with need_update telling the caller whether
 * a submit was attempted.
 */
package sellano.goldeye.ui.my.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.DataCodec;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.my.NewsKeywordValueUpdateReq;
import sellano.goldeye.data.my.ZjhIndustryResp;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.ClickUtils;
import sellano.goldeye.utils.CommonUtils;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import rx.functions.Func1;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TemplateMsgKeywordIndustryActivity extends WithToolbarActivity {
    @BindView(R.id.iv_class_third)
    ImageView ivClassThird;
    @BindView(R.id.tv_function)
    TextView tvFunction;
    @BindView(R.id.tv_class_first)
    TextView tvClassFirst;
    @BindView(R.id.iv_class_first)
    ImageView ivClassFirst;
    @BindView(R.id.tv_class_second)
    TextView tvClassSecond;
    @BindView(R.id.iv_class_second)
    ImageView ivClassSecond;
    @BindView(R.id.tv_class_third)
    TextView tvClassThird;

    /**
     * Non-null while a catalogue load is in flight. loadIndustries skips a new request while
     * isRunning reports it running, and both callbacks reset it to null.
     */
    private Subscription loadSubscription;
    /**
     * Non-null while a submit is in flight. This stops a second confirm tap from sending a
     * duplicate request.
     */
    private Subscription updateSubscription;
    /**
     * Catalogue used by showPicker. It stays null until a load succeeds, and showPicker starts a
     * load instead of opening while it or its lists are null.
     */
    private IndustryData industryData;
    /**
     * Text of R.string.text_none. It is appended as the last picker name, and a chosen name equal
     * to it clears the slot.
     */
    private String noneLabel;
    /**
     * Set to true when a submit starts and never reset. So sendResult reports need_update true
     * after any submit attempt, even a failed one.
     */
    private boolean updated;

    /**
     * Launches only when ClickUtils.isClickAllowed returns true. The two lists travel as extras
     * that bindSlots reads back.
     */
    public static void start(Activity activity,
                             ArrayList<String> disableList, ArrayList<String> enableList,
                             int requestCode) {
        if (ClickUtils.isClickAllowed()) {
            Intent intent = new Intent(activity, TemplateMsgKeywordIndustryActivity.class);
            intent.putExtra("disable_list", disableList);
            intent.putExtra("enable_list", enableList);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_industry);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @OnClick({R.id.tv_function})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_function:
                // Confirm submits whatever the editable slots hold at tap time, which may be an
                // empty list.
                submitKeywords(collectSelected());
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_template_msg_keyword_industry;
    }

    @Override
    protected void initViews() {
        showLoading();
        // Must be set before a catalogue load maps its result, because addNoneOption appends it
        // there.
        noneLabel = getString(R.string.text_none);
        tvFunction.setText(R.string.text_confirm);
        bindSlots();
    }

    @Override
    protected void initData() {
        loadIndustries();
    }

    @SuppressLint("SetTextI18n")
    private void showPicker(final TextView textView) {
        // With no catalogue yet, the tap only starts a load, and the user has to tap again once it
        // arrives.
        if (null == industryData ||
                null == industryData.names ||
                null == industryData.groups) {
            loadIndustries();
        } else {
            com.bigkoo.pickerview.view.OptionsPickerView pvOptions =
                    new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // options1 indexes names and options2 indexes groups.get(options1);
                            // the loader builds both lists in parallel so the indexes line up. For
                            // example, name "X" with sub-name "y" sets the slot to "X/y".
                            String n = industryData.names.get(options1);
                            // Choosing the none entry empties the slot, so collectText skips it on
                            // submit. The test compares text, so a real name equal to noneLabel
                            // would also clear the slot.
                            if (noneLabel.equals(n)){
                                textView.setText("");
                            }else{
                                textView.setText(n + "/"
                                        + industryData.groups.get(options1).get(options2));
                            }
                        }
                    }).setSubmitText(getString(R.string.text_confirm)).setCancelText(getString(R.string.text_cancel))
                            .setCyclic(true, true, false).setContentTextSize(17).setSubmitColor(
                            getColorCompat(R.color.textColorAccentLight))
                            .setCancelColor(getColorCompat(R.color.textColorFifth)).setTitleBgColor(0xFFFFFFFF)
                            .setBgColor(0xFFFFFFFF).setSubCalSize(18).setCyclic(
                            false, false, false
                    ).setSelectOptions(
                            0, 0
                    )
                            .setOutSideCancelable(true).isDialog(false).build();
            // Only two columns are shown, since the third option list is null.
            pvOptions.setPicker(industryData.names, industryData.groups, null);
            pvOptions.show();
        }
    }

    private void submitKeywords(List<String> keywords) {
        if (!isRunning(updateSubscription)) {
            // Set before the request goes out, so leaving the screen afterwards asks the parent to
            // refetch whatever the outcome.
            updated = true;
            NewsKeywordValueUpdateReq request =
                    new NewsKeywordValueUpdateReq(DataCodec.toJson(keywords));
            updateSubscription = ApiClient.getMyApi().updateNewsKeywordValue(request).subscribeOn(
                    rx.schedulers.Schedulers.io()).observeOn(
                    rx.android.schedulers.AndroidSchedulers.mainThread()
            ).subscribe(new Subscriber<RespData>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(RespData data) {
                    dismissProgressDialog();
                    if (ResponseChecker.isSuccess(data)) {
                        showToastRes(R.string.msg_update_success);
                        // finish runs sendResult, so the parent sees need_update true and
                        // refetches.
                        finish();
                    } else {
                        showToast(data.getMessage());
                    }
                    // Cleared in both callbacks so a rejected or failed submit can be retried with
                    // another confirm.
                    updateSubscription = null;
                }

                @Override
                public void onError(Throwable throwable) {
                    dismissProgressDialog();
                    showNetworkError();
                    updateSubscription = null;
                }
            });
            addSubscription(updateSubscription);
        }
    }

    /**
     * Skips disabled (locked) slots and empty ones, so locked keywords are never part of the
     * submitted list. For example, locked "A", then "X/y", then "" gives ["X/y"].
     */
    private void collectText(List<String> dataList,
                             TextView textView) {
        if (textView.isEnabled()) {
            String text = CommonUtils.getText(textView);
            if (!text.isEmpty()) {
                dataList.add(text);
            }
        }
    }

    // Slots filled from the disabled list are fixed; the rest are editable and take the enabled values in order.
    private void bindClassSlot(List<String> disableList,
                               List<String> enableList,
                               TextView textView,
                               ImageView imageView,
                               int index,
                               View.OnClickListener listener) {
        // Worked example: with disable [A] and enable [B, C], index 0 shows A and is locked, index
        // 1 shows enable[1-1]=B, and index 2 shows enable[1]=C. With disable [A, B, C, D], all
        // three slots are locked and enable is unused.
        String t;
        if (null != disableList &&
                disableList.size() > index) {
            t = disableList.get(index);
        } else {
            if (null != enableList &&
                    enableList.size() > index - (
                    null == disableList ? 0 : disableList.size())) {
                t = enableList.get(index - (null == disableList ? 0 : disableList.size()));
            } else {
                t = "";
            }
        }
        textView.setText(t);
        textView.setOnClickListener(listener);
        // A locked slot keeps its listener, but a disabled view does not perform clicks, so its
        // picker cannot open. Its arrow image is hidden.
        if (null != disableList && disableList.size() > index) {
            textView.setEnabled(false);
            imageView.setVisibility(View.GONE);
        } else {
            textView.setEnabled(true);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    // Adds a "none" entry so a slot can be cleared from the picker.
    private void addNoneOption(List<String> names, List<List<String>> groups) {
        // The single empty sub-entry keeps groups the same length as names and gives the second
        // column a value at index 0. onOptionsSelect ignores it for this entry.
        names.add(noneLabel);
        List<String> subLabels = new ArrayList<>(1);
        subLabels.add("");
        groups.add(subLabels);
    }

    /**
     * Slots use indexes 0 to 2. Entries beyond the third slot, from either list, are neither shown
     * nor submitted.
     */
    private void bindSlots() {
        final ArrayList<String> disableList =
                getIntent().getStringArrayListExtra("disable_list");
        final ArrayList<String> enableList =
                getIntent().getStringArrayListExtra("enable_list");
        bindClassSlot(disableList, enableList,
                tvClassFirst, ivClassFirst, 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPicker(tvClassFirst);
                    }
                });
        bindClassSlot(disableList, enableList,
                tvClassSecond, ivClassSecond, 1,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPicker(tvClassSecond);
                    }
                });
        bindClassSlot(disableList, enableList,
                tvClassThird, ivClassThird, 2,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPicker(tvClassThird);
                    }
                });
    }

    /**
     * The result keeps slot order: first, second, third.
     */
    private List<String> collectSelected() {
        List<String> dataList = new ArrayList<>(3);
        collectText(dataList, tvClassFirst);
        collectText(dataList, tvClassSecond);
        collectText(dataList, tvClassThird);
        return dataList;
    }

    /**
     * Always RESULT_OK; the parent decides whether to refetch from need_update alone.
     */
    private void sendResult() {
        Intent intent = new Intent();
        intent.putExtra("need_update", updated);
        setResult(RESULT_OK, intent);
    }

    private void loadIndustries() {
        if (!isRunning(loadSubscription)) {
            loadSubscription = ApiClient.getMyApi().getZjhIndustry().map(
                    new Func1<ZjhIndustryResp, IndustryData>() {
                        @Override
                        public IndustryData call(ZjhIndustryResp zjhNameResp) {
                            // This mapping runs on the IO thread, because subscribeOn applies to
                            // it and observeOn comes later in the chain.
                            List<String> names = null;
                            List<List<String>> groups = null;
                            // When data or industry_info is null, names and groups stay null. A
                            // response that passes the check is still stored, so the next
                            // showPicker tap reloads.
                            if (null != zjhNameResp.getData() &&
                                    null != zjhNameResp.getData().getIndustry_info()) {
                                names = new ArrayList<>(zjhNameResp.getData().getIndustry_info().size());
                                groups = new ArrayList<>(zjhNameResp.getData().getIndustry_info().size());
                                for (Map.Entry<String, List<String>> entry
                                        : zjhNameResp.getData().getIndustry_info().entrySet()) {
                                    // Names follow the map's entry iteration order, and each value
                                    // list goes to the same index in groups.
                                    names.add(entry.getKey());
                                    groups.add(entry.getValue());
                                }
                                // The none entry always comes last, after every catalogue name.
                                addNoneOption(names, groups);
                            }
                            return new IndustryData(zjhNameResp, names, groups);
                        }
                    }
            ).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<IndustryData>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(IndustryData industryData) {
                    // Cleared first so a later showPicker tap can start a new load.
                    loadSubscription = null;
                    // The spinner shown in initViews goes once the list has come.
                    dismissProgressDialog();
                    if (ResponseChecker.isSuccess(industryData.resp)) {
                        TemplateMsgKeywordIndustryActivity.this.industryData =
                                industryData;
                    } else {
                        showToast(industryData.resp.getMessage());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    loadSubscription = null;
                    dismissProgressDialog();
                    showNetworkError();
                }
            });
            addSubscription(loadSubscription);
        }
    }

    @Override
    public void finish() {
        sendResult();
        super.finish();
    }

    /**
     * Carries the raw response so onNext can check success and read its message, together with the
     * parallel picker lists. names and groups are either both null or both built with equal
     * length.
     */
    private class IndustryData {
        ZjhIndustryResp resp;
        List<String> names;
        List<List<String>> groups;

        public IndustryData(ZjhIndustryResp resp,
                            List<String> names,
                            List<List<String>> groups) {
            this.resp = resp;
            this.names = names;
            this.groups = groups;
        }
    }
}
