/*
 * Declares a single video-detail call, a POST carrying the id in its query, which RetrofitFactory
 * binds to the media base address.
 */
package sellano.goldeye.network;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

import sellano.goldeye.data.video.VideoDetailResp;

public interface VideoApi {

    @POST("mobile_api/App.getVideoDetail.action")
    Observable<VideoDetailResp> getVideoDetail(@Query("id") String id);
}
