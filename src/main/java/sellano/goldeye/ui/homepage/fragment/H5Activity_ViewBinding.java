package sellano.goldeye.ui.homepage.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

/**
 * Binds H5Activity's fragment container from source and clears the field on unbind; a second
 * unbind throws.
 */
public class H5Activity_ViewBinding<T extends H5Activity> implements Unbinder {
    protected T target;

    public H5Activity_ViewBinding(T target, View source) {
        this.target = target;

        target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fragment = null;

        this.target = null;
    }
}
