/*
 * Response whose DataBean holds a total count and one page of company rows. Each row has a display
 * name, a stock code value and a flag marking the user's current company.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

import java.util.List;

/**
 * A page of companies the user can switch to.
 */
public class ChangeCompanyResp extends RespData<ChangeCompanyResp.DataBean> {

    public static class DataBean {
        /**
         * total_count : 3
         * data_list : [{"name":"示例科技(600100)","value":"600100","is_current_company":true}]
         */
        private int total_count;
        /**
         * Holds only the rows of this page, so its size can be smaller than total_count, as in the
         * sample with one row against a total of 3.
         */
        private List<DataListBean> data_list;

        public int getTotal_count() {
            return total_count;
        }

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public static class DataListBean {
            private String name;
            /** The stock code, sent back by ChangeCompanyUpdateReq. */
            private String value;
            private boolean is_current_company;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public boolean isIs_current_company() {
                return is_current_company;
            }

            /**
             * Lets a caller mark a different row as current after parsing; nothing in this class
             * keeps exactly one row set to true.
             */
            public void setIs_current_company(boolean is_current_company) {
                this.is_current_company = is_current_company;
            }
        }
    }
}
