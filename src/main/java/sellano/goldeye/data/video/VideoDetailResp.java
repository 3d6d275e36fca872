/*
 * Response of a video detail call, not wrapped in either envelope. Its root holds one VideoBean
 * with a title, publish time, text content, three more text fields named biandao, peiyin and
 * houqi, a cover image, and parallel url and format lists.
 */
package sellano.goldeye.data.video;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the media host's video detail call: {"video":{...}}. urls and formats pair by index.
 */
public class VideoDetailResp implements Serializable {

    private VideoBean video;

    public VideoBean getVideo() {
        return video;
    }

    public static class VideoBean implements Serializable {
        private String title;
        private String publishedTime;
        private String content;
        private String biandao;
        private String peiyin;
        private String houqi;
        private String imagePath;
        /**
         * urls.get(i) plays the form labeled by formats.get(i), so both lists must keep the same
         * length and order; with two entries, index 1 of each list belongs together.
         */
        private List<String> urls;
        private List<String> formats;

        public String getTitle() {
            return title;
        }

        public String getPublishedTime() {
            return publishedTime;
        }

        public String getContent() {
            return content;
        }

        public String getBiandao() {
            return biandao;
        }

        public String getPeiyin() {
            return peiyin;
        }

        public String getHouqi() {
            return houqi;
        }

        public String getImagePath() {
            return imagePath;
        }

        public List<String> getUrls() {
            return urls;
        }

        public List<String> getFormats() {
            return formats;
        }
    }
}
