/*
 * Request with the same reason, start time and end time strings as SensitivePeriodCreateReq, plus
 * an id.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.ReqData;

/**
 * 描述: 消息设置	敏感期	修改
 */
public class SensitivePeriodUpdateReq extends ReqData {

    public SensitivePeriodUpdateReq() {
    }

    /**
     * This constructor leaves id null, so setId is the only way to give a request built this way
     * an id.
     */
    public SensitivePeriodUpdateReq(String reason, String start_time, String end_time) {
        this.reason = reason;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    /**
     * Argument order is id, reason, start, end, all strings; nothing checks that the times are
     * ordered or that id is non-empty.
     */
    public SensitivePeriodUpdateReq(String id, String reason, String start_time, String end_time) {
        this.id = id;
        this.reason = reason;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    /**
     * id : xxxx
     * reason : xxxx
     * start_time : xxxx
     * end_time : xxxx
     */

    private String id;
    private String reason;
    private String start_time;
    private String end_time;

    public String getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
