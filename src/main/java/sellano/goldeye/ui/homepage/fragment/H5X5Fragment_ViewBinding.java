/*
 * Binds an H5X5Fragment's web view container and progress bar after the base class binds its own
 * views. Unbinding clears both fields after the base class unbinds.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.ui.reportservice.ui.BaseReportServiceFragment_ViewBinding;

public class H5X5Fragment_ViewBinding<T extends H5X5Fragment> extends BaseReportServiceFragment_ViewBinding<T> {
    public H5X5Fragment_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails with the quoted field name if the id is missing or the view
        // has another type.
        target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webViewContainer'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbLarge, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.webViewContainer = null;
        target.progressBar = null;
    }
}
