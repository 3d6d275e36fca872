/*
 * Describes the paged video news response, typed on RespData with its own DataBean. The DataBean
 * has a total count and a list of video entries. Each entry carries a title, an id, a display
 * time, a cover image path, a single url, a urls list and a list of formats. Each format pairs a
 * URL with a type label and a duration.
 */
package sellano.goldeye.data.homepage;

import sellano.goldeye.data.RespData;

import java.io.Serializable;
import java.util.List;

public class HomeNewsVideoResp extends RespData<HomeNewsVideoResp.DataBean> implements Serializable{

    /**
     * total_count : 7947
     * data_list : [{"api_type":7,"title":"视频新闻1","catalog_id":1,"id":"200401110934781391143","publishedTime":"4小时前","formats":[{"url":"http://video.example/xxxxx.m3u8","type":"hls"},{"duration":10,"url":"http://video.example/xxxxxx.mp4","type":"170x100"}],"imagePath":"https://img.example/xxxxx.png"}]
     */

    public static class DataBean {
        /**
         * total_count may differ from data_list's size, as in the sample, where it is 7947 against
         * one entry.
         */
        private int total_count;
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

        public static class DataListBean {
            /**
             * api_type : 7
             * title : 视频新闻1
             * catalog_id : 1
             * id : 200401110934781391143
             * publishedTime : 4小时前
             * formats : [{"url":"http://video.example/xxxxx.m3u8","type":"hls"},{"duration":10,"url":"http://video.example/xxxxxx.mp4","type":"170x100"}]
             * imagePath : https://img.example/xxxxx.png
             */

            private int api_type;
            private String title;
            /**
             * api_type and catalog_id are ints here, unlike the String api_type used by the
             * request classes in this package. If never set they stay 0.
             */
            private int catalog_id;
            private String id;
            /**
             * Display text such as a relative age, as in the sample, not a timestamp to parse.
             */
            private String publishedTime;
            private String imagePath;
            /**
             * url, urls and formats are separate fields, and none is filled from the others. A
             * reader must check whichever one the response actually provides.
             */
            private String url;
            private List<String> urls;
            /**
             * The sample lists an hls stream first and an mp4 with a size label second. Check each
             * entry's type rather than relying on its position.
             */
            private List<FormatsBean> formats;

            public int getApi_type() {
                return api_type;
            }

            public int getCatalog_id() {
                return catalog_id;
            }

            public List<FormatsBean> getFormats() {
                return formats;
            }

            public String getId() {
                return id;
            }

            public String getImagePath() {
                return imagePath;
            }

            public String getPublishedTime() {
                return publishedTime;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public List<String> getUrls() {
                return urls;
            }

            public void setUrls(List<String> urls) {
                this.urls = urls;
            }

            public void setApi_type(int api_type) {
                this.api_type = api_type;
            }

            public void setCatalog_id(int catalog_id) {
                this.catalog_id = catalog_id;
            }

            public void setFormats(List<FormatsBean> formats) {
                this.formats = formats;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public void setPublishedTime(String publishedTime) {
                this.publishedTime = publishedTime;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * url : http://video.example/xxxxxx.mp4
             * type : 170x100
             * duration : 10 (absent for the hls entry)
             */
            public static class FormatsBean {
                private String url;
                /**
                 * Holds either a stream kind such as hls or a size label such as 170x100.
                 */
                private String type;
                /**
                 * Because this is an int, an absent duration reads as 0 and cannot be told apart
                 * from a real zero.
                 */
                private int duration;

                public int getDuration() {
                    return duration;
                }

                public String getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
