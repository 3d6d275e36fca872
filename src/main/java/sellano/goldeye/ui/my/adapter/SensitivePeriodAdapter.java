/*
 * Lists sensitive periods, each row showing its start and end time joined by a formatted string
 * resource, along with its reason. The edit and delete buttons are both registered as child
 * clicks, so the owning screen tells them apart by view id.
 */
package sellano.goldeye.ui.my.adapter;

import sellano.goldeye.R;
import sellano.goldeye.data.my.SensitivePeriodResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 描述：敏感期adapter
 */

public class SensitivePeriodAdapter extends BaseQuickAdapter {

    public SensitivePeriodAdapter() {
        super(R.layout.item_sensitive_period);
    }

    protected void bindItem(BaseViewHolder helper, SensitivePeriodResp.DataBean.DataListBean item) {
        helper.setText(R.id.tv_period_time, mContext.getString(R.string.text_start_and_end_date, item.getStart_time(), item.getEnd_time()));
        helper.setText(R.id.tv_period_reason, item.getReason());
        helper.addOnClickListener(R.id.tv_period_edit);
        helper.addOnClickListener(R.id.tv_period_delete);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        this.bindItem(baseViewHolder, (SensitivePeriodResp.DataBean.DataListBean) o);
    }
}
