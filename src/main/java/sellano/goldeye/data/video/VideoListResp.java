/*
 * Response in the BaseData envelope whose payload is the list of videos itself. Each video has an
 * id, title, publish time, cover image and parallel url and format lists.
 */
package sellano.goldeye.data.video;

import sellano.goldeye.data.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * A page of videos; data is a list of VideoBean. urls and formats pair by index (format label,
 * play address).
 */
public class VideoListResp extends BaseData<List<VideoListResp.VideoBean>> {

    public static class VideoBean implements Serializable {
        private String id;
        private String title;
        private String publishedTime;
        private String imagePath;
        /**
         * Its indexes line up with formats: the label at formats index 0 names the address at urls
         * index 0.
         */
        private List<String> urls;
        private List<String> formats;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPublishedTime() {
            return publishedTime;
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
