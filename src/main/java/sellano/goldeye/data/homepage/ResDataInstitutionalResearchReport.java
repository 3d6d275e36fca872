/*
 * Wraps a list response holding a count, a list of Datalist entries, a Boolean flag and a message,
 * all stored exactly as given. Datalist is an inner (non-static) class, so each instance keeps a
 * hidden link to a ResDataInstitutionalResearchReport and must be created through one, as in
 * report.new Datalist(). Serializing a Datalist also writes that outer object.
 */
package sellano.goldeye.data.homepage;

import java.io.Serializable;
import java.util.List;

public class ResDataInstitutionalResearchReport implements Serializable {


    /**
     * count is stored apart from data and is not computed from data.size(), so a list of 3 entries
     * may sit beside any count.
     */
    int count;
    List<Datalist> data;
    /**
     * This field is boxed, so it stays null until set, and assigning isFlag() to a boolean then
     * throws NullPointerException on unboxing.
     */
    Boolean flag;
    String msg;

    public int getCount() {
        return count;
    }

    public List<Datalist> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Boolean isFlag() {
        return flag;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<Datalist> data) {
        this.data = data;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public class Datalist implements Serializable {
        String show_url;
        String detail_time;
        String id;
        String title;

        public String getDetail_time() {
            return detail_time;
        }

        public String getId() {
            return id;
        }

        public String getShow_url() {
            return show_url;
        }

        public String getTitle() {
            return title;
        }

        public void setDetail_time(String detail_time) {
            this.detail_time = detail_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setShow_url(String show_url) {
            this.show_url = show_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
