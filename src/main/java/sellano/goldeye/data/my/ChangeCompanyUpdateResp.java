/*
 * Response whose DataBean holds four strings describing a company: its name, market, stock code
 * and stock name. The bean is plain storage with one getter and setter per field and no checks.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

public class ChangeCompanyUpdateResp extends RespData<ChangeCompanyUpdateResp.DataBean> {

    public static class DataBean {
        /**
         * company_name : xxxx
         * stock_code : xxxx
         * stock_name : xxxx
         */

        private String company_name;
        /**
         * market has no entry in the sample above, so it stays null until setMarket is called.
         */
        private String market;
        private String stock_code;
        private String stock_name;

        public String getCompany_name() {
            return company_name;
        }

        public String getMarket() {
            return market;
        }

        public String getStock_code() {
            return stock_code;
        }

        public String getStock_name() {
            return stock_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setStock_code(String stock_code) {
            this.stock_code = stock_code;
        }

        public void setStock_name(String stock_name) {
            this.stock_name = stock_name;
        }
    }
}
