/*
 * Response carrying a list of contact entries, each with a company, a phone number and a referrer
 * string; DataBean wraps the list and DataListBean describes one entry.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

import java.util.List;

public class ContactUsResp extends RespData<ContactUsResp.DataBean> {

    public static class DataBean {

        /**
         * Stays null until setData_list runs, so callers iterating it should expect null as well
         * as an empty list.
         */
        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        /**
         * One contact row; all three fields are strings with no format checks, so the phone number
         * is stored exactly as given.
         */
        public static class DataListBean {
            /**
             * company : xxxx
             * phone_number : xxxxx
             * referrer : xxxx
             */

            private String company;
            private String phone_number;
            private String referrer;

            public String getCompany() {
                return company;
            }

            public String getPhone_number() {
                return phone_number;
            }

            public String getReferrer() {
                return referrer;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public void setPhone_number(String phone_number) {
                this.phone_number = phone_number;
            }

            public void setReferrer(String referrer) {
                this.referrer = referrer;
            }
        }
    }
}
