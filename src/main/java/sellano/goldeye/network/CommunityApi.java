/*
 * Retrofit service declaration for the community screens. Each method maps one relative path under
 * the client's base URL, and the request is built from the annotations only when the returned
 * Observable is subscribed. GET methods pass their arguments as query parameters, and Retrofit
 * leaves out any query whose value is null. @Body methods send a request object through the
 * client's converter, and @FormUrlEncoded methods send form fields. Every answer parses into an
 * envelope type whose code an ApiSubscriber or the caller checks before it uses the data.
 */
package sellano.goldeye.network;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

import sellano.goldeye.data.BaseRespDataList;
import sellano.goldeye.data.RespData;
import sellano.goldeye.data.community.CheckUserNicknameResp;
import sellano.goldeye.data.community.CommunityCommentLikeReq;
import sellano.goldeye.data.community.CommunityCommentReq;
import sellano.goldeye.data.community.CommunityCommentResp;
import sellano.goldeye.data.community.CommunityDiscussResp;
import sellano.goldeye.data.community.CommunityFollowReq;
import sellano.goldeye.data.community.CommunityPactResp;
import sellano.goldeye.data.community.CommunityPostLikeReq;
import sellano.goldeye.data.community.CommunityUserVoteReq;
import sellano.goldeye.data.community.CommunityVoteResp;
import sellano.goldeye.data.community.DataComActivityComment;
import sellano.goldeye.data.community.DataComActivityDetail;
import sellano.goldeye.data.community.DataComActivityList;
import sellano.goldeye.data.community.DataComActivityStatus;
import sellano.goldeye.data.community.DiscussDetailResp;
import sellano.goldeye.data.community.EverydayWordResp;
import sellano.goldeye.data.community.InvitationToAnswerReq;
import sellano.goldeye.data.community.ModifyRemarkReq;
import sellano.goldeye.data.community.SaveSearchInfoReq;
import sellano.goldeye.data.community.SearchHistoryResp;
import sellano.goldeye.data.community.UserInfoResp;
import sellano.goldeye.data.community.UserPostReq;
import sellano.goldeye.data.v2.VideoListResp;
import sellano.goldeye.data.video.VideoTypeResp;

/**
 * Community: posts and comments, votes, the pact and nickname, users and follows, search, daily
 * words, events and training videos. Envelope {code,message,data}, success code 0.
 */
public interface CommunityApi {

    /** listType "1": the choice list; apiType "0" every category; userId (optional): one author's posts. */
    @GET("api/community/discuss_list")
    Observable<CommunityDiscussResp> getDiscussList(@Query("list_type") String listType, @Query("api_type") String apiType, @Query("user_id") String userId, @Query("keyword") String keyword, @Query("page_num") String pageNum, @Query("page_size") String pageSize);

    /** apiType "before" (open) or "after" (ended); userId (optional): the events that user signed up for; keyword: the events whose title holds it. */
    @GET("api/community/activity_list")
    Observable<BaseRespDataList<DataComActivityList>> getActivityList(@Query("api_type") String apiType, @Query("user_id") String userId, @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Query("keyword") String keyword);

    /**
     * One post by its id, parsed as DiscussDetailResp rather than as the list's item type.
     */
    @GET("api/community/discuss_detail")
    Observable<DiscussDetailResp> getDiscuss(@Query("post_id") String postId);

    /**
     * Publishes the post described by UserPostReq. The answer is typed as the bare envelope, so
     * the caller learns the outcome from its code alone.
     */
    @POST("api/community/release_post")
    Observable<RespData> releasePost(@Body UserPostReq req);

    /** api_type "1" likes, "-1" takes the like back. */
    @POST("api/community/like_post")
    Observable<RespData> likePost(@Body CommunityPostLikeReq req);

    /**
     * Comments on a post, paged with string values. This overloads the event-question getComments
     * further down, and Java picks between the two by argument types: three Strings here, two
     * Strings and two ints there.
     */
    @GET("api/community/comments")
    Observable<CommunityCommentResp> getComments(@Query("post_id") String postId, @Query("page_num") String pageNum, @Query("page_size") String pageSize);

    /**
     * The answer is the raw envelope, so no comment object is parsed from it.
     */
    @POST("api/community/comment")
    Observable<RespData> postComment(@Body CommunityCommentReq req);

    @POST("api/community/like_comment")
    Observable<RespData> likeComment(@Body CommunityCommentLikeReq req);

