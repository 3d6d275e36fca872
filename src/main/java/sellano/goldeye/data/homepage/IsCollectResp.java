/*
 * Holds the reply to an is-collected check: a DataBean with one boolean, is_collection, read
 * through isIs_collection.
 */
package sellano.goldeye.data.homepage;

import sellano.goldeye.data.RespData;

public class IsCollectResp extends RespData<IsCollectResp.DataBean> {

    /**
     * is_collection : true
     */

    public static class DataBean {
        /**
         * Defaults to false if never set.
         */
        private boolean is_collection;

        public boolean isIs_collection() {
            return is_collection;
        }

        public void setIs_collection(boolean is_collection) {
            this.is_collection = is_collection;
        }
    }
}
