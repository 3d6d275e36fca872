/*
 * Binds VideoDetailActivity's player and its seven text views to the activity's fields by resource
 * id, and nulls them on unbind. Each lookup is required and typed, so a layout that lacks any of
 * these ids fails while the binding is built rather than later. After unbind, target is null and a
 * second unbind throws IllegalStateException, so each instance unbinds at most once.
 */
package sellano.goldeye.ui.videos.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.ui.videos.view.JZVideoPlayerStandard;

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
  protected T target;

  public VideoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", JZVideoPlayerStandard.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    target.tvVideoContent = Utils.findRequiredViewAsType(source, R.id.tv_video_content, "field 'tvVideoContent'", TextView.class);
    target.tvVideoBiandao = Utils.findRequiredViewAsType(source, R.id.tv_video_biandao, "field 'tvVideoBiandao'", TextView.class);
    target.tvVideoPeiyin = Utils.findRequiredViewAsType(source, R.id.tv_video_peiyin, "field 'tvVideoPeiyin'", TextView.class);
    target.tvVideoHouqi = Utils.findRequiredViewAsType(source, R.id.tv_video_houqi, "field 'tvVideoHouqi'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views, so none of them may be
    // used after this.
    target.videoPlayer = null;
    target.tvVideoTitle = null;
    target.tv_author = null;
    target.tvVideoTime = null;
    target.tvVideoContent = null;
    target.tvVideoBiandao = null;
    target.tvVideoPeiyin = null;
    target.tvVideoHouqi = null;

    this.target = null;
  }
}
