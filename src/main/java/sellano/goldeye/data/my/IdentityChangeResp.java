/*
 * Response whose DataBean holds three strings, position, referrer and user name, each with a plain
 * getter and setter and no checks; fields not set stay null.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

public class IdentityChangeResp extends RespData<IdentityChangeResp.DataBean> {

    /**
     * Has only the implicit no-argument constructor, so its values arrive through the setters.
     */
    public static class DataBean {
        /**
         * position : xxx
         * referrer : xxxx
         * user_name : xxxx
         */

        private String position;
        private String referrer;
        private String user_name;

        public String getPosition() {
            return position;
        }

        public String getReferrer() {
            return referrer;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setReferrer(String referrer) {
            this.referrer = referrer;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
