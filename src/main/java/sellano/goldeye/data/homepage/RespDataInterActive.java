/*
 * Carries one question-and-reply record as nine strings, each passed straight through its getter
 * and setter. Nothing links the question fields to the reply fields, so a record can hold a
 * question while reply_content and reply_time are still null.
 */
package sellano.goldeye.data.homepage;

import java.io.Serializable;

public class RespDataInterActive implements Serializable {


    /**
     * The image fields hold plain strings; nothing here loads or validates them.
     */
    String company_img_url;
    String head_img_url;
    String reply_content;
    /**
     * Times are kept as raw strings, and no parsing or ordering check ties question_time to
     * reply_time.
     */
    String question_time;
    String reply_time;
    String secu_abbr;
    String question_content;
    String id;
    String user_name;

    public String getCompany_img_url() {
        return company_img_url;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public String getId() {
        return id;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public String getQuestion_time() {
        return question_time;
    }

    public String getReply_content() {
        return reply_content;
    }

    public String getReply_time() {
        return reply_time;
    }

    public String getSecu_abbr() {
        return secu_abbr;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setCompany_img_url(String company_img_url) {
        this.company_img_url = company_img_url;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public void setQuestion_time(String question_time) {
        this.question_time = question_time;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public void setSecu_abbr(String secu_abbr) {
        this.secu_abbr = secu_abbr;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
