/*
 * Renders report or service list items. Each row shows a fixed icon chosen by adapterType, plus
 * the item's name and description. The buy and view buttons are registered as child click targets,
 * so the adapter's child-click listener set by the owning screen receives them.
 */
package sellano.goldeye.ui.reportservice.adapter;

import android.widget.ImageView;

import sellano.goldeye.R;
import sellano.goldeye.data.reportservice.ReportServiceResp;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeReportAdapter extends BaseQuickAdapter<ReportServiceResp.DataBean.DataListBean, BaseViewHolder> {

    /**
     * A value of 1 selects the service icon; any other value selects the report icon.
     */
    private int adapterType;

    public HomeReportAdapter(int adapterType) {
        super(R.layout.item_home_report);
        this.adapterType = adapterType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportServiceResp.DataBean.DataListBean bean) {
        if (adapterType == 1) {
            Glide.with(mContext).load(R.drawable.ic_service_item).into((ImageView) helper.getView(R.id.iv_item_icon));
        } else {
            Glide.with(mContext).load(R.drawable.ic_report_item).into((ImageView) helper.getView(R.id.iv_item_icon));
        }
        // Every row has the same layout, so both texts are set on each bind and no values from a
        // recycled row remain.
        helper.setText(R.id.tv_item_title, bean.getName());
        helper.setText(R.id.tv_item_content, bean.getDesc());
        helper.addOnClickListener(R.id.tv_report_buy);
        helper.addOnClickListener(R.id.tv_report_view);
    }
}
