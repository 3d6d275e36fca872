/*
 * Serializable event announcing a change in a discussion item's follow, collect or like state. The
 * full constructor marks every state as changed, while each update method marks one. A receiver
 * uses the isStatusType methods to choose what to apply, then calls a count getter with its
 * current count. That getter returns the count that was sent, or falls back to
 * RefreshHelper.toggleCount.
 */
package sellano.goldeye.data.event;

import android.text.TextUtils;

import sellano.goldeye.utils.RefreshHelper;
import sellano.goldeye.utils.ResponseChecker;

import java.io.Serializable;

//社区某一项改变
public class DiscussStatusChangedEvent implements Serializable {
    //1 关注状态；2收藏状态；4点赞状态；7全部状态
    public static final int STATUS_TYPE_FOLLOW = 1, STATUS_TYPE_COLLECT = 2, STATUS_TYPE_LIKE = 4, STATUS_TYPE_ALL = STATUS_TYPE_FOLLOW + STATUS_TYPE_COLLECT + STATUS_TYPE_LIKE;
    /**
     * The checks compare by equality, not as a bit mask. Only 1, 2, 4 and 7 match a check, so a
     * combined value such as 3 is reported by none of the isStatusType methods.
     */
    private int statusType;
    //文章和回答id
    private String id;
    //用户id
    private String userId;

    //评论数（可选）
    private String commentCount;
    //收藏数（可选）
    private String collectCount;
    //喜欢数（可选）
    private String likeCount;
    //收藏状态
    private int collectStatus;
    //喜欢状态
    private int likeStatus;
    //关注状态
    private int followStatus;

    /**
     * Leaves statusType at 0, so every isStatusType check is false until an update method or
     * setStatusType sets a type.
     */
    public DiscussStatusChangedEvent() {
    }

    public DiscussStatusChangedEvent(String id, String userId, String commentCount,
                                     String collectCount, String likeCount,
                                     int collectStatus, int likeStatus, int followStatus) {
        this.statusType = STATUS_TYPE_ALL;
        this.id = id;
        this.userId = userId;
        this.commentCount = commentCount;
        this.collectCount = collectCount;
        this.likeCount = likeCount;
        this.collectStatus = collectStatus;
        this.likeStatus = likeStatus;
        this.followStatus = followStatus;
    }

    /**
     * Example: with collectCount "12" the result is "12" whatever originCount is. With
     * collectCount empty, the result comes from toggleCount(originCount,
     * ResponseChecker.isTrue(collectStatus)).
     */
    public String getCollectCount(String originCount) {
        String newCount = "";
        if (!TextUtils.isEmpty(collectCount)) {
            newCount = collectCount;
        } else {
            newCount = RefreshHelper.toggleCount(originCount, ResponseChecker.isTrue(collectStatus));
        }
        return newCount;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public String getCommentCount(String originCount) {
        String newCount = "";
        if (!TextUtils.isEmpty(commentCount)) {
            newCount = commentCount;
        } else {
            // The comment fallback always passes true, regardless of any status.
            newCount = RefreshHelper.toggleCount(originCount, true);
        }
        return newCount;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getId() {
        return id;
    }

    public String getLikeCount(String originCount) {
        String newCount = "";
        if (!TextUtils.isEmpty(likeCount)) {
            newCount = likeCount;
        } else {
            newCount = RefreshHelper.toggleCount(originCount, ResponseChecker.isTrue(likeStatus));
        }
        return newCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public int getStatusType() {
        return statusType;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isStatusTypeAll() {
        // The collect, like and all checks need a non-empty id, while the follow check needs a
        // non-empty userId, because updateFollowStatus sets only userId.
        return !TextUtils.isEmpty(id) && (statusType == STATUS_TYPE_ALL);
    }

    public boolean isStatusTypeCollect() {
        return !TextUtils.isEmpty(id) && ((statusType == STATUS_TYPE_ALL) || (statusType == STATUS_TYPE_COLLECT));
    }

    public boolean isStatusTypeFollow() {
        return !TextUtils.isEmpty(userId) && ((statusType == STATUS_TYPE_ALL) || (statusType == STATUS_TYPE_FOLLOW));
    }

    public boolean isStatusTypeLike() {
        return !TextUtils.isEmpty(id) && ((statusType == STATUS_TYPE_ALL) || (statusType == STATUS_TYPE_LIKE));
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns this so the call can be chained. It overwrites statusType but leaves the other
     * fields alone, so a reused instance keeps the values from earlier updates.
     */
    public DiscussStatusChangedEvent updateCollectStatus(String id, int collectStatus, String collectCount) {
        this.id = id;
        this.statusType = STATUS_TYPE_COLLECT;
        this.collectStatus = collectStatus;
        this.collectCount = collectCount;
        return this;
    }

    public DiscussStatusChangedEvent updateFollowStatus(String userId, int followStatus) {
        this.userId = userId;
        this.statusType = STATUS_TYPE_FOLLOW;
        this.followStatus = followStatus;
        return this;
    }

    /**
     * Example: updateLikeStatus("a1", 1, null) sets statusType 4. isStatusTypeLike is then true
     * and isStatusTypeCollect false, and getLikeCount falls back to toggleCount because likeCount
     * is null.
     */
    public DiscussStatusChangedEvent updateLikeStatus(String id, int likeStatus, String likeCount) {
        this.id = id;
        this.statusType = STATUS_TYPE_LIKE;
        this.likeStatus = likeStatus;
        this.likeCount = likeCount;
        return this;
    }
}
