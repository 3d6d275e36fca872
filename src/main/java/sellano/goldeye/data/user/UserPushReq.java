/*
 * Request payload pairing a push registration id with an api_type string.
 */
package sellano.goldeye.data.user;

import sellano.goldeye.data.ReqData;

public class UserPushReq extends ReqData {
  /**
   * Kept as the string "0", not an int, to match the String api_type field; compare it with
   * equals, not ==.
   */
  public static final String API_TYPE_ANDROID = "0";

  private String registration_id;
  private String api_type;

  public UserPushReq() {}

  public UserPushReq(String registration_id, String api_type) {
    this.registration_id = registration_id;
    this.api_type = api_type;
  }

  public String getApi_type() {
    return api_type;
  }

  public String getRegistration_id() {
    return registration_id;
  }

  public void setApi_type(String api_type) {
    this.api_type = api_type;
  }

  public void setRegistration_id(String registration_id) {
    this.registration_id = registration_id;
  }
}
