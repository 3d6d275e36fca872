/*
 * Paints the cover color only in the small corner areas outside a rounded-corner outline and
 * leaves the rest transparent. onDraw composites two bitmaps on an offscreen layer: quarter-circle
 * wedges at each corner, then corner squares drawn with SRC_OUT, which keeps only the parts of the
 * squares outside the wedges. Height is forced to 9/16 of the width.
 */
package sellano.goldeye.utils.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import sellano.goldeye.utils.CommonUtils;

public class WhiteCoverView extends View {
    private int coverColor = Color.WHITE;
    /**
     * Corner radius in pixels, set to 5dp in the constructor.
     */
    private int cornerRadius;
    private PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    public WhiteCoverView(Context context) {
        this(context, null);
    }

    public WhiteCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        cornerRadius = CommonUtils.dip2px(context, 5);
    }

    private void init(){

    }

    private Bitmap createCornerMask(int width, int height){
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only this mask's alpha matters under SRC_OUT, so any opaque color works.
        paint.setColor(0xffffcc44);

        RectF corner1 = new RectF(0,0, cornerRadius*2, cornerRadius*2);
        // Each arc is a filled pie wedge of a 2r box: a quarter circle of radius r whose center
        // sits r in from both edges.
        canvas.drawArc(corner1, 180,90,true, paint);

        RectF corner3 = new RectF(0, getHeight()-cornerRadius*2, cornerRadius*2, getHeight());
        canvas.drawArc(corner3, 90,90,true, paint);

        RectF corner2 = new RectF(getWidth()-cornerRadius*2,0, getWidth(), cornerRadius*2);
        canvas.drawArc(corner2, 270,90,true, paint);

        RectF corner4 = new RectF(getWidth()-cornerRadius*2, getHeight()-cornerRadius*2, getWidth(), getHeight());
        canvas.drawArc(corner4, 0,90,true, paint);


        return bitmap;
    }

    private Bitmap createCoverMask(int width, int height){
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(coverColor);

        // Squares of side r exactly span the area between each corner and its wedge's arc.
        RectF corner1 = new RectF(0,0, cornerRadius, cornerRadius);
        canvas.drawRect(corner1, paint);

        RectF corner3 = new RectF(0, getHeight()-cornerRadius, cornerRadius, getHeight());
        canvas.drawRect(corner3, paint);

        RectF corner2 = new RectF(getWidth()-cornerRadius,0, getWidth(), cornerRadius);
        canvas.drawRect(corner2, paint);

        RectF corner4 = new RectF(getWidth()-cornerRadius, getHeight()-cornerRadius, getWidth(), getHeight());
        canvas.drawRect(corner4, paint);

        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        paint.setStyle(Paint.Style.FILL);
        // The offscreen layer keeps SRC_OUT from clearing what the parent drew beneath;
        // restoreToCount blends the result back down.
        int sc = canvas.saveLayer(0,0,getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(createCornerMask(getWidth(), getHeight()), 0,0,paint);
        paint.setXfermode(clearMode);
        // SRC_OUT keeps cover pixels only where the wedge mask is transparent, so just the cut-off
        // corner bits stay colored.
        canvas.drawBitmap(createCoverMask(getWidth(), getHeight()), 0,0, paint);

        paint.setXfermode(null);
        canvas.restoreToCount(sc);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 320px width gives round(320/16*9) = 180px exact height, whatever height the
        // parent offered.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) Math.round(MeasureSpec.getSize(widthMeasureSpec)/16.0*9), MeasureSpec.EXACTLY));
    }

    public void setCoverColor(int coverColor) {
        // Used when the next cover mask is built; this setter does not call invalidate.
        this.coverColor = coverColor;
    }
}
