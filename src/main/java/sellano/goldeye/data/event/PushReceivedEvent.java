/*
 * Event wrapping a single NotificationMsg so that a received push travels as one object. The
 * no-argument form leaves it null.
 */
package sellano.goldeye.data.event;

import sellano.goldeye.data.my.NotificationMsg;

public class PushReceivedEvent {

    private NotificationMsg notificationMsg;

    public PushReceivedEvent() {
    }

    public PushReceivedEvent(NotificationMsg notificationMsg) {
        this.notificationMsg = notificationMsg;
    }

    public NotificationMsg getNotificationMsg() {
        return notificationMsg;
    }

    public void setNotificationMsg(NotificationMsg notificationMsg) {
        this.notificationMsg = notificationMsg;
    }
}
