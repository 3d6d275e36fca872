/*
 * Binds reminder list rows. convert casts each item to MyRemindResp.DataBean.DataListBean, and
 * bindRemindItem shows its title, its creation time and an unread marker.
 */
package sellano.goldeye.ui.my.adapter;

import sellano.goldeye.R;
import sellano.goldeye.data.my.MyRemindResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyRemindAdapter extends BaseQuickAdapter {

    public MyRemindAdapter() {
        super(R.layout.item_my_remind);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindRemindItem(holder, (MyRemindResp.DataBean.DataListBean) item);
    }

    protected void bindRemindItem(BaseViewHolder holder, MyRemindResp.DataBean.DataListBean data) {
        holder.setText(R.id.tv_remind_title, data.getTitle());
        holder.setText(R.id.tv_remind_time, data.getCreated_time());
        // The marker shows only when is_read_state is 0; any other value makes it invisible while
        // keeping its space, so the row does not shift.
        holder.setVisible(R.id.iv_remind_status, data.getIs_read_state() == 0);
    }
}
