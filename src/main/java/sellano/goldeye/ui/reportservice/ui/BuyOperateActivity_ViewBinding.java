/*
 * Connects a BuyOperateActivity to its layout: the constructor looks up four views and stores them
 * in the activity's fields, then attaches click listeners to four more views. All four listeners
 * forward to the activity's bindClickEvent, which must tell the views apart by their id. The
 * clickable views are also kept in this object's own fields so unbind can detach their listeners
 * later. unbind must run once, after the constructor; it empties the activity's fields and the
 * listeners, then clears target.
 */
package sellano.goldeye.ui.reportservice.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class BuyOperateActivity_ViewBinding<T extends BuyOperateActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, which is how a second unbind call is detected and rejected.
   */
  protected T target;

  private View selectImgView;

  private View certCancelView;

  private View buyAlreadyView;

  private View cancelView;

  public BuyOperateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found or the view has another type; the quoted text
    // names the member in that failure message.
    target.ll_content_view = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'll_content_view'", LinearLayout.class);
    target.tvBuyContent = Utils.findRequiredViewAsType(source, R.id.tv_buy_content, "field 'tvBuyContent'", TextView.class);
    target.llUploadCert = Utils.findRequiredViewAsType(source, R.id.ll_upload_cert, "field 'llUploadCert'", LinearLayout.class);
    target.tvSelectImgName = Utils.findRequiredViewAsType(source, R.id.tv_select_img_name, "field 'tvSelectImgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'bindClickEvent'");
    cancelView = view;
    // The debouncing listener drops a click that arrives before the main thread has finished
    // handling the previous one, so rapid taps do not run bindClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_already, "method 'bindClickEvent'");
    buyAlreadyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cert_cancel, "method 'bindClickEvent'");
    certCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_img, "method 'bindClickEvent'");
    selectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bindClickEvent(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_content_view = null;
    target.tvBuyContent = null;
    target.llUploadCert = null;
    target.tvSelectImgName = null;

    // Removing each listener drops its captured reference to the activity, so the views no longer
    // hold it after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    buyAlreadyView.setOnClickListener(null);
    buyAlreadyView = null;
    certCancelView.setOnClickListener(null);
    certCancelView = null;
    selectImgView.setOnClickListener(null);
    selectImgView = null;

    this.target = null;
  }
}
