/*
 * Declares the user-side endpoints (collections, report services, orders, warnings, videos,
 * company info, uploads and logs) as a Retrofit interface. RetrofitFactory binds it to the same
 * base address as HomeApi, and each call returns an Observable whose reply the shared Gson decodes
 * into the named type. All arguments are strings, including page numbers and sizes.
 */
package sellano.goldeye.network;

import retrofit2.http.Headers;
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
import sellano.goldeye.data.my.AppLogReq;
import sellano.goldeye.data.my.GetCompanyInfoResp;
import sellano.goldeye.data.my.GetRealIpReq;
import sellano.goldeye.data.my.MyCollectResp;
import sellano.goldeye.data.my.MyOrderResp;
import sellano.goldeye.data.my.MyRemindResp;
import sellano.goldeye.data.reportservice.ReportServiceResp;
import sellano.goldeye.data.video.VideoListResp;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Most paths here are relative; getRealIp alone carries a full address. getCompanyInfo shares
 * its path with HomeApi.getCompanyInfo but decodes into GetCompanyInfoResp, so keep both types in
 * step with the response.
 */
public interface UserApi {
    /**
     * The paging calls here mostly take secu_code, page_num, page_size in that order.
     * getReportServiceList puts secu_code last, so check the order at each call site.
     */
    @GET("cattle/get_user_collection")
    Observable<MyCollectResp> getCollectList(@Query("secu_code") String secu_code, @Query("page_num") String page_num, @Query("page_size") String page_size);

    @GET("cattle/report_service")
    Observable<ReportServiceResp> getReportServiceList(@Query("api_type") String api_type, @Query("page_num") String page_num, @Query("page_size") String page_size, @Query("secu_code") String secu_code);

    @GET("cattle/user_order_list")
    Observable<MyOrderResp> getOrderList(@Query("secu_code") String secu_code, @Query("page_num") String page_num, @Query("page_size") String page_size);

    @GET("cattle/warn_list")
    Observable<MyRemindResp> getWarnList(@Query("secu_code") String secu_code, @Query("page_num") String page_num, @Query("page_size") String page_size);

    /**
     * Uses camel-case pageSize and pageNum, and puts the size before the number, the reverse of
     * the other list calls here.
     */
    @GET("cattle/app_video")
    Observable<VideoListResp> getVideoList(@Query("secu_code") String secu_code, @Query("pageSize") String pageSize, @Query("pageNum") String pageNum,
                                      @Query("sn") String sn, @Query("catalogid") String catalogid, @Query("type") String type);

    /**
     * 获取上市公司信息
     */
    @GET("cattle/get_company_info")
    Observable<GetCompanyInfoResp>getCompanyInfo(@Query("secu_code") String secu_code);


    /**
     * The item is identified by id; url, title and type are sent alongside it, and is_col is
     * passed through exactly as the caller gives it.
     */
    @FormUrlEncoded
    @POST("cattle/user_collection")
    Observable<BaseData> deleteCollect(@Field("secu_code") String secuCode, @Field("id") String id,@Field("url") String url,
                                         @Field("title") String title,@Field("type")String type,@Field("is_col")String isCol);

    /**
     * The request still goes through the shared client and its interceptors, and the Headers
     * annotation sets its User-Agent to the fixed value shown.
     */
    @GET("http://ip.taobao.com/service/getIpInfo.php?ip=myip")
    @Headers("User-Agent:mozilla")
    Observable<GetRealIpReq> getRealIp();

    /**
     * 更新提醒状态
     */
    @FormUrlEncoded
    @POST("cattle/warn_state_update")
    Observable<BaseData> readWarn(@Field("warn_id") String warn_id);

    /**
     * 上传文件
     */
    @Multipart
    @POST("cattle/upload")
    Observable<BaseData> uploadCert(@Part List<MultipartBody.Part> partList);

    /**
     * app日志
     */
    @POST("cattle/app_log")
    Observable<BaseData> uploadAppLog(@Body AppLogReq appLogReq);
}
