/*
 * Response in the RespData envelope holding a total count and one page of collected rows. Each row
 * has an id, a title, the kind of item in api_type, an article type and a publish time.
 */
package sellano.goldeye.data.v2;

import sellano.goldeye.data.RespData;

import java.util.List;

/**
 * A page of the user's collected items as the later service sends it. data.my.MyCollectResp is
 * the earlier form (data is the list itself); the two share the name.
 */
public class MyCollectResp extends RespData<MyCollectResp.DataBean> {

    public static class DataBean {
        private int total_count;
        /**
         * Holds only the current page; compare the loaded rows with total_count to know whether
         * more remain.
         */
        private List<DataListBean> data_list;

        public int getTotal_count() {
            return total_count;
        }

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public static class DataListBean {
            private String id;
            private String title;
            /** What was collected: community_post, activity_sharing, or a news api_type. */
            private String api_type;
            /**
             * Kept apart from api_type, and this class gives it no meaning of its own.
             */
            private String article_type;
            private String published_time;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getApi_type() {
                return api_type;
            }

            public String getArticle_type() {
                return article_type;
            }

            public String getPublished_time() {
                return published_time;
            }
        }
    }
}
