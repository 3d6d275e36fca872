/*
 * Sizes a ViewPager to the measured height of one registered page view rather than to its parent.
 * Callers register views by position with addPageView and call setCurrentPage when the page
 * changes. onMeasure measures the view stored for currentPosition, keeps its height in pageHeight
 * and forces that height exactly. The scrollable flag lets callers make the pager swallow touches.
 */
package sellano.goldeye.utils.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CustomViewPager extends ViewPager{
    private int currentPosition;
    private HashMap<Integer,View> pageViews = new LinkedHashMap<>();
    private int pageHeight = 0;
    private boolean scrollable = true;
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPageView(View view,int position) {
        pageViews.put(position, view);
    }

    public void setCurrentPage(int position) {
        currentPosition = position;
        // Compares the map's size, not its keys, with position: with pages 0 to 2 registered,
        // position 3 skips the layout update.
        if (pageViews.size() > position) {
            ViewGroup.LayoutParams params = getLayoutParams();
            LinearLayout.LayoutParams layoutParams;
            if (params==null) {
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pageHeight);
            } else {
                // The cast requires existing params to be LinearLayout.LayoutParams; either way
                // the height becomes the last measured pageHeight.
                layoutParams = (LinearLayout.LayoutParams) params;
                layoutParams.height = pageHeight;
            }
            setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(pageViews.size()>currentPosition && pageViews.get(currentPosition)!=null){
            View view = pageViews.get(currentPosition);
            // UNSPECIFIED lets the page report its full content height instead of one limited by
            // the pager.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pageHeight = view.getMeasuredHeight();
        }
        // Runs even when no view is registered for currentPosition, reusing the previous
        // pageHeight, which is 0 at first.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes the event without passing it to ViewPager, so drags do not
        // change the page.
        if(!scrollable)
            return true;
        return super.onTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable){
        this.scrollable = scrollable;
    }
}
