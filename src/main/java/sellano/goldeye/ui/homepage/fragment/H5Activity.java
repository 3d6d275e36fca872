/*
 * Shows a web page in a screen with a toolbar, taking the URL and title from the Intent extras.
 * start checks the URL and launches the activity. initViews reads the extras and puts an
 * H5X5Fragment, built with the title and the URL, into R.id.fragment.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.WithToolbarActivity;

public class H5Activity extends WithToolbarActivity {
    @BindView(R.id.fragment)
    FrameLayout fragment;
    String url;
    String title;

    H5X5Fragment x5Fragment;


    /**
     * Rejects a null or zero-length URL with a toast and starts nothing; otherwise it passes url
     * and title as extras.
     */
    public static void start(Context mContext, String url, String title) {
        if (url == null || url.equals("") || url.length() == 0) {
            Toast.makeText(mContext, "没有获取到详情页面", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }


    @Override
    protected String getTitleText() {
        // Stores the title in the field as well as returning it, so initViews can pass it on to
        // the fragment.
        title = getIntent().getExtras().getString("title");
        return title;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.h5_activity;
    }

    @Override
    protected void initViews() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        url = getIntent().getExtras().getString("url");
        // initViews runs before the toolbar asks for the title, so the title is read here first.
        getTitleText();
        // x5Fragment is created at most once per activity instance, but the transaction is
        // committed in either case.
        if (x5Fragment == null) {
            x5Fragment = new H5X5Fragment(title);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            x5Fragment.setArguments(bundle);
            transaction.replace(R.id.fragment, x5Fragment);
        }
        transaction.commit();
    }

    @Override
    protected void initData() {

    }
}
