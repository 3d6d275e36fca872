/*
 * Request body extending ReqData with one welcome_message field, fixed in the constructor and read
 * through its getter.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.ReqData;

/**
 * Request body for the user's welcome message.
 */
public class WelcomeMsgReq extends ReqData {
    private String welcome_message;

    public WelcomeMsgReq(String welcome_message) {
        this.welcome_message = welcome_message;
    }

    public String getWelcome_message() {
        return welcome_message;
    }
}
