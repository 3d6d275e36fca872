/*
 * Declares the account endpoints as a Retrofit interface in which every method returns an RxJava
 * Observable. RetrofitFactory binds it to the account base address and the shared Gson, and
 * ApiProvider hands out the single cached instance. The annotation on each method decides how its
 * arguments travel: as query strings, form fields, a JSON body or multipart parts.
 */
package sellano.goldeye.network;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.GET;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.Body;
import rx.Observable;

import sellano.goldeye.data.BaseData;
import sellano.goldeye.data.homepage.WelcomeAdImgResp;
import sellano.goldeye.data.my.LoginResp;
import sellano.goldeye.data.my.LogoutReq;
import sellano.goldeye.data.my.RegisterResp;
import sellano.goldeye.data.my.SendCaptchaResp;
import sellano.goldeye.data.my.UploadPhotoResp;

import java.util.List;

import okhttp3.MultipartBody;

public interface AccountApi {
    @POST("api/logout")
    Observable<BaseData> logout(@Body LogoutReq logoutReq);

    /**
     * Two overloads share the name sendCaptcha. This one sends the number and a type as query
     * parameters to sendSmsCode. The one-argument form posts a phone field to a different path,
     * and Java picks between them by argument count.
     */
    @GET("sendSmsCode")
    Observable<SendCaptchaResp> sendCaptcha(@Query("telephone") String telephone, @Query("type") String type);

    @FormUrlEncoded
    @POST("api/mobileSendSms")
    Observable<SendCaptchaResp> sendCaptcha(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/checkSmsCode")
    Observable<BaseData> checkCaptcha(@Field("phone") String phone, @Field("code") String code);

    /**
     * This is a POST, but phone, code and new password all go in the URL query rather than in a
     * form body.
     */
    @POST("api/forgetPassword")
    Observable<BaseData> resetPassword(@Query("phone") String phone, @Query("code") String code, @Query("password") String pwd);

    @FormUrlEncoded
    @POST("api/changePassword")
    Observable<BaseData> updatePassword(@Field("phone") String phone, @Field("password") String newPwd, @Field("oldPassword") String oldPwd, @Field("token") String token);


    /**
     * The wire names come from the Field annotations, not the parameter names; for example
     * secuCode is sent as stockCode and fullCompanyName as companyName.
     */
    @FormUrlEncoded
    @POST("submitRegister")
    Observable<RegisterResp> register(@Field("stockCode") String secuCode, @Field("companyName") String fullCompanyName, @Field("secuabbr") String abbreviation,
                                           @Field("userName") String element, @Field("position") String zhiwei, @Field("telephone") String phone,
                                           @Field("email") String email, @Field("msgCode") String captcha);

    /**
     * Ten positional String fields, so swapping two arguments still compiles and silently sends
     * the wrong values.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<LoginResp> login(@Field("username") String userName, @Field("password") String pwd, @Field("loginType") String pwdType, @Field("systemId") String systemId,
                           @Field("sys_ver") String sysVersion, @Field("app_ver") String appName, @Field("sys_code") String sysCode,
                           @Field("device_name") String deviceName, @Field("device_ver") String deviceVer,@Field("device_op") String phoneOp);

    /**
     * The caller builds the part list, and each part carries its own name and content type.
     */
    @Multipart
    @POST("api/upload_avatar")
    Observable<UploadPhotoResp> uploadPhoto(@Part List<MultipartBody.Part> partList);


    /**
     * A POST with both values in the query and no request body.
     */
    @POST("api/getAdPictures")
    Observable<WelcomeAdImgResp>getWelcomeAdImage(@Query("screenScale") String screenScale,@Query("osType") String osType);
}
