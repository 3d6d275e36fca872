/*
 * Shows message details as a multi-type list, where each MyMsgTypePack is a common message, an
 * identity-change message or a time header. The constructor maps each of the three type constants
 * to its own layout, and bindItem picks the binder from the holder's view type. Identity-change
 * rows reuse the common binder and add an operate button that raises a child click, labelled with
 * the string resource passed in.
 */
package sellano.goldeye.ui.my.adapter;

import sellano.goldeye.R;
import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.data.my.MyMsgTypePack;
import sellano.goldeye.data.my.MyMsgTypeResp;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 描述：消息详情  adapter
 */

public class MyMsgTypeAdapter extends BaseMultiItemQuickAdapter {

    public MyMsgTypeAdapter() {
        super(null);
        addItemType(MyMsgTypePack.TYPE_COMMON, R.layout.item_my_msg_type_common);
        addItemType(MyMsgTypePack.TYPE_CHANGE_IDENTITY, R.layout.item_my_msg_type_change_identity);
        addItemType(MyMsgTypePack.TYPE_TIME, R.layout.item_my_msg_type_time);
    }

    private void bindCommonItem(BaseViewHolder helper, MyMsgTypeResp.DataBean.DataListBean item) {
        helper.setText(R.id.tv_msg_title, item.getTitle());
        helper.setText(R.id.tv_msg_content, RefreshHelper.formatText(item.getContent()));
    }

    private void bindActionItem(BaseViewHolder helper, MyMsgTypeResp.DataBean.DataListBean item, int res) {
        bindCommonItem(helper, item);
        // The divider and the operate button follow the same flag derived from is_deal, so the
        // divider never shows without the button.
        boolean gone = !item.isIs_deal();
        helper.setGone(R.id.divider, gone);
        helper.setGone(R.id.tv_operate, gone);

        helper.setText(R.id.tv_operate, res);
        helper.addOnClickListener(R.id.tv_operate);
    }

    private void bindTimeItem(BaseViewHolder helper, String time) {
        helper.setText(R.id.tv_time, time);
    }

    protected void bindItem(BaseViewHolder helper, MyMsgTypePack item) {
        // A view type that matches none of the three constants binds nothing, and the row keeps
        // whatever its layout or an earlier bind left in it.
        switch (helper.getItemViewType()) {
            // 0：普通消息；1：变更身份消息；2：时间
            case MyMsgTypePack.TYPE_COMMON: {
                bindCommonItem(helper, item.getDataBean());
                break;
            }
            case MyMsgTypePack.TYPE_CHANGE_IDENTITY: {
                bindActionItem(helper, item.getDataBean(), R.string.text_change_confirm);
                break;
            }
            case MyMsgTypePack.TYPE_TIME: {
                bindTimeItem(helper, item.getTime());
                break;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (MyMsgTypePack) o);
    }
}
