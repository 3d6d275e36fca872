/*
 * Shows VIPOneServiceItemDetail entries in item_vip_newslist with an optional image, a title and
 * an outline, followed by either a "定制" label or a price with "金豆". When built with isRankShow
 * true, each row also gets a rank badge. Positions 0 to 2 show medal drawables and later positions
 * show a zero-padded number. showRank is fixed at construction and read on every bind.
 */
package sellano.goldeye.ui.vip.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import sellano.goldeye.R;
import sellano.goldeye.data.vip.VIPOneServiceItemDetail;
import sellano.goldeye.utils.views.CustomRoundAngleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VIPNewsRecAdapter extends BaseQuickAdapter {
    /**
     * False by default, so the single-argument constructor keeps the rank column hidden.
     */
    private boolean showRank = false;

    public VIPNewsRecAdapter(List data) {
        super(R.layout.item_vip_newslist, data);
    }

    public VIPNewsRecAdapter(List data, boolean isRankShow) {
        super(R.layout.item_vip_newslist, data);
        showRank = isRankShow;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDetailItem(helper, (VIPOneServiceItemDetail) item);
    }

    protected void bindDetailItem(BaseViewHolder helper, VIPOneServiceItemDetail item) {
        if (item.getImg() != null && item.getImg().length() != 0) {
            helper.setGone(R.id.iv_news, true);
            Glide.with(mContext).load(item.getImg())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_img_loading)
                            .centerCrop())
                    .thumbnail(0.1f)
                    .into((CustomRoundAngleImageView) helper.getView(R.id.iv_news));
        } else {
            helper.setGone(R.id.iv_news, false);
        }

        // The yd status label is hidden in every row of this adapter.
        helper.setGone(R.id.yd, false);

        if (showRank) {
            helper.setGone(R.id.vip_rank, true);
            TextView rankImage = helper.getView(R.id.vip_rank);
            // The typeface is applied before measuring so that the badge size follows the bold
            // italic glyphs.
            rankImage.setTypeface(null, Typeface.BOLD_ITALIC);
            // The badge width is the drawn width of "80", and its height is 27/20 of that with
            // integer division; e.g. 40px wide gives 40*27/20 = 54px tall.
            int bt = (int) rankImage.getPaint().measureText("80");
            int bl = bt * 27 / 20;
            if (helper.getLayoutPosition() == 0) {
                Drawable rank = mContext.getResources().getDrawable(R.drawable.vip_rank1);
                rank.setBounds(0, 0, bt, bl);
                // setCompoundDrawables uses the bounds set just above, and the text is cleared so
                // that only the medal shows.
                rankImage.setCompoundDrawables(rank, null, null, null);
                rankImage.setText("");
            } else if (helper.getLayoutPosition() == 1) {
                Drawable rank = mContext.getResources().getDrawable(R.drawable.vip_rank2);
                rank.setBounds(0, 0, bt, bl);
                rankImage.setCompoundDrawables(rank, null, null, null);
                rankImage.setText("");
            } else if (helper.getLayoutPosition() == 2) {
                Drawable rank = mContext.getResources().getDrawable(R.drawable.vip_rank3);
                rank.setBounds(0, 0, bt, bl);
                rankImage.setCompoundDrawables(rank, null, null, null);
                rankImage.setText("");
            } else {
                // Ranks are 1-based and padded to two digits, e.g. position 3 shows "04 " and
                // position 9 shows "10 ". The drawable is cleared because a recycled view may
                // still hold a medal.
                int rank = helper.getLayoutPosition() + 1;
                rankImage.setText((rank < 10 ? "0" : "") + rank + " ");
                rankImage.setCompoundDrawables(null, null, null, null);
            }
        } else {
            helper.setGone(R.id.vip_rank, false);
        }

        // The outline goes into tv_time, and the price text is set even when the price view is
        // hidden below.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getOutline())
                .setText(R.id.price, item.getPrice());
        // Only the exact string "1" marks a custom item; null or any other value takes the price
        // branch.
        if (item.getCustom() != null && item.getCustom().equals("1")) {
            helper.setText(R.id.jd, "定制");
            helper.setGone(R.id.price, false);
        } else {
            helper.setText(R.id.jd, "金豆");
            helper.setGone(R.id.jd, true);
            helper.setGone(R.id.price, true);

        }
    }
}
