/*
 * Holds page addresses for the later versions and builds page URLs that carry the user's session
 * query.
 */
package sellano.goldeye.utils;

import sellano.goldeye.ui.base.App;

/**
 * Web pages of the later versions.
 */
public class UrlConstants {

    /**
     * The service agreement, the same page as 关于我们 › 服务协议.
     */
    public static final String AGREEMENT_URL = "https://pages.example/webapp/#/UserAgreement";

    /**
     * The page address with the user's secu_code query, e.g. "…/#/detail?secu_code=TOKEN"; the
     * caller appends further "&key=value" pairs.
     */
    public static String appendCommonParams(String url) {
        // Plain concatenation: url must not already contain a query, and the caller's "&key=value"
        // pairs go after the part appended here.
        return url + App.getSecuQuery();
    }
}
