/*
 * Pairs a total_count with a list of RespDataRedulationFeedback records, both stored as given;
 * total_count is not derived from the list and reads 0 when unset.
 */
package sellano.goldeye.data.homepage;

import java.util.List;

public class RespReguFeedBackSecondList {


    int total_count;
    List<RespDataRedulationFeedback> data_list;

    public List<RespDataRedulationFeedback> getData_list() {
        return data_list;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setData_list(List<RespDataRedulationFeedback> data_list) {
        this.data_list = data_list;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

}
