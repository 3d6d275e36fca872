/*
 * Generic envelope of code, message and a typed payload; unlike BaseData it has no flag, and it
 * has setters for code and data.
 */
package sellano.goldeye.data;

import java.io.Serializable;

/**
 * Envelope of the later service calls: {"code":0,"message":"...","data":...}.
 */
public class RespData<T> implements Serializable {

    private int code;
    private String message;
    /** Public because some callers read it directly. */
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Replaces the payload, so the public data field and getData then give the same value.
     */
    public void setData(T data) {
        this.data = data;
    }
}
