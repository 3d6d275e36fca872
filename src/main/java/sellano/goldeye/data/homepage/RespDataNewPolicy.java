/*
 * Models a paged list three levels deep: the outer object holds totalCount and a list of ItemData,
 * and each ItemData holds its text fields and a list of Annex entries. Both nested classes are
 * inner, not static, so an Annex is tied to an ItemData, which in turn is tied to a
 * RespDataNewPolicy. Building them directly therefore needs that chain, as in policy.new
 * ItemData() followed by item.new Annex(). Serializing any level also writes its enclosing
 * objects.
 */
package sellano.goldeye.data.homepage;

import java.io.Serializable;
import java.util.List;

public class RespDataNewPolicy implements Serializable {


    /**
     * totalCount is kept apart from dataList and is not recomputed from the list size; it defaults
     * to 0 when unset.
     */
    int totalCount;
    List<ItemData> dataList;

    public List<ItemData> getDataList() {
        return dataList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setDataList(List<ItemData> dataList) {
        this.dataList = dataList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public class ItemData implements Serializable {
        /**
         * annex_info is null when never set, so iterate it only after a null check.
         */
        List<Annex> annex_info;
        String content;
        String id;
        String publish_date;
        String source;
        String title;

        public List<Annex> getAnnex_info() {
            return annex_info;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getPublish_date() {
            return publish_date;
        }

        public String getSource() {
            return source;
        }

        public String getTitle() {
            return title;
        }

        public void setAnnex_info(List<Annex> annex_info) {
            this.annex_info = annex_info;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPublish_date(String publish_date) {
            this.publish_date = publish_date;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public class Annex implements Serializable {

            String annex_id;
            String annex_name;
            String annex_url;

            public String getAnnex_id() {
                return annex_id;
            }

            public String getAnnex_name() {
                return annex_name;
            }

            public String getAnnex_url() {
                return annex_url;
            }

            public void setAnnex_id(String annex_id) {
                this.annex_id = annex_id;
            }

            public void setAnnex_name(String annex_name) {
                this.annex_name = annex_name;
            }

            public void setAnnex_url(String annex_url) {
                this.annex_url = annex_url;
            }
        }
    }
}
