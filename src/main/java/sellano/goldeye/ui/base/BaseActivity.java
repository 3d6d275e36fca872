/*
 * Base activity that fixes the order of screen setup: onCreate sets the subclass layout, binds
 * ButterKnife views, calls initViews, applies window insets to the content view, calls initData,
 * registers the activity in ActivityStack and records screen metrics. It also gives subclasses one
 * reusable progress dialog, toast and confirm-dialog helpers, and a CompositeSubscription.
 * onDestroy dismisses the dialog, unsubscribes everything and removes the activity from
 * ActivityStack. onResume and onPause report to MobclickAgent, and permission results go through
 * EasyPermissions to the two callbacks at the end.
 */
package sellano.goldeye.ui.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import sellano.goldeye.R;
import sellano.goldeye.utils.DialogUtils;
import sellano.goldeye.utils.ToastUtils;
import sellano.goldeye.utils.views.WindowInsetsUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * Created on the first addSubscription call; it stays null if nothing is added.
     */
    private CompositeSubscription subscriptions;
    /**
     * One dialog per activity, created on first show and then reused, so a later call replaces the
     * message instead of stacking dialogs.
     */
    private ProgressDialog progressDialog;


    /**
     * Static and shared by all activities: each activity's setup overwrites them, and they stay
     * null or 0 until the first activity finishes setup.
     */
    public static DisplayMetrics displayMetrics;
    public static int screenDensityDpi = 0;
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    private void initScreenMetrics() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenDensityDpi = displayMetrics.densityDpi;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    protected void initActivity(Bundle savedInstanceState) {
        setContentView(getLayoutResId());
        // Must follow setContentView, since binding looks up the annotated views in that layout.
        ButterKnife.bind(this);
        initViews();
        WindowInsetsUtils.apply(this, getWindow().getDecorView().findViewById(android.R.id.content));
        initData();
        ActivityStack.addActivity(this);
        // Runs last, so during initViews and initData of the first activity the screen fields are
        // still 0.
        initScreenMetrics();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(savedInstanceState);
    }

    /**
     * After onDestroy the composite is unsubscribed, and RxJava then unsubscribes anything added
     * later right away.
     */
    public void addSubscription(Subscription subscription) {
        if (this.subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(subscription);
    }

    public void addDisposable(Subscription subscription) {
        addSubscription(subscription);
    }

    public void showProgressDialog(String message, DialogInterface.OnCancelListener listener) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
        }
        progressDialog.setOnCancelListener(listener);
        // Only a dialog with a cancel listener can be dismissed with the back key; a null listener
        // also clears the one set by an earlier call.
        progressDialog.setCancelable(listener != null);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showLoadingDialog(String message, DialogInterface.OnCancelListener listener) {
        showProgressDialog(message, listener);
    }

    public void showLoadingDialog(DialogInterface.OnCancelListener listener) {
        // Uses the default loading message.
        showLoading(listener);
    }

    public void dismissLoading() {
        dismissProgressDialog();
    }

    public void showToastRes(int resId) {
        showToast(resId);
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(DialogInterface.OnCancelListener listener) {
        showProgressDialog("加载中，请稍候", listener);
    }

    public void showToast(String message) {
        ToastUtils.show(this, message);
    }

    public void showToast(int resId) {
        ToastUtils.show(this, getString(resId));
    }

    /**
     * A request failed before any answer came (network down, timeout, unreadable reply).
     */
    public void showNetworkError() {
        showToast(R.string.msg_request_error);
    }

    public void handleError() {
        showNetworkError();
    }

    /**
     * True while the request behind the subscription has not finished, so a second tap sends
     * nothing.
     */
    public boolean isRunning(Subscription subscription) {
        // For example, null (never started) gives false, a request still running gives true, and
        // once it completes or is unsubscribed the result is false.
        return subscription != null && !subscription.isUnsubscribed();
    }

    public Dialog showConfirmDialog(int resId, View.OnClickListener onConfirm) {
        return showConfirmDialog(getString(resId), onConfirm);
    }

    public Dialog showConfirmDialog(String message, View.OnClickListener onConfirm) {
        return DialogUtils.showConfirmDialog(this, message, onConfirm);
    }

    /**
     * Asks before leaving a form that has input; 确定 closes the screen.
     */
    public void showExitConfirmDialog() {
        showConfirmDialog("填写的内容尚未提交，确定要离开吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public int getColorCompat(int resId) {
        return ContextCompat.getColor(this, resId);
    }

    /**
     * A white status bar with dark icons (Android M and above); the content is kept below it.
     */
    protected void applyStatusBar() {
        // Below Android M nothing is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getColorCompat(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Fitting system windows on the layout's root view pads it below the status bar; a
            // content view with no child is skipped.
            View child = ((ViewGroup) findViewById(Window.ID_ANDROID_CONTENT)).getChildAt(0);
            if (child != null) {
                child.setFitsSystemWindows(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive its window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        // Pairs with the addActivity call in initActivity.
        ActivityStack.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent's page timing needs onPause and onResume to be reported in pairs.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the results and calls onPermissionsGranted or onPermissionsDenied
        // below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty by default; subclasses override the ones they need.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
