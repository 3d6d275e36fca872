/*
 * Lists collected items by title and published time. convert expects each item to be a
 * MyCollectPack and binds the data bean it wraps. The delete button and the content area both
 * report as child clicks, which leaves deleting and opening to the listener set on the adapter.
 */
package sellano.goldeye.ui.my.adapter;

import sellano.goldeye.R;
import sellano.goldeye.data.v2.MyCollectResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 描述：我的收藏adapter
 */

public class MyActionsAdapter extends BaseQuickAdapter {

    public MyActionsAdapter() {
        super(R.layout.item_my_collect);
    }

    protected void bindItem(BaseViewHolder helper, MyCollectResp.DataBean.DataListBean item) {
        helper.setText(R.id.tv_collect_title, item.getTitle());
        helper.setText(R.id.tv_collect_time, item.getPublished_time());
        helper.addOnClickListener(R.id.tv_delete);
        // The row itself opens the collected item.
        helper.addOnClickListener(R.id.rl_content);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, ((sellano.goldeye.data.my.MyCollectPack) o).getDataBean());
    }
}
