/*
 * Base for screens whose layout holds a Toolbar with id toolbar and a TextView with id tv_title.
 * After BaseActivity has set the layout and run initViews and initData, onCreate makes the toolbar
 * the action bar, blanks the bar's own title and shows getTitleText in the TextView instead; the
 * home button acts as back.
 */
package sellano.goldeye.ui.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import sellano.goldeye.R;

public abstract class AuthToolbarActivity extends BaseActivity {

    protected TextView titleView;
    protected Toolbar toolbar;

    protected abstract String getTitleText();

    protected abstract int getContentLayoutId();

    protected abstract boolean isHomeAsUpEnabled();

    /**
     * BaseActivity sets this layout before it binds the views and runs initViews and initData, so
     * the toolbar and title lookups below search the same layout.
     */
    @Override
    protected int getLayoutResId() {
        return getContentLayoutId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.tv_title);
        if (toolbar == null) {
            // Thrown only after initViews and initData have already run.
            throw new IllegalStateException("No Toolbar");
        } else {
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
        // The layout must contain tv_title as well, or this call throws.
        titleView.setText(getTitleText());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
