/*
 * Settings screen that shows the app version and cache size and routes taps to push settings,
 * cache clearing, update checks, identity and company switching, and logout. initViews decides
 * which optional rows are visible and fills the two labels; initData creates the UpdateChecker
 * that the check-update tap uses. Logout shows a cancellable loading dialog while the logout call
 * runs, and clears the local login whether the call succeeds, fails or returns an error reply.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.network.ApiClient;
import sellano.goldeye.utils.CompanyUtils;
import sellano.goldeye.utils.ResponseChecker;
import sellano.goldeye.utils.UpdateChecker;
import sellano.goldeye.utils.UserManager;
import sellano.goldeye.data.RespData;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.utils.DataCleaner;
import sellano.goldeye.utils.CommonUtils;

import rx.Subscriber;
import rx.Subscription;

public class SettingsMgrActivity extends WithToolbarActivity {
    private UpdateChecker updateChecker;
    /**
     * Non-null while the logout request is running; the loading dialog's cancel listener uses it
     * to stop the request.
     */
    private Subscription logoutSubscription;
    @BindView(R.id.ll_change_identity)
    LinearLayout llChangeIdentity;
    @BindView(R.id.view_change_identity)
    View viewChangeIdentity;
    @BindView(R.id.ll_change_company)
    LinearLayout llChangeCompany;
    @BindView(R.id.view_change_company)
    View viewChangeCompany;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_app_cache)
    TextView tvAppCache;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsMgrActivity.class));
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings_mgr;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_settings);
    }

    @Override
    protected void initViews() {
        initToolbar();
        // The identity row and its divider view are shown only when UserManager reports user type
        // 1 or 2.
        if (UserManager.getInstance().getUserType() == 1 ||
                UserManager.getInstance().getUserType() == 2) {
            llChangeIdentity.setVisibility(View.VISIBLE);
            viewChangeIdentity.setVisibility(View.VISIBLE);
        } else {
            llChangeIdentity.setVisibility(View.GONE);
            viewChangeIdentity.setVisibility(View.GONE);
        }
        // The company row and its divider follow CompanyUtils.canChangeCompany in the same way.
        if (CompanyUtils.canChangeCompany()) {
            llChangeCompany.setVisibility(View.VISIBLE);
            viewChangeCompany.setVisibility(View.VISIBLE);
        } else {
            llChangeCompany.setVisibility(View.GONE);
            viewChangeCompany.setVisibility(View.GONE);
        }
        tvAppVersion.setText(getString(R.string.text_app_version, CommonUtils.getVersionName(this)));
        // The cache label is filled once here and filled again after each clear.
        tvAppCache.setText(DataCleaner.getCacheSize(this));
    }

    @Override
    protected void initData() {
        // Created once and reused for every check-update tap, so bindClickEvent relies on initData
        // having run before any tap.
        updateChecker = new UpdateChecker(this);
    }

    @OnClick({R.id.ll_push_settings, R.id.ll_clear_cache, R.id.ll_check_update, R.id.tv_exit_login, R.id.ll_change_identity, R.id.ll_change_company})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_push_settings:
                PushSettingsActivity.start(SettingsMgrActivity.this);
                break;
            case R.id.ll_clear_cache:
                // Reads the size again after clearing so the label shows the new value.
                DataCleaner.clearCache(SettingsMgrActivity.this);
                tvAppCache.setText(DataCleaner.getCacheSize(SettingsMgrActivity.this));
                break;
            case R.id.ll_check_update:
                updateChecker.checkUpdate(new UpdateChecker.UpdateCallback() {
                    @Override
                    public void onResult(boolean success, boolean available) {
                        if (success) {
                            if (!available) {
                                showToast("已是最新版本");
                            }
                        } else {
                            showNetworkError();
                        }

                    }
                });
                break;
            case R.id.tv_exit_login:
                // Logout only starts after the user confirms the dialog.
                showConfirmDialog(R.string.msg_login_hint,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logout();
                            }
                        });
                break;
            case R.id.ll_change_identity:
                IdentityChangeActivity.start(SettingsMgrActivity.this);
                break;
            case R.id.ll_change_company:
                ChangeCompanyActivity.start(this, 0);
                break;
        }
    }

    private void logout() {
        // doOnSubscribe runs on the scheduler of the later subscribeOn, here the main thread, so
        // showLoading can touch the UI while the request itself runs on io.
        logoutSubscription = ApiClient.getMyApi().logout()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        showLoading(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling the dialog stops the request only if it is still
                                // subscribed; its callbacks then never run, so the login is left
                                // as it is.
                                if (logoutSubscription != null && !logoutSubscription.isUnsubscribed()) {
                                    logoutSubscription.unsubscribe();
                                    logoutSubscription = null;
                                }
                            }
                        });
                    }
                }).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespData>() {
                    @Override
                    public void onNext(RespData respData) {
                        // Nulled first so a cancel that arrives afterwards finds no subscription
                        // to stop.
                        logoutSubscription = null;
                        dismissProgressDialog();
                        // The local login is cleared even when the server rejects the logout; only
                        // the server message is shown on top.
                        UserManager.clearLogin(SettingsMgrActivity.this);
                        if (!ResponseChecker.isSuccess(respData)) {
                            showToast(respData.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        logoutSubscription = null;
                        dismissProgressDialog();
                        // A network or other error also clears the local login, with no error
                        // message shown.
                        UserManager.clearLogin(SettingsMgrActivity.this);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        addSubscription(logoutSubscription);
    }
}
