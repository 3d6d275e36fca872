/*
 * Holds one immutable list entry that serves both news rows and service entries, built only
 * through its nested Builder because the constructor is private. The Builder gathers optional
 * string fields by chained setters, and build copies them into a new NewsItem. The adapters read
 * the title, time, image URL, summary and source; the remaining getters expose the service fields.
 * Every field is a String, so the class can be serialised as declared.
 */
package sellano.goldeye.ui.homepage.model;

import java.io.Serializable;

public class NewsItem implements Serializable {
    /**
     * Unlike the other fields, id has package access, so classes in this package can read or
     * change it without the getter.
     */
    String id;
    private String title;
    private String time;
    /**
     * The null initialiser is always overwritten by the constructor's copy from the builder.
     */
    private String imageUrl = null;
    /**
     * The link is stored from the builder but no getter is offered for it.
     */
    private String link;
    private String summary;
    private String source;
    // VIP 服务项（会员页各模块、已订、待订列表）
    private String outline;
    private String price;
    private String orderId;
    private String typeId;
    private String statusFlag;
    private String status;
    private String custom;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getSource() {
        return source;
    }

    public String getOutline() {
        return outline;
    }

    public String getPrice() {
        return price;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getStatusFlag() {
        return statusFlag;
    }

    public String getStatus() {
        return status;
    }

    public String getCustom() {
        return custom;
    }

    /**
     * Copies each builder field once. Because the values are immutable strings, later setter calls
     * on the same builder do not change an item that has already been built.
     */
    private NewsItem(Builder builder) {
        id = builder.id;
        title = builder.title;
        time = builder.time;
        imageUrl = builder.imageUrl;
        link = builder.link;
        summary = builder.summary;
        source = builder.source;
        outline = builder.outline;
        price = builder.price;
        orderId = builder.orderId;
        typeId = builder.typeId;
        statusFlag = builder.statusFlag;
        status = builder.status;
        custom = builder.custom;
    }

    /**
     * Any field whose setter is never called stays null in the built item. The adapters rely on
     * this: a null image URL hides the image, while a null source makes the headline adapter
     * throw.
     */
    public static final class Builder {
        private String id;
        private String title;
        private String time;
        private String imageUrl;
        private String link;
        private String summary;
        private String source;
        private String outline;
        private String price;
        private String orderId;
        private String typeId;
        private String statusFlag;
        private String status;
        private String custom;

        public Builder() {
        }

        // 图片地址即 imageUrl（getImageUrl 读取）
        public Builder setImg(String img) {
            // setImg and setImageUrl write the same field, so whichever is called last decides the
            // URL.
            this.imageUrl = img;
            return this;
        }

        public Builder setOutline(String outline) {
            this.outline = outline;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setTypeId(String typeId) {
            this.typeId = typeId;
            return this;
        }

        public Builder setStatusFlag(String statusFlag) {
            this.statusFlag = statusFlag;
            return this;
        }

        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }

        public Builder setCustom(String custom) {
            this.custom = custom;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * The same builder can be built again to produce separate items, each with the values set
         * at the time of that call.
         */
        public NewsItem build() {
            return new NewsItem(this);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTime(String time) {
            this.time = time;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }
    }
}
