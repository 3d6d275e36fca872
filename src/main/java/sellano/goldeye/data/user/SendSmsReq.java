/*
 * Request payload naming a phone number and the flow an SMS is for, with string constants for the
 * known api_type values.
 */
package sellano.goldeye.data.user;

import sellano.goldeye.data.ReqData;

public class SendSmsReq extends ReqData {
  public static final String API_TYPE_LOGIN = "login";
  public static final String API_TYPE_REGISTER = "register";
  public static final String API_TYPE_RESET_PASSWORD = "reset_password";

  private String phone_number;
  private String api_type;

  public SendSmsReq() {}

  public SendSmsReq(String phone_number, String api_type) {
    this.phone_number = phone_number;
    this.api_type = api_type;
  }

  public String getApi_type() {
    return api_type;
  }

  public String getPhone_number() {
    return phone_number;
  }

  /**
   * Accepts any string, not just the three constants. Pass API_TYPE_LOGIN, API_TYPE_REGISTER or
   * API_TYPE_RESET_PASSWORD to stay within the known values.
   */
  public void setApi_type(String api_type) {
    this.api_type = api_type;
  }

  public void setPhone_number(String phone_number) {
    this.phone_number = phone_number;
  }
}
