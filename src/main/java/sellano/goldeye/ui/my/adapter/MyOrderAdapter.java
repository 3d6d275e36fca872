/*
 * Binds order rows to the item_my_order layout. convert casts each item to MyOrderResp.DataBean,
 * and bindOrderItem fills in the icon, the texts and the report link. Taps on the view and report
 * buttons go to whatever item-child click listener is attached to this adapter.
 */
package sellano.goldeye.ui.my.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import sellano.goldeye.R;
import sellano.goldeye.data.my.MyOrderResp;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyOrderAdapter extends BaseQuickAdapter {

    public MyOrderAdapter() {
        super(R.layout.item_my_order);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindOrderItem(holder, (MyOrderResp.DataBean) item);
    }

    protected void bindOrderItem(BaseViewHolder holder, MyOrderResp.DataBean data) {
        // Only the exact type "service" gets the service icon; any other value, including null,
        // gets the report icon.
        if ("service".equals(data.getType())) {
            Glide
                    .with(mContext)
                    .load(R.drawable.ic_service_item)
                    .into((ImageView) holder.getView(R.id.iv_order_img));
        } else {
            Glide
                    .with(mContext)
                    .load(R.drawable.ic_report_item)
                    .into((ImageView) holder.getView(R.id.iv_order_img));
        }
        holder.setText(R.id.tv_order_no, data.getOrder_no());
        holder.setText(R.id.tv_order_title, data.getServer_desc());
        holder.setText(R.id.tv_order_status, data.getStatus());
        holder.setText(R.id.tv_order_time, data.getTime_data());
        // setGone shows the report button only when pdf_url is non-empty and otherwise removes it
        // from the layout, so a null or empty url hides it.
        holder.setGone(R.id.tv_report_view, !TextUtils.isEmpty(data.getPdf_url()));

        holder.addOnClickListener(R.id.tv_order_view);
        holder.addOnClickListener(R.id.tv_report_view);
    }
}
