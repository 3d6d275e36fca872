/*
 * Response that nests message categories three levels deep: DataBean holds groups, each group
 * holds a part list of categories, and each category gives an icon, a name, a description, its
 * latest time and an unread count. To reach every category, a caller walks data_list and then each
 * group's part list.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

import java.util.List;

/**
 * The message categories, in groups (part): icon, name, description, latest time, unread count.
 */
public class MyMsgResp extends RespData<MyMsgResp.DataBean> {

    public static class DataBean {
        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public static class DataListBean {
            /**
             * One group; its part list can hold several categories.
             */
            private List<PartBean> part;

            public List<PartBean> getPart() {
                return part;
            }

            public static class PartBean {
                /**
                 * The key that ties a category to its own list of messages.
                 */
                private String api_type;
                private String icon;
                private String menu_name;
                private String menu_desc;
                private String latest_time;
                /**
                 * An int, so an absent count reads as 0, the same as having no unread messages.
                 */
                private int not_read_count;

                /** The category, as MyMsgTypeActivity's page_type. */
                public String getApi_type() {
                    return api_type;
                }

                public String getIcon() {
                    return icon;
                }

                public String getMenu_name() {
                    return menu_name;
                }

                public String getMenu_desc() {
                    return menu_desc;
                }

                public String getLatest_time() {
                    return latest_time;
                }

                public int getNot_read_count() {
                    return not_read_count;
                }
            }
        }
    }
}
