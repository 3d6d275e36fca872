/*
 * Subclasses the design library's TabLayout with only its three constructors, each passing
 * straight to the parent, so layouts can inflate it under this package's name.
 */
package sellano.goldeye.utils.views.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab strip. It is the design library's TabLayout under the app's own name, so layouts
 * and callers use Tab, OnTabSelectedListener, newTab, addTab, getTabAt and setupWithViewPager as
 * the design library defines them.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form.
     */
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
