/*
 * Response holding a total count and one page of videos. Each video has an id, title, publish
 * time, length, poster and a list of playable forms. Each form pairs a label with its own url, so
 * unlike the earlier form nothing has to be matched by index.
 */
package sellano.goldeye.data.v2;

import sellano.goldeye.data.RespData;

import java.util.List;

/**
 * A page of videos as the later service sends it ({code,message,data:{total_count,data_list}}).
 * data.video.VideoListResp is the earlier form (data is the list itself); the two share the name.
 */
public class VideoListResp extends RespData<VideoListResp.DataBean> {

    public static class DataBean {
        private int total_count;
        /**
         * Holds the rows of this page only, while total_count counts every video.
         */
        private List<DataListBean> data_list;

        public int getTotal_count() {
            return total_count;
        }

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public static class DataListBean {
            private String id;
            private String title;
            private String published_time;
            /**
             * Kept as the string received; nothing in this class parses it.
             */
            private String time_length;
            private String poster;
            /**
             * One entry per playable form, so an empty or missing list leaves the video with no
             * address at all.
             */
            private List<VideoListBean> video_list;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPublished_time() {
                return published_time;
            }

            public String getTime_length() {
                return time_length;
            }

            public String getPoster() {
                return poster;
            }

            public List<VideoListBean> getVideo_list() {
                return video_list;
            }

            /**
             * One playable form of the video: its label (e.g. 标清) and address.
             */
            public static class VideoListBean {
                private String title;
                private String url;

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
