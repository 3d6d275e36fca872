/*
 * Serializable wrapper around one int sign_end_status code, which stays 0 when unset.
 */
package sellano.goldeye.data.community;

import java.io.Serializable;

public class DataComActivityStatus implements Serializable {
    int sign_end_status;

    public int getSign_end_status() {
        return sign_end_status;
    }

    public void setSign_end_status(int sign_end_status) {
        this.sign_end_status = sign_end_status;
    }
}
