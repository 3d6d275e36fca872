/*
 * Serializable response holding a total count and a list of entries, each with seven string
 * fields. VIPTabsDetail.MsgIndex.setData reads total_count directly and walks this list to build
 * its MsgValue items.
 */
package sellano.goldeye.data.vip;

import java.io.Serializable;
import java.util.List;

public class ServiceGuessResp implements Serializable {
    /**
     * The field and its element type are both named data_list. Java keeps type names and field
     * names in separate namespaces, so List<data_list> refers to the inner class.
     */
    public List<data_list> data_list;
    public int total_count;

    /**
     * The getter is spelled getData_List with a capital L, while the setter is setData_list.
     */
    public List<data_list> getData_List() {
        return data_list;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setData_list(List<data_list> data_list) {
        this.data_list = data_list;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    /**
     * Not a static class: each element holds a reference to an enclosing ServiceGuessResp and is
     * created as outer.new data_list().
     */
    public class data_list implements Serializable {
        String custom;
        String id;
        String img;
        String outline;
        String price;
        String tag_id;
        String title;

        public String getCustom() {
            return custom;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getOutline() {
            return outline;
        }

        public String getPrice() {
            return price;
        }

        public String getTag_id() {
            return tag_id;
        }

        public String getTitle() {
            return title;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setOutline(String outline) {
            this.outline = outline;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
