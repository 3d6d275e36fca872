/*
 * Binds the refresh layout, image view and confirm button of AdvertCooperateActivity from its
 * layout. Confirm clicks go to bindClickEvent through a debounced listener. unbind nulls the
 * activity's fields, removes the click listener, and throws if it is called a second time.
 */
package sellano.goldeye.ui.my.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class AdvertCooperateActivity_ViewBinding<T extends AdvertCooperateActivity> implements Unbinder {
  protected T target;

  private View viewConfirm;

  public AdvertCooperateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // One lookup of btn_confirm fills both the btnConfirm field and the click binding.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'bindClickEvent'");
    target.btnConfirm = view;
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srlRefresh = null;
    target.ivImage = null;
    target.btnConfirm = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
