/*
 * A horizontal scroll view inside a ViewPager that decides, on each touch move, whether it or the
 * parent pager handles the drag. onScrollChanged records whether the content is at the left edge,
 * at the right edge or between them. onTouchEvent compares each move's horizontal step with that
 * state. A drag further past an edge hands the gesture to the parent. Any other movement claims
 * the gesture by disallowing interception and scrolling normally.
 */
package sellano.goldeye.ui.homepage.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 解决HorizontalScorllViewInViewPager被ViewPager拦截事件的问题
 *
 */

public class HorizontalScorllViewInViewPager extends HorizontalScrollView {
    private boolean allowScroll = true;
    private float lastX;
    /**
     * This stays null until the first scroll change, and the touch handler treats null like
     * middle.
     */
    private String scrollState = null;


    public HorizontalScorllViewInViewPager(Context context) {
        super(context);
    }

    public HorizontalScorllViewInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        allowScroll = allowScroll;
    }

    public HorizontalScorllViewInViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        allowScroll = allowScroll;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HorizontalScorllViewInViewPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The maximum scroll is the single child's width minus this view's width; for example, 900
        // minus 360 gives 540, and a scrollX of exactly 540 counts as the right edge.
        int scrollMax = getChildAt(0).getMeasuredWidth() - getMeasuredWidth();
        if (getScrollX() == 0) {
            scrollState = "left";
        } else if (getScrollX() == scrollMax) {
            scrollState = "right";
        } else {
            scrollState = "middle";
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = false;
        int x = (int) ev.getRawX();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The step uses raw screen x, so this view's own scrolling does not affect it. A step
            // of at least 5 px toward a blocked edge releases the gesture; for example, an 8 px
            // rightward drag at the left edge sets allowScroll to false.
            float delta = x - lastX;
            lastX = x;
            if (scrollState == null) {
                allowScroll = true;
            } else if (scrollState.equals("middle")) {
                allowScroll = true;
            } else if (delta >= 5f && scrollState.equals("left")) {
                allowScroll = false;
            } else if (delta <= -5f && scrollState.equals("right")) {
                allowScroll = false;
            } else {
                allowScroll = true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            allowScroll = true;
            lastX = 0;
        }
        if (allowScroll) {
            getParent().requestDisallowInterceptTouchEvent(true);
            flag = super.onTouchEvent(ev);
        } else {
            // When the gesture is released, the event does not reach the superclass and false is
            // returned, so this view does nothing with that move.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return flag;
    }
}
