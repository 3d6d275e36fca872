/*
 * Carries a news dislike request as three strings: the news id, an api_type and a dislike reason.
 * It extends ReqData and is filled through the constructor or the setters.
 */
package sellano.goldeye.data.homepage;

import sellano.goldeye.data.ReqData;

public class NewsDislikeReq extends ReqData{

    /**
     * news_id : 123456
     * api_type : news_centre_list接口返回的api_type值原封不动传回，其他页面传空（如此些字段且必传报错，请一并传空''，不用剔除）
     * dislike_reason : 1.内容质量差；2.重复；3.内容不符；
     */

    private String news_id;
    /**
     * Pass an empty string, not null, when there is no value to echo back. Null leaves the field
     * unset, which is not the same as empty.
     */
    private String api_type;
    private String dislike_reason;

    public NewsDislikeReq() {
    }

    public NewsDislikeReq(String news_id, String api_type, String dislike_reason) {
        this.news_id = news_id;
        this.api_type = api_type;
        this.dislike_reason = dislike_reason;
    }

    public String getApi_type() {
        return api_type;
    }

    public String getDislike_reason() {
        return dislike_reason;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setApi_type(String api_type) {
        this.api_type = api_type;
    }

    public void setDislike_reason(String dislike_reason) {
        this.dislike_reason = dislike_reason;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }
}
