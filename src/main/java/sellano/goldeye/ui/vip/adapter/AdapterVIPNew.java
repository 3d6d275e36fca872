/*
 * Feeds a mixed RecyclerView of VIPListItem entries made of service cards and keyword blocks. The
 * constructor maps each item type to its layout, BaseMultiItemQuickAdapter chooses the view type
 * per item, and convert routes through dispatchItem to the matching binder. Service cards get an
 * image, title, order count and price, with left and right margins that alternate by position.
 * Each keyword block hosts a nested RecyclerView driven by a fresh AdapterKeyword built on every
 * bind.
 */
package sellano.goldeye.ui.vip.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import sellano.goldeye.R;
import sellano.goldeye.ui.vip.model.VIPListItem;
import sellano.goldeye.utils.views.CustomRoundAngleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AdapterVIPNew extends BaseMultiItemQuickAdapter {
    public AdapterVIPNew() {
        // No list is passed in, so rows appear only once data is supplied through the base
        // adapter.
        super(null);
        addItemType(VIPListItem.TYPE_SERVICE, R.layout.item_vip_addnew);
        addItemType(VIPListItem.TYPE_KEYWORDS, R.layout.itme_vip_keywords);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        dispatchItem(helper, (VIPListItem) item);
    }

    protected void dispatchItem(BaseViewHolder helper, VIPListItem item) {
        // Switches on the holder's view type, not on the item; any type without a registered case
        // falls to default and is left unbound.
        switch (helper.getItemViewType()) {
            case VIPListItem.TYPE_SERVICE:
                bindAddNewItem(helper, item);
                break;
            case VIPListItem.TYPE_KEYWORDS:
                bindKeywordsItem(helper, item);
                break;
            default:
                break;
        }
    }

    private void bindAddNewItem(BaseViewHolder helper, VIPListItem item) {
        // The count is concatenated with the suffix, e.g. 12 becomes "12人已订".
        helper.setText(R.id.tv_title, item.getServiceItem().getTitle())
                .setText(R.id.ydd, item.getServiceItem().getCount() + "人已订")
                .setText( R.id.price, item.getServiceItem().getPrice());
        Glide.with(mContext).load(item.getServiceItem().getImg())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_img_loading)
                        .centerCrop())
                .thumbnail(0.1f)
                .into((CustomRoundAngleImageView) helper.getView(R.id.iv_news));
        View cardView = helper.getView(R.id.vip_addnew_cardview);
        // Only width and height are copied from the current params, so all four margins are set
        // explicitly in both branches.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cardView.getLayoutParams());
        // Position 0 and odd positions get 15dp on the left and 7.5dp on the right, while the
        // other even positions mirror it; e.g. position 1 gets left 15dp and position 2 gets right
        // 15dp. Top and bottom stay at 7.5dp in both branches.
        if (helper.getLayoutPosition() == 0 || helper.getLayoutPosition() % 2 == 1) {
            lp.setMargins(
                    dipToPx(mContext, 15f),
                    dipToPx(mContext, 7.5f),
                    dipToPx(mContext, 7.5f),
                    dipToPx(mContext, 7.5f)
            );
        } else {
            lp.setMargins(
                    dipToPx(mContext, 7.5f),
                    dipToPx(mContext, 7.5f),
                    dipToPx(mContext, 15f),
                    dipToPx(mContext, 7.5f)
            );
        }
        cardView.setLayoutParams(lp);
        return;
    }

    private void bindKeywordsItem(BaseViewHolder helper, VIPListItem item) {
        RecyclerView list = helper.getView(R.id.list_keywords);
        // A new layout manager and adapter are created on every bind, so a recycled block never
        // shows the keywords of its previous item.
        list.setLayoutManager(new LinearLayoutManager(mContext));
        AdapterKeyword adapter = new AdapterKeyword();
        // bindToRecyclerView attaches the adapter to the nested list; setNewData then replaces its
        // contents with this item's keywords.
        adapter.bindToRecyclerView(list);
        adapter.setUpFetchEnable(false);
        adapter.setNewData(item.getKeywords());
    }

    /**
     * Same conversion as AdapterKeyword.dipToPx: scale by density, then truncate, e.g. 7.5dp at
     * density 3.0 gives 22.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, context.getResources().getDisplayMetrics());
    }
}
