/*
 * Binds NewsItem entries into item_vip_newslist as status rows, with an optional thumbnail, a
 * title, a time and a status label in yd. The price and its "金豆" label are hidden. The status
 * label is filled from the item's status field, and a non-empty value is passed through unchanged.
 */
package sellano.goldeye.ui.vip.adapter;

import android.text.TextUtils;

import sellano.goldeye.R;
import sellano.goldeye.ui.homepage.model.NewsItem;
import sellano.goldeye.utils.views.CustomRoundAngleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AdapterVIPNewsNew extends BaseQuickAdapter {
    public AdapterVIPNewsNew() {
        super(R.layout.item_vip_newslist, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNewsItem(helper, (NewsItem) item);
    }

    protected void bindNewsItem(BaseViewHolder helper, NewsItem item) {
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

        // The layout is shared with other adapters, so each row sets yd visible and hides jd and
        // price explicitly instead of relying on layout defaults.
        helper.setGone(R.id.yd, true);
        helper.setGone(R.id.jd, false);
        helper.setGone(R.id.price, false);

        // Without a status text, map the status code to its label
        String serType = "";
        if (TextUtils.isEmpty(item.getStatus())) {
            String status = item.getStatus();
            // A null status becomes an empty string so that the equals comparisons below cannot
            // throw.
            if (status == null) {
                status = "";
            }
            if (status.equals("0")) {
                serType = "在途";
            } else if (status.equals("1")) {
                serType = "进行中";
            } else if (status.equals("2")) {
                serType = "完成";
            } else if (status.equals("3")) {
                serType = "撤销";
            } else if (status.equals("4")) {
                serType = "待完成";
            }
        } else {
            // A non-empty status is shown exactly as supplied.
            serType = item.getStatus();
        }

        // Setting the text on every bind, even when it is empty, overwrites whatever a recycled
        // row displayed before.
        helper.setText(R.id.yd, serType);

    }
}
