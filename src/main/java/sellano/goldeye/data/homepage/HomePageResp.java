/*
 * Describes the home page response: one DataBean that groups user details, a stock quote, a
 * free-text notice, a list of service menu entries and a list of news tabs. Each nested bean is a
 * plain holder with a getter and setter per field. The field names match the keys of the sample
 * payloads exactly.
 */
package sellano.goldeye.data.homepage;

import sellano.goldeye.data.RespData;

import java.io.Serializable;
import java.util.List;

public class HomePageResp extends RespData<HomePageResp.DataBean> implements Serializable{

    /**
     * The only payload type of this response, used as RespData's type argument.
     */
    public static class DataBean {

        /**
         * user_info : {"user_name":"张三","avatar":"https://img.example/xx.png","company_name_abbr":"示例公司","stock_code":"000000","welcome_message":"早上好","unread_message_count":3}
         * market_value_info : {"trading_day":"2020-04-21 14:55","share_price":"31.5","up_down":"5.51%","up_down_change":"2.5","volume":"1800000","pe_ratio":"100.22","total_market_value":"1500","flow_market_value":"1200"}
         * sensitive_period_info : 距离年报披露还剩三天
         * service_menu_list : [{"menu_name":"大宗期货行情","menu_icon":"https://img.example/icon.png"}]
         * news_menu_list : [{"news_tab_name":"行业","api_type":"industry_news"}]
         */

        private UserInfoBean user_info;
        /**
         * Object fields start null and stay null unless set, so callers check before drilling into
         * a nested bean or list.
         */
        private MarketValueInfoBean market_value_info;
        /**
         * A ready-to-show sentence, not a date or a count; nothing here parses it.
         */
        private String sensitive_period_info;
        /**
         * Each entry pairs a display name with an icon URL. There is no id field, so the name is
         * the only handle on an entry.
         */
        private List<ServiceMenuBean> service_menu_list;
        /**
         * Each tab pairs a label with an api_type key, for example the industry tab with api_type
         * industry_news.
         */
        private List<NewsMenuBean> news_menu_list;

        public MarketValueInfoBean getMarket_value_info() {
            return market_value_info;
        }

        public List<NewsMenuBean> getNews_menu_list() {
            return news_menu_list;
        }

        public String getSensitive_period_info() {
            return sensitive_period_info;
        }

