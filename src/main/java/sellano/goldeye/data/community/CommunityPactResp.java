/*
 * Decodes a response whose payload carries a single boolean flag about first posting.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.RespData;

public class CommunityPactResp extends RespData<CommunityPactResp.DataBean>{

    public static class DataBean {

        /**
         * False when the key is missing, so an absent flag cannot be told apart from an explicit
         * false.
         */
        private boolean is_first_post_flag;

        public boolean isIs_first_post_flag() {
            return is_first_post_flag;
        }

        public void setIs_first_post_flag(boolean is_first_post_flag) {
            this.is_first_post_flag = is_first_post_flag;
        }
    }
}
