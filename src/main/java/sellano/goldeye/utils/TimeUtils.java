/*
 * Returns wall-clock time in milliseconds through System.currentTimeMillis.
 */
package sellano.goldeye.utils;

/**
 * 当前时间。
 */
public class TimeUtils {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
