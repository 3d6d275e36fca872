/*
 * Registration request payload of six string fields. It is filled either all at once by the
 * six-argument constructor or one field at a time through setters after the no-argument
 * constructor. Nothing here validates or requires any field.
 */
package sellano.goldeye.data.user;

import sellano.goldeye.data.ReqData;

public class RegisterReq extends ReqData {
  private String user_name;
  private String position;
  private String stock_code;
  private String phone_number;
  private String captcha;
  private String referrer;

  public RegisterReq() {}

  /**
   * Parameter order is user_name, position, stock_code, phone_number, captcha, referrer. Because
   * all six are Strings, a misordered call still compiles and stores values in the wrong fields.
   */
  public RegisterReq(
      String user_name,
      String position,
      String stock_code,
      String phone_number,
      String captcha,
      String referrer) {
    this.user_name = user_name;
    this.position = position;
    this.stock_code = stock_code;
    this.phone_number = phone_number;
    this.captcha = captcha;
    this.referrer = referrer;
  }

  public String getCaptcha() {
    return captcha;
  }

  public String getPhone_number() {
    return phone_number;
  }

  public String getPosition() {
    return position;
  }

  public String getReferrer() {
    return referrer;
  }

  public String getStock_code() {
    return stock_code;
  }

  public String getUser_name() {
    return user_name;
  }

  public void setCaptcha(String captcha) {
    this.captcha = captcha;
  }

  public void setPhone_number(String phone_number) {
    this.phone_number = phone_number;
  }

  public void setPosition(String position) {
    this.position = position;
  }

  public void setReferrer(String referrer) {
    this.referrer = referrer;
  }

  public void setStock_code(String stock_code) {
    this.stock_code = stock_code;
  }

  public void setUser_name(String user_name) {
    this.user_name = user_name;
  }
}
