/*
 * Models a response whose payload is one page of services, laid out the same way as
 * ReportListResp. ServiceListResp passes DataBean to BaseData as its payload type, and DataBean
 * carries three int paging counters and a list of ServicesListBean entries. Each entry is a set of
 * String fields with getters and setters. Every class is Serializable, so a whole response or a
 * single entry can be put into a Bundle or Intent extra.
 */
package sellano.goldeye.data.reportservice;

import sellano.goldeye.data.BaseData;

import java.io.Serializable;
import java.util.List;

public class ServiceListResp extends BaseData<ServiceListResp.DataBean> implements Serializable{

    /**
     * currentPage, pageCount and total default to 0 and servicesList to null if never set; nothing
     * here checks that the counters agree with the list size.
     */
    public static class DataBean implements Serializable{
        private int currentPage;
        private int pageCount;
        private List<ServicesListBean> servicesList;
        private int total;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPageCount() {
            return pageCount;
        }

        /**
         * Returns the stored list reference, so edits through it change this bean; a caller
         * iterating it must handle null.
         */
        public List<ServicesListBean> getServicesList() {
            return servicesList;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setServicesList(List<ServicesListBean> servicesList) {
            this.servicesList = servicesList;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One service entry. Its ID field is provideServiceID, and createTime is kept as raw text,
         * so sorting or formatting by time needs parsing by the caller.
         */
        public static class ServicesListBean implements Serializable{
            private String createTime;
            private String creator;
            private String provideServiceID;
            private String serviceAttach;
            private String serviceIntroduction;
            private String serviceName;
            private String servicePhoto;
            private String serviceType;

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            public String getProvideServiceID() {
                return provideServiceID;
            }

            public String getServiceAttach() {
                return serviceAttach;
            }

            public String getServiceIntroduction() {
                return serviceIntroduction;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getServicePhoto() {
                return servicePhoto;
            }

            public String getServiceType() {
                return serviceType;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setProvideServiceID(String provideServiceID) {
                this.provideServiceID = provideServiceID;
            }

            public void setServiceAttach(String serviceAttach) {
                this.serviceAttach = serviceAttach;
            }

            public void setServiceIntroduction(String serviceIntroduction) {
                this.serviceIntroduction = serviceIntroduction;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public void setServicePhoto(String servicePhoto) {
                this.servicePhoto = servicePhoto;
            }

            public void setServiceType(String serviceType) {
                this.serviceType = serviceType;
            }
        }
    }
}
