/*
 * Extends the library ExpandableTextView so it intercepts touch events only while a flag is on,
 * and keeps a separate toggle view's visibility matched to the library's button. startAnimation
 * raises the flag; only a caller's resetIntercept clears it.
 */
package sellano.goldeye.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import sellano.goldeye.R;

import com.ms.square.android.expandabletextview.ExpandableTextView;

public class MyExpandableTextView extends ExpandableTextView {
    private View toggleView;
    private boolean interceptTouch;
    public MyExpandableTextView(Context context) {
        super(context);
    }

    public MyExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        // Looked up once inflation finishes; stays null when the layout has no view with this id,
        // and onMeasure then skips the sync.
        toggleView = findViewById(R.id.tv_expand_collapse);
    }

    public void resetIntercept(){
        interceptTouch = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both must hold: the library must want to intercept and interceptTouch must be set.
        return super.onInterceptTouchEvent(ev) && interceptTouch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(toggleView!=null){
            // Copied after super.onMeasure so the toggle shows exactly when mButton does.
            toggleView.setVisibility(mButton.getVisibility());
        }
    }

    @Override
    public void startAnimation(Animation animation) {
        interceptTouch = true;
        super.startAnimation(animation);
    }
}
