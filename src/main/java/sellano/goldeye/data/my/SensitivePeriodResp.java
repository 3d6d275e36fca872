/*
 * Response listing periods: DataBean holds total_count with data_list, and each DataListBean has
 * an id, a reason and start and end time strings.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

import java.util.List;

public class SensitivePeriodResp extends RespData<SensitivePeriodResp.DataBean> {

    public static class DataBean {
        /**
         * total_count : 2
         * data_list : [{"id":"xxxx","reason":"xxx","start_time":"xxx","end_time":"xxx"}]
         */

        private int total_count;
        private List<DataListBean> data_list;

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        /**
         * One period entry; its four fields are the same four that SensitivePeriodUpdateReq
         * carries, so an entry's values can be passed straight into that request's four-argument
         * constructor.
         */
        public static class DataListBean {

            private String id;
            private String reason;
            private String start_time;
            private String end_time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }
        }
    }
}
