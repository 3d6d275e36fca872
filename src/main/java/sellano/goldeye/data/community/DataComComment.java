/*
 * Comment record with text, ids, author nickname and avatar, user id, author marker, like count
 * and like state, and publish time.
 */
package sellano.goldeye.data.community;

/**
 * Does not implement Serializable, unlike the activity records, so it can't be passed where a
 * Serializable value is required.
 */
public class DataComComment {
    String avatar;
    String comment;
    String comment_id;
    /**
     * Int marker, 0 when unset.
     */
    int is_author;
    int like_count;
    /**
     * Int state rather than boolean; the code passes through unchanged, and like_count beside it
     * is an int.
     */
    int like_status;
    String nickname;
    String published_time;
    /**
     * Names this field user_id, where the other comment classes use comment_user_id, so each maps
     * to a different key.
     */
    String user_id;

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getComment_id() {
        return comment_id;
    }

    public int getIs_author() {
        return is_author;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getLike_status() {
        return like_status;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPublished_time() {
        return published_time;
    }

    public String getUser_id() {
        return user_id;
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

    public void setIs_author(int is_author) {
        this.is_author = is_author;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setLike_status(int like_status) {
        this.like_status = like_status;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPublished_time(String published_time) {
        this.published_time = published_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
