/*
 * Edits one text value on a screen opened for a result: a nickname (page type 1) or a company
 * position (page type 2). The page type and the current value arrive as intent extras. initViews
 * reads the extras, sets the input's length filters and prefills the field. The save button routes
 * by page type to a validator, which posts the value through ApiClient on an io thread and handles
 * the reply on the main thread. A value that passes validation sets hasChanged, and finish() turns
 * that flag into RESULT_OK for the caller.
 */
package sellano.goldeye.ui.my.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.my.UpdatePositionReq;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.ClickUtils;
import sellano.goldeye.utils.EditTextUtils;

import rx.Subscriber;
import rx.Subscription;

public class UpdateNicknameActivity extends WithToolbarActivity {
    @BindView(R.id.tv_function)
    TextView tvFunction;
    @BindView(R.id.et_value)
    EditText etValue;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    /**
     * Holds the latest update request and is checked so that a new request is only started when
     * this one is not running.
     */
    private Subscription subscription;
    /**
     * 1 selects nickname and 2 position; it is 0 when the extra is absent, which leaves the title
     * empty and makes the save button do nothing.
     */
    private int pageType;
    private String oldValue;
    /**
     * Set once a value passes validation, before the server answers, so from then on finish()
     * reports RESULT_OK even if the request later fails.
     */
    private boolean hasChanged;

    /**
     * Nothing is launched when ClickUtils.isClickAllowed() returns false. The extra keys must match
     * the ones initViews reads.
     */
    public static void launchWithType(Activity activity, int pageType, String oldValue, int requestCode) {
        if (ClickUtils.isClickAllowed()) {
            Intent intent = new Intent(activity, UpdateNicknameActivity.class);
            intent.putExtra("page_type", pageType);
            intent.putExtra("old_value", oldValue);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Shortcut for page type 1, the nickname editor.
     */
    public static void launchNickname(Activity activity, String oldValue, int requestCode) {
        launchWithType(activity, 1, oldValue, requestCode);
    }

    @Override
    protected String getTitleText() {
        // Cases follow the page type read from the "page_type" extra; any other value, including
        // the default 0, yields an empty title.
        switch (pageType) {
            case 1:
                return getString(R.string.text_nickname);
            case 2:
                return getString(R.string.text_company_position);
        }
        return "";
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @OnClick({R.id.iv_clear, R.id.tv_function})
    public void bindClickEvent(View view) {
        // Handles both the clear icon and the save text; on save, page types other than 1 or 2
        // match no case and nothing happens.
        switch (view.getId()) {
            case R.id.iv_clear:
                etValue.setText("");
                break;
            case R.id.tv_function:
                switch (pageType) {
                    case 1:
                        String nickname = EditTextUtils.getEditTextValue(etValue);
                        saveNickname(nickname);
                        break;
                    case 2:
                        String position = EditTextUtils.getEditTextValue(etValue);
                        savePosition(position);
                        break;
                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_nickname;
    }

    @Override
    protected void initViews() {
        initToolbar();
        tvFunction.setText(getString(R.string.text_save));
        // Read before the filters are chosen because the position page uses a different filter
        // setup.
        pageType = getIntent().getIntExtra("page_type", 0);
        // Both branches pass 20 to RefreshHelper; the position page gets the array that helper
        // builds, and other pages get a single filter.
        if (pageType == 2) {
            etValue.setFilters(RefreshHelper.createLengthFilters(20));
        } else {
            etValue.setFilters(new InputFilter[]{RefreshHelper.createLengthFilter(20)});
        }
        // Registered before the old value is set, so prefilling the field also runs this watcher
        // and shows the clear icon.
        etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while there is text; the early returns skip
                // setVisibility when the icon is already in the wanted state.
                if (s.toString().isEmpty()) {
                    if (ivClear.getVisibility() == View.INVISIBLE) {
                        return;
                    }
                    ivClear.setVisibility(View.INVISIBLE);
                } else {
                    if (ivClear.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        oldValue = getIntent().getStringExtra("old_value");
        // A null or empty old value leaves the field blank and the clear icon in its layout state.
        if (!TextUtils.isEmpty(oldValue)) {
            etValue.setText(oldValue);
            // Puts the cursor after the prefilled text, e.g. after all 5 characters of a
            // 5-character old value.
            etValue.setSelection(etValue.getText().toString().length());
        }
    }

    @Override
    protected void initData() {
        hasChanged = false;
    }

    @Override
    public void finish() {
        // Only a validated save attempt sets the flag; backing out without one leaves the result
        // unset.
        if (hasChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    private void saveNickname(String nickname) {
        // 0 means no error, and the checks run in order: with old value "Sam", the input "" gives
        // the empty message, "S" the too-short message, "Sam" the unchanged message, and "Samuel"
        // passes.
        int msg = 0;
        if (TextUtils.isEmpty(nickname)) {
            msg = R.string.msg_input_nickname;
        } else if (nickname.length() < 2) {
            msg = R.string.msg_input_nickname_mini;
        } else if (nickname.equals(oldValue)) {
            msg = R.string.msg_same_with_old;
        }

        if (msg != 0) {
            showToast(msg);
            return;
        }

        hasChanged = true;

        // A second tap while a request is still running is dropped, even though hasChanged has
        // already been set above.
        if (isRunning(subscription)) {
            return;
        }

        subscription = ApiClient.getMyApi().updateNickname(nickname)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespData>() {

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        showNetworkError();
                    }

                    @Override
                    public void onNext(RespData respData) {
                        dismissProgressDialog();
                        // A reply the checker rejects shows the server's message and keeps the
                        // screen open so the user can try again.
                        if (!ResponseChecker.isSuccess(respData)) {
                            showToast(respData.getMessage());
                            return;
                        }
                        showToast(R.string.msg_update_success);
                        // Closes the screen; finish() sees hasChanged and returns RESULT_OK.
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        addSubscription(subscription);
    }

    private void savePosition(String position) {
        // Same validation order as saveNickname, with position-specific messages; length counts
        // UTF-16 chars, so any two characters meet the minimum.
        int msg = 0;
        if (TextUtils.isEmpty(position)) {
            msg = R.string.msg_input_real_position;
        } else if (position.length() < 2) {
            msg = R.string.msg_input_real_position_mini;
        } else if (position.equals(oldValue)) {
            msg = R.string.msg_same_with_old;
        }

        if (msg != 0) {
            showToast(msg);
            return;
        }

        hasChanged = true;

        if (isRunning(subscription)) {
            return;
        }

        // Unlike the nickname call, the position is sent wrapped in an UpdatePositionReq body.
        subscription = ApiClient.getMyApi().updatePosition(new UpdatePositionReq(position))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespData>() {

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        showNetworkError();
                    }

                    @Override
                    public void onNext(RespData resp) {
                        dismissProgressDialog();
                        if (!ResponseChecker.isSuccess(resp)) {
                            showToast(resp.getMessage());
                            return;
                        }
                        // On success this page shows its own message before closing with
                        // RESULT_OK.
                        showToast(R.string.msg_identity_commit);
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        addSubscription(subscription);
    }
}
