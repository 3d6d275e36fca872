/*
 * Retrofit service for the personal-center screens under api/my. Each method is one request, built
 * from its annotations when the Observable is subscribed. Reads pass query parameters, and most
 * writes send a request object as the body. The nickname goes as a form field and the avatar as a
 * multipart part. Several paths are shared by a GET that reads and a POST that writes, and
 * removals go to separate ..._delete paths that carry a WithIdReq.
 */
package sellano.goldeye.network;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

import sellano.goldeye.data.RespData;
import sellano.goldeye.data.WithIdReq;
import sellano.goldeye.data.homepage.ContactsSelectResp;
import sellano.goldeye.data.my.AdvertCooperateResp;
import sellano.goldeye.data.my.ChangeCompanyResp;
import sellano.goldeye.data.my.ChangeCompanyUpdateReq;
import sellano.goldeye.data.my.ChangeCompanyUpdateResp;
import sellano.goldeye.data.my.ContactUsResp;
import sellano.goldeye.data.my.EnterprisePurchaseReq;
import sellano.goldeye.data.my.EnterprisePurchaseResp;
import sellano.goldeye.data.my.IdentityChangeResp;
import sellano.goldeye.data.my.MsgKeywordResp;
import sellano.goldeye.data.my.MyFollowResp;
import sellano.goldeye.data.my.MyMsgResp;
import sellano.goldeye.data.my.MyMsgTypeResp;
import sellano.goldeye.data.my.NewsKeywordValueUpdateReq;
import sellano.goldeye.data.my.PersonalInfoResp;
import sellano.goldeye.data.my.PushServiceResp;
import sellano.goldeye.data.my.PushSettingsResp;
import sellano.goldeye.data.my.PushSettingsUpdateReq;
import sellano.goldeye.data.my.SensitivePeriodCreateReq;
import sellano.goldeye.data.my.SensitivePeriodResp;
import sellano.goldeye.data.my.SensitivePeriodUpdateReq;
import sellano.goldeye.data.my.UpdatePositionReq;
import sellano.goldeye.data.my.WelcomeMsgReq;
import sellano.goldeye.data.my.ZjhIndustryResp;
import sellano.goldeye.data.v2.GetCompanyInfoResp;
import sellano.goldeye.data.v2.MyCollectResp;
import sellano.goldeye.data.v2.UploadPhotoResp;

import okhttp3.MultipartBody;

/**
 * My: profile, company, contacts, collects and follows, messages, push settings, templates
 * (welcome message, sensitive periods, message keywords), about-us pages and log-out. Envelope
 * {code,message,data}, success code 0.
 */
public interface MyApi {

    @GET("api/my/personal_info")
    Observable<PersonalInfoResp> getPersonalInfo();

    /**
     * Multipart request of a single part. Retrofit adds no name or media type to a bare
     * MultipartBody.Part, so the caller builds it with its form name, file name and body. The
     * answer is UploadPhotoResp, not the bare envelope.
     */
    @Multipart
    @POST("api/my/avatar")
    Observable<UploadPhotoResp> uploadAvatar(@Part MultipartBody.Part avatar);

    /**
     * Form-encoded: the value goes URL-encoded into the body as the nickname field.
     */
    @FormUrlEncoded
    @POST("api/my/nickname")
    Observable<RespData> updateNickname(@Field("nickname") String nickname);

    @POST("api/my/position")
    Observable<RespData> updatePosition(@Body UpdatePositionReq req);

    @GET("api/my/identity")
    Observable<IdentityChangeResp> getIdentityInfo();

    /**
     * Company search, paged with string values and narrowed by keyword.
     */
    @GET("api/my/companies")
    Observable<ChangeCompanyResp> getCompanyList(@Query("keyword") String keyword, @Query("page_num") String pageNum, @Query("page_size") String pageSize);

    /**
     * Unlike most writes, this one answers with its own type, so data comes back along with the
     * code.
     */
    @POST("api/my/company")
    Observable<ChangeCompanyUpdateResp> updateCompany(@Body ChangeCompanyUpdateReq req);

    /**
     * Looked up by stock code rather than by an id.
     */
    @GET("api/my/company_info")
    Observable<GetCompanyInfoResp> getCompanyInfo(@Query("stock_code") String stockCode);

