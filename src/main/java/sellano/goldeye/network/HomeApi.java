/*
 * Declares the home-page data endpoints as a Retrofit interface that RetrofitFactory binds to the
 * service base address. Each method returns an Observable that performs its request when
 * subscribed, and the shared Gson decodes the reply into the named type. Paging sizes and numbers
 * are passed as strings rather than ints, so callers format them, for example "10" and "1".
 */
package sellano.goldeye.network;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.GET;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import rx.Observable;

import sellano.goldeye.data.homepage.ResDataExclusiveHeadlines;
import sellano.goldeye.data.homepage.ResDataFortuneKnows;
import sellano.goldeye.data.homepage.ResDataInstitutionalResearchReport;
import sellano.goldeye.data.homepage.RespDataBase;
import sellano.goldeye.data.homepage.RespDataList;
import sellano.goldeye.data.homepage.RespDataNewPolicy;
import sellano.goldeye.data.homepage.RespEIntertiveActiveStatic;
import sellano.goldeye.data.homepage.RespReguDynamicSecondList;
import sellano.goldeye.data.homepage.RespReguFeedBackSecondList;
import sellano.goldeye.data.homepage.RespScore;
import sellano.goldeye.data.my.CompanyInfo;

/**
 * Every call here takes secu_code. Response wrappers differ: most use RespDataBase, while
 * getFortuneKnows, getExclusiveHeadlines and getResearchReports do not, so check the type before adding a call.
 */
public interface HomeApi {
    /**
     * Single-object calls like this one carry their payload as the type parameter of RespDataBase,
     * here RespScore.
     */
    @GET("cattle/complex_score")
    Observable<RespDataBase<RespScore>> getScore(@Query("secu_code") String secu_code);

    @GET("cattle/get_company_info")
    Observable<RespDataBase<CompanyInfo>> getCompanyInfo(@Query("secu_code") String secu_code);

    /**
     * page_size=5 is fixed in the path, and Retrofit appends the secu_code query after it, giving
     * cattle/law_list?page_size=5&secu_code=<code>.
     */
    @GET("cattle/law_list?page_size=5")
    Observable<RespDataBase<RespDataNewPolicy>> getNewPolicyList(@Query("secu_code") String secu_code);

    /**
     * Unlike the other list calls here, this one names its paging parameters pageSize and pageNum
     * in camel case, and it also takes a title filter, a source and a sort order.
     */
    @GET("cattle/es_jgdt_list")
    Observable<RespDataBase<RespReguDynamicSecondList>> getRegulationDynamicList(@Query("titleMust") String titleMust,
                                                                  @Query("pageSize") String pageSize,
                                                                  @Query("pageNum") String pageNum,
                                                                  @Query("source") String source,
                                                                  @Query("sort") String sort,
                                                                  @Query("secu_code") String secu_code);

    /**
     * Takes a page size but no page number.
     */
    @GET("cattle/jghj_list")
    Observable<RespDataBase<RespReguFeedBackSecondList>> getRegulationFeedbackList(@Query("page_size") String pageSize,
                                                                    @Query("secu_code") String secu_code);

    /**
     * The search term is named key here, while the news and report calls name theirs keyword.
     */
    @GET("cattle/zzd_info")
    Observable<ResDataFortuneKnows> getFortuneKnows(@Query("page_size") String pageSize,
                                               @Query("page_num") String pageNum,
                                               @Query("key") String key,
                                               @Query("secu_code") String secu_code);


    /**
     * Retrofit leaves out a query parameter whose value is null, so a caller can pass null for
     * keyword or source to omit it from the URL.
     */
    @GET("cattle/news")
    Observable<RespDataList<ResDataExclusiveHeadlines>> getExclusiveHeadlines(@Query("page_size") String pageSize,
                                                           @Query("page_num") String pageNum,
                                                           @Query("keyword") String keyword,
                                                           @Query("source") String source,
                                                           @Query("secu_code") String secu_code);

    /**
     * 互动统计
     */
    @GET("cattle/interactive_statistic")
    Observable<RespDataBase<RespEIntertiveActiveStatic>> getInteractiveStatic(@Query("secu_code") String secu_code);

    /**
     * page_size and page_num are snake case here, matching most calls in this interface; type
     * narrows the kind of report requested.
     */
    @GET("cattle/report_web")
    Observable<ResDataInstitutionalResearchReport> getResearchReports(@Query("page_size") String page_size,
                                                                 @Query("page_num") String page_num,
                                                                 @Query("keyword") String keyword,
                                                                 @Query("type") String type,
                                                                 @Query("secu_code") String secu_code);

    /**
     * 绑定推送注册ID
     */
    @FormUrlEncoded
    @POST("cattle/jpush_userinfo")
    Observable<RespDataBase<String>> uploadJPushRegistrationId(@Field("secu_code") String secu_code,
                                                     @Field("registration_id") String registration);
}
