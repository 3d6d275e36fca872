/*
 * Holds a response whose payload is a single image URL string, carried in the nested DataBean that
 * parameterises RespData; the bean has no logic beyond its getter and setter.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

public class AdvertCooperateResp extends RespData<AdvertCooperateResp.DataBean> {

    public static class DataBean {
        /**
         * ad_img_url : xxxx
         */
        private String ad_img_url;

        public String getAd_img_url() {
            return ad_img_url;
        }

        public void setAd_img_url(String ad_img_url) {
            this.ad_img_url = ad_img_url;
        }
    }
}
