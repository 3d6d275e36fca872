/*
 * Response holding a list of users together with a total_count; each DataListBean gives one user's
 * nickname, id, avatar and follow flag.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

import java.util.List;

public class MyFollowResp extends RespData<MyFollowResp.DataBean> {

    public static class DataBean {

        /**
         * total_count is stored separately from data_list, so it can differ from data_list.size();
         * an unset value reads 0.
         */
        private int total_count;
        private List<DataListBean> data_list;

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        /**
         * One user entry; user_id and avatar are plain strings with no format checks.
         */
        public static class DataListBean {
            /**
             * nickname : ceshi
             * user_id : xxxxx
             * avatar : xxxxxx
             * follow_flag : true
             */

            private String nickname;
            private String user_id;
            private String avatar;
            /**
             * Primitive boolean, so an entry whose flag was never set reads false; setFollow_flag
             * changes only this object.
             */
            private boolean follow_flag;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public boolean isFollow_flag() {
                return follow_flag;
            }

            public void setFollow_flag(boolean follow_flag) {
                this.follow_flag = follow_flag;
            }
        }
    }
}
