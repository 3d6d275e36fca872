/*
 * Serializable detail record for one activity: title, description, content, agenda, time, address
 * and address link, image or link list, plus counts and the viewer's like, follow, collection and
 * sign states. It holds data only; all values are read and written through plain accessors.
 */
package sellano.goldeye.data.community;

import java.io.Serializable;
import java.util.List;

/**
 * Package-private fields can be set directly from this package, bypassing the setters.
 */
public class DataComActivityDetail implements Serializable {
    /**
     * Status codes here are ints and default to 0 when unset or absent.
     */
    int activity_status;
    String addr;
    String addr_url;
    String agenda;
    /**
     * Counts here are ints, unlike the String counts in the discussion classes, so no parsing is
     * needed before arithmetic.
     */
    int collection_count;
    int collection_status;
    int comment_count;
    String content;
    String desc;
    int follow_status;
    String id;
    int like_count;
    int like_status;
    int share_count;
    int sign_status;
    /**
     * Kept as the raw string; nothing here formats or validates it.
     */
    String time;
    String title;
    /**
     * Null when absent; the getter returns the same list object, so changes made by a caller show
     * up in this record.
     */
    List<String> url;

    public int getActivity_status() {
        return activity_status;
    }

    public String getAddr() {
        return addr;
    }

    public String getAddr_url() {
        return addr_url;
    }

    public String getAgenda() {
        return agenda;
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

    public String getDesc() {
        return desc;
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

    public int getShare_count() {
        return share_count;
    }

    public int getSign_status() {
        return sign_status;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setActivity_status(int activity_status) {
        this.activity_status = activity_status;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAddr_url(String addr_url) {
        this.addr_url = addr_url;
    }

    public void setAgenda(String agenda) {
        this.agenda = agenda;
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

    public void setDesc(String desc) {
        this.desc = desc;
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

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public void setSign_status(int sign_status) {
        this.sign_status = sign_status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }
}