    /**
     * GET reads the enterprise-purchase page, and commitEnterprisePurchase posts the form to the
     * same path.
     */
    @GET("api/my/enterprise_purchase")
    Observable<EnterprisePurchaseResp> getEnterprisePurchaseInfo();

    @POST("api/my/enterprise_purchase")
    Observable<RespData> commitEnterprisePurchase(@Body EnterprisePurchaseReq req);

    @GET("api/my/contact_us")
    Observable<ContactUsResp> getContactUs();

    @GET("api/my/advert_cooperate")
    Observable<AdvertCooperateResp> getAdvertCooperate();

    /** apiType: what the contacts are picked for (news_sharing, invitation_to_answer ...). */
    @GET("api/my/contacts")
    Observable<ContactsSelectResp> getContacts(@Query("api_type") String apiType);

    /**
     * String-paged collected items. deleteCollect removes several of them in one call through
     * WithIdReq.
     */
    @GET("api/my/collects")
    Observable<MyCollectResp> getMyCollectList(@Query("page_num") String pageNum, @Query("page_size") String pageSize);

    /** id: a JSON array of the collected items' ids. */
    @POST("api/my/collects_delete")
    Observable<RespData> deleteCollect(@Body WithIdReq req);

    /** apiType my_follow or follow_me. */
    @GET("api/my/follows")
    Observable<MyFollowResp> getFollowList(@Query("api_type") String apiType, @Query("page_num") String pageNum, @Query("page_size") String pageSize);

    /**
     * api_type picks which messages are returned; getMessageMenus gives the per-category summary.
     */
    @GET("api/my/messages")
    Observable<MyMsgTypeResp> getMessages(@Query("api_type") String apiType, @Query("page_num") String pageNum, @Query("page_size") String pageSize);

    /** The message categories with their latest message and unread count. */
    @GET("api/my/message_menus")
    Observable<MyMsgResp> getMessageMenus();

    /** Confirms the request a message carries (its note). */
    @POST("api/my/messages_deal")
    Observable<RespData> dealMessage(@Body WithIdReq req);

    @GET("api/my/push_service")
    Observable<PushServiceResp> getPushService(@Query("type_id") String typeId);

    /**
     * GET reads the settings, and updatePushSettings posts the changed ones back to the same path.
     */
    @GET("api/my/push_settings")
    Observable<PushSettingsResp> getPushSettings();

    @POST("api/my/push_settings")
    Observable<RespData> updatePushSettings(@Body PushSettingsUpdateReq req);

    /**
     * The welcome message has only a write in this interface.
     */
    @POST("api/my/welcome_message")
    Observable<RespData> updateWelcomeMsg(@Body WelcomeMsgReq req);

    /**
     * Int-paged list. Creating, updating and deleting a period each use their own POST path, and
     * deletion takes a WithIdReq.
     */
    @GET("api/my/sensitive_periods")
    Observable<SensitivePeriodResp> sensitivePeriodList(@Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @POST("api/my/sensitive_periods")
    Observable<RespData> addSensitivePeriod(@Body SensitivePeriodCreateReq req);

    @POST("api/my/sensitive_periods_update")
    Observable<RespData> updateSensitivePeriod(@Body SensitivePeriodUpdateReq req);

    @POST("api/my/sensitive_periods_delete")
    Observable<RespData> deleteSensitivePeriod(@Body WithIdReq req);

    /**
     * The keyword settings. The three updates below all take NewsKeywordValueUpdateReq but post to
     * the industry, leader and product sub-paths.
     */
    @GET("api/my/msg_keyword")
    Observable<MsgKeywordResp> getMsgKeyword();

    @GET("api/my/zjh_industry")
    Observable<ZjhIndustryResp> getZjhIndustry();

    @POST("api/my/msg_keyword/industry")
    Observable<RespData> updateNewsKeywordValue(@Body NewsKeywordValueUpdateReq req);

    @POST("api/my/msg_keyword/leader")
    Observable<RespData> updateLeaderKeyword(@Body NewsKeywordValueUpdateReq req);

    @POST("api/my/msg_keyword/product")
    Observable<RespData> updateProductKeyword(@Body NewsKeywordValueUpdateReq req);

    /**
     * Sends neither a body nor parameters; only the envelope comes back.
     */
    @POST("api/my/logout")
    Observable<RespData> logout();
}
