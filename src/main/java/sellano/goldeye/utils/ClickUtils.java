/*
 * One click throttle shared by every page, guarded by synchronized.
 */
package sellano.goldeye.utils;

import android.os.SystemClock;

/**
 * 防止连续点击重复打开页面。
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;
    private static boolean clicked;

    /**
     * False for a click that comes within 500 ms of the last allowed one.
     */
    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // Refused clicks do not move lastClickTime. Clicks at 1000, 1300 and 1600 ms give true,
        // false, true. clicked lets the very first click through.
        if (clicked && now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        clicked = true;
        lastClickTime = now;
        return true;
    }
}