    /**
     * MyApi.getContacts with an invitation api_type lists the users that can be picked for this
     * request.
     */
    @POST("api/community/invite_answer")
    Observable<RespData> inviteAnswer(@Body InvitationToAnswerReq req);

    /** The current vote, with the user's choices. */
    @GET("api/community/vote")
    Observable<CommunityVoteResp> getVoteInfo();

    /**
     * Shares its path with getVoteInfo and differs only in method: GET reads the vote, this POST
     * sends the user's choices.
     */
    @POST("api/community/vote")
    Observable<RespData> voteCommunity(@Body CommunityUserVoteReq req);

    @GET("api/community/check_nickname")
    Observable<CheckUserNicknameResp> checkNickname();

    /**
     * GET and POST share the pact path. The POST that agrees to the pact carries neither a body
     * nor parameters.
     */
    @GET("api/community/pact")
    Observable<CommunityPactResp> getCommunityPact();

    @POST("api/community/pact")
    Observable<RespData> agreeCommunityPact();

    /**
     * A null userId leaves the user_id query out entirely.
     */
    @GET("api/community/user_info")
    Observable<UserInfoResp> getUserInfo(@Query("user_id") String userId);

    /** api_type "1" follows, "-1" unfollows. */
    @POST("api/community/follow")
    Observable<RespData> follow(@Body CommunityFollowReq req);

    @POST("api/community/remark")
    Observable<RespData> modifyRemark(@Body ModifyRemarkReq req);

    /**
     * Pages of daily words. A null keyword drops the parameter; a set one narrows the page.
     */
    @GET("api/community/everyday_words")
    Observable<EverydayWordResp> getEverydayWords(@Query("page_num") String pageNum, @Query("page_size") String pageSize, @Query("keyword") String keyword);

    /**
     * search_history is written here by POST with SaveSearchInfoReq and read by the GET below.
     * Clearing uses a separate path and sends no body.
     */
    @POST("api/community/search_history")
    Observable<RespData> saveSearchInfo(@Body SaveSearchInfoReq req);

    @GET("api/community/search_history")
    Observable<SearchHistoryResp> getSearchHistory();

    @POST("api/community/clear_search_history")
    Observable<RespData> clearSearchHistory();

    /**
     * Detail and status of an event come from two paths that take the same id query, so the status
     * can be fetched on its own.
     */
    @GET("api/community/activity_detail")
    Observable<RespData<DataComActivityDetail>> getActivityDetail(@Query("id") String id);

    @GET("api/community/activity_status")
    Observable<RespData<DataComActivityStatus>> getActivityStatus(@Query("id") String id);

    /** Signs the user up for the event, or takes the sign-up back. */
    @FormUrlEncoded
    @POST("api/community/activity_enroll")
    Observable<RespData> toggleEnroll(@Field("id") String id);

    /**
     * Like toggleEnroll, this sends only the event id, as a form field.
     */
    @FormUrlEncoded
    @POST("api/community/activity_like")
    Observable<RespData> toggleLike(@Field("id") String id);

    /** sharingUserIds: user ids joined with ",". */
    @FormUrlEncoded
    @POST("api/community/activity_share")
    Observable<RespData> shareActivity(@Field("id") String id, @Field("sharing_user_id") String sharingUserIds, @Field("title") String title);

    /** The questions left on an event. */
    @GET("api/community/activity_comments")
    Observable<BaseRespDataList<DataComActivityComment>> getComments(@Query("user_id") String userId, @Query("id") String id, @Query("page_num") int pageNum, @Query("page_size") int pageSize);

    /**
     * Posts a question as form fields to the same path that the int-paged getComments reads from.
     */
    @FormUrlEncoded
    @POST("api/community/activity_comments")
    Observable<RespData> addComment(@Field("id") String id, @Field("comment") String comment);

    /**
     * Categories for the video list; getVideoList sends its filter as api_type.
     */
    @GET("api/community/video_types")
    Observable<VideoTypeResp> getVideoTypes();

    /**
     * Returns VideoListResp, the same type as HomepageApi.getVideoList, so CommunityVideoAdapter's
     * rows fit either source. The page values are strings here.
     */
    @GET("api/community/videos")
    Observable<VideoListResp> getVideoList(@Query("api_type") String type, @Query("page_num") String pageNum, @Query("page_size") String pageSize, @Query("keyword") String keyword);
}
