/*
 * Renders NewsItem entries as rows of item_list_daiding with an optional rounded thumbnail, a
 * title and a time. A price of "-1" marks a row that shows only the "待完成" label. Any other price
 * shows the amount next to a "金豆" label, plus a commit button whose taps BaseQuickAdapter forwards
 * to its item-child click listener with the row position.
 */
package sellano.goldeye.ui.vip.adapter;

import sellano.goldeye.R;
import sellano.goldeye.ui.homepage.model.NewsItem;
import sellano.goldeye.utils.views.CustomRoundAngleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AdapterListDaiding extends BaseQuickAdapter {
    public AdapterListDaiding() {
        super(R.layout.item_list_daiding, null);
    }
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDaidingItem(helper, (NewsItem) item);
    }
    protected void bindDaidingItem(BaseViewHolder helper, NewsItem item) {
        // With no URL the image view is removed; otherwise Glide shows the placeholder, loads a
        // tenth-size thumbnail first, caches on disk and center-crops.
        if (item.getImageUrl() != null && item.getImageUrl().length() != 0) {
            helper.setGone(R.id.iv_news, true);
            Glide.with(mContext).load(item.getImageUrl())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_img_loading)
                            .centerCrop())
                    .thumbnail(0.1f)
                    .into((CustomRoundAngleImageView) helper.getView(R.id.iv_news));
        } else {
            helper.setGone(R.id.iv_news, false);
        }
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getTime());
        // The yd status label is hidden in every row of this adapter.
        helper.setGone(R.id.yd, false);

        // getPrice must not return null here, since equals is called on it directly.
        if (item.getPrice().equals("-1")){
            helper.setText(R.id.jd, "待完成");
            helper.setGone(R.id.price, false);
            helper.setGone(R.id.jd, true);
            helper.setGone(R.id.bt_commit, false);
        }else{
            helper.setText(R.id.price, item.getPrice());
            helper.setText(R.id.jd, "金豆");
            helper.setGone(R.id.price, true);
            helper.setGone(R.id.jd, true);
            helper.setGone(R.id.bt_commit, true);
            // Registering the id lets the adapter's child-click listener receive bt_commit taps
            // for this row.
            helper.addOnClickListener(R.id.bt_commit);
        }
    }
}
