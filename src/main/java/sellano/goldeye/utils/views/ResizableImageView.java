/*
 * An ImageView that takes the width offered by its parent and sets its height so the drawable
 * keeps its aspect ratio, storing that height in scaledHeight.
 */
package sellano.goldeye.utils.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ResizableImageView extends AppCompatImageView {
    public int scaledHeight;

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if(d != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 1080 with a 400×300 drawable gives 1080*300/400 = 810; ceil rounds
            // any fraction up.
            float ratio = ((float)width) * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            scaledHeight = (int) Math.ceil(ratio);

            setMeasuredDimension(width, scaledHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
