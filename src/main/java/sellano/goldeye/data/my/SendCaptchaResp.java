package sellano.goldeye.data.my;

import sellano.goldeye.data.BaseData;

/**
 * Answer to a verification-code request; callers read only code, flag and msg.
 */
public class SendCaptchaResp extends BaseData<String> {
}
