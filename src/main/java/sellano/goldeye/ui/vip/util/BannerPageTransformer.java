/*
 * Shrinks and fades ViewPager pages in proportion to their distance from the centre.
 */
package sellano.goldeye.ui.vip.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Banner pages beside the current one are shown slightly smaller and paler.
 */
public class BannerPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        // The distance is clamped to 1. Position 0.5 gives scale 0.95 and alpha 0.8, and any page
        // one or more away stays at 0.9 and 0.6. Only the height is scaled.
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
