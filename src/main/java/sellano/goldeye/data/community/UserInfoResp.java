/*
 * Response whose payload describes one user: avatar, nickname, id and remark strings, plus two
 * flags, modify_remark_flag and follow_flag. The flags are booleans, so they read false until they
 * are set, while the event classes use int status codes instead.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.RespData;

public class UserInfoResp extends RespData<UserInfoResp.DataBean> {

    public static class DataBean {

        private String avatar;
        private String nickname;
        private String user_id;
        private String remark;
        /**
         * The boolean getters are named isModify_remark_flag and isFollow_flag, using the is
         * prefix for boolean properties rather than get.
         */
        private boolean modify_remark_flag;
        private boolean follow_flag;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRemark() {
            return remark;
        }

        public String getUser_id() {
            return user_id;
        }

        public boolean isFollow_flag() {
            return follow_flag;
        }

        public boolean isModify_remark_flag() {
            return modify_remark_flag;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setFollow_flag(boolean follow_flag) {
            this.follow_flag = follow_flag;
        }

        public void setModify_remark_flag(boolean modify_remark_flag) {
            this.modify_remark_flag = modify_remark_flag;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
