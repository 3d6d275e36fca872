/*
 * Generic response envelope holding a status code, a success flag and a message, with the
 * payload's type fixed by each subclass through T.
 */
package sellano.goldeye.data;

import java.io.Serializable;

/**
 * Envelope of the service calls: {"code":200,"flag":true,"msg":"...","data":...}. The payload type
 * T is fixed by the subclasses. data is public because some callers read it directly.
 */
public class BaseData<T> implements Serializable {

    private int code;
    private String msg;
    private boolean flag;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The same text as getMsg.
     */
    public String getMessage() {
        return msg;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Returns the public data field itself, so a direct write to data shows up here; it stays null
     * until something fills it.
     */
    public T getData() {
        return data;
    }
}
