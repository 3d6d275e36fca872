/*
 * Lists message categories with an icon, name, latest time, description and unread badge. convert
 * casts each item to a PartBean, and bindItem sets every one of these views on each bind, so a
 * recycled row never keeps a previous item's values.
 */
package sellano.goldeye.ui.my.adapter;

import android.widget.ImageView;

import sellano.goldeye.R;
import sellano.goldeye.utils.ImageLoader;
import sellano.goldeye.data.my.MyMsgResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 描述：我的消息 adapter
 */

public class MyMsgAdapter extends BaseQuickAdapter {

    public MyMsgAdapter() {
        super(R.layout.item_my_msg_item, null);
    }

    protected void bindItem(BaseViewHolder helper, MyMsgResp.DataBean.DataListBean.PartBean item) {
        ImageLoader.load(mContext, (Object) item.getIcon(), (ImageView) helper.getView(R.id.iv_msg_icon));
        helper.setText(R.id.tv_msg_name, item.getMenu_name());
        helper.setText(R.id.tv_msg_time, item.getLatest_time());
        helper.setText(R.id.tv_msg_desc, item.getMenu_desc());

        // Counts above 99 show a fixed string resource instead of the number, so 150 shows that
        // resource while 42 shows "42". The next line hides the badge for a count of 0 or less.
        if(item.getNot_read_count() > 99) {
            helper.setText(R.id.tv_msg_count, R.string.text_more_than_99);
        } else {
            helper.setText(R.id.tv_msg_count, String.valueOf(item.getNot_read_count()));
        }
        helper.setVisible(R.id.tv_msg_count, item.getNot_read_count() > 0);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (MyMsgResp.DataBean.DataListBean.PartBean) o);
    }
}
