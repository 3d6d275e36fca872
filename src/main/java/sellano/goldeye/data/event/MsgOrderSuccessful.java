package sellano.goldeye.data.event;

import java.io.Serializable;

/*
    提交订单成功的事件
 */

public class MsgOrderSuccessful implements Serializable {
}
