/*
 * Nested scroll view that takes over a touch stream once the finger moves vertically past the
 * touch slop, and reports each scroll offset change to one optional listener. The down position is
 * recorded on ACTION_DOWN and compared on each move. Events it does not take fall through to the
 * normal NestedScrollView handling.
 */
package sellano.goldeye.ui.vip.util;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyNestedScrollView extends NestedScrollView {

    private int touchSlop;// 判定为滑动的最小距离
    private int downX;
    private int downY;


    private ScrollChangeListener scrollListener;// 滚动监听

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //根据按下位置和移动时的纵向距离，拦截纵向滑动的touch事件
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                //点击时候的位置
                downX = (int)ev.getRawX();
                downY = (int)ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int curY = (int)(ev.getRawY());
                // Only vertical travel from the down point counts, in raw screen coordinates. With
                // a slop of 8 px, a 10 px drag up or down is intercepted, while a purely
                // horizontal swipe is left to the child.
                if (Math.abs(curY - downY)  > touchSlop ) {
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);

        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollChangeListener(ScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollChangeListener {

        public void onScrolled(int l, int t, int oldl, int oldt);

    }

}
