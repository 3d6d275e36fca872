/*
 * Decodes a nickname check whose payload reports whether the user already has a nickname, along
 * with the user name.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.RespData;

public class CheckUserNicknameResp extends RespData<CheckUserNicknameResp.DataBean>{

    public static class DataBean {
        /**
         * False when the key is absent, so a missing flag reads the same as having no nickname.
         */
        private boolean has_nickname;
        private String user_name;

        public String getUser_name() {
            return user_name;
        }

        public boolean isHas_nickname() {
            return has_nickname;
        }

        public void setHas_nickname(boolean has_nickname) {
            this.has_nickname = has_nickname;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
