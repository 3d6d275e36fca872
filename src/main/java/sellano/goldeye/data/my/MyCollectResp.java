/*
 * Response in the BaseData envelope whose payload is the list of collected rows itself, each row
 * with id, title, type and time strings.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * The user's collected items; data is a list of DataBean rows.
 */
public class MyCollectResp extends BaseData<List<MyCollectResp.DataBean>> {

    public static class DataBean implements Serializable {
        private String id;
        private String title;
        private String type;
        /**
         * Kept as the raw string received; nothing in this class parses it.
         */
        private String time_data;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getTime_data() {
            return time_data;
        }
    }
}
