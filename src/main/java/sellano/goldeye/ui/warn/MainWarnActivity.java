/*
 * Hosts a web page in an H5X5Fragment under a toolbar with an up button. The activity opens with a
 * slide up from the bottom and closes with a slide back down. start and finish set the two
 * animations, and initViews builds the fragment with its URL argument.
 */
package sellano.goldeye.ui.warn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import sellano.goldeye.R;
import sellano.goldeye.utils.UrlConstants;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.homepage.fragment.H5X5Fragment;

/**
 * 提醒
 *
 */

public class MainWarnActivity extends WithToolbarActivity {
    private H5X5Fragment h5Fragment;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainWarnActivity.class);
        activity.startActivity(intent);

        // This has to follow startActivity so that it replaces the default transition for this
        // launch.
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.nothing);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_warn);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main_warn;
    }

    public void updateTitle(String title) {
        setToolbarTitle(title);
    }

    @Override
    protected void initViews() {
        initToolbar();

        // The fragment is created only while the field is null, and replace swaps out whatever the
        // container held.
        if (h5Fragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            h5Fragment = new H5X5Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", UrlConstants.appendCommonParams("https://webapp.example/h5/#/"));
            h5Fragment.setArguments(bundle);
            transaction.replace(R.id.fl_container, h5Fragment);
            transaction.commit();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void finish() {
        super.finish();

        // This is called after super.finish so the slide-down exit replaces the default closing
        // transition.
        overridePendingTransition(R.anim.nothing, R.anim.out_from_bottom);
    }

}
