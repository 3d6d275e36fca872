/*
 * Response whose DataBean carries a company name, stock code, user name and phone number, plus a
 * list of purchase type options. Each option pairs a string name with an int value. All fields are
 * plain storage with matching getters and setters and no validation.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

import java.util.List;

public class EnterprisePurchaseResp extends RespData<EnterprisePurchaseResp.DataBean> {


    /**
     * company_name : xxxx  非必填
     * stock_code : xxxx
     * user_name : xxxx
     * phone_number : xxxx
     * purchase_type_list : [{"name":"xxxx","value":17}]
     */

    public static class DataBean {

        private String company_name;
        private String stock_code;
        private String user_name;
        private String phone_number;
        /**
         * Null until set; each element is a PurchaseTypeListBean, and the list keeps whatever
         * order it was given in.
         */
        private List<PurchaseTypeListBean> purchase_type_list;

        public String getCompany_name() {
            return company_name;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public List<PurchaseTypeListBean> getPurchase_type_list() {
            return purchase_type_list;
        }

        public String getStock_code() {
            return stock_code;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public void setPurchase_type_list(List<PurchaseTypeListBean> purchase_type_list) {
            this.purchase_type_list = purchase_type_list;
        }

        public void setStock_code(String stock_code) {
            this.stock_code = stock_code;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        /**
         * Pairs a string name with an int value; value is a primitive, so when it is never set it
         * reads 0, which cannot be told apart from a real 0.
         */
        public static class PurchaseTypeListBean {
            /**
             * name : xxxx
             * value : 17
             */

            private String name;
            private int value;

            public String getName() {
                return name;
            }

            public int getValue() {
                return value;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
