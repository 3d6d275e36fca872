/*
 * Response whose payload is a DataBean holding a list of contacts, each with a user id, a display
 * name and an avatar address. Only the name has a setter, so a caller can relabel a contact after
 * parsing while its id and avatar stay as received.
 */
package sellano.goldeye.data.homepage;

import sellano.goldeye.data.RespData;

import java.util.List;

/**
 * Contacts that an item can be shared with or an invitation sent to.
 */
public class ContactsSelectResp extends RespData<ContactsSelectResp.DataBean> {

    public static class DataBean {
        /**
         * data_list : [{"user_id":"u2","user_name":"李华","avatar":"https://img.example/xx.png"}]
         */
        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        /**
         * One contact row, whose field names are the JSON keys shown in the sample above.
         */
        public static class DataListBean {
            private String user_id;
            private String user_name;
            private String avatar;

            public String getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }
    }
}
