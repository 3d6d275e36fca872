/*
 * Response in the BaseData envelope whose payload is a list of articles, each with an id, title,
 * published text and url.
 */
package sellano.goldeye.data.homepage;

import sellano.goldeye.data.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * BaseData envelope whose data is a list of Datalist items.
 */
public class ResDataFortuneKnows extends BaseData<List<ResDataFortuneKnows.Datalist>> {

    /**
     * One article row; it implements Serializable, and every field is a read-only string with no
     * setter.
     */
    public static class Datalist implements Serializable {
        private String id;
        private String title;
        private String published;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPublished() {
            return published;
        }

        public String getUrl() {
            return url;
        }
    }
}
