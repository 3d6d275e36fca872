/*
 * Request carrying a reason and a start and end time as strings, built empty or in one step
 * through the three-argument constructor.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.ReqData;

/**
 * 描述: 消息设置	敏感期	添加
 */
public class SensitivePeriodCreateReq extends ReqData {

    public SensitivePeriodCreateReq() {
    }

    /**
     * Argument order is reason, start, end; swapping the two times still compiles.
     */
    public SensitivePeriodCreateReq(String reason, String start_time, String end_time) {
        this.reason = reason;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    /**
     * reason : xxxx
     * start_time : xxxx
     * end_time : xxxx
     */

    private String reason;
    /**
     * Times are plain strings, so nothing here checks their format or that start_time comes before
     * end_time.
     */
    private String start_time;
    private String end_time;

    public String getEnd_time() {
        return end_time;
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

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
