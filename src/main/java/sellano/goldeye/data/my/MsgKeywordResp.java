/*
 * Response grouping keyword entries into one company string and three lists: industries, leaders
 * and products. Each list element pairs its keyword string with a boolean operating_flag. The
 * three element classes have the same shape but stay separate types, so each list is typed to its
 * own kind. DataBean only stores and returns the lists and does not filter them by the flag.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.RespData;

import java.util.List;

public class MsgKeywordResp extends RespData<MsgKeywordResp.DataBean> {


    /**
     * company is a single string, unlike the three keyword lists; all four fields stay null until
     * their setters run.
     */
    public static class DataBean {

        private String company;
        private List<IndustryBean> industry;
        private List<LeaderBean> leader;
        private List<ProductBean> product;

        public String getCompany() {
            return company;
        }

        public List<IndustryBean> getIndustry() {
            return industry;
        }

        public List<LeaderBean> getLeader() {
            return leader;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setIndustry(List<IndustryBean> industry) {
            this.industry = industry;
        }

        public void setLeader(List<LeaderBean> leader) {
            this.leader = leader;
        }

        public void setProduct(List<ProductBean> product) {
            this.product = product;
        }

        /**
         * operating_flag is a primitive boolean, so an element whose flag was never set reads
         * false.
         */
        public static class IndustryBean {
            /**
             * industry : xxxx
             * operating_flag : true
             */

            private String industry;
            private boolean operating_flag;

            public String getIndustry() {
                return industry;
            }

            /**
             * The getter uses the is prefix because the field is a boolean, which is the JavaBeans
             * naming for boolean properties.
             */
            public boolean isOperating_flag() {
                return operating_flag;
            }

            public void setIndustry(String industry) {
                this.industry = industry;
            }

            public void setOperating_flag(boolean operating_flag) {
                this.operating_flag = operating_flag;
            }
        }

        /**
         * Same shape as IndustryBean, with the keyword held in leader.
         */
        public static class LeaderBean {
            /**
             * leader : xxxx
             * operating_flag : true
             */

            private String leader;
            private boolean operating_flag;

            public String getLeader() {
                return leader;
            }

            public boolean isOperating_flag() {
                return operating_flag;
            }

            public void setLeader(String leader) {
                this.leader = leader;
            }

            public void setOperating_flag(boolean operating_flag) {
                this.operating_flag = operating_flag;
            }
        }

        /**
         * Same shape again, with the keyword held in product.
         */
        public static class ProductBean {
            /**
             * product : xxxxx
             * operating_flag : true
             */

            private String product;
            private boolean operating_flag;

            public String getProduct() {
                return product;
            }

            public boolean isOperating_flag() {
                return operating_flag;
            }

            public void setOperating_flag(boolean operating_flag) {
                this.operating_flag = operating_flag;
            }

            public void setProduct(String product) {
                this.product = product;
            }
        }
    }
}
