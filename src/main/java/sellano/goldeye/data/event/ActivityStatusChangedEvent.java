/*
 * Serializable event that carries an id with the latest comment, collect and share counts and two
 * int status codes for collect and sign. The full constructor sets every value at once, so a
 * receiver gets a complete snapshot rather than one changed field.
 */
package sellano.goldeye.data.event;

import java.io.Serializable;

public class ActivityStatusChangedEvent implements Serializable {
    private String id;
    /**
     * Counts are ints here, while DiscussStatusChangedEvent stores its counts as strings.
     */
    private int commentCount;
    private int collectCount;
    private int shareCount;
    /**
     * Status codes are plain ints with no constants defined in this class, and the no-argument
     * constructor leaves them at 0.
     */
    private int collectStatus;
    private int signStatus;

    public ActivityStatusChangedEvent() {
    }

    public ActivityStatusChangedEvent(String id, int commentCount, int collectCount, int shareCount, int collectStatus, int signStatus) {
        this.id = id;
        this.commentCount = commentCount;
        this.collectCount = collectCount;
        this.shareCount = shareCount;
        this.collectStatus = collectStatus;
        this.signStatus = signStatus;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getId() {
        return id;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }
}
