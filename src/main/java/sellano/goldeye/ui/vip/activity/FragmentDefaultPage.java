/*
 * Empty-state page that shows an icon and a line of text from a string resource. setEmptyContent
 * may be called before the fragment has views: the values are stored and applied in initViews, or
 * applied at once if the views are already bound.
 */
package sellano.goldeye.ui.vip.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.LazyFragment;

public class FragmentDefaultPage extends LazyFragment {

    @BindView(R.id.iv_icon)
    ImageView img;

    @BindView(R.id.tv_text)
    TextView text;

    private Drawable iconDrawable = null;
    /**
     * 0 means no text, and both setEmptyContent and initViews skip it.
     */
    private int textResId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.include_empty_img_text;
    }

    public void setEmptyContent(Drawable drawable, int textResId) {
        iconDrawable = drawable;
        this.textResId = textResId;
        // The views are null until bound, as they are right after construction in
        // ActivityZhuanShu.
        if (img != null) {
            img.setImageDrawable(iconDrawable);
        }
        if (text != null && textResId != 0) {
            text.setText(textResId);
        }
    }

    @Override
    protected void initViews(View v) {
        if (iconDrawable != null) {
            img.setImageDrawable(iconDrawable);
        }
        if (textResId != 0) {
            text.setText(textResId);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }
}
