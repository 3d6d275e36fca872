package sellano.goldeye.network;

import c.c.o;
import c.c.t;

import sellano.goldeye.data.video.VideoDetailResp;

/**
 * A single call on the media host. id is sent as given.
 */
public interface VideoApi {

    @o(a = "mobile_api/App.getVideoDetail.action")
    d.c_2<VideoDetailResp> getVideoDetail(@t(a = "id") String id);
}
