/*
 * Request pairing two strings, a push type and a push flag; the two-argument constructor fills
 * both, and the flag is kept as text such as "1" rather than a boolean.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.ReqData;

/**
 * 描述: 消息设置	消息推送	修改状态
 */
public class PushSettingsUpdateReq extends ReqData {

    public PushSettingsUpdateReq() {
    }

    public PushSettingsUpdateReq(String push_type, String push_flag) {
        this.push_type = push_type;
        this.push_flag = push_flag;
    }

    /**
     * push_type : message
     * push_flag : 1
     */

    private String push_type;
    private String push_flag;

    public String getPush_flag() {
        return push_flag;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_flag(String push_flag) {
        this.push_flag = push_flag;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }
}
