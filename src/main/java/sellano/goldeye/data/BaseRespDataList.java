/*
 * Holds a decoded paged list response: a numeric code, a message, and a ListData that pairs one
 * page of items with an overall count. T is the item type, so one class serves any list payload by
 * changing only the type argument.
 */
package sellano.goldeye.data;

import java.io.Serializable;
import java.util.List;

public class BaseRespDataList<T> implements Serializable {
    private int code;
    /**
     * Null when the payload key is absent, so callers must check it before reading the list or the
     * count.
     */
    private ListData<T> data;
    private String message;

    /**
     * Static, so Gson can resolve its T from the response type and decode the list items.
     */
    public static class ListData<T> implements Serializable{
        List<T> data_list;
        /**
         * Read independently of data_list, so it need not equal data_list.size(); it stays 0 when
         * the key is missing.
         */
        int total_count;

        public List<T> getData_list() {
            return data_list;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setData_list(List<T> data_list) {
            this.data_list = data_list;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }
    }

    public int getCode() {
        return code;
    }

    public ListData<T> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ListData<T> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
