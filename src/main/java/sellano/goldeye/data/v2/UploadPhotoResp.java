/*
 * Response in the RespData envelope whose DataBean holds one avatar address string, read through a
 * getter only.
 */
package sellano.goldeye.data.v2;

import sellano.goldeye.data.RespData;

/**
 * Avatar upload answer of the later service; data.avatar is the stored image's address.
 * data.my.UploadPhotoResp is the earlier form (data.url); the two share the name.
 */
public class UploadPhotoResp extends RespData<UploadPhotoResp.DataBean> {

    public static class DataBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
