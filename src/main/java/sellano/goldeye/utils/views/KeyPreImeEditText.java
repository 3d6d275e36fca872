/*
 * An AppCompat EditText that hands the Back key to a BackListener before the input method handles
 * it, so a screen can react to Back while the soft keyboard is up.
 */
package sellano.goldeye.utils.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class KeyPreImeEditText extends AppCompatEditText {

    public interface BackListener {
        boolean onBack();
    }

    private BackListener backListener;

    public KeyPreImeEditText(Context context) {
        super(context);
    }

    public KeyPreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyPreImeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackListener getBackListener() {
        return backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener's result is returned: true consumes Back before the IME sees it, false lets
        // it continue. With no listener, normal handling applies.
        if(keyCode == KeyEvent.KEYCODE_BACK && backListener != null)
            return backListener.onBack();
        return super.onKeyPreIme(keyCode, event);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }
}
