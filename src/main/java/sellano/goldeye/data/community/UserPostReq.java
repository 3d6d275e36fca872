/*
 * Request body for a user post carrying title, category, content and sharing_user_id as plain
 * strings. They are filled either by the four-argument constructor or by the setters.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.ReqData;

public class UserPostReq extends ReqData {
    private String title;
    private String category;
    private String content;
    private String sharing_user_id;

    public UserPostReq() {
    }

    /**
     * The argument order is title, category, content, sharing_user_id. Because all four are
     * strings, swapping two of them still compiles, so call sites must keep this order.
     */
    public UserPostReq(String title, String category, String content, String sharing_user_id) {
        this.title = title;
        this.category = category;
        this.content = content;
        this.sharing_user_id = sharing_user_id;
    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public String getSharing_user_id() {
        return sharing_user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSharing_user_id(String sharing_user_id) {
        this.sharing_user_id = sharing_user_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
