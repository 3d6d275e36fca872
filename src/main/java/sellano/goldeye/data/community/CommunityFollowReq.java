/*
 * Request body that names an author by user id plus an api_type value for a follow call.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.ReqData;

public class CommunityFollowReq extends ReqData{
    private String author_user_id;
    private String api_type;

    /**
     * Leaves both fields null, for setter-based or reflective construction.
     */
    public CommunityFollowReq(){}

    /**
     * Both strings are stored unchecked; any api_type value is passed through as given.
     */
    public CommunityFollowReq(String author_user_id, String api_type){
        this.author_user_id = author_user_id;
        this.api_type = api_type;
    }

    public String getApi_type() {
        return api_type;
    }

    public String getAuthor_user_id() {
        return author_user_id;
    }

    public void setApi_type(String api_type) {
        this.api_type = api_type;
    }

    public void setAuthor_user_id(String author_user_id) {
        this.author_user_id = author_user_id;
    }
}