        public List<ServiceMenuBean> getService_menu_list() {
            return service_menu_list;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setMarket_value_info(MarketValueInfoBean market_value_info) {
            this.market_value_info = market_value_info;
        }

        public void setNews_menu_list(List<NewsMenuBean> news_menu_list) {
            this.news_menu_list = news_menu_list;
        }

        public void setSensitive_period_info(String sensitive_period_info) {
            this.sensitive_period_info = sensitive_period_info;
        }

        public void setService_menu_list(List<ServiceMenuBean> service_menu_list) {
            this.service_menu_list = service_menu_list;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public static class UserInfoBean {
            /**
             * user_name : 张三
             * avatar : https://img.example/xx.png
             * company_name_abbr : 示例公司
             * stock_code : 000000
             * welcome_message : 早上好
             * unread_message_count : 3
             */

            private String user_name;
            private String avatar;
            private String company_name_abbr;
            /**
             * Kept as text so that leading zeros, as in 000000, survive.
             */
            private String stock_code;
            /**
             * Text to show as is, such as the time-of-day greeting in the sample.
             */
            private String welcome_message;
            /**
             * An int, so a missing count reads as 0, the same as having no unread messages.
             */
            private int unread_message_count;

            public String getAvatar() {
                return avatar;
            }

            public String getCompany_name_abbr() {
                return company_name_abbr;
            }

            public String getStock_code() {
                return stock_code;
            }

            public int getUnread_message_count() {
                return unread_message_count;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getWelcome_message() {
                return welcome_message;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setCompany_name_abbr(String company_name_abbr) {
                this.company_name_abbr = company_name_abbr;
            }

            public void setStock_code(String stock_code) {
                this.stock_code = stock_code;
            }

            public void setUnread_message_count(int unread_message_count) {
                this.unread_message_count = unread_message_count;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setWelcome_message(String welcome_message) {
                this.welcome_message = welcome_message;
            }
        }

        /**
         * All quote fields are strings, so the payload's formatting is kept as is. up_down carries
         * its percent sign (5.51%), while up_down_change is a bare number (2.5). Any arithmetic
         * needs parsing first, and parsing up_down must strip the %.
         */
        public static class MarketValueInfoBean {
            /**
             * trading_day : 2020-04-21 14:55
             * share_price : 31.5
             * up_down : 5.51%
             * up_down_change : 2.5
             * volume : 1800000
             * pe_ratio : 100.22
             * total_market_value : 1500
             * flow_market_value : 1200
             */

            private String trading_day;
            /**
             * Holds a date and a clock time in one string, so showing only the date means
             * splitting it.
             */
            private String share_price;
            private String up_down;
            private String up_down_change;
            /**
             * Arrives as a digit string without separators, such as 1800000, so any grouping for
             * display is left to the reader.
             */
            private String volume;
            private String pe_ratio;
            /**
             * Both market values come as bare numbers such as 1500 and 1200, with no unit in the
             * string. The unit has to be supplied wherever they are shown.
             */
            private String total_market_value;
            private String flow_market_value;

            public String getFlow_market_value() {
                return flow_market_value;
            }

            public String getPe_ratio() {
                return pe_ratio;
            }

            public String getShare_price() {
                return share_price;
            }

            public String getTotal_market_value() {
                return total_market_value;
            }

            public String getTrading_day() {
                return trading_day;
            }

            public String getUp_down() {
                return up_down;
            }

            public String getUp_down_change() {
                return up_down_change;
            }

            public String getVolume() {
                return volume;
            }

            public void setFlow_market_value(String flow_market_value) {
                this.flow_market_value = flow_market_value;
            }

            public void setPe_ratio(String pe_ratio) {
                this.pe_ratio = pe_ratio;
            }

            public void setShare_price(String share_price) {
                this.share_price = share_price;
            }

            public void setTotal_market_value(String total_market_value) {
                this.total_market_value = total_market_value;
            }

            public void setTrading_day(String trading_day) {
                this.trading_day = trading_day;
            }

            public void setUp_down(String up_down) {
                this.up_down = up_down;
            }

            public void setUp_down_change(String up_down_change) {
                this.up_down_change = up_down_change;
            }

            public void setVolume(String volume) {
                this.volume = volume;
            }

        }

        /**
         * One service menu entry. The setters and getters do no checking, so an empty name or icon
         * URL passes straight through.
         */
        public static class ServiceMenuBean {
            /**
             * menu_name : 大宗期货行情
             * menu_icon : https://img.example/icon.png
             */

            private String menu_name;
            private String menu_icon;

            public String getMenu_icon() {
                return menu_icon;
            }

            public String getMenu_name() {
                return menu_name;
            }

            public void setMenu_icon(String menu_icon) {
                this.menu_icon = menu_icon;
            }

            public void setMenu_name(String menu_name) {
                this.menu_name = menu_name;
            }
        }

        public static class NewsMenuBean {
            /**
             * news_tab_name : 行业
             * api_type : industry_news
             */

            private String news_tab_name;
            /**
             * Kept as a String, unlike the int api_type of the HomeNewsVideoResp entries.
             */
            private String api_type;

            public String getApi_type() {
                return api_type;
            }

            public String getNews_tab_name() {
                return news_tab_name;
            }

            public void setApi_type(String api_type) {
                this.api_type = api_type;
            }

            public void setNews_tab_name(String news_tab_name) {
                this.news_tab_name = news_tab_name;
            }
        }
    }
}
