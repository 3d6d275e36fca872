/*
 * Request payload for logging in with a captcha, holding four strings: phone number, captcha,
 * source and device id.
 */
package sellano.goldeye.data.user;

import sellano.goldeye.data.ReqData;

public class LoginWithCaptchaReq extends ReqData {
  private String phone_number;
  private String captcha;
  private String source;
  private String device_id;

  public LoginWithCaptchaReq() {}

  /**
   * Argument order is phone_number, captcha, source, device_id. All four are Strings, so swapping
   * two arguments still compiles and silently stores values in the wrong fields.
   */
  public LoginWithCaptchaReq(String phone_number, String captcha, String source, String device_id) {
    this.phone_number = phone_number;
    this.captcha = captcha;
    this.source = source;
    this.device_id = device_id;
  }

  public String getCaptcha() {
    return captcha;
  }

  public String getDevice_id() {
    return device_id;
  }

  public String getPhone_number() {
    return phone_number;
  }

  public String getSource() {
    return source;
  }

  public void setCaptcha(String captcha) {
    this.captcha = captcha;
  }

  public void setDevice_id(String device_id) {
    this.device_id = device_id;
  }

  public void setPhone_number(String phone_number) {
    this.phone_number = phone_number;
  }

  public void setSource(String source) {
    this.source = source;
  }
}
