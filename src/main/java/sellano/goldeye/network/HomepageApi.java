/*
 * Retrofit service for the home screens under api/home. Reads pass query parameters, and writes
 * send a request object as the JSON-converted body. Each answer parses into its own envelope type,
 * and the request goes out when the Observable is subscribed.
 */
package sellano.goldeye.network;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

import sellano.goldeye.data.RespData;
import sellano.goldeye.data.homepage.FriendShareReq;
import sellano.goldeye.data.homepage.HomeNewsTextImgResp;
import sellano.goldeye.data.homepage.HomePageResp;
import sellano.goldeye.data.homepage.NewsDetailResp;
import sellano.goldeye.data.homepage.NewsDislikeReq;
import sellano.goldeye.data.homepage.UpdateCollectReq;
import sellano.goldeye.data.v2.VideoListResp;

/**
 * Home: the home page, its news and video lists, news detail, dislike, share to contacts, and
 * collect (news, posts and events). Envelope {code,message,data}, success code 0.
 */
public interface HomepageApi {

    @GET("api/home/page")
    Observable<HomePageResp> getHomePage();

    /**
     * Paging values here are ints, unlike most community lists, which take strings.
     */
    @GET("api/home/news")
    Observable<HomeNewsTextImgResp> getHomeNewsList(@Query("api_type") String apiType, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Shares VideoListResp with the community video list.
     */
    @GET("api/home/videos")
    Observable<VideoListResp> getVideoList(@Query("api_type") String apiType, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    @GET("api/home/news_detail")
    Observable<NewsDetailResp> getNewsDetail(@Query("id") String id, @Query("api_type") String apiType);

    @POST("api/home/dislike")
    Observable<RespData> submitNewsDislike(@Body NewsDislikeReq req);

    @POST("api/home/share")
    Observable<RespData> shareToFriends(@Body FriendShareReq req);

    /** is_col "1" collects, "-1" removes. */
    @POST("api/home/collect")
    Observable<RespData> updateCollect(@Body UpdateCollectReq req);
}
