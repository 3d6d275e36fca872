/*
 * Models a response whose payload is one page of reports. ReportListResp passes DataBean to
 * BaseData as its payload type. DataBean carries the paging counters and a list of ReportListBean
 * entries, and each entry holds only string fields with plain getters and setters. All three
 * classes are Serializable, so an instance can go into a Bundle or Intent extra as long as the
 * list it holds is serializable too.
 */
package sellano.goldeye.data.reportservice;

import sellano.goldeye.data.BaseData;

import java.io.Serializable;
import java.util.List;

public class ReportListResp extends BaseData<ReportListResp.DataBean> implements Serializable {
    /**
     * Payload of the response. The three int counters default to 0 and reportList stays null until
     * setReportList is called, so callers should check it before iterating.
     */
    public static class DataBean implements Serializable{
        private int currentPage;
        private int pageCount;
        private List<ReportListBean> reportList;
        private int total;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPageCount() {
            return pageCount;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it change this bean.
         */
        public List<ReportListBean> getReportList() {
            return reportList;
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

        /**
         * Keeps the given reference as is; a null argument puts the list back in its unset state.
         */
        public void setReportList(List<ReportListBean> reportList) {
            this.reportList = reportList;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One report entry. Every field, including the time and ID, is a String, so any parsing or
         * date conversion is left to the caller, and an unset value reads back as null.
         */
        public static class ReportListBean implements Serializable{
            private String createTime;
            private String creator;
            private String reportAttach;
            private String reportID;
            private String reportIntroduction;
            private String reportName;
            private String reportPhoto;
            private String reportType;

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            public String getReportAttach() {
                return reportAttach;
            }

            public String getReportID() {
                return reportID;
            }

            public String getReportIntroduction() {
                return reportIntroduction;
            }

            public String getReportName() {
                return reportName;
            }

            public String getReportPhoto() {
                return reportPhoto;
            }

            public String getReportType() {
                return reportType;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setReportAttach(String reportAttach) {
                this.reportAttach = reportAttach;
            }

            public void setReportID(String reportID) {
                this.reportID = reportID;
            }

            public void setReportIntroduction(String reportIntroduction) {
                this.reportIntroduction = reportIntroduction;
            }

            public void setReportName(String reportName) {
                this.reportName = reportName;
            }

            public void setReportPhoto(String reportPhoto) {
                this.reportPhoto = reportPhoto;
            }

            public void setReportType(String reportType) {
                this.reportType = reportType;
            }
        }
    }
}
