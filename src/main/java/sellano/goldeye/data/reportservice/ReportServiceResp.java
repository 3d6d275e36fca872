/*
 * Models a response that carries a paged list of entries plus a set of request parameters sent
 * alongside it. ReportServiceResp passes DataBean to BaseData as its payload type and adds a
 * top-level param_dict holding a ParamDictBean. Field names use underscores, and the getters and
 * setters keep those names, as in get_id. Every class is Serializable, so an instance can be
 * placed in a Bundle or Intent extra.
 */
package sellano.goldeye.data.reportservice;

import sellano.goldeye.data.BaseData;

import java.io.Serializable;
import java.util.List;

public class ReportServiceResp extends BaseData<ReportServiceResp.DataBean> implements Serializable{

    /**
     * Null until setParam_dict is called.
     */
    private ParamDictBean param_dict;

    public ParamDictBean getParam_dict() {
        return param_dict;
    }

    public void setParam_dict(ParamDictBean param_dict) {
        this.param_dict = param_dict;
    }

    /**
     * Paging parameters are kept as strings, so page_num and page_size must be parsed before any
     * arithmetic; an unset one reads as null.
     */
    public static class ParamDictBean implements Serializable {
        private String api_type;
        private String page_num;
        private String page_size;

        public String getApi_type() {
            return api_type;
        }

        public String getPage_num() {
            return page_num;
        }

        public String getPage_size() {
            return page_size;
        }

        public void setApi_type(String api_type) {
            this.api_type = api_type;
        }

        public void setPage_num(String page_num) {
            this.page_num = page_num;
        }

        public void setPage_size(String page_size) {
            this.page_size = page_size;
        }
    }

    /**
     * total_count defaults to 0 and data_list to null when not set; the getter returns the stored
     * list reference, not a copy.
     */
    public static class DataBean implements Serializable {
        private int total_count;
        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        /**
         * One entry. img_url and pdf_url are plain strings with no URL checking here, and get_id
         * and set_id wrap the _id field.
         */
        public static class DataListBean implements Serializable {
            private String _id;

            private String desc;
            private String img_url;
            private String name;
            private String pdf_url;
            private String type;

            public String getDesc() {
                return desc;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getName() {
                return name;
            }

            public String getPdf_url() {
                return pdf_url;
            }

            public String getType() {
                return type;
            }

            public String get_id() {
                return _id;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPdf_url(String pdf_url) {
                this.pdf_url = pdf_url;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }
    }
}
