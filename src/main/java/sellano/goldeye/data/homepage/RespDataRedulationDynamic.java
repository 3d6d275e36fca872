/*
 * Serializable record of one regulation news item, holding an id, a title, a publish time and a
 * link address. All four are strings, with getters only and no setters.
 */
package sellano.goldeye.data.homepage;

import java.io.Serializable;

/**
 * One regulation news item of RespReguDynamicSecondList.
 */
public class RespDataRedulationDynamic implements Serializable {

    private String id;
    private String title;
    private String publishedTime;
    private String href;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishedTime() {
        return publishedTime;
    }

    public String getHref() {
        return href;
    }
}
