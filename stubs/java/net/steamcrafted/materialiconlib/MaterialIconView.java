// Stand-in for materialiconlib's MaterialIconView: an ImageView showing an icon of
// MaterialDrawableBuilder.IconValue (a filled circle) at a size in dp and in a colour.
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

public class MaterialIconView extends ImageView {
    private MaterialDrawableBuilder.IconValue icon;
    private int sizePx;
    private int color = 0xFF000000;

    public MaterialIconView(Context context) {
        super(context);
        sizePx = dp(24);
    }

    public void setIcon(MaterialDrawableBuilder.IconValue icon) {
        this.icon = icon;
        update();
    }

    public void setSizeDp(int sizeDp) {
        this.sizePx = dp(sizeDp);
        update();
    }

    public void setColorResource(int colorRes) {
        this.color = ContextCompat.getColor(getContext(), colorRes);
        update();
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private void update() {
        if (icon == null) {
            return;
        }
        // A plain filled circle whatever the icon; the library draws the chosen icon's glyph.
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.setIntrinsicWidth(sizePx);
        circle.setIntrinsicHeight(sizePx);
        circle.getPaint().setColor(color);
        setImageDrawable(circle);
    }
}
