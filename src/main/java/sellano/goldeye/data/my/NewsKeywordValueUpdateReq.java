/*
 * Request body extending ReqData with one string field that holds the serialized keyword list; it
 * carries the whole list, not a single added keyword.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.ReqData;

/**
 * Request body for the message keywords of one kind (product, leader or industry): the whole list
 * as a JSON array string.
 */
public class NewsKeywordValueUpdateReq extends ReqData {
    private String keyword_value;

    public NewsKeywordValueUpdateReq(String keyword_value) {
        this.keyword_value = keyword_value;
    }

    public String getKeyword_value() {
        return keyword_value;
    }
}
