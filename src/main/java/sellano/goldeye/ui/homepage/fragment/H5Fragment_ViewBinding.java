package sellano.goldeye.ui.homepage.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

/**
 * Binds H5Fragment's WebView from R.id.news_detail and sets the field back to null on unbind; a
 * second unbind throws.
 */
public class H5Fragment_ViewBinding<T extends H5Fragment> implements Unbinder {
    protected T target;

    public H5Fragment_ViewBinding(T target, View source) {
        this.target = target;

        target.myWebView = Utils.findRequiredViewAsType(source, R.id.news_detail, "field 'myWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myWebView = null;

        this.target = null;
    }
}
