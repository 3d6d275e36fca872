/*
 * Holds a share-to-friend request as five strings: the shared item's id and title, the sharing
 * user's id, an api_type and a news_type. Callers fill it either with the five-argument
 * constructor or with the no-arg constructor plus setters. Nothing is checked on the way in, so
 * any field left unset stays null.
 */
package sellano.goldeye.data.homepage;

public class FriendShareReq {

    /**
     * id : 2004261643415921aA
     * title : 新闻标题
     * sharing_user_id : 100888
     * api_type : news_centre
     * news_type : is_row_news
     */

    public static final String API_TYPE_NEWS_SHARING = "news_sharing"; //encr -新闻分享
    public static final String API_TYPE_SUBSCRIBE_SHARING = "subscribe_sharing"; //encr -订阅信息分享
    public static final String API_TYPE_ACTIVITY_SHARING = "activity_sharing"; //encr -活动分享
    /**
     * api_type may hold one of the three constants above or another string such as news_centre
     * from the sample. The setter accepts any value, so the field is not limited to the constants.
     */
    private String id;
    private String title;
    private String sharing_user_id;
    private String api_type;
    private String news_type;

    public FriendShareReq() {
    }

    public FriendShareReq(String id, String title, String sharing_user_id, String api_type, String news_type) {
        this.id = id;
        this.title = title;
        this.sharing_user_id = sharing_user_id;
        this.api_type = api_type;
        this.news_type = news_type;
    }

    public String getApi_type() {
        return api_type;
    }

    public String getId() {
        return id;
    }

    public String getNews_type() {
        return news_type;
    }

    public String getSharing_user_id() {
        return sharing_user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setApi_type(String api_type) {
        this.api_type = api_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public void setSharing_user_id(String sharing_user_id) {
        this.sharing_user_id = sharing_user_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
