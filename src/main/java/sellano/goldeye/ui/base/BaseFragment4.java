/*
 * Tab-page base that consumes the status-bar inset itself. onViewCreated installs an insets
 * listener on the root view. Each insets pass calls applyStatusBarPadding with the top and bottom
 * insets, then hands the insets on with the top zeroed so child views don't pad for it again. A
 * subclass either returns a placeholder from getPlaceholderView or overrides
 * applyStatusBarPadding.
 */
package sellano.goldeye.ui.base;

import android.os.Bundle;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * A top-level tab page (home, community, VIP) that draws its own header under the status bar:
 * the status-bar inset goes to applyStatusBarPadding instead of the root's top padding. By
 * default it sizes the page's placeholder view (getPlaceholderView) to the inset.
 */
public abstract class BaseFragment4 extends LazyFragment {

    @Override
    protected void initViews(View view) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the root padding that BaseFragment set up.
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                applyStatusBarPadding(v, insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetBottom());
                // With a 72px top inset, children see 0 at the top and unchanged left, right and
                // bottom values.
                return insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0,
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * The view that stands where the status bar is drawn over the page; null for none.
     */
    protected View getPlaceholderView() {
        return null;
    }

    protected void applyStatusBarPadding(View view, int top, int bottom) {
        View placeholder = getPlaceholderView();
        if (placeholder != null) {
            ViewGroup.LayoutParams params = placeholder.getLayoutParams();
            // Only the height changes, and bottom is not used. The placeholder must already sit in
            // a parent so that getLayoutParams returns params to change.
            params.height = top;
            placeholder.setLayoutParams(params);
        }
    }
}
