/*
 * Wraps a message entry for a multi-type list, where the item type selects either a message row or
 * one of two divider rows. The divider constructor takes only a type and leaves dataBean null.
 */
package sellano.goldeye.data.my;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 描述: 消息列表
 */
public class MyMsgPack implements MultiItemEntity {

    public final static int TYPE_ITEM = 1;
    public final static int TYPE_DIVIDER_LINE = 2;
    public final static int TYPE_DIVIDER_STRIP = 3;

    public MyMsgPack() {
    }

    public MyMsgPack(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Always sets TYPE_ITEM, so a pack built from a PartBean is never a divider unless setItemType
     * changes it.
     */
    public MyMsgPack(MyMsgResp.DataBean.DataListBean.PartBean dataBean) {
        this.dataBean = dataBean;
        this.itemType = TYPE_ITEM;
    }

    private int itemType;
    private MyMsgResp.DataBean.DataListBean.PartBean dataBean;

    public MyMsgResp.DataBean.DataListBean.PartBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(MyMsgResp.DataBean.DataListBean.PartBean dataBean) {
        this.dataBean = dataBean;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
