/*
 * Carries a request to set or clear an item's collected state as four strings: the item id, the
 * flag, the title and the source api_type. It extends ReqData and is filled through the
 * constructor or the setters.
 */
package sellano.goldeye.data.homepage;

import sellano.goldeye.data.ReqData;

public class UpdateCollectReq extends ReqData{
    /**
     * id : 2004261643415921aA
     * is_col : true
     * title : 新闻标题
     * api_type : subscribe_message_centre:来源于订阅信息，news_centre:来源于新闻中心或者资讯
     */

    private String id;
    /**
     * The flag is text, not a boolean, so the caller passes the exact string such as "true".
     * String.valueOf on a boolean yields that form.
     */
    private String is_col;
    private String title;
    private String api_type;

    public UpdateCollectReq(String id, String is_col, String title, String api_type) {
        this.id = id;
        this.is_col = is_col;
        this.title = title;
        this.api_type = api_type;
    }

    public UpdateCollectReq() {
    }

    public String getApi_type() {
        return api_type;
    }

    public String getId() {
        return id;
    }

    public String getIs_col() {
        return is_col;
    }

    public String getTitle() {
        return title;
    }

    public void setApi_type(String api_type) {
        this.api_type = api_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_col(String is_col) {
        this.is_col = is_col;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
