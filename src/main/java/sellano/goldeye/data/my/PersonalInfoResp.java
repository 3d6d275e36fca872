/*
 * Response whose DataBean holds five profile strings, avatar, nickname, position, user name and
 * company name, each with a plain getter and setter.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

public class PersonalInfoResp extends RespData<PersonalInfoResp.DataBean> {

    /**
     * nickname and user_name are separate fields, so a display needing one must read that getter
     * specifically; all fields stay null until set and are never checked.
     */
    public static class DataBean {
        /**
         * avatar : xxxx
         * nickname : ceshi
         * position : xxxx
         * user_name : xxxx
         * company_name : xxxx
         */
        private String avatar;
        private String nickname;
        private String position;
        private String user_name;
        private String company_name;

        /**
         * Returns the avatar exactly as stored; no default is substituted when it is null or
         * empty.
         */
        public String getAvatar() {
            return avatar;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPosition() {
            return position;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
