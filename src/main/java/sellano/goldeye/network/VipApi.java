/*
 * Retrofit service for the VIP screens under api/vip. Answers use three envelope shapes: RespData
 * around one object, BaseRespDataList, and BaseRespDataList2 for the tabs, so each caller
 * subscribes with the type declared here. An order runs checkOrder and then orderService, and
 * anything that lands in the pending list is paid through subscribeDaiding. Writes are
 * form-encoded, and Retrofit leaves out any field whose value is null.
 */
package sellano.goldeye.network;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

import sellano.goldeye.data.BaseRespDataList;
import sellano.goldeye.data.BaseRespDataList2;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.vip.DataVIPDaiding;
import sellano.goldeye.data.vip.DataVIPNewAdd;
import sellano.goldeye.data.vip.DataVIPRank;
import sellano.goldeye.data.vip.OwnServiceDetailResp;
import sellano.goldeye.data.vip.ServiceDetailResp;
import sellano.goldeye.data.vip.VIPOneServiceItemDetail;
import sellano.goldeye.data.vip.VIPTabs;
import sellano.goldeye.data.vip.VIPTabsDetail;

/**
 * VIP services: categories, lists, service detail, orders paid in gold beans, the member area and
 * the viewers' content. Envelope {code,message,data}, success code 0.
 */
public interface VipApi {

    /** Every category with its first services, and the banner links. */
    @GET("api/vip/detail")
    Observable<RespData<VIPTabsDetail>> getVipDetail();

    /**
     * Two entries once the user has subscribed: entry 0 holds a page of the subscribed items,
     * entry 1 the suggestions. None before the first subscription.
     */
    @GET("api/vip/msg_indexes")
    Observable<RespData<VIPTabsDetail>> getMsgIndexes(@Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * The one method that uses BaseRespDataList2 rather than BaseRespDataList.
     */
    @GET("api/vip/tabs")
    Observable<BaseRespDataList2<VIPTabs>> getVipTabs();

    /**
     * One category's services, chosen by tag_id, in int pages.
     */
    @GET("api/vip/services")
    Observable<BaseRespDataList<VIPOneServiceItemDetail>> getVipServiceNews(@Query("tag_id") String tagId, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @GET("api/vip/new_services")
    Observable<RespData<DataVIPNewAdd>> getVipNewAddList(@Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Same paging as the new-services list above, but wrapped in a list envelope instead of
     * RespData.
     */
    @GET("api/vip/rank")
    Observable<BaseRespDataList<DataVIPRank>> getVipRankList(@Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Detail keyed by service id. getOwnServiceDetail below is keyed by order id instead.
     */
    @GET("api/vip/service_detail")
    Observable<ServiceDetailResp> getServiceDetail(@Query("id") String id);

    /** 0: may subscribe; 1154: already subscribed, may subscribe again after confirming. */
    @FormUrlEncoded
    @POST("api/vip/check_order")
    Observable<RespData> checkOrder(@Field("service_id") String serviceId, @Field("type_id") String typeId);

    /** Subscribes, paying the price in gold beans; a custom service becomes a pending item. */
    @FormUrlEncoded
    @POST("api/vip/order")
    Observable<RespData> orderService(@Field("tag_id") String tagId, @Field("sharing_user_id") String sharingUserIds, @Field("price") String price,
                                      @Field("service_id") String serviceId, @Field("note") String note, @Field("type_id") String typeId, @Field("title") String title);

    /** The pending (not yet paid) items. */
    @GET("api/vip/pending")
    Observable<BaseRespDataList<DataVIPDaiding>> getDaidingList(@Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /** Pays for a pending item; 1153 when the gold beans are not enough. */
    @FormUrlEncoded
    @POST("api/vip/pending")
    Observable<RespData> subscribeDaiding(@Field("id") String id, @Field("type_id") String typeId, @Field("status_flag") String statusFlag);

    /**
     * type_id, order_id and id go as form fields, and any that is null is dropped from the body.
     */
    @FormUrlEncoded
    @POST("api/vip/check_access")
    Observable<RespData> checkAccess(@Field("type_id") String typeId, @Field("order_id") String orderId, @Field("id") String id);

    /**
     * Order id, type id and a time value, all sent as query strings.
     */
    @GET("api/vip/own_service_detail")
    Observable<RespData<OwnServiceDetailResp>> getOwnServiceDetail(@Query("order_id") String orderId, @Query("type_id") String typeId, @Query("time") String time);
}
