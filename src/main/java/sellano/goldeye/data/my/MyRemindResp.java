/*
 * Binds BaseData's type argument to a DataBean that pairs two counts with a list of DataListBean
 * reminder entries. Both nested classes are static, so they can be built directly, as in new
 * MyRemindResp.DataBean.DataListBean(). Every value is stored exactly as set, with no checks.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.BaseData;

import java.io.Serializable;
import java.util.List;

public class MyRemindResp extends BaseData<MyRemindResp.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * Neither count is derived from data_list, so with total_count 10 and not_read_count 3 the
         * list may still hold any number of entries. Both counts read 0 when unset.
         */
        private int total_count;
        private int not_read_count;
        /**
         * data_list is null when never set, which is not the same as an empty list, so check it
         * before iterating.
         */
        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public int getNot_read_count() {
            return not_read_count;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        public void setNot_read_count(int not_read_count) {
            this.not_read_count = not_read_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public static class DataListBean implements Serializable {

            private String warn_id;
            private String created_time;
            private String title;
            /**
             * The int state and the is_read_desc string are set separately, so updating one leaves
             * the other unchanged; an unset state reads 0.
             */
            private int is_read_state;
            private String is_read_desc;
            private String uid;
            private String warn_list_url;

            public String getCreated_time() {
                return created_time;
            }

            public String getIs_read_desc() {
                return is_read_desc;
            }

            public int getIs_read_state() {
                return is_read_state;
            }

            public String getTitle() {
                return title;
            }

            public String getUid() {
                return uid;
            }

            public String getWarn_id() {
                return warn_id;
            }

            public String getWarn_list_url() {
                return warn_list_url;
            }

            public void setCreated_time(String created_time) {
                this.created_time = created_time;
            }

            public void setIs_read_desc(String is_read_desc) {
                this.is_read_desc = is_read_desc;
            }

            public void setIs_read_state(int is_read_state) {
                this.is_read_state = is_read_state;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setWarn_id(String warn_id) {
                this.warn_id = warn_id;
            }

            public void setWarn_list_url(String warn_list_url) {
                this.warn_list_url = warn_list_url;
            }
        }
    }
}
