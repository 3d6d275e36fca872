/*
 * Holds fixed web-page addresses grouped in arrays, and builds a detail-page address from an id
 * and a type.
 */
package sellano.goldeye.network;

import sellano.goldeye.core.UserSession;

public class WebUrls {
    public static final String[] policyUrls={
            "https://web.example/gdH5/#/more/latestPolicy",
            "https://web.example/gdH5/#/regulationHome/jgdt",
            "https://web.example/gdH5/#/regulationHome/feedBack"};

    public static final String[] warningUrls={
            "https://web.example/gdH5/#/warning/locw",
            "https://web.example/gdH5/#/warning/bpwarning",
            "https://web.example/gdH5/#/warning/marketValueControl",
            "https://web.example/gdH5/#/warning/earlyWarning"
    };

    /**
     * Plain string concatenation with no encoding, so id and type must already be URL-safe. The
     * secu_code slot is filled from UserSession.getToken(); for example, id 42 and type 1 end the
     * address with &id=42&type=1.
     */
    public static final String detailUrl(String id,String type){
        return "https://web.example/gdH5/#/detail?secu_code="+ UserSession.getToken()+"&id="+id+"&type="+type;
    }
}
