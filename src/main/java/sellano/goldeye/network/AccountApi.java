package sellano.goldeye.network;

import c.c.l;
import c.c.o;
import c.c.q;
import c.c.t;

import sellano.goldeye.data.BaseData;
import sellano.goldeye.data.homepage.WelcomeAdImgResp;
import sellano.goldeye.data.my.LoginResp;
import sellano.goldeye.data.my.LogoutReq;
import sellano.goldeye.data.my.RegisterResp;
import sellano.goldeye.data.my.SendCaptchaResp;
import sellano.goldeye.data.my.UploadPhotoResp;

import java.util.List;

import okhttp3.w;

/**
 * Account calls are built against their own host, separate from the other interfaces.
 */
public interface AccountApi {
    @o(a = "api/logout")
    d.c_2<BaseData> logout(@c.c.a_2 LogoutReq logoutReq);

    /**
     * This path has no api/ prefix, and neither does submitRegister. Most other calls here use
     * one.
     */
    @c.c.f(a = "sendSmsCode")
    d.c_2<SendCaptchaResp> sendVerificationCode(@t(a = "telephone") String telephone, @t(a = "type") String type);

    @c.c.e
    @o(a = "api/mobileSendSms")
    d.c_2<SendCaptchaResp> sendSmsCode(@c.c.c_2(a = "phone") String phone);

    @c.c.e
    @o(a = "api/checkSmsCode")
    d.c_2<BaseData> checkSmsCode(@c.c.c_2(a = "phone") String phone, @c.c.c_2(a = "code") String code);

    @o(a = "api/forgetPassword")
    d.c_2<BaseData> resetPassword(@t(a = "phone") String phone, @t(a = "code") String code, @t(a = "password") String pwd);

    @c.c.e
    @o(a = "api/changePassword")
    d.c_2<BaseData> changePassword(@c.c.c_2(a = "phone") String phone, @c.c.c_2(a = "password") String newPwd, @c.c.c_2(a = "oldPassword") String oldPwd, @c.c.c_2(a = "token") String token);


    /**
     * The Java names differ from the sent names: secuCode goes as stockCode, element as userName,
     * zhiwei as position and captcha as msgCode.
     */
    @c.c.e
    @o(a = "submitRegister")
    d.c_2<RegisterResp> submitRegistration(@c.c.c_2(a = "stockCode") String secuCode, @c.c.c_2(a = "companyName") String fullCompanyName, @c.c.c_2(a = "secuabbr") String abbreviation,
                                           @c.c.c_2(a = "userName") String element, @c.c.c_2(a = "position") String zhiwei, @c.c.c_2(a = "telephone") String phone,
                                           @c.c.c_2(a = "email") String email, @c.c.c_2(a = "msgCode") String captcha);

    /**
     * appName is sent as app_ver, pwdType as loginType and phoneOp as device_op. Callers must
     * follow this argument order.
     */
    @c.c.e
    @o(a = "api/login")
    d.c_2<LoginResp> login(@c.c.c_2(a = "username") String userName, @c.c.c_2(a = "password") String pwd, @c.c.c_2(a = "loginType") String pwdType, @c.c.c_2(a = "systemId") String systemId,
                           @c.c.c_2(a = "sys_ver") String sysVersion, @c.c.c_2(a = "app_ver") String appName, @c.c.c_2(a = "sys_code") String sysCode,
                           @c.c.c_2(a = "device_name") String deviceName, @c.c.c_2(a = "device_ver") String deviceVer,@c.c.c_2(a = "device_op") String phoneOp);

    @l
    @o(a = "api/upload_avatar")
    d.c_2<UploadPhotoResp> uploadAvatar(@q List<w.b_2> partList);


    @o(a = "api/getAdPictures")
    d.c_2<WelcomeAdImgResp>getAdPictures(@t(a = "screenScale") String screenScale,@t(a = "osType") String osType);
}
