/*
 * Request payload carrying one string, new_position, set either by the one-argument constructor or
 * by the setter after no-argument construction.
 */
package sellano.goldeye.data.my;

import sellano.goldeye.data.ReqData;

public class UpdatePositionReq extends ReqData {
  private String new_position;

  public UpdatePositionReq() {}

  public UpdatePositionReq(String new_position) {
    this.new_position = new_position;
  }

  public String getNew_position() {
    return new_position;
  }

  public void setNew_position(String new_position) {
    this.new_position = new_position;
  }
}
