/*
 * Binds KeywordItem rows into the item_vip_key layout. convert casts each item and hands it to
 * bindKeywordItem, which fills the two keyword texts and shows the second frame only when key2 has
 * text. It also rebuilds the container's layout params so that every row except the first gets a
 * 10dp top margin.
 */
package sellano.goldeye.ui.vip.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import sellano.goldeye.R;
import sellano.goldeye.ui.vip.model.KeywordItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AdapterKeyword extends BaseQuickAdapter {
    public AdapterKeyword() {
        super(R.layout.itme_vip_key, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindKeywordItem(helper, (KeywordItem) item);
    }

    protected void bindKeywordItem(BaseViewHolder helper, KeywordItem item) {
        helper.setText(R.id.key1, item.getKey1())
                .setText(R.id.key2, item.getKey2());
        // setGone(id, true) makes the view visible, so a null or empty key2 removes frame_2 from
        // the layout; both branches are needed because a recycled holder keeps the previous row's
        // visibility.
        if (null!=item.getKey2() && !item.getKey2().isEmpty()){
            helper.setGone(R.id.frame_2,true);
        }else {
            helper.setGone(R.id.frame_2,false);
        }
        View layout = helper.getView(R.id.container);
        // Only width and height carry over from the old params, because the ViewGroup.LayoutParams
        // constructor is the one selected, so the margins are set explicitly in both branches
        // below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(layout.getLayoutParams());
        if (helper.getLayoutPosition() == 0) {
            lp.setMargins(0,0,0,0);
        } else {
            lp.setMargins(0,dipToPx(mContext, 10f),0,0);
        }
        layout.setLayoutParams(lp);
        return;
    }

    /**
     * Scales by the screen density and truncates, e.g. 10dp at density 2.75 gives 27.5, returned
     * as 27.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, context.getResources().getDisplayMetrics());
    }
}
