package sellano.goldeye.data.event;

import java.io.Serializable;

//消息数量变化的事件
public class MsgCountChangedEvent implements Serializable {
}
