/*
 * Small predicates for reading API responses and status fields, plus a count formatter. All of
 * them accept a null or missing value without throwing.
 */
package sellano.goldeye.utils;

import android.text.TextUtils;

import sellano.goldeye.data.RespData;

/**
 * 判断后续版本接口的应答（{"code":0,...} 为成功）和其中的状态值（1 为已关注 / 已收藏 / 已点赞）。
 */
public class ResponseChecker {

    public static boolean isSuccess(RespData resp) {
        // A null response counts as failure.
        return resp != null && resp.getCode() == 0;
    }

    /**
     * A follow / collect / like / author flag: 1 is set, anything else is not.
     */
    public static boolean isTrue(int status) {
        return status == 1;
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * The codes on which the session has been ended (see ErrorCodeInterceptor): asking again
     * cannot succeed.
     */
    public static boolean isNonRetryable(RespData resp) {
        // Only codes 100, 400 and 500 count. A null response returns false here, so null is left
        // to the caller's own handling.
        return resp != null && (resp.getCode() == 100 || resp.getCode() == 400 || resp.getCode() == 500);
    }

    /**
     * A count as shown beside its icon: "" for none, so only real counts appear.
     */
    public static String formatCount(int count) {
        // Zero and negative counts both give "", so the icon shows without a number.
        return count > 0 ? String.valueOf(count) : "";
    }
}
