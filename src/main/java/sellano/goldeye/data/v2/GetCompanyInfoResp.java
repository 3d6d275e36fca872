/*
 * Response in the RespData envelope whose DataBean holds a company's name and its stock code, both
 * strings read through getters only.
 */
package sellano.goldeye.data.v2;

import sellano.goldeye.data.RespData;

/**
 * Company lookup by stock code as the later service sends it (data.company_name).
 * data.my.GetCompanyInfoResp is the earlier form; the two share the name.
 */
public class GetCompanyInfoResp extends RespData<GetCompanyInfoResp.DataBean> {

    public static class DataBean {
        private String company_name;
        private String stock_code;

        public String getCompany_name() {
            return company_name;
        }

        public String getStock_code() {
            return stock_code;
        }
    }
}
