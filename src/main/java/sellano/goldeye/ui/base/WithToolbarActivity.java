/*
 * Activity base whose toolbar setup tolerates missing views and which replaces BaseActivity's
 * progress dialog with its own. Because showProgressDialog and dismissProgressDialog are
 * overridden, BaseActivity's showLoading helpers use loadingDialog, and onDestroy here closes it.
 * initToolbar reads the views, sets up the action bar and shows getTitleText; setToolbarTitle
 * changes the title later.
 */
package sellano.goldeye.ui.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.widget.TextView;

import sellano.goldeye.R;

/**
 * Unlike in ToolbarActivity, the toolbar and title are optional; they are looked up in the
 * getLayoutResId layout.
 */
public abstract class WithToolbarActivity extends CommonActivity {

    protected TextView titleView;
    /**
     * Created on first show and then reused; BaseActivity's own dialog is never created here,
     * because the only method that creates it is overridden.
     */
    protected ProgressDialog loadingDialog;
    protected Toolbar toolbar;

    protected abstract String getTitleText();

    protected abstract boolean isHomeAsUpEnabled();

    @Override
    public void showProgressDialog(String message, DialogInterface.OnCancelListener listener){
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setIndeterminate(false);
            loadingDialog.setCancelable(false);
        }
        // With no listener the dialog cannot be cancelled, but a listener set by an earlier call
        // stays attached.
        if (listener == null){
            loadingDialog.setCancelable(false);
        }else {
            loadingDialog.setCancelable(true);
            loadingDialog.setOnCancelListener(listener);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    @Override
    public void dismissProgressDialog(){
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Run again after initViews / initData, so a title that they set is shown.
        initToolbar();
    }

    /**
     * Sets the layout's toolbar as the action bar and shows the title; subclasses may call it
     * from initViews.
     */
    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = ((TextView) findViewById(R.id.tv_title));
        // Without a toolbar the action bar is left as it is.
        if(toolbar!=null){
            setSupportActionBar(toolbar);
            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayShowHomeEnabled(true);
                if (isHomeAsUpEnabled()) {
                    ab.setDisplayHomeAsUpEnabled(true);
                }
                ab.setTitle("");
            }
        }
        if(titleView!=null){
            titleView.setText(getTitleText());
        }
    }

    /**
     * Does nothing until initToolbar has found tv_title. A text set this way during initViews or
     * initData is replaced by getTitleText when onCreate calls initToolbar.
     */
    protected void setToolbarTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
