/*
 * Serializable tab model holding a list of MsgIndex sections and a list of MsgLink entries. A
 * MsgIndex is filled from a ServiceGuessResp: its setData takes a name, copies the response's
 * total count and turns each response entry into a MsgValue appended to its value list.
 * MsgValue.setData does the per-entry field copy, so both setData methods work together to turn a
 * guess response into a tab section. All three nested types are inner classes bound to one
 * VIPTabsDetail instance.
 */
package sellano.goldeye.data.vip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VIPTabsDetail implements Serializable {
    List<MsgIndex> data_list;
    List<MsgLink> link;

    public List<MsgIndex> getData_list() {
        return data_list;
    }

    public List<MsgLink> getLink() {
        return link;
    }

    public void setData_list(List<MsgIndex> data_list) {
        this.data_list = data_list;
    }

    public void setLink(List<MsgLink> link) {
        this.link = link;
    }

    /**
     * Inner class, created as tabs.new MsgIndex(). value starts as an empty ArrayList, so setData
     * can append to it without a null check.
     */
    public class MsgIndex implements Serializable {
        int total_count;
        String name;
        String id;
        List<MsgValue> value = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getTotal_count() {
            return total_count;
        }

        public List<MsgValue> getValue() {
            return value;
        }

        /**
         * Appends instead of replacing: calling it twice with a 3-item response leaves 6
         * MsgValues, while total_count holds only the last response's count. resp and its list
         * must be non-null and value must not have been set to null, or a NullPointerException is
         * thrown. id is left unchanged.
         */
        public void setData(ServiceGuessResp resp,String name){
            this.name=name;
            this.total_count=resp.total_count;
            List<ServiceGuessResp.data_list> list=resp.getData_List();
            for (int i=0;i<list.size();i++){
                // new MsgValue() binds the new item to the same VIPTabsDetail instance that
                // encloses this MsgIndex.
                MsgValue msgValue=new MsgValue();
                msgValue.setData(list.get(i));
                value.add(msgValue);
            }
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        /**
         * Replaces the list reference, so the caller's list is then shared and a later setData
         * appends into it.
         */
        public void setValue(List<MsgValue> value) {
            this.value = value;
        }
    }

    public class MsgValue implements Serializable {
        String img;
        String title;
        String price;
        String time;
        String desc;
        String id;
        String tag_id;
        String status;
        String order_id;
        String status_flag;
        String type_id;
        String outline;
        String custom;

        public String getCustom() {
            return custom;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOutline() {
            return outline;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_flag() {
            return status_flag;
        }

        public String getTag_id() {
            return tag_id;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getType_id() {
            return type_id;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        /**
         * Copies the entry's title, img, price, id, outline and custom; desc also receives the
         * entry's outline because that entry type has no desc. The entry's tag_id is not copied,
         * and time, tag_id, status, order_id, status_flag and type_id are not touched, so they
         * stay null on a fresh MsgValue.
         */
        public void setData(ServiceGuessResp.data_list data_list){
            this.title=data_list.getTitle();
            this.img=data_list.getImg();
            this.price=data_list.getPrice();
            this.desc=data_list.getOutline();
            this.id=data_list.getId();
            this.outline=data_list.getOutline();
            this.custom=data_list.getCustom();
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOutline(String outline) {
            this.outline = outline;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_flag(String status_flag) {
            this.status_flag = status_flag;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }
    }

    /**
     * Inner class holding a tag id, a title and an image for one link entry, with plain getters
     * and setters only.
     */
    public class MsgLink implements Serializable {
        String tag_id;
        String title;
        String img;

        public String getImg() {
            return img;
        }

        public String getTag_id() {
            return tag_id;
        }

        public String getTitle() {
            return title;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
