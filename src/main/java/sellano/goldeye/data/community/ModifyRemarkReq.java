/*
 * Request body pairing a followed user's id with a new remark string, and it only stores the two
 * values.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.ReqData;

public class ModifyRemarkReq extends ReqData {
    private String follow_user_id;
    private String remark;

    public ModifyRemarkReq() {
    }

    /**
     * Both values are stored as given, and an empty or null remark is not rejected here.
     */
    public ModifyRemarkReq(String follow_user_id, String remark) {
        this.follow_user_id = follow_user_id;
        this.remark = remark;
    }

    public String getFollow_user_id() {
        return follow_user_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setFollow_user_id(String follow_user_id) {
        this.follow_user_id = follow_user_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
