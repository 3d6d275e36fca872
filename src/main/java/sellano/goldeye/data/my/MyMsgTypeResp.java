/*
 * Response holding one page of messages for a single category. The page has a total count and
 * rows, each with title, content, creation time, a type code, the target id in note, a news type
 * and a handled flag.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

import java.util.List;

/**
 * A page of messages of one category.
 */
public class MyMsgTypeResp extends RespData<MyMsgTypeResp.DataBean> {

    public static class DataBean {
        /**
         * total_count : 2
         * data_list : [{"title":"身份变更申请","content":"...","create_time":"2024-05-20 10:00:00","title_type":13,"note":"m1","news_type":"","is_deal":true}]
         */
        private int total_count;
        /**
         * Holds only this page's rows, while total_count counts every message in the category, so
         * paging is complete once the loaded rows reach total_count, which is 2 in the sample
         * above.
         */
        private List<DataListBean> data_list;

        public int getTotal_count() {
            return total_count;
        }

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public static class DataListBean {
            private String title;
            private String content;
            private String create_time;
            /** What the message opens (1 news, 2 service ...); 13 is an identity change to confirm. */
            private int title_type;
            /** The id of what the message opens, or of the request to confirm. */
            private String note;
            /**
             * May be an empty string, as in the sample row above.
             */
            private String news_type;
            private boolean is_deal;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getTitle_type() {
                return title_type;
            }

            public String getNote() {
                return note;
            }

            public String getNews_type() {
                return news_type;
            }

            public boolean isIs_deal() {
                return is_deal;
            }

            /**
             * The only setter in the row: a row such as a type 13 identity change can be marked
             * handled in place, while the other fields keep the values received.
             */
            public void setIs_deal(boolean is_deal) {
                this.is_deal = is_deal;
            }
        }
    }
}
