package sellano.goldeye.network;

import c.c.k;
import c.c.l;
import c.c.o;
import c.c.q;
import c.c.t;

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

import okhttp3.w;

/**
 * Most paths here are relative; fetchRealIp alone carries a full address. getCompanyInfo shares
 * its path with HomeApi.getCompanyInfo but decodes into GetCompanyInfoResp, so keep both types in
 * step with the response.
 */
public interface UserApi {
    @c.c.f(a = "cattle/get_user_collection")
    d.c_2<MyCollectResp> getMyCollections(@t(a = "secu_code") String secu_code, @t(a = "page_num") String page_num, @t(a = "page_size") String page_size);

    @c.c.f(a = "cattle/report_service")
    d.c_2<ReportServiceResp> getReportServices(@t(a = "api_type") String api_type, @t(a = "page_num") String page_num, @t(a = "page_size") String page_size, @t(a = "secu_code") String secu_code);

    @c.c.f(a = "cattle/user_order_list")
    d.c_2<MyOrderResp> getMyOrders(@t(a = "secu_code") String secu_code, @t(a = "page_num") String page_num, @t(a = "page_size") String page_size);

    @c.c.f(a = "cattle/warn_list")
    d.c_2<MyRemindResp> getMyReminders(@t(a = "secu_code") String secu_code, @t(a = "page_num") String page_num, @t(a = "page_size") String page_size);

    /**
     * This call names its paging values pageSize and pageNum and takes size before number, unlike
     * the page_num, page_size order elsewhere here.
     */
    @c.c.f(a = "cattle/app_video")
    d.c_2<VideoListResp> getAppVideos(@t(a = "secu_code") String secu_code, @t(a = "pageSize") String pageSize, @t(a = "pageNum") String pageNum,
                                      @t(a = "sn") String sn, @t(a = "catalogid") String catalogid, @t(a = "type") String type);

    /**
     * 获取上市公司信息
     */
    @c.c.f(a = "cattle/get_company_info")
    d.c_2<GetCompanyInfoResp>getCompanyInfo(@t(a = "secu_code") String secu_code);


    /**
     * Values go out under the annotation names, such as secu_code and is_col, not the Java
     * parameter names.
     */
    @c.c.e
    @o(a = "cattle/user_collection")
    d.c_2<BaseData> updateUserCollection(@c.c.c_2(a = "secu_code") String secuCode, @c.c.c_2(a = "id") String id,@c.c.c_2(a = "url") String url,
                                         @c.c.c_2(a = "title") String title,@c.c.c_2(a = "type")String type,@c.c.c_2(a = "is_col")String isCol);

    /**
     * A full address plus a fixed User-Agent string, so this call leaves the host the other calls
     * use.
     */
    @c.c.f(a = "http://ip.taobao.com/service/getIpInfo.php?ip=myip")
    @k(a = "User-Agent:mozilla")
    d.c_2<GetRealIpReq> fetchRealIp();

    /**
     * 更新提醒状态
     */
    @c.c.e
    @o(a = "cattle/warn_state_update")
    d.c_2<BaseData> updateWarnState(@c.c.c_2(a = "warn_id") String warn_id);

    /**
     * 上传文件
     */
    @l
    @o(a = "cattle/upload")
    d.c_2<BaseData> uploadFiles(@q List<w.b_2> partList);

    /**
     * app日志
     */
    @o(a = "cattle/app_log")
    d.c_2<BaseData> uploadAppLog(@c.c.a_2 AppLogReq appLogReq);
}
