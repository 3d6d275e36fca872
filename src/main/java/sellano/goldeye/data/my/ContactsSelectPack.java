/*
 * Wraps one contact entry from ContactsSelectResp so it can serve as an IndexableEntity. The index
 * library reads the name through getFieldIndexBy, may write it back through setFieldIndexBy, and
 * hands its pinyin to setFieldPinyinIndexBy. The wrapper also remembers the entry's position in
 * its source list.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.homepage.ContactsSelectResp;

import me.yokeyword.indexablerv.IndexableEntity;

public class ContactsSelectPack implements IndexableEntity {

    public ContactsSelectPack() {
    }

    public ContactsSelectPack(ContactsSelectResp.DataBean.DataListBean dataBean) {
        this.dataBean = dataBean;
    }

    public ContactsSelectPack(ContactsSelectResp.DataBean.DataListBean dataBean, int originalPosition) {
        this.dataBean = dataBean;
        this.originalPosition = originalPosition;
    }

    private ContactsSelectResp.DataBean.DataListBean dataBean;
    private String pinyin;
    private String header;

    /**
     * -1 means no source position was given; only the two-argument constructor or
     * setOriginalPosition changes it.
     */
    private int originalPosition = -1;

    public int getOriginalPosition() {
        return originalPosition;
    }

    public void setOriginalPosition(int originalPosition) {
        this.originalPosition = originalPosition;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public ContactsSelectResp.DataBean.DataListBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(ContactsSelectResp.DataBean.DataListBean dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * dataBean must be set before this is called; with it null the call throws
     * NullPointerException.
     */
    @Override
    public String getFieldIndexBy() {
        return dataBean.getUser_name();
    }

    /**
     * Writes into the wrapped entry itself, so the new name is seen by anything else holding that
     * same entry.
     */
    @Override
    public void setFieldIndexBy(String s) {
        dataBean.setUser_name(s);
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
