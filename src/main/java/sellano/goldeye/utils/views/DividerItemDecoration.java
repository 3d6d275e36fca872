/*
 * A RecyclerView decoration that reserves space after each row (or column) and draws a drawable
 * there. setDrawable must be called before it does anything. getItemOffsets and onDraw both use
 * size() as the thickness, so the reserved gap and the drawn line always match.
 */
package sellano.goldeye.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import sellano.goldeye.utils.CommonUtils;

/**
 * Divider between list rows. orientation 1 draws a horizontal line under each row of a vertical
 * list, inset by margin dp on the left and right; 0 draws a vertical line after each column.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only 1 is treated as a vertical list; any other value acts like 0.
     */
    private final int orientation;
    private final int margin;
    /**
     * Until set, size() is 0 and onDraw returns at once, so the decoration takes no space.
     */
    private Drawable divider;

    public DividerItemDecoration(Context context, int orientation, int margin) {
        this.orientation = orientation;
        // The margin arrives in dp and is kept in px. Both ends of the line are inset by it.
        this.margin = CommonUtils.dip2px(context, margin);
    }

    public DividerItemDecoration setDrawable(Drawable drawable) {
        this.divider = drawable;
        return this;
    }

    /**
     * Same as setDrawable; it also returns this for chaining.
     */
    public DividerItemDecoration setDivider(Drawable drawable) {
        return setDrawable(drawable);
    }

    private int size() {
        if (divider == null) return 0;
        // A drawable with no intrinsic size, such as a ColorDrawable that reports -1, still gets a
        // 1px line.
        int size = orientation == 1 ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {
            // Space is reserved below every row, including the last one.
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        // Only children currently attached are drawn, so the loop cost depends on the rows on
        // screen, not the data size.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 1) {
                // The line spans the list's padded width, less the margin on both sides, starting
                // at the row's bottom edge.
                divider.setBounds(parent.getPaddingLeft() + margin, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - margin, child.getBottom() + size());
            } else {
                // The column form: the line spans the padded height, less the margin, starting at
                // the row's right edge.
                divider.setBounds(child.getRight(), parent.getPaddingTop() + margin,
                        child.getRight() + size(), parent.getHeight() - parent.getPaddingBottom() - margin);
            }
            divider.draw(c);
        }
    }
}
