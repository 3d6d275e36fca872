/*
 * Connects AboutUsActivity to its layout. The constructor looks up the version text view and the
 * four clickable rows in the given root view. It stores the text view in the activity and routes
 * the click of every row to bindClickEvent. The row views are kept in private fields so unbind can
 * later detach their listeners and drop all references.
 */
package sellano.goldeye.ui.my.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind call is detected.
   */
  protected T target;

  private View viewServiceProtocol;

  private View viewBusinessBuy;

  private View viewAdvertCooperate;

  private View viewContactUs;

  public AboutUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field or method when the id is absent from
    // the layout, so every id used here must exist in the activity's layout.
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_service_protocol, "method 'bindClickEvent'");
    viewServiceProtocol = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a fast double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_buy, "method 'bindClickEvent'");
    viewBusinessBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_advert_cooperate, "method 'bindClickEvent'");
    viewAdvertCooperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact_us, "method 'bindClickEvent'");
    viewContactUs = view;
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
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAppVersion = null;

    // Listeners are removed before the references are dropped, so the rows no longer hold
    // callbacks into the activity.
    viewServiceProtocol.setOnClickListener(null);
    viewServiceProtocol = null;
    viewBusinessBuy.setOnClickListener(null);
    viewBusinessBuy = null;
    viewAdvertCooperate.setOnClickListener(null);
    viewAdvertCooperate = null;
    viewContactUs.setOnClickListener(null);
    viewContactUs = null;

    this.target = null;
  }
}
