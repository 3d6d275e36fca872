/*
 * Collects an enterprise purchase request: a six-character stock code, the company name looked up
 * from that code, a contact name and phone, a purchase demand chosen from a server-supplied list,
 * and an amount. On start, loadPurchaseDetail fetches earlier details, which prefill the form and
 * supply the demand list. The confirm button runs submitPurchase, which checks the fields in a
 * fixed order and may first fetch the company name before calling itself again. It then asks for
 * confirmation before sendPurchaseRequest posts the request. Each network call lives in its own
 * Subscription field, is registered with addSubscription, and is set back to null when it ends.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.my.EnterprisePurchaseReq;
import sellano.goldeye.data.my.EnterprisePurchaseResp;
import sellano.goldeye.data.v2.GetCompanyInfoResp;
import sellano.goldeye.utils.InputValidator;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.DialogUtils;
import sellano.goldeye.utils.CommonUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.Subscriber;
import rx.Subscription;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 集团/企业采购
 */
public class EnterprisePurchaseActivity extends WithToolbarActivity {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.et_company_code)
    EditText etCompanyCode;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
    @BindView(R.id.tv_purchase_demand)
    TextView tvPurchaseDemand;
    @BindView(R.id.et_purchase_money)
    EditText etPurchaseMoney;

    /*
    * 最低采购额
    * */
    private final int minPurchaseMoney = 3 * 100000;

    /**
     * Each field is non-null only while its request is outstanding; the callbacks and cancel
     * listeners reset it to null.
     */
    private Subscription purchaseDetailSubscription, companyInfoSubscription, commitSubscription;

    /**
     * Holds the last detail response even when it was not a success. The demand dialog and the
     * purchase-type lookup in submitPurchase read from it, so both see nothing until it arrives.
     */
    private EnterprisePurchaseResp purchaseDetail;

    /**
     * Built lazily on the first tap of the demand field from purchaseDetail's type list, in list
     * order, then reused.
     */
    private String[] demandNames;
    /**
     * Index into both demandNames and the purchase type list, with -1 meaning nothing chosen yet.
     */
    private int selectedDemandIndex;

    public static void start(Context context) {
        Intent intent = new Intent(context, EnterprisePurchaseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_enterprise_purchase;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_business_buy);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        initToolbar();

        //确保AppBarLayout在初始化后处于展开状态
        appBarLayout.setExpanded(true, true);

        // Focusing the code or the amount field collapses the app bar. Losing focus does not
        // expand it again.
        etCompanyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    appBarLayout.setExpanded(false, true);
                }
            }
        });

        etPurchaseMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    appBarLayout.setExpanded(false, true);
                }
            }
        });

        // Attached only after the views exist. fillForm detaches it for a moment so that
        // prefilling does not count as user typing.
        etCompanyCode.addTextChangedListener(companyCodeWatcher);
    }

    @Override
    protected void initData() {
        // -1 is also passed to the single-choice dialog as its initial selection, so it first
        // opens with nothing picked.
        selectedDemandIndex = -1;

        loadPurchaseDetail();
    }

    /**
     * Setting the code with the watcher detached keeps the watcher from blanking the company name
     * and starting a lookup. The name then comes from the same response. Null data leaves the form
     * untouched.
     */
    private void fillForm(EnterprisePurchaseResp.DataBean data) {
        if (data != null) {
            etCompanyCode.removeTextChangedListener(companyCodeWatcher);
            etCompanyCode.setText(data.getStock_code());
            etCompanyCode.addTextChangedListener(companyCodeWatcher);
            tvCompanyName.setText(data.getCompany_name());
            etUsername.setText(data.getUser_name());
            etContactPhone.setText(data.getPhone_number());
        }
    }

    /**
     * Any edit of the code first blanks the shown company name, so an old name never stays next to
     * a changed code. A lookup with no dialog and no submit starts only when the trimmed text is
     * exactly six characters. For example, typing a fifth character does nothing, while the sixth
     * starts the query.
     */
    private TextWatcher companyCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(CommonUtils.getText(tvCompanyName))) {
                tvCompanyName.setText("");
            }

            if (s.toString().trim().length() == 6) {
                queryCompanyInfo(s.toString().trim(), false);
            }
        }
    };

    private void loadPurchaseDetail() {
        purchaseDetailSubscription = ApiClient.getMyApi().getEnterprisePurchaseInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EnterprisePurchaseResp>() {
                    @Override
                    public void onNext(EnterprisePurchaseResp value) {
                        // Stored before the success check, so a failed response still replaces any
                        // earlier one.
                        purchaseDetail = value;

                        if (ResponseChecker.isSuccess(value)) {
                            fillForm(value.getData());
                        } else {
                            showToast(value.getMessage());
                        }

                        // Cleared only on onNext and onError; there is no other reset of this
                        // field.
                        purchaseDetailSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        showNetworkError();

                        purchaseDetailSubscription = null;
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        addSubscription(purchaseDetailSubscription);
    }

    /**
     * With alsoSubmit false it only fills the company name. With it true, which only
     * submitPurchase passes, it shows a cancellable loading dialog. On success with a non-empty
     * name it calls submitPurchase again, and that call now passes the name check.
     */
    private void queryCompanyInfo(final String companyCode, boolean alsoSubmit) {
        // An older lookup still reported active is handed to unsubscribe() before the field is reassigned,
        // so its reference is not lost.
        if (isRunning(companyInfoSubscription)) {
            companyInfoSubscription.unsubscribe();
        }

        // Copied into a final local so the anonymous callbacks below can read it.
        final boolean showLoading = alsoSubmit;

        // The later subscribeOn(mainThread) sets where doOnSubscribe runs, so the loading dialog
        // is shown on the main thread. The earlier subscribeOn(io) still sets where the request
        // itself runs.
        companyInfoSubscription = ApiClient.getMyApi().getCompanyInfo(companyCode)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            showLoadingDialog("加载中，请稍候", new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Unsubscribing here stops onNext and onError from running, so
                                    // the field is cleared in this listener instead.
                                    if (companyInfoSubscription != null
                                            && !companyInfoSubscription.isUnsubscribed()) {
                                        companyInfoSubscription.unsubscribe();
                                        companyInfoSubscription = null;
                                    }
                                }
                            });
                        }
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetCompanyInfoResp>() {
                    @Override
                    public void onNext(GetCompanyInfoResp value) {
                        // Dismissed before the result is handled, on both the success and the
                        // failure path.
                        dismissProgressDialog();

                        // Reset first so that a later lookup's isRunning check sees nothing
                        // active.
                        companyInfoSubscription = null;

                        if (ResponseChecker.isSuccess(value)) {
                            if (value.getData() != null) {
                                tvCompanyName.setText(value.getData().getCompany_name());

                                // Only the submit path goes on. A blank name ends the flow without
                                // any message, and the name view stays blank.
                                if (showLoading) {
                                    if (!TextUtils.isEmpty(value.getData().getCompany_name())) {
                                        submitPurchase();
                                    }
                                }
                            }
                        } else {
                            showToast(value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();

                        companyInfoSubscription = null;

                        showNetworkError();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        addSubscription(companyInfoSubscription);
    }

    /**
     * Each check that fails shows a message or relies on the validator and returns. The order is:
     * stock code, company name, user name, phone, demand text, resolved type, then amount. A
     * missing company name hands off to queryCompanyInfo(stockCode, true) and returns; that lookup
     * re-enters here when it succeeds.
     */
    private void submitPurchase() {
        final String stockCode = CommonUtils.getText(etCompanyCode);
        // The untrimmed text must be exactly six characters, unlike the watcher, which trims
        // before counting.
        if (TextUtils.isEmpty(stockCode) || stockCode.length() != 6) {
            showToast(R.string.text_input_right_stock_code);
            return;
        }

        final String companyName = CommonUtils.getText(tvCompanyName);
        if (TextUtils.isEmpty(companyName)) {
            queryCompanyInfo(stockCode, true);
            return;
        }

        final String username = CommonUtils.getText(etUsername);
        // The validators get this activity as context; a false result ends the submit with no
        // further message here.
        if (!InputValidator.checkUserName(this, username)) {
            return;
        }

        final String userPhone = CommonUtils.getText(etContactPhone);
        if (!InputValidator.checkPhone(this, userPhone)) {
            return;
        }

        String purchaseDemand = CommonUtils.getText(tvPurchaseDemand);
        if (TextUtils.isEmpty(purchaseDemand)) {
            showToast(R.string.msg_select_purchase_demand);
            return;
        }

        // The type is the server value at selectedDemandIndex, guarded against null and
        // out-of-range indexes. With a two-entry list, index 1 resolves to that entry's value,
        // while index -1 or 2 leaves the type empty and shows the same demand message.
        String type = "";
        if (purchaseDetail != null
                && purchaseDetail.getData() != null
                && purchaseDetail.getData().getPurchase_type_list() != null
                && selectedDemandIndex >= 0) {
            int count = purchaseDetail.getData().getPurchase_type_list().size();
            if (selectedDemandIndex < count) {
                type = String.valueOf(purchaseDetail.getData().getPurchase_type_list().get(selectedDemandIndex).getValue());
            }
        }
        if (TextUtils.isEmpty(type)) {
            showToast(R.string.msg_select_purchase_demand);
            return;
        }

        final String money = CommonUtils.getText(etPurchaseMoney);
        if (TextUtils.isEmpty(money)) {
            showToast(R.string.msg_input_purchase_money);
            return;
        }

        // Text that does not parse leaves the amount at 0, so it fails the minimum check instead
        // of throwing. For example, "abc" becomes 0, which is below 300000.
        double purchaseMoney = 0;
        try {
            purchaseMoney = Double.parseDouble(money);
        } catch (Exception e) {
        }
        // The minimum is 3 * 100000 = 300000. The message receives 300000 / 10000 = 30 as an int.
        // An input of "250000" is rejected this way.
        if (purchaseMoney < minPurchaseMoney) {
            showToast(getString(R.string.msg_input_purchase_money_minimum, minPurchaseMoney / 10000));
            return;
        }

        final String purchaceType = type;

        // The amount is shown divided by 10000 with up to four decimals: 312345 appears as
        // "31.2345". The raw text in money, not the parsed double, is what gets sent.
        showConfirmDialog(getString(R.string.text_purchase_commit_hint,
                username, userPhone,
                new DecimalFormat(".####").format(purchaseMoney / 10000)),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendPurchaseRequest(stockCode, companyName, username,
                                userPhone, purchaceType, money);
                    }
                });
    }

    /**
     * Success shows a message dialog whose button finishes the activity. Cancelling the loading
     * dialog hands a still-active commit to unsubscribe() and clears the field.
     */
    private void sendPurchaseRequest(final String stockCode,
                                     final String companyName,
                                     final String userName,
                                     final String phoneNumber,
                                     final String purchaseType,
                                     final String budget) {
        // Uses the same threading as the company lookup: network on io, loading dialog and
        // callbacks on the main thread.
        commitSubscription = ApiClient.getMyApi().commitEnterprisePurchase(new EnterprisePurchaseReq(stockCode,
                companyName,
                userName,
                phoneNumber,
                purchaseType,
                budget))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (commitSubscription != null
                                        && !commitSubscription.isUnsubscribed()) {
                                    commitSubscription.unsubscribe();
                                    commitSubscription = null;
                                }
                            }
                        });
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespData>() {
                    @Override
                    public void onNext(RespData value) {
                        dismissProgressDialog();

                        if (ResponseChecker.isSuccess(value)) {
                            DialogUtils.showMessageDialog(
                                    EnterprisePurchaseActivity.this,
                                    getString(R.string.text_purchase_commit_successful),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
                        } else {
                            showToast(value.getMessage());
                        }

                        // Cleared after both success and server failure, so a second confirm can
                        // post again.
                        commitSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();

                        showNetworkError();

                        commitSubscription = null;
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        addSubscription(commitSubscription);
    }

    /**
     * Routes the four clicks bound in the view binding. Only btn_confirm starts a network flow.
     */
    @OnClick({R.id.btn_confirm, R.id.ll_purchase_flow, R.id.ll_purchase_explain, R.id.tv_purchase_demand})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                submitPurchase();
                break;
            case R.id.ll_purchase_flow:
                showPurchaseFlowDialog();
                break;
            case R.id.ll_purchase_explain:
                DialogUtils.showMessageDialog(this, getString(R.string.text_purchase_explain_content), null);
                break;
            case R.id.tv_purchase_demand:
                // If details have not loaded, or the list is empty, demandNames stays null. A tap
                // then does nothing, and the next tap tries to build it again.
                if (demandNames == null) {
                    if (purchaseDetail != null && purchaseDetail.getData() != null) {
                        List<EnterprisePurchaseResp.DataBean.PurchaseTypeListBean> demandList =
                                purchaseDetail.getData().getPurchase_type_list();

                        if (demandList != null && demandList.size() > 0) {
                            demandNames = new String[demandList.size()];
                            for (int idx = 0; idx < demandList.size(); idx++) {
                                demandNames[idx] = demandList.get(idx).getName();
                            }
                        }
                    }
                }

                if (demandNames != null) {
                    DialogUtils.showSingleChoiceDialog(this, getString(R.string.text_purchase_demand),
                            demandNames, selectedDemandIndex, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // which indexes demandNames and, because the names were built
                                    // in list order, the same entry of the purchase type list.
                                    selectedDemandIndex = which;
                                    tvPurchaseDemand.setText(demandNames[selectedDemandIndex]);
                                    return true;
                                }
                            });
                }
                break;
        }
    }

    /**
     * The dialog is built before the listener is attached, so the listener on tv_confirm inside
     * the custom view can close it.
     */
    private void showPurchaseFlowDialog() {
        View flowView = getLayoutInflater().inflate(R.layout.dialog_purchase_flow, null);

        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(flowView, false)
                .build();

        flowView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * If any of the four typed fields holds text, the exit dialog is shown instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (!isFormEmpty()) {
            showExitConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only the editable inputs count; a looked-up company name or a chosen demand alone still
     * counts as empty.
     */
    private boolean isFormEmpty() {
        return (TextUtils.isEmpty(CommonUtils.getText(etCompanyCode))
                && TextUtils.isEmpty(CommonUtils.getText(etUsername))
                && TextUtils.isEmpty(CommonUtils.getText(etContactPhone))
                && TextUtils.isEmpty(CommonUtils.getText(etPurchaseMoney)));
    }
}
