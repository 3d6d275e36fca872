/*
 * Serializable holder for a notification message: a menu type and name, a message type and a
 * string-to-string params map, with two key constants for reading that map.
 */
package sellano.goldeye.data.my;

import java.io.Serializable;
import java.util.Map;

/**
 * 描述: 通知栏-消息
 */
public class NotificationMsg implements Serializable {

    public static final String PARAM_NEWS_TYPE = "news_type";//市场资讯  3:普通新闻 5：主流新闻 20：深度新闻
    /**
     * Use these constants as keys into getParams(); the map is null until set, and a missing key
     * gives null.
     */
    public static final String PARAM_ID = "id";//文章ID

    private String menu_type;//1:message(消息) 2:news(资讯) 3:activity(活动) 4:report(报告) 7:klsection(K线分析) 8:stock_reportlayout(个股研报布局)
    private String menu_name;
    private String message_type;
    /**
     * Serialization only succeeds if the concrete map set here is itself serializable, as HashMap
     * is.
     */
    private Map<String, String> params;

    public String getMenu_type() {
        return menu_type;
    }

    public void setMenu_type(String menu_type) {
        this.menu_type = menu_type;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
