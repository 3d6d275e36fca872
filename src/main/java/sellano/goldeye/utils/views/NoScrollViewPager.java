/*
 * A ViewPager that ignores user swipes: both touch hooks return false, so touches go to the
 * children and dragging never turns the page, while code can still switch pages.
 */
package sellano.goldeye.utils.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * view pager，可取消滑动
 *
 */
public class NoScrollViewPager extends ViewPager
{

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0)
    {

        // False means the pager never takes a gesture over from its children.
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        return false;
    }

    @Override
    public void scrollTo(int x, int y)
    {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll)
    {
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * Always passes false as the smoothScroll argument of setCurrentItem.
     */
    @Override
    public void setCurrentItem(int item)
    {
        super.setCurrentItem(item, false);
    }
}
