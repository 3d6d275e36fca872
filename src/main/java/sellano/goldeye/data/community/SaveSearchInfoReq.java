/*
 * Request body extending ReqData with one keyword field, fixed at construction and exposed only
 * through its getter.
 */
package sellano.goldeye.data.community;

import sellano.goldeye.data.ReqData;

/**
 * Request body that adds a keyword to the user's community search history.
 */
public class SaveSearchInfoReq extends ReqData {
    private String keyword;

    public SaveSearchInfoReq(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
