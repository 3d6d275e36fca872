/*
 * Binds the swipe-refresh layout and the recycler view of VideoTypeFragment by resource id, each
 * as a required typed lookup, and nulls both on unbind. A second unbind throws
 * IllegalStateException because target is already null.
 */
package sellano.goldeye.ui.videos.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class VideoTypeFragment_ViewBinding<T extends VideoTypeFragment> implements Unbinder {
  protected T target;

  public VideoTypeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.srlRefreshList = Utils.findRequiredViewAsType(source, R.id.srl_refresh_list, "field 'srlRefreshList'", SwipeRefreshLayout.class);
    target.rvVideoList = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'rvVideoList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srlRefreshList = null;
    target.rvVideoList = null;

    this.target = null;
  }
}
