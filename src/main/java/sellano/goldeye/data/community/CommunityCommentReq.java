/*
 * Request body carrying comment text for the post identified by post_id.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.ReqData;

public class CommunityCommentReq extends ReqData{

    private String post_id;
    private String comment;

    public CommunityCommentReq(){}

    /**
     * Stores both values as given; neither a null id nor empty text is rejected here.
     */
    public CommunityCommentReq(String post_id, String comment){
        this.post_id = post_id;
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

}
