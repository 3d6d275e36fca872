package sellano.goldeye.ui.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import sellano.goldeye.utils.views.WindowInsetsUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected abstract void initData();

    private CompositeSubscription subscriptions;
    private ProgressDialog progressDialog;


    public static DisplayMetrics displayMetrics;
    public static int screenDensityDpi = 0;
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    /**
     * These statics are shared by all activities and overwritten by whichever one was created
     * last.
     */
    private void initScreenMetrics() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenDensityDpi = displayMetrics.densityDpi;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * The order matters: views must exist before ButterKnife binds them, initViews runs before
     * insets are applied, and initData runs last with bound views.
     */
    protected void initActivity(Bundle savedInstanceState) {
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initViews();
        WindowInsetsUtils.apply(this, getWindow().getDecorView().findViewById(android.R.id.content));
        initData();
        // Every created activity is registered here and removed again in onDestroy.
        ActivityStack.addActivity(this);
        initScreenMetrics();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(savedInstanceState);
    }

    /**
     * The container is created on first use. Everything added is released in onDestroy.
     */
    public void addSubscription(Subscription subscription) {
        if (this.subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(subscription);
    }

    public void showProgressDialog(String message, DialogInterface.OnCancelListener listener) {
        // One dialog is reused for the activity's whole life; only its message and listener change
        // per call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
        }
        progressDialog.setOnCancelListener(listener);
        // The dialog can be cancelled only when a listener is given. A touch outside never cancels
        // it.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive its window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        ActivityStack.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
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
        // Results are forwarded so EasyPermissions can call back this activity's
        // PermissionCallbacks methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
