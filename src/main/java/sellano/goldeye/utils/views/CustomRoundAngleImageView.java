/*
 * An AppCompatImageView that clips everything it draws to a rounded rectangle matching the view's
 * current bounds. The corner radius is fixed at construction.
 */
package sellano.goldeye.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView whose picture is clipped to a rectangle with rounded corners (6dp).
 */
public class CustomRoundAngleImageView extends AppCompatImageView {

    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 6dp in pixels. At density 3 this is 18px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path follows the current size, so a resized view keeps its rounded corners.
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The saved count is restored after drawing, so the clip applies only to this view's own
        // drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        // The image draws inside the clip, and its corners outside the rounded rectangle are cut
        // off.
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
