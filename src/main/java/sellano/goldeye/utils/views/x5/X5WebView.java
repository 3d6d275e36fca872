/*
 * Subclasses the X5 WebView with just the constructor that layout inflation calls, passing context
 * and attributes on unchanged.
 */
package sellano.goldeye.utils.views.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view: Tencent's X5 WebView (tbssdk), which falls back to the system engine when
 * the X5 core is not installed. Its clients and settings are set by the screen that hosts it.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
