/*
 * Page of one service's issues, not wrapped in an envelope: a total count and a list of rows, each
 * with a title, PDF url, report link, image and description.
 */
package sellano.goldeye.data.vip;

import java.io.Serializable;
import java.util.List;

/**
 * The issues of a subscribed service, oldest first: a PDF (url) or a visual report (link, image).
 */
public class OwnServiceDetailResp implements Serializable {
    public List<data_list> data_list;
    /**
     * An int, so an absent count reads as 0.
     */
    public int total_count;

    public List<data_list> getData_List() {
        return data_list;
    }

    public int getTotal_count() {
        return total_count;
    }

    /**
     * Its fields are package-private with getters only; whether url or link is set tells which
     * kind of issue the row is.
     */
    public class data_list implements Serializable {
        String title;
        String url;
        String link;
        String image;
        String desc;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getLink() {
            return link;
        }

        public String getImage() {
            return image;
        }

        public String getDesc() {
            return desc;
        }
    }
}
