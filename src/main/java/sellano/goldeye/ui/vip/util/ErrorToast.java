/*
 * Shows a short toast for a non-empty message; showError, showWarning and handleError all delegate
 * to show, so each behaves the same.
 */
package sellano.goldeye.ui.vip.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows the message of a failed VIP request (or a hint) as a toast; an empty message shows nothing.
 */
public class ErrorToast {

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context keeps the toast from holding on to an activity that may be
        // closing.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context, String message) {
        show(context, message);
    }

    public static void showWarning(Context context, String message) {
        show(context, message);
    }

    public static void handleError(Context context, String message) {
        show(context, message);
    }
}
