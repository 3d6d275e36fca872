/*
 * Request body that names one comment plus an api_type value for a comment-like call.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.ReqData;

public class CommunityCommentLikeReq extends ReqData{

    private String comment_id;
    private String api_type;

    /**
     * No-argument form leaves both fields null, for building by setters or by reflection.
     */
    public CommunityCommentLikeReq(){}

    public CommunityCommentLikeReq(String comment_id, String api_type){
        this.comment_id = comment_id;
        // api_type is stored as given; nothing here limits it to particular values.
        this.api_type = api_type;
    }

    public String getApi_type() {
        return api_type;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setApi_type(String api_type) {
        this.api_type = api_type;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
}
