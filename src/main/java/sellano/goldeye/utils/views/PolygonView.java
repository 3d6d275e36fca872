/*
 * A radar chart drawn entirely in onDraw. Values and names are set through the setters; refresh or
 * a size change then marks the axis ends as pending. The next draw paints the web, the axes, the
 * value polygon and the names around the view centre, then posts the axis-end points to the
 * listener once. The radius leaves room around the web for the labels, and every shape shares the
 * same angle maths in axisX and axisY.
 */
package sellano.goldeye.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar chart with getEageCount() axes, the first pointing up and the rest following clockwise.
 * It draws a web of concentric polygons, the axes, the polygon of the point values (0 to 1 of
 * the radius) and each point name beyond the end of its axis.
 */
public class PolygonView extends View {

    /**
     * Rings of the background web.
     */
    private static final int LEVELS = 4;

    /**
     * Fixed at 4 here, since no setter changes it.
     */
    private int eageCount = 4;
    /**
     * Replaced by reference through the setters. It must not be null, or onDraw throws.
     */
    private List<Float> pointValue = new ArrayList<>();
    private List<String> pointName = new ArrayList<>();
    private OnPointsReadyListener onPointsReadyListener;
    /**
     * Set by refresh and by a size change, cleared when the listener has been given the points.
     */
    private boolean pointsPending = true;

    /**
     * Paints and path are built once and reused, so drawing allocates nothing apart from the
     * listener's points.
     */
    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public PolygonView(Context context) {
        this(context, null);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        webPaint.setStyle(Paint.Style.STROKE);
        // The web line is 1dp wide, and the value outline below doubles it.
        webPaint.setStrokeWidth(density);
        webPaint.setColor(Color.parseColor("#D8D8D8"));
        valuePaint.setColor(Color.parseColor("#DD8E39"));
        textPaint.setColor(Color.parseColor("#333333"));
        // The label size, 12dp, also sets how much room is left around the web and how far beyond
        // the axis end each label sits.
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnPointsReadyListener {
        /**
         * The ends of the axes, in pixels from the centre of the view, in axis order.
         */
        void onPointsReady(List<Point> points);
    }

    public void setOnPointsReadyListener(OnPointsReadyListener listener) {
        this.onPointsReadyListener = listener;
    }

    public int getEageCount() {
        return eageCount;
    }

    /**
     * One value per axis, 0 being the centre and 1 the end of the axis. Missing values count as 0.
     */
    public void setPointValue(List<Float> pointValue) {
        // The list is kept, not copied, so later changes to it appear on the next draw. Call
        // refresh to force one.
        this.pointValue = pointValue;
    }

    public void setPointName(List<String> pointName) {
        this.pointName = pointName;
    }

    /**
     * Redraws with the current values and names, and hands the axis ends to the listener again.
     */
    public void refresh() {
        pointsPending = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // New dimensions mean new axis ends, so the listener gets them again on the next draw.
        pointsPending = true;
    }

    /**
     * Room is left around the web for the names.
     */
    private float getRadius() {
        float textRoom = textPaint.getTextSize() * 3;
        // Example: a 300×200px view at density 2 has 24px text, 72px of label room, and a radius
        // of 100 - 72 = 28px. A view too small gives 0.
        return Math.max(0, Math.min(getWidth(), getHeight()) / 2f - textRoom);
    }

    private float axisX(int i, float r) {
        // The angle is 2πi/n measured from straight up. With 4 axes, axis 0 ends at (0, -r), which
        // is up, and axis 1 at (r, 0), which is right, so the order runs clockwise.
        return (float) (r * Math.sin(2 * Math.PI * i / eageCount));
    }

    private float axisY(int i, float r) {
        // Negated because screen y grows downward, which makes axis 0 point up.
        return (float) (-r * Math.cos(2 * Math.PI * i / eageCount));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getRadius();
        if (radius <= 0) {
            // Nothing is drawn and pointsPending stays set, so the listener waits until a draw has
            // a usable radius.
            return;
        }
        canvas.save();
        // All shapes below are built around (0, 0), which is the view centre.
        canvas.translate(getWidth() / 2f, getHeight() / 2f);

        // 背景网格与轴线
        for (int level = 1; level <= LEVELS; level++) {
            // Rings at 1/4, 2/4, 3/4 and all of the radius.
            float r = radius * level / LEVELS;
            path.reset();
            for (int i = 0; i < eageCount; i++) {
                if (i == 0) path.moveTo(axisX(i, r), axisY(i, r));
                else path.lineTo(axisX(i, r), axisY(i, r));
            }
            path.close();
            canvas.drawPath(path, webPaint);
        }
        for (int i = 0; i < eageCount; i++) {
            canvas.drawLine(0, 0, axisX(i, radius), axisY(i, radius), webPaint);
        }

        // 数值区域
        path.reset();
        for (int i = 0; i < eageCount; i++) {
            // Missing or null values count as 0, and the clamp below keeps the rest in range.
            // Example: 1.4 is drawn at the axis end, and -0.2 at the centre.
            float value = i < pointValue.size() && pointValue.get(i) != null ? pointValue.get(i) : 0f;
            float r = radius * Math.max(0f, Math.min(1f, value));
            if (i == 0) path.moveTo(axisX(i, r), axisY(i, r));
            else path.lineTo(axisX(i, r), axisY(i, r));
        }
        path.close();
        valuePaint.setStyle(Paint.Style.FILL);
        // The same path is filled translucent first, then outlined at full opacity on top.
        valuePaint.setAlpha(0x66);
        canvas.drawPath(path, valuePaint);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setAlpha(0xFF);
        valuePaint.setStrokeWidth(webPaint.getStrokeWidth() * 2);
        canvas.drawPath(path, valuePaint);

        // 名称：画在轴端外侧
        float textOffset = textPaint.getTextSize() * 1.5f;
        // Extra names are ignored, and axes without a name are left unlabelled.
        for (int i = 0; i < eageCount && i < pointName.size(); i++) {
            // Labels sit 1.5 text sizes beyond the axis end, inside the room getRadius left.
            float x = axisX(i, radius + textOffset);
            // The baseline moves down a third of the text size, so the label sits roughly centred
            // on its anchor point.
            float y = axisY(i, radius + textOffset) + textPaint.getTextSize() / 3;
            canvas.drawText(pointName.get(i), x, y, textPaint);
        }
        // Restored before the listener part, so nothing later is drawn with the translation.
        canvas.restore();

        if (pointsPending && onPointsReadyListener != null) {
            // Cleared before posting, so one refresh or size change hands the points over only
            // once.
            pointsPending = false;
            final List<Point> points = new ArrayList<>();
            for (int i = 0; i < eageCount; i++) {
                // These are the full-radius axis ends, rounded to whole pixels and unaffected by
                // the values.
                points.add(new Point(Math.round(axisX(i, radius)), Math.round(axisY(i, radius))));
            }
            // Posted, so the listener may add views without doing so in the middle of a draw.
            post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the draw finishes, reading the listener field at that time.
                    onPointsReadyListener.onPointsReady(points);
                }
            });
        }
    }
}
