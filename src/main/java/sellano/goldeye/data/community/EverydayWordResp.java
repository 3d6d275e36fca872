/*
 * Describes a response whose payload is a DataBean holding a total count and a list of entries,
 * each with content plus day, week, year and tag strings. The classes only store what a setter
 * puts in and do no parsing or checks of their own.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.RespData;

import java.util.List;

public class EverydayWordResp extends RespData<EverydayWordResp.DataBean> {

    public static class DataBean {

        /**
         * total_count is stored separately from data_list, and nothing here keeps it equal to the
         * size of data_list.
         */
        private int total_count;
        /**
         * Stays null until setData_list is called, so callers of getData_list must handle null.
         */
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

        public static class DataListBean {

            /**
             * The date parts are strings, so any numeric use needs parsing by the caller.
             */
            private String content;
            private String day;
            private String tag;
            private String week;
            private String year;

            public String getContent() {
                return content;
            }

            public String getDay() {
                return day;
            }

            public String getTag() {
                return tag;
            }

            public String getWeek() {
                return week;
            }

            public String getYear() {
                return year;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public void setYear(String year) {
                this.year = year;
            }
        }
    }
}
