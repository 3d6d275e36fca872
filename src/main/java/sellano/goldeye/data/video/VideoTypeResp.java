/*
 * Response in the RespData envelope listing video categories. Each row gives the tab label in
 * menu_name and, in api_type, the key used to request that tab's videos.
 */
package sellano.goldeye.data.video;

import sellano.goldeye.data.RespData;

import java.util.List;

/**
 * The training video categories: one tab per menu_name, its list asked for by api_type.
 */
public class VideoTypeResp extends RespData<VideoTypeResp.DataBean> {

    public static class DataBean {
        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public static class DataListBean {
            private String menu_name;
            private String api_type;

            public String getMenu_name() {
                return menu_name;
            }

            public String getApi_type() {
                return api_type;
            }
        }
    }
}
