/*
 * Reads trimmed text from a text view and shows or hides the soft keyboard for an activity.
 */
package sellano.goldeye.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 输入框取值与软键盘显示。
 */
public class EditTextUtils {

    /**
     * The entered value without leading and trailing blanks; never null.
     */
    public static String getEditTextValue(TextView view) {
        return CommonUtils.getText(view).trim();
    }

    /**
     * Shows the soft keyboard for the focused view, or hides it.
     */
    public static void toggleSoftInput(Activity activity, boolean visible) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm == null) {
            return;
        }
        if (visible) {
            // Showing needs a focused view to type into; with none focused, nothing happens.
            if (focus != null) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            // Hiding uses the decor view's window token, so it works whether or not any view has
            // focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
