/*
 * Response whose DataBean holds a status code together with the ids, title and time that this
 * status makes meaningful.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

/**
 * The service a pushed message is about. status 0: not subscribed (service_id); 1 or 2:
 * subscribed (type_id, order_id, title, time open its viewer).
 */
public class PushServiceResp extends RespData<PushServiceResp.DataBean> {

    public static class DataBean {
        /**
         * An int, so a missing status reads as 0 and the row falls into the not-subscribed case.
         */
        private int status;
        private String service_id;
        private String type_id;
        private String order_id;
        private String title;
        private String time;

        public int getStatus() {
            return status;
        }

        public String getService_id() {
            return service_id;
        }

        public String getType_id() {
            return type_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }
    }
}
