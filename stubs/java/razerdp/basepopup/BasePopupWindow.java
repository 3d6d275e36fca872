// Stand-in for razerdp's BasePopupWindow: a base for popups over android.widget.PopupWindow. The
// subclass gives its content view; the popup shows beside an anchor view on the side(s) given by
// the popup gravity (LEFT/RIGHT/TOP/BOTTOM, below the anchor when none), shifted by an x offset,
// and is dismissed by a touch outside or by dismiss().
package razerdp.basepopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    /** Told when the popup goes away. */
    public interface OnDismissListener extends PopupWindow.OnDismissListener {
    }

    private final Context context;
    private final PopupWindow popupWindow;
    private int popupGravity = Gravity.NO_GRAVITY;
    private int offsetX;

    public BasePopupWindow(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(onCreateContentView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background leaves the screen behind the popup undimmed; the library shades
        // it with a translucent dark colour by default.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /** The popup's content; called once, from the constructor. */
    protected abstract View onCreateContentView();

    public Context getContext() {
        return context;
    }

    public View findViewById(int id) {
        return popupWindow.getContentView().findViewById(id);
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        this.popupGravity = popupGravity;
        return this;
    }

    public BasePopupWindow setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
        return this;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void showPopupWindow(View anchor) {
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        switch (popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                x -= width;
                break;
            case Gravity.RIGHT:
                x += anchor.getWidth();
                break;
            case Gravity.CENTER_HORIZONTAL:
                x += (anchor.getWidth() - width) / 2;
                break;
        }
        switch (popupGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                y -= height;
                break;
            case Gravity.CENTER_VERTICAL:
                y += (anchor.getHeight() - height) / 2;
                break;
            default:
                y += anchor.getHeight();
                break;
        }
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x + offsetX, y);
    }
}
