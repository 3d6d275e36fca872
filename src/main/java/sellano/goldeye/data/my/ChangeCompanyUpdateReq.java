/*
 * Request object carrying one stock code string; it is built either empty and filled through the
 * setter, or in one step through the one-argument constructor.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.ReqData;

public class ChangeCompanyUpdateReq extends ReqData {

    public ChangeCompanyUpdateReq() {
    }

    public ChangeCompanyUpdateReq(String change_stock_code) {
        this.change_stock_code = change_stock_code;
    }

    /**
     * change_stock_code : xxx
     */
    private String change_stock_code;

    public String getChange_stock_code() {
        return change_stock_code;
    }

    public void setChange_stock_code(String change_stock_code) {
        this.change_stock_code = change_stock_code;
    }
}
