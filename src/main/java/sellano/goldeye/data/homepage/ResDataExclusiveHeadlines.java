/*
 * Holds one headline entry as eight string fields, each read and written through a plain getter
 * and setter with no checks or conversion. Unset fields stay null, and Java serialization writes
 * all eight because none is transient.
 */
package sellano.goldeye.data.homepage;

import java.io.Serializable;

public class ResDataExclusiveHeadlines implements Serializable {


    /**
     * These fields have package access, so code in this package can read or write them directly
     * without the accessors.
     */
    String date;
    String detail_url;
    String id;
    String img_alt;
    String img_url;
    String source;
    String summary;
    String title;

    public String getDate() {
        return date;
    }

    /**
     * Returns detail_url, the same field that setDetail_url writes, so the pair round-trips even
     * though the two names are spelled differently.
     */
    public String getDetail_rul() {
        return detail_url;
    }

    public String getId() {
        return id;
    }

    public String getImg_alt() {
        return img_alt;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getSource() {
        return source;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetail_url(String detail_rul) {
        this.detail_url = detail_rul;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_alt(String img_alt) {
        this.img_alt = img_alt;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
