/*
 * Describes the paged text-and-image news response: a DataBean with a total count and a list of
 * articles. Each article has text fields, picture URLs and an article_type. HomeNewsPack compares
 * article_type against the constants here to pick a row layout, so their string values must match
 * what arrives in article_type exactly.
 */
package sellano.goldeye.data.homepage;

import sellano.goldeye.data.RespData;

import java.util.List;

public class HomeNewsTextImgResp extends RespData<HomeNewsTextImgResp.DataBean> {

    /**
     * Only one_image, multi_image and is_ad change the layout in HomeNewsPack. none_image, like
     * any unknown value, ends up as the plain text row.
     */
    public static final String ARTICLE_TYPE_NONE_IMAGE = "none_image"; //"article_type": "none_image",//文章类型：无图
    public static final String ARTICLE_TYPE_ONE_IMAGE = "one_image";   //"article_type": "one_image",//文章类型：1图
    public static final String ARTICLE_TYPE_MULTI_IMAGE = "multi_image";//"article_type": "multi_image",//文章类型：多图
    public static final String ARTICLE_TYPE_IS_AD = "is_ad";//"article_type": "is_ad",//文章类型：广告
    public static class DataBean {
        /**
         * total_count : 11111
         * data_list : [{"id":"1245328195","title":"中国5>>4半导体备受市场关注","content":"4月26日，国家主席习近平在中央政治局第二十九次集体学习...","article_picture":["https://xxx135.png","https://xxx136.png"],"source":"中华网","published_time":"","article_type":"one_image","original_url":"162366/162366.html"}]
         */

        private int total_count;
        /**
         * total_count is held apart from data_list and may differ from its size: the sample shows
         * 11111 against a single entry.
         */
        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        /**
         * One article row. published_time is a plain string and may arrive empty, as in the
         * sample. original_url is a relative path in the sample rather than a full address.
         */
        public static class DataListBean {
            /**
             * id : 1245328195
             * title : 中国5>>4半导体备受市场关注
             * content : 4月26日，国家主席习近平在中央政治局第二十九次集体学习...
             * article_picture : ["https://xxx135.png","https://xxx136.png"]
             * source : 中华网
             * published_time :
             * article_type : one_image
             * original_url : 162366/162366.html
             */
            private String id;
            private String title;
            private String content;
            private String source;
            private String published_time;
            private String article_type;
            private String original_url;
            /**
             * Picture URLs in list order. Nothing here ties the list's length to article_type, so
             * check the size before indexing; a one_image row with an empty list is not prevented.
             */
            private List<String> article_picture;

            public List<String> getArticle_picture() {
                return article_picture;
            }

            /**
             * Read by the one-argument HomeNewsPack constructor to choose the row type, and
             * compared only against the ARTICLE_TYPE_ constants.
             */
            public String getArticle_type() {
                return article_type;
            }

            public String getContent() {
                return content;
            }

            public String getId() {
                return id;
            }

            public String getOriginal_url() {
                return original_url;
            }

            public String getPublished_time() {
                return published_time;
            }

            public String getSource() {
                return source;
            }

            public String getTitle() {
                return title;
            }

            public void setArticle_picture(List<String> article_picture) {
                this.article_picture = article_picture;
            }

            public void setArticle_type(String article_type) {
                this.article_type = article_type;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setOriginal_url(String original_url) {
                this.original_url = original_url;
            }

            public void setPublished_time(String published_time) {
                this.published_time = published_time;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
