/*
 * Draws a ring with one arc per positive entry. onDraw sums the positive values, fits the largest
 * square into the padded area and centres it, then insets the oval by half the stroke so the ring
 * stays inside that square. Each arc sweeps its share of 360 degrees, starting where the last
 * ended. setData copies the list, stores the highlight index and invalidates, so onDraw runs
 * again.
 */
package sellano.goldeye.utils.views.piechar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart. Each entry is an arc sized by its share of the sum of all values, drawn clockwise
 * from the top in list order. The highlighted entry is drawn in gold and the others in grey.
 */
public class PieChart extends View {

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#DD8E39");
    private static final int OTHER_COLOR = Color.parseColor("#E3E3E3");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<PieEntry> entries = new ArrayList<>();
    /**
     * -1 matches no index, so every arc starts grey; an index past the end, or one pointing at a
     * skipped entry, also highlights nothing.
     */
    private int highlight = -1;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the stroke style, drawArc outlines the oval instead of filling a wedge, which is
        // what makes a ring.
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Replaces the slices and redraws. highlight is the index of the slice drawn in gold; the list
     * is copied, so later changes to it do not show.
     */
    public void setData(List<PieEntry> entries, int highlight) {
        this.entries = new ArrayList<>(entries);
        this.highlight = highlight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sum = 0;
        for (PieEntry entry : entries) {
            // Zero and negative values are left out of the sum and never drawn, so a negative
            // entry cannot shrink the others' shares.
            if (entry.getValue() > 0) sum += entry.getValue();
        }
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Stops when no value is positive or the padded area has no room; this also keeps the
        // later division by sum away from zero.
        if (sum <= 0 || size <= 0) {
            return;
        }
        // The ring is a fifth of the diameter wide and sits inside the padding.
        float ringWidth = size / 5f;
        paint.setStrokeWidth(ringWidth);
        // The leftover space is split evenly on both sides; e.g. 300 px wide, 200 px high and no
        // padding give size 200 and left 50.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // A stroke is centred on the path, so insetting the oval by half the ring width keeps the
        // ring's outer edge on the square; for size 200 the ring is 40 wide and the oval runs from
        // 20 to 180.
        oval.set(left + ringWidth / 2, top + ringWidth / 2, left + size - ringWidth / 2, top + size - ringWidth / 2);

        float start = -90;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getValue();
            if (value <= 0) continue;
            // e.g. values 1 and 3 sum to 4 and give sweeps of 90 and 270 degrees, the first
            // running from -90 (the top) to 0.
            float sweep = value / sum * 360f;
            paint.setColor(i == highlight ? HIGHLIGHT_COLOR : OTHER_COLOR);
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}
