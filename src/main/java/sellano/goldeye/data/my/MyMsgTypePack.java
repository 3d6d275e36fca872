/*
 * Builds list items for a message-type list: a header row carrying only a time string, or an entry
 * row wrapping a MyMsgTypeResp entry whose title type picks between a common row and an
 * identity-change row.
 */
package sellano.goldeye.data.my;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 描述: 《我的》--消息类型列表
 */
public class MyMsgTypePack implements MultiItemEntity {

    public final static int TYPE_COMMON = 0;
    public final static int TYPE_CHANGE_IDENTITY = 1;
    public final static int TYPE_TIME = 2;

    public MyMsgTypePack() {
    }

    public MyMsgTypePack(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Time-header rows keep dataBean null, so a row renderer must branch on getItemType before
     * reading getDataBean.
     */
    public MyMsgTypePack(String time) {
        this.time = time;
        this.itemType = TYPE_TIME;
    }

    /**
     * The entry's create_time is copied into time, and a title_type of 13 gives
     * TYPE_CHANGE_IDENTITY while any other value gives TYPE_COMMON.
     */
    public MyMsgTypePack(MyMsgTypeResp.DataBean.DataListBean dataBean) {
        this.dataBean = dataBean;
        this.time = dataBean.getCreate_time();
        /*13申请认证消息：13,用时需注意修改*/
        this.itemType = dataBean.getTitle_type() == 13 ? TYPE_CHANGE_IDENTITY : TYPE_COMMON;
    }

    private int itemType;
    //时间
    private String time;
    //数据
    private MyMsgTypeResp.DataBean.DataListBean dataBean;

    public MyMsgTypeResp.DataBean.DataListBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(MyMsgTypeResp.DataBean.DataListBean dataBean) {
        this.dataBean = dataBean;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
