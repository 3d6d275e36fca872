/*
 * Response carrying one news item's id, title and collection flag inside its DataBean payload.
 */
package sellano.goldeye.data.homepage;

import sellano.goldeye.data.RespData;

/**
 * Detail of one news item: its title and whether the user has collected it.
 */
public class NewsDetailResp extends RespData<NewsDetailResp.DataBean> {

    public static class DataBean {
        /**
         * id : 2004261643415921aA
         * title : 新闻标题
         * is_collection : false
         */
        private String id;
        private String title;
        private boolean is_collection;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIs_collection() {
            return is_collection;
        }

        /**
         * The only setter in the class: id and title stay as received, while the collected state
         * can be changed in place after parsing, without asking for the detail again.
         */
        public void setIs_collection(boolean is_collection) {
            this.is_collection = is_collection;
        }
    }
}
