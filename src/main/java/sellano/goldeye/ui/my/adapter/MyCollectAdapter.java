/*
 * Binds each saved-collection entry to the item_my_collect layout, showing its title and time with
 * a delete icon. The adapter library calls convert once per row, and convert casts the item and
 * hands it to bindCollectItem.
 */
package sellano.goldeye.ui.my.adapter;

import sellano.goldeye.R;
import sellano.goldeye.data.my.MyCollectResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyCollectAdapter extends BaseQuickAdapter {

    public MyCollectAdapter() {
        super(R.layout.item_my_collect);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindCollectItem(holder, (MyCollectResp.DataBean) item);
    }

    protected void bindCollectItem(BaseViewHolder holder, MyCollectResp.DataBean data) {
        holder.setText(R.id.tv_collect_title, data.getTitle());
        holder.setText(R.id.tv_collect_time, data.getTime_data());
        // Taps on the delete icon go to the adapter's item-child click listener rather than the
        // row click listener.
        holder.addOnClickListener(R.id.iv_collect_delete);
    }
}
