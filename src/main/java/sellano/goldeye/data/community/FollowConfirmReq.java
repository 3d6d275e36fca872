/*
 * Request body carrying an id and an api_type string, set either through the two-argument
 * constructor or through the setters.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.ReqData;

public class FollowConfirmReq extends ReqData {
    private String id;
    private String api_type;

    /**
     * Leaves both fields null until the setters run.
     */
    public FollowConfirmReq() {
    }

    public FollowConfirmReq(String id, String api_type) {
        this.id = id;
        this.api_type = api_type;
    }

    public String getApi_type() {
        return api_type;
    }

    public String getId() {
        return id;
    }

    public void setApi_type(String api_type) {
        this.api_type = api_type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
