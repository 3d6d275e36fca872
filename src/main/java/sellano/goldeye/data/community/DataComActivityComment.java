/*
 * Serializable comment record for an activity: text, ids, author nickname and avatar, user name,
 * an author marker and publish time, with plain accessors and no logic.
 */
package sellano.goldeye.data.community;

import java.io.Serializable;

/**
 * Fields are package-private, so code in this package can read or write them without the
 * accessors.
 */
public class DataComActivityComment implements Serializable {
    String avatar;
    String comment;
    String comment_id;
    String comment_user_id;
    /**
     * Int marker, 0 when absent or unset.
     */
    int is_author;
    String nickname;
    /**
     * Raw time string; nothing here parses it.
     */
    String published_time;
    /**
     * Held alongside nickname as a separate value; neither is derived from the other.
     */
    String user_name;

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComment_user_id() {
        return comment_user_id;
    }

    public int getIs_author() {
        return is_author;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPublished_time() {
        return published_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setComment_user_id(String comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public void setIs_author(int is_author) {
        this.is_author = is_author;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPublished_time(String published_time) {
        this.published_time = published_time;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
