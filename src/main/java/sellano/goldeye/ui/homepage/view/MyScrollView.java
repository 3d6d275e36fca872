/*
 * A ScrollView that remembers its first child once inflation finishes. It forwards every scroll
 * position change to one optional listener set through setOnScrollChangeListener, passing itself
 * along with the new and old offsets.
 */
package sellano.goldeye.ui.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    /**
     * 记录子View
     */
    public View contentView;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // contentView is set only if the layout supplied a child; otherwise it stays null.
        if (getChildCount() > 0) {
            // 获取将要滑动的子View
            contentView = getChildAt(0);
        }
    }


    /**
     * Only one listener is held, so setting a new one replaces the old one and setting null turns
     * the callback off.
     */
    public OnScrollChangedListener scrollListener;

    /**
     * 在这方法中获得滚动后的位置
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener is called after the superclass has processed the change; l and t are the
        // new offsets and oldl and oldt the previous ones.
        super.onScrollChanged(l, t, oldl, oldt);
        /**
         * 把滚动的距离回调给接口
         */
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    // 设置滚动监听
    public void setOnScrollChangeListener(OnScrollChangedListener listen) {
        scrollListener = listen;
    }

    // 滚动监听接口，回调滚动位置
    public interface OnScrollChangedListener {
        void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
    }

}
