/*
 * Serializable holder of a list of VIPAddNew items, a list of keyword strings and an int total
 * count.
 */
package sellano.goldeye.data.vip;

import java.io.Serializable;
import java.util.List;

public class DataVIPNewAdd implements Serializable{

    /**
     * Stored separately from data_list: nothing here keeps it equal to data_list.size(), and it is
     * 0 until set.
     */
    int total_count;
    List<VIPAddNew> data_list;
    List<String> key_word;

    public List<VIPAddNew> getData_list() {
        return data_list;
    }

    public List<String> getKey_word() {
        return key_word;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setData_list(List<VIPAddNew> data_list) {
        this.data_list = data_list;
    }

    public void setKey_word(List<String> key_word) {
        this.key_word = key_word;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

}
