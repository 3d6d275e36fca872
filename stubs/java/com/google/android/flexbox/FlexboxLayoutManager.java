// Stand-in for Google's FlexboxLayoutManager: a RecyclerView layout manager that lays its children
// out left to right in rows, starting a new row when the next child no longer fits (flex wrap), and
// can stretch the children of a row to the row's height (align items). Rows scroll vertically.
// Every child is laid out (meant for short lists such as tags), and the row direction is the only
// one drawn.
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private static final int FLEX_WRAP_WRAP = 1;
    private static final int ALIGN_ITEMS_STRETCH = 4;

    private int flexDirection = 0;
    /**
     * Wrapping starts off here, so children stay on one row until setFlexWrap(1) is called; the
     * library's FlexboxLayoutManager(Context) starts with wrapping on.
     */
    private int flexWrap = 0;
    private int alignItems = ALIGN_ITEMS_STRETCH;
    private int scrollOffset = 0;
    private int contentHeight = 0;

    public FlexboxLayoutManager(Context context) {
    }

    /** 0 is a row (the only direction drawn). */
    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    /** 0 keeps one row, 1 wraps into new rows. */
    public void setFlexWrap(int flexWrap) {
        // Any value other than 1 keeps a single row here, including 2, which the library's
        // FlexboxLayoutManager rejects with an UnsupportedOperationException.
        this.flexWrap = flexWrap;
        requestLayout();
    }

    /** 4 stretches each child to its row's height; other values keep children at the row's top. */
    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        List<View> views = new ArrayList<>(count);
        List<Rect> frames = new ArrayList<>(count);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        int lineStart = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (flexWrap == FLEX_WRAP_WRAP && x + w > right && i > lineStart) {
                finishLine(views, frames, lineStart, lineHeight);
                y += lineHeight;
                x = left;
                lineHeight = 0;
                lineStart = i;
            }
            views.add(child);
            frames.add(new Rect(x, y, x + w, y + h));
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        finishLine(views, frames, lineStart, lineHeight);
        contentHeight = y + lineHeight + getPaddingBottom();
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        for (int i = 0; i < views.size(); i++) {
            Rect f = frames.get(i);
            layoutDecoratedWithMargins(views.get(i), f.left, f.top - scrollOffset, f.right, f.bottom - scrollOffset);
        }
    }

    /** Stretches the children of the row [start, end) to the row's height when asked to. */
    private void finishLine(List<View> views, List<Rect> frames, int start, int lineHeight) {
        if (alignItems != ALIGN_ITEMS_STRETCH) {
            return;
        }
        for (int i = start; i < views.size(); i++) {
            Rect f = frames.get(i);
            if (f.height() == lineHeight) {
                continue;
            }
            View child = views.get(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int decor = getDecoratedMeasuredHeight(child) - child.getMeasuredHeight();
            int height = lineHeight - lp.topMargin - lp.bottomMargin - decor;
            child.measure(View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
            f.bottom = f.top + lineHeight;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(max, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
