/*
 * Wraps the default EventBus. Pages register and unregister through the guarded methods, and the
 * post helpers build a DiscussStatusChangedEvent, DiscussReleaseEvent or UserInfoChangedEvent and
 * post it to every registered subscriber. A page receives these changes only while registered, and
 * the bus keeps it until it is unregistered.
 */
package sellano.goldeye.utils;

import org.greenrobot.eventbus.EventBus;

import sellano.goldeye.data.event.DiscussReleaseEvent;
import sellano.goldeye.data.event.DiscussStatusChangedEvent;
import sellano.goldeye.data.event.UserInfoChangedEvent;

/**
 * 通过 EventBus 通知各页面：社区帖子的关注 / 收藏 / 点赞变化、发帖，以及个人信息的变化。
 */
public class EventBusHelper {

    /**
     * A page registers once; registering it again does nothing.
     */
    public static void register(Object subscriber) {
        // EventBus.register throws when the subscriber is already registered, so this check is
        // what lets a page call register more than once.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Unregistering a page that is not registered is skipped here as well.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * status 1 is collected, 0 not; count is the new count, or null to let each page work it out.
     */
    public static void postCollectChanged(String id, int status, String count) {
        post(new DiscussStatusChangedEvent().updateCollectStatus(id, status, count));
    }

    public static void postLikeChanged(String id, int status, String count) {
        // Follows the same status and count rules as postCollectChanged, applied to likes.
        post(new DiscussStatusChangedEvent().updateLikeStatus(id, status, count));
    }

    public static void postFollowChanged(String userId, int status) {
        // Keyed by the author's user id, not by a post id.
        post(new DiscussStatusChangedEvent().updateFollowStatus(userId, status));
    }

    /**
     * Every state of one post at once, e.g. when its detail page closes.
     */
    public static void postStatusChanged(String id, String userId, String commentCount, String collectCount,
                                         String likeCount, int collectStatus, int likeStatus, int followStatus) {
        post(new DiscussStatusChangedEvent(id, userId, commentCount, collectCount, likeCount,
                collectStatus, likeStatus, followStatus));
    }

    /**
     * type is the new post's category.
     */
    public static void postDiscussReleased(String type) {
        post(new DiscussReleaseEvent(type));
    }

    public static void postAvatarChanged() {
        // Each of these four methods sets exactly one of the four flags, at the position matching
        // its name: first for avatar, second for nickname, third for welcome message, fourth for
        // sensitive period.
        post(new UserInfoChangedEvent(true, false, false, false));
    }

    public static void postNicknameChanged() {
        post(new UserInfoChangedEvent(false, true, false, false));
    }

    public static void notifyWelcomeMsgChanged() {
        post(new UserInfoChangedEvent(false, false, true, false));
    }

    public static void notifySensitivePeriodChanged() {
        post(new UserInfoChangedEvent(false, false, false, true));
    }
}
