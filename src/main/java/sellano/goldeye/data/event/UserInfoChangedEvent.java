/*
 * Serializable event with four booleans stating which parts of the user's profile changed: header
 * picture, nickname, welcome message and active period. A receiver can read each flag to tell
 * which of those parts to reload.
 */
package sellano.goldeye.data.event;

import java.io.Serializable;

public class UserInfoChangedEvent implements Serializable {
    //是否更新了头像
    private boolean headerPicUpdated;
    //是否更新了昵称
    private boolean nicknameUpdated;
    //是否更新了欢迎语
    private boolean welcomeMsgUpdated;
    //是否更新了活跃期
    private boolean sensitivePeriodUpdate;

    /**
     * All flags default to false here, so this form reports no change until the setters run.
     */
    public UserInfoChangedEvent() {
    }

    /**
     * The argument order is header picture, nickname, welcome message, active period. All four are
     * booleans, so swapped arguments still compile.
     */
    public UserInfoChangedEvent(boolean headerPicUpdated, boolean nicknameUpdated, boolean welcomeMsgUpdated, boolean sensitivePeriodUpdate) {
        this.headerPicUpdated = headerPicUpdated;
        this.nicknameUpdated = nicknameUpdated;
        this.welcomeMsgUpdated = welcomeMsgUpdated;
        this.sensitivePeriodUpdate = sensitivePeriodUpdate;
    }

    public boolean isHeaderPicUpdated() {
        return headerPicUpdated;
    }

    public boolean isNicknameUpdated() {
        return nicknameUpdated;
    }

    public boolean isSensitivePeriodUpdate() {
        return sensitivePeriodUpdate;
    }

    public boolean isWelcomeMsgUpdated() {
        return welcomeMsgUpdated;
    }

    public void setHeaderPicUpdated(boolean headerPicUpdated) {
        this.headerPicUpdated = headerPicUpdated;
    }

    public void setNicknameUpdated(boolean nicknameUpdated) {
        this.nicknameUpdated = nicknameUpdated;
    }

    public void setSensitivePeriodUpdate(boolean sensitivePeriodUpdate) {
        this.sensitivePeriodUpdate = sensitivePeriodUpdate;
    }

    public void setWelcomeMsgUpdated(boolean welcomeMsgUpdated) {
        this.welcomeMsgUpdated = welcomeMsgUpdated;
    }
}
