/*
 * Wraps one entry from MyCollectResp as a multi-type list item, choosing its view type once in the
 * constructor from the entry's article type.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.v2.MyCollectResp;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyCollectPack implements MultiItemEntity {

    public final static int TYPE_TEXT = 11;
    public final static int TYPE_IMG_RIGHT = 12;

    public MyCollectPack() {
    }

    public MyCollectPack(MyCollectResp.DataBean.DataListBean dataBean) {
        this.dataBean = dataBean;
        // Only the exact string "one_image" yields TYPE_IMG_RIGHT; any other value, including
        // null, yields TYPE_TEXT, and a later setDataBean does not recompute it.
        this.itemType = "one_image".equals(dataBean.getArticle_type()) ? TYPE_IMG_RIGHT : TYPE_TEXT;
    }

    private int itemType;
    private MyCollectResp.DataBean.DataListBean dataBean;

    public MyCollectResp.DataBean.DataListBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(MyCollectResp.DataBean.DataListBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
