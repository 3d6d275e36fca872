/*
 * Screen for adding a new sensitive period or editing an existing one, chosen by whether a
 * SensitivePeriodUpdateReq arrived in the "period_update_req" intent extra. initViews reads that
 * extra and prefills the reason field and the two date labels. The two date rows open a wheel date
 * picker that writes yyyy-MM-dd text back into its label, and the submit button validates the
 * reason and both labels before sending a create or update request on the io scheduler. A
 * successful reply finishes the activity, and finish() then broadcasts the change and sets
 * RESULT_OK when hasChanged is set.
 */
package sellano.goldeye.ui.my.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.EventBusHelper;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.my.SensitivePeriodCreateReq;
import sellano.goldeye.data.my.SensitivePeriodUpdateReq;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.ClickUtils;
import sellano.goldeye.utils.CommonUtils;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import rx.Subscriber;
import rx.Subscription;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SensitivePeriodUpdateActivity extends WithToolbarActivity {
    /**
     * One formatter both prints picker dates into the labels and parses them back in validateInput
     * and showDatePicker, so label text always has the yyyy-MM-dd shape the parser expects; all
     * uses here come from click handlers and the picker callback on the main thread.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Limit shown in the counter text and passed to the length filter built for the reason field.
     */
    private final int maxReasonLength = 50;
    /**
     * Set as soon as a submit passes validation, before the server replies, so finish() reports a
     * change whenever a validated submit was sent, whatever the reply was.
     */
    private boolean hasChanged;
    /**
     * Null in add mode; in edit mode it holds the record being edited, whose id submitUpdate
     * sends.
     */
    private SensitivePeriodUpdateReq updateReq;
    /**
     * Each is non-null while its request is in flight and is set back to null in both subscriber
     * callbacks, so the isRunning check lets a later submit through.
     */
    private Subscription createSubscription, updateSubscription;
    @BindView(R.id.et_period_reason)
    EditText etPeriodReason;
    @BindView(R.id.tv_period_reason_count)
    TextView tvPeriodReasonCount;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @Override
    protected String getTitleText() {
        // Reads updateReq, which initViews assigns, so the edit title appears only if this runs
        // after initViews.
        return updateReq == null ? getString(R.string.text_add) : getString(R.string.text_edit);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sensitive_period_update;
    }

    @Override
    protected void initViews() {
        initToolbar();
        // Only startForUpdate puts this extra; startForResult leaves it out, so updateReq is null
        // and the screen runs in add mode.
        updateReq = (SensitivePeriodUpdateReq) getIntent().getSerializableExtra("period_update_req");
        hasChanged = false;
        // Refreshes the counter after every change, including the prefill that edit mode sets
        // through setText.
        etPeriodReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, twelve characters typed gives the text_input_count string filled
                // with 12 and 50.
                tvPeriodReasonCount.setText(getString(R.string.text_input_count, s.toString().length(), maxReasonLength));
            }
        });
        etPeriodReason.setFilters(new InputFilter[]{RefreshHelper.createLengthFilter(maxReasonLength)});
        if (updateReq == null) {
            // Add mode sets no text, so the watcher never fires; the initial 0 of 50 counter must
            // be set here.
            tvPeriodReasonCount.setText(getString(R.string.text_input_count, 0, maxReasonLength));
        } else {
            etPeriodReason.setText(updateReq.getReason());
            if (!TextUtils.isEmpty(updateReq.getReason())) {
                // Moves the cursor after the prefilled reason so new typing appends to it.
                etPeriodReason.setSelection(etPeriodReason.getText().toString().length());
            }
            tvStartTime.setText(updateReq.getStart_time());
            tvEndTime.setText(updateReq.getEnd_time());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void finish() {
        // Runs on every close, back navigation included; only a screen where a validated submit
        // went out broadcasts the change and returns RESULT_OK.
        if (hasChanged) {
            EventBusHelper.notifySensitivePeriodChanged();
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * Opens the screen in add mode, with no extra and no click gate.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SensitivePeriodUpdateActivity.class), requestCode);
    }

    public static void startForUpdate(Activity activity, SensitivePeriodUpdateReq updateReq, int requestCode) {
        // The launch is skipped whenever ClickUtils.isClickAllowed returns false.
        if (ClickUtils.isClickAllowed()) {
            Intent intent = new Intent(activity, SensitivePeriodUpdateActivity.class);
            intent.putExtra("period_update_req", updateReq);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @OnClick({R.id.ll_start_time, R.id.ll_end_time, R.id.tv_function})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_start_time:
                showDatePicker(tvStartTime, CommonUtils.getText(tvStartTime));
                break;
            case R.id.ll_end_time:
                // The end picker opens on the current end date, or on the start date when no end
                // date has been picked yet; if both are empty, showDatePicker falls back to today.
                String selectedDate = CommonUtils.getText(tvEndTime);
                if (TextUtils.isEmpty(selectedDate)) {
                    selectedDate = CommonUtils.getText(tvStartTime);
                }
                showDatePicker(tvEndTime, selectedDate);
                break;
            case R.id.tv_function:
                // The submit button creates or updates depending on updateReq; the three values
                // are read from the views at click time.
                if (updateReq == null) {
                    submitCreate(CommonUtils.getText(etPeriodReason), CommonUtils.getText(tvStartTime), CommonUtils.getText(tvEndTime));
                } else {
                    submitUpdate(updateReq.getId(), CommonUtils.getText(etPeriodReason), CommonUtils.getText(tvStartTime), CommonUtils.getText(tvEndTime));
                }
                break;
        }
    }

    /**
     * Hides the keyboard, opens the picker on the date parsed from selectedDate, and on confirm
     * writes the chosen date into tv.
     */
    private void showDatePicker(final TextView tv, String selectedDate) {
        //关闭键盘
        toggleKeyboard(false);
        //时间选择器
        Calendar selectedCalendar = Calendar.getInstance(Locale.CHINA);
        Date selectedDateTime;
        // Both an empty label and text that fails to parse fall back to the current date, so the
        // picker always opens on some date.
        if (TextUtils.isEmpty(selectedDate)) {
            selectedDateTime = new Date();
        } else {
            try {
                selectedDateTime = dateFormat.parse(selectedDate);
            } catch (ParseException e) {
                selectedDateTime = new Date();
            }
        }
        selectedCalendar.setTime(selectedDateTime);
        //创建并弹出时间选择器
        new com.bigkoo.pickerview.builder.TimePickerBuilder(SensitivePeriodUpdateActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The label text is the only place the choice is kept; submit and validateInput
                // parse it back with the same format.
                tv.setText(dateFormat.format(date));
            }
        }).setSubmitText(getString(R.string.text_confirm)).setCancelText(getString(R.string.text_cancel)).setContentTextSize(17)
                .setSubmitColor(getColorCompat(R.color.textColorAccentLight)).setCancelColor(getColorCompat(R.color.textColorFifth)).setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE).setDate(selectedCalendar).setSubCalSize(18).build().show();
    }

    /**
     * Validates, marks the screen as changed, then sends the create request unless one is already
     * running.
     */
    private void submitCreate(String reasonStr, String startDateStr, String endDateStr) {
        if (validateInput(reasonStr, startDateStr, endDateStr)) {
            hasChanged = true;
            // When isRunning(createSubscription) is true, no second create request is sent.
            if (isRunning(createSubscription)) {
                return;
            }
            // The request is subscribed on the io scheduler and observed on the Android main
            // thread, so the callbacks can show toasts and call finish directly.
            createSubscription = ApiClient.getMyApi().addSensitivePeriod(new SensitivePeriodCreateReq(reasonStr, startDateStr, endDateStr))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespData>() {
                        @Override
                        public void onNext(RespData respData) {
                            dismissProgressDialog();
                            if (ResponseChecker.isSuccess(respData)) {
                                showToast(R.string.msg_add_success);
                                finish();
                            } else {
                                // A reply that fails ResponseChecker shows the server message and
                                // keeps the screen open for another try.
                                showToast(respData.getMessage());
                            }
                            // Cleared after handling the reply, so the next tap can send a fresh
                            // request.
                            createSubscription = null;
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            dismissProgressDialog();
                            showNetworkError();
                            createSubscription = null;
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
            // Handed to the base activity's addSubscription together with the other subscriptions
            // it holds.
            addSubscription(createSubscription);
        }
    }

    private void submitUpdate(String idStr, String reasonStr, String startDateStr, String endDateStr) {
        // Without an id there is no record to update, so the call returns with no message shown.
        if (TextUtils.isEmpty(idStr)) {
            return;
        }
        if (validateInput(reasonStr, startDateStr, endDateStr)) {
            hasChanged = true;
            // When isRunning(updateSubscription) is true, no second update request is sent.
            if (isRunning(updateSubscription)) {
                return;
            }
            // Sends a new request object built from the original id and the edited values, rather
            // than the updateReq that came in the extra.
            updateSubscription = ApiClient.getMyApi().updateSensitivePeriod(new SensitivePeriodUpdateReq(idStr, reasonStr, startDateStr, endDateStr))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespData>() {
                        @Override
                        public void onNext(RespData respData) {
                            dismissProgressDialog();
                            if (ResponseChecker.isSuccess(respData)) {
                                showToast(R.string.msg_update_success);
                                finish();
                            } else {
                                showToast(respData.getMessage());
                            }
                            updateSubscription = null;
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            dismissProgressDialog();
                            showNetworkError();
                            updateSubscription = null;
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
            addSubscription(updateSubscription);
        }
    }

    /**
     * Checks run in order (reason, start date, end date, date order) and only the first failure is
     * shown as a toast; for example, a start on the 10th and an end on the 9th of the same month
     * fails the order check, while equal dates pass because after() is false.
     */
    private boolean validateInput(String reasonStr, String startDateStr, String endDateStr) {
        int msgRid = 0;
        if (TextUtils.isEmpty(reasonStr)) {
            msgRid = R.string.msg_input_reason;
        } else if (TextUtils.isEmpty(startDateStr)) {
            msgRid = R.string.msg_select_start_date;
        } else if (TextUtils.isEmpty(endDateStr)) {
            msgRid = R.string.msg_select_end_date;
        } else {
            try {
                Date startDate = dateFormat.parse(startDateStr);
                Date endDate = dateFormat.parse(endDateStr);
                if (startDate.after(endDate)) {
                    msgRid = R.string.msg_start_date_before_end_date;
                }
            } catch (Exception e) {
                return false;
            }
        }
        // msgRid stays 0 when every check passed; Android resource ids are positive, so any set
        // message id is above 0.
        if (msgRid > 0) {
            showToast(msgRid);
            return false;
        }
        return true;
    }

    /**
     * 显示或关闭键盘
     */
    protected void toggleKeyboard(boolean show) {
        // Returns quietly when the input method service is unavailable.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            if (null != this.getCurrentFocus()) {
                imm.showSoftInput(this.getCurrentFocus(), 0);
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } else {
            if (null != this.getCurrentFocus()) {
                // Hiding uses the window token of the focused view; HIDE_NOT_ALWAYS hides the
                // keyboard unless it was opened with SHOW_FORCED.
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }
}
