/*
 * Response in the BaseData envelope whose Serializable DataBean holds one url string, read through
 * a getter only.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.BaseData;

import java.io.Serializable;

/**
 * Avatar upload answer; data.url is the stored image's address.
 */
public class UploadPhotoResp extends BaseData<UploadPhotoResp.DataBean> {

    public static class DataBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
