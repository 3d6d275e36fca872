/*
 * Response whose payload is a DataBean with two string lists, kept apart so that hot keywords and
 * past searches can be read separately.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.RespData;

import java.util.List;

//社区搜索界面的搜索历史和热词
public class SearchHistoryResp extends RespData<SearchHistoryResp.DataBean> {

    public static class DataBean {

        /**
         * Package-private fields with no initializer, so either list is null until it is set.
         */
        List<String> hot_keyword;
        List<String> search_history;

        public List<String> getHot_keyword() {
            return hot_keyword;
        }

        public List<String> getSearch_history() {
            return search_history;
        }

        public void setHot_keyword(List<String> hot_keyword) {
            this.hot_keyword = hot_keyword;
        }

        public void setSearch_history(List<String> search_history) {
            this.search_history = search_history;
        }
    }
}
