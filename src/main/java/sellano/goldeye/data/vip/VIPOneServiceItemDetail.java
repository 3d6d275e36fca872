/*
 * Serializable service item with nine string fields, built through its nested Builder. Callers
 * chain calls on a Builder and then call build(), which hands the Builder to a private
 * constructor. That constructor copies each value in through the public setters. The result stays
 * mutable because those setters are public, and any field the Builder never received is null.
 */
package sellano.goldeye.data.vip;

import java.io.Serializable;

public class VIPOneServiceItemDetail implements Serializable {
    String img;
    String id;
    String desc;
    String price;
    String title;
    String tag_id;
    String type_id;
    String outline;
    String custom;

    /**
     * Private, so build() is the only way to create an instance. It copies all nine values,
     * including custom, and does no validation.
     */
    private VIPOneServiceItemDetail(Builder builder) {
        setImg(builder.img);
        setDesc(builder.desc);
        setTitle(builder.title);
        setPrice(builder.price);
        setId(builder.id);
        setTag_id(builder.tag_id);
        setType_id(builder.type_id);
        setOutline(builder.outline);
        setCustom(builder.custom);
    }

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

    public String getType_id() {
        return type_id;
    }

    public void setCustom(String custom) {
        this.custom = custom;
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

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    /**
     * Each chained call stores one value and returns this. For example, new
     * Builder().id("7").title("t").build() yields an item with id "7", title "t" and the other
     * seven fields null.
     */
    public static final class Builder {
        private String img;
        private String desc;
        private String price;
        private String title;
        private String tag_id;
        private String id;
        private String type_id;
        private String outline;
        /**
         * Package-private, unlike the other builder fields, and its chaining method is named
         * setCustom rather than custom.
         */
        String custom;

        public Builder() {
        }

        /**
         * Can be called more than once. Each call returns a new item holding the builder's current
         * values, so later builder changes do not alter items already built.
         */
        public VIPOneServiceItemDetail build() {
            return new VIPOneServiceItemDetail(this);
        }


        public Builder desc(String val) {
            desc = val;
            return this;
        }


        public Builder id(String val) {
            id = val;
            return this;
        }


        public Builder img(String val) {
            img = val;
            return this;
        }


        public Builder outline(String val) {
            outline = val;
            return this;
        }


        public Builder price(String val) {
            price = val;
            return this;
        }


        public Builder setCustom(String val) {
            custom = val;
            return this;
        }


        public Builder tag_id(String val) {
            tag_id = val;
            return this;
        }


        public Builder title(String val) {
            title = val;
            return this;
        }


        public Builder type_id(String val) {
            type_id = val;
            return this;
        }
    }
}
