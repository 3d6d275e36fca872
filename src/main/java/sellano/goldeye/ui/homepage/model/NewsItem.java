package sellano.goldeye.ui.homepage.model;

import java.io.Serializable;

/**
 * News record created through Builder. Only the package-private id can be changed after build(),
 * since the other fields have no setters.
 */
public class NewsItem implements Serializable {
    String id;
    private String title;
    private String time;
    /**
     * The adapters treat a null or empty image URL alike and hide the icon for both.
     */
    private String imageUrl = null;
    private String link;
    private String summary;
    private String source;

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

    /**
     * Copies every builder field, so changing the builder afterwards leaves items already built
     * unchanged. One builder can therefore produce several items.
     */
    private NewsItem(Builder builder) {
        id = builder.id;
        title = builder.title;
        time = builder.time;
        imageUrl = builder.imageUrl;
        link = builder.link;
        summary = builder.summary;
        source = builder.source;
    }

    public static final class Builder {
        private String id;
        private String title;
        private String time;
        private String imageUrl;
        private String link;
        private String summary;
        private String source;

        public Builder() {
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * Does no validation, so any field not set stays null. HeadlinesAdapter needs a non-null
         * source.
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
