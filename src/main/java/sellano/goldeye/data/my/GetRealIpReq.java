/*
 * Response in the BaseData envelope whose payload DataBean holds one ip string.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.BaseData;

import java.io.Serializable;

/**
 * Answer of the IP lookup: data.ip is the caller's public address. An instance made with new
 * carries no data.
 */
public class GetRealIpReq extends BaseData<GetRealIpReq.DataBean> {

    /**
     * Serializable like the envelope, so a whole answer can be serialized.
     */
    public static class DataBean implements Serializable {
        private String ip;

        public String getIp() {
            return ip;
        }
    }
}
