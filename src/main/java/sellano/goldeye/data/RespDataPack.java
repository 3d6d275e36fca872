/*
 * Pairs a decoded response of type T with an extra value of type K so both travel together as one
 * object.
 */
package sellano.goldeye.data;

import java.io.Serializable;

/**
 * T is bounded by raw RespData, so any RespData subclass fits whatever its payload type; Java
 * serialization succeeds only if both held values are serializable too.
 */
public class RespDataPack<T extends RespData, K> implements Serializable {
    private T respData;
    private K packData;

    public RespDataPack(){}

    public RespDataPack(T respData, K packData){
        this.respData = respData;
        this.packData = packData;
    }

    public K getPackData() {
        return packData;
    }

    public T getRespData() {
        return respData;
    }

    public void setPackData(K packData) {
        this.packData = packData;
    }

    public void setRespData(T respData) {
        this.respData = respData;
    }
}
