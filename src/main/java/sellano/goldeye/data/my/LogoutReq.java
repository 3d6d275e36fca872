/*
 * Request body with a single token, set in the constructor and read through getToken; nothing can
 * change it afterwards.
 */
package sellano.goldeye.data.my;

import java.io.Serializable;

/**
 * Log-out request body: {"token":"..."}.
 */
public class LogoutReq implements Serializable {

    private String token;

    public LogoutReq(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
