package sellano.goldeye.network;

import c.c.o;
import c.c.t;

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
 * getFortuneKnows, getNews and getResearchReports do not, so check the type before adding a call.
 */
public interface HomeApi {
    @c.c.f(a = "cattle/complex_score")
    d.c_2<RespDataBase<RespScore>> getComplexScore(@t(a = "secu_code") String secu_code);

    @c.c.f(a = "cattle/get_company_info")
    d.c_2<RespDataBase<CompanyInfo>> getCompanyInfo(@t(a = "secu_code") String secu_code);

    /**
     * page_size=5 is fixed in the path, so this call always asks for a page size of 5 and takes no
     * paging argument.
     */
    @c.c.f(a = "cattle/law_list?page_size=5")
    d.c_2<RespDataBase<RespDataNewPolicy>> getNewPolicies(@t(a = "secu_code") String secu_code);

    /**
     * This path uses camelCase pageSize and pageNum, unlike page_size and page_num in the other
     * list calls. Server names must match exactly.
     */
    @c.c.f(a = "cattle/es_jgdt_list")
    d.c_2<RespDataBase<RespReguDynamicSecondList>> getDynamicList(@t(a = "titleMust") String titleMust,
                                                                  @t(a = "pageSize") String pageSize,
                                                                  @t(a = "pageNum") String pageNum,
                                                                  @t(a = "source") String source,
                                                                  @t(a = "sort") String sort,
                                                                  @t(a = "secu_code") String secu_code);

    /**
     * Sends a page size but no page number.
     */
    @c.c.f(a = "cattle/jghj_list")
    d.c_2<RespDataBase<RespReguFeedBackSecondList>> getFeedbackList(@t(a = "page_size") String pageSize,
                                                                    @t(a = "secu_code") String secu_code);

    /**
     * Decoded straight into ResDataFortuneKnows rather than inside RespDataBase.
     */
    @c.c.f(a = "cattle/zzd_info")
    d.c_2<ResDataFortuneKnows> getFortuneKnows(@t(a = "page_size") String pageSize,
                                               @t(a = "page_num") String pageNum,
                                               @t(a = "key") String key,
                                               @t(a = "secu_code") String secu_code);


    /**
     * Wrapped in RespDataList instead of RespDataBase.
     */
    @c.c.f(a = "cattle/news")
    d.c_2<RespDataList<ResDataExclusiveHeadlines>> getNews(@t(a = "page_size") String pageSize,
                                                           @t(a = "page_num") String pageNum,
                                                           @t(a = "keyword") String keyword,
                                                           @t(a = "source") String source,
                                                           @t(a = "secu_code") String secu_code);

    /**
     * 互动统计
     */
    @c.c.f(a = "cattle/interactive_statistic")
    d.c_2<RespDataBase<RespEIntertiveActiveStatic>> getInteractiveStatistic(@t(a = "secu_code") String secu_code);

    /**
     * Decoded straight into ResDataInstitutionalResearchReport with no RespDataBase wrapper.
     */
    @c.c.f(a = "cattle/report_web")
    d.c_2<ResDataInstitutionalResearchReport> getResearchReports(@t(a = "page_size") String page_size,
                                                                 @t(a = "page_num") String page_num,
                                                                 @t(a = "keyword") String keyword,
                                                                 @t(a = "type") String type,
                                                                 @t(a = "secu_code") String secu_code);

    /**
     * 绑定推送注册ID
     */
    @c.c.e
    @o(a = "cattle/jpush_userinfo")
    d.c_2<RespDataBase<String>> bindPushRegistration(@c.c.c_2(a = "secu_code") String secu_code,
                                                     @c.c.c_2(a = "registration_id") String registration);
}
