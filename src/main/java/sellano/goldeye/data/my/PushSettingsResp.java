/*
 * Response listing the user's push switches. Each DataListBean row has a type key, a name, a
 * description and an open or close flag, plus a local display order that the server does not send.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

import java.util.List;

/**
 * The user's push switches, one per push_type, each "open" or "close".
 */
public class PushSettingsResp extends RespData<PushSettingsResp.DataBean> {

    public static class DataBean {
        /**
         * data_list : [{"push_type":"newest","name":"最新资讯","desc":"...","push_flag":"open"}]
         */
        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public static class DataListBean {
            /**
             * Identifies the switch, for example newest in the sample row.
             */
            private String push_type;
            private String name;
            private String desc;
            private String push_flag;
            /** Display order, set by the screen; not sent by the server. */
            private int push_order;

            public String getPush_type() {
                return push_type;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getPush_flag() {
                return push_flag;
            }

            /**
             * Changes a row in place between open and close; the class does not check which string
             * is stored.
             */
            public void setPush_flag(String push_flag) {
                this.push_flag = push_flag;
            }

            public int getPush_order() {
                return push_order;
            }

            /**
             * Filled in by the screen for sorting; every row reads 0 until it is set.
             */
            public void setPush_order(int push_order) {
                this.push_order = push_order;
            }
        }
    }
}
