/*
 * Serializable response wrapper holding an int code, a message and a list of Data items, each with
 * ten string fields describing one service entry. The list is exposed both as a public field and
 * through getData/setData, and both paths use the same reference.
 */
package sellano.goldeye.data.vip;

import java.io.Serializable;
import java.util.List;

public class ServiceDetailResp implements Serializable {
    private int code;
    private String message;
    /**
     * Public, unlike code and message, so callers can assign it without calling setData; it is
     * null until set.
     */
    public List<Data> data;


    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Not a static class: each Data holds a reference to a ServiceDetailResp and is created as
     * outer.new Data(). Serializing a Data therefore also serializes that enclosing response.
     */
    public class Data implements Serializable {
        String img;
        String price;
        String desc;
        String title;
        String tag_id;
        String outline;
        String pub_person;
        String type_id;
        String content;
        String custom;

        public String getContent() {
            return content;
        }

        public String getCustom() {
            return custom;
        }

        public String getDesc() {
            return desc;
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

        public String getPub_person() {
            return pub_person;
        }

        /**
         * The accessor pair uses the spelling tag_Id with a capital I, while the field is tag_id.
         * Callers must use getTag_Id and setTag_Id.
         */
        public String getTag_Id() {
            return tag_id;
        }

        public String getTitle() {
            return title;
        }

        public String getType_id() {
            return type_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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

        public void setPub_person(String pub_person) {
            this.pub_person = pub_person;
        }

        public void setTag_Id(String tag_Id) {
            this.tag_id = tag_Id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

    }
}
