/*
 * Serializable row for an activity list: id, title, content, author id, nickname and avatar,
 * publish time, int counts and the viewer's activity, like, follow, collection and sign states. It
 * mirrors much of the detail record but carries author fields and publish time instead of address,
 * agenda and url.
 */
package sellano.goldeye.data.community;

import java.io.Serializable;

/**
 * Fields are package-private and reachable without the accessors from the same package.
 */
public class DataComActivityList implements Serializable {
    /**
     * Int code copied as given; 0 if missing.
     */
    int activity_status;
    /**
     * Author's user id, separate from id, which names the activity itself.
     */
    String author_user_id;
    String avatar;
    int collection_count;
    int collection_status;
    int comment_count;
    String content;
    int follow_status;
    String id;
    /**
     * Counts are ints and start at 0 when absent.
     */
    int like_count;
    int like_status;
    String nickname;
    /**
     * Raw string; not parsed here.
     */
    String published_time;
    int share_count;
    int sign_status;
    String title;

    public int getActivity_status() {
        return activity_status;
    }

    public String getAuthor_user_id() {
        return author_user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCollection_count() {
        return collection_count;
    }

    public int getCollection_status() {
        return collection_status;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getContent() {
        return content;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public String getId() {
        return id;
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

    public int getShare_count() {
        return share_count;
    }

    public int getSign_status() {
        return sign_status;
    }

    public String getTitle() {
        return title;
    }

    public void setActivity_status(int activity_status) {
        this.activity_status = activity_status;
    }

    public void setAuthor_user_id(String author_user_id) {
        this.author_user_id = author_user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCollection_count(int collection_count) {
        this.collection_count = collection_count;
    }

    public void setCollection_status(int collection_status) {
        this.collection_status = collection_status;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public void setSign_status(int sign_status) {
        this.sign_status = sign_status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
