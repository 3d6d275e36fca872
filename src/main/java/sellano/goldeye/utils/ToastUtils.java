/*
 * Short toast helpers. Every method goes through show, which ignores a null context and an empty
 * message.
 */
package sellano.goldeye.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示。
 */
public class ToastUtils {

    /**
     * An empty message shows nothing.
     */
    public static void show(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showRes(Context context, int resId) {
        // getString is called before show's null check, so context must not be null here.
        show(context, context.getString(resId));
    }

    /**
     * The member area is open to member users only.
     */
    public static void showVipRequired(Context context) {
        // A fixed Chinese message shown through show like the others.
        show(context, "对不起，该功能仅对会员开放。");
    }
}
