/*
 * Adds the window's top system inset to a view's own top padding through an inset listener and
 * passes the insets on with the top set to zero. requestApplyInsets then makes the listener run
 * without waiting for the next inset pass.
 */
package sellano.goldeye.utils.views;

import android.content.Context;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

/**
 * Keeps a screen's content below the status bar. The status bar inset that reaches the view is
 * added to its own top padding and consumed, so nested views (an activity's content, then its
 * fragments) never add it twice. A window that is not drawn behind the status bar passes no
 * top inset, and the padding stays as the layout gives it.
 */
public class WindowInsetsUtils {

    public static void apply(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The padding is read once, before any inset is added, so every pass sets top to this base
        // plus the new inset and never stacks; e.g. 8 px padding and a 24 px bar give 32 px on
        // every pass.
        final int top = view.getPaddingTop();
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                v.setPadding(v.getPaddingLeft(), top + insets.getSystemWindowInsetTop(),
                        v.getPaddingRight(), v.getPaddingBottom());
                // Zeroing only the top leaves left, right and bottom for whatever the insets reach
                // next.
                return insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0,
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            }
        });
        ViewCompat.requestApplyInsets(view);
    }
}
