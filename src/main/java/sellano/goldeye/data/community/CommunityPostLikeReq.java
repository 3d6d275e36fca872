/*
 * Request body that names one post plus an api_type value for a post-like call.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.ReqData;

public class CommunityPostLikeReq extends ReqData{
    private String post_id;
    private String api_type;

    /**
     * Leaves post_id and api_type null until set.
     */
    public CommunityPostLikeReq(){}

    /**
     * Stores values as given; nothing restricts api_type here.
     */
    public CommunityPostLikeReq(String post_id, String api_type){
        this.post_id = post_id;
        this.api_type = api_type;
    }

    public String getApi_type() {
        return api_type;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setApi_type(String api_type) {
        this.api_type = api_type;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }
}
