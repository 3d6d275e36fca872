/*
 * Pairs a totalCount with a list of RespDataRedulationDynamic entries, which is read and written
 * through getData_list and setData_list backed by the dataList field.
 */
package sellano.goldeye.data.homepage;

import java.util.List;

public class RespReguDynamicSecondList {


    private int totalCount;
    private List<RespDataRedulationDynamic> dataList;

    public List<RespDataRedulationDynamic> getData_list() {
        return dataList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setData_list(List<RespDataRedulationDynamic> dataList) {
        this.dataList = dataList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
