/*
 * Request body that names a post by post_id and title, together with a sharing_user_id. The three
 * values are plain strings and are not checked here.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.ReqData;

public class InvitationToAnswerReq extends ReqData {
    private String post_id;
    private String title;
    private String sharing_user_id;

    /**
     * Leaves all three fields null, so they must be filled through the setters.
     */
    public InvitationToAnswerReq() {
    }

    public InvitationToAnswerReq(String post_id, String title, String sharing_user_id) {
        this.post_id = post_id;
        this.title = title;
        this.sharing_user_id = sharing_user_id;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getSharing_user_id() {
        return sharing_user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setSharing_user_id(String sharing_user_id) {
        this.sharing_user_id = sharing_user_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
