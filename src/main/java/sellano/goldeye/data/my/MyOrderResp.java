/*
 * Binds BaseData's type argument to a list of DataBean, one per order record. DataBean is a static
 * nested class, so it can be created on its own as new MyOrderResp.DataBean() and carries no link
 * to a MyOrderResp. Its nine fields are strings stored exactly as set, and that includes status
 * and type, which are not parsed into numbers or enums here.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.BaseData;

import java.io.Serializable;
import java.util.List;

public class MyOrderResp extends BaseData<List<MyOrderResp.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {

        private String id;
        private String status;
        private String type;
        /**
         * The time is kept as a raw string, so sorting records by it compares text character by
         * character, not as time values.
         */
        private String time_data;
        private String url;
        private String pdf_url;
        private String server_id;
        private String server_desc;
        private String order_no;

        public String getId() {
            return id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getPdf_url() {
            return pdf_url;
        }

        public String getServer_desc() {
            return server_desc;
        }

        public String getServer_id() {
            return server_id;
        }

        public String getStatus() {
            return status;
        }

        public String getTime_data() {
            return time_data;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setPdf_url(String pdf_url) {
            this.pdf_url = pdf_url;
        }

        public void setServer_desc(String server_desc) {
            this.server_desc = server_desc;
        }

        public void setServer_id(String server_id) {
            this.server_id = server_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime_data(String time_data) {
            this.time_data = time_data;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
