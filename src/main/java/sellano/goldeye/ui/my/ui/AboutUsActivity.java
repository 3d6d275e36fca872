/*
 * Shows the about screen: a toolbar with an up button, the app version in a text view, and four
 * rows that each open another screen. Clicks reach bindClickEvent through the view binding, which
 * switches on the id of the clicked row.
 */
package sellano.goldeye.ui.my.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.WithToolbarActivity;
import sellano.goldeye.ui.homepage.fragment.H5Activity;
import sellano.goldeye.utils.CommonUtils;

public class AboutUsActivity extends WithToolbarActivity {
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;

    /**
     * Launches the screen from any context. No extras are passed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.text_about_us);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * The service protocol row opens the in-app web view with a fixed page and a localized title.
     * Each of the other three rows starts its own activity. An id outside these four falls through
     * and does nothing.
     */
    @OnClick({R.id.ll_service_protocol, R.id.ll_business_buy, R.id.ll_advert_cooperate, R.id.ll_contact_us})
    public void bindClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_service_protocol:
                H5Activity.start(this,
                        "https://pages.example/webapp/#/UserAgreement",
                        getString(R.string.text_service_protocol));
                break;
            case R.id.ll_business_buy:
                EnterprisePurchaseActivity.start(this);
                break;
            case R.id.ll_advert_cooperate:
                AdvertCooperateActivity.start(this);
                break;
            case R.id.ll_contact_us:
                ContactUsActivity.start(this);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        initToolbar();

        // The version string resource is a format string whose argument is the version name
        // returned by CommonUtils.getVersionName.
        tvAppVersion.setText(getString(R.string.text_version_info, CommonUtils.getVersionName(this)));
    }

    @Override
    protected void initData() {
    }
}
