/*
 * Assigns each of ServiceDetailActivity's view fields from the given source view by resource id,
 * and routes clicks on the three clickable text views to the activity's onClick. The constructor
 * performs all lookups, and unbind clears the fields and listeners again. Each lookup uses
 * ButterKnife's required-view helpers, which fail when a view is missing or has a different type.
 */
package sellano.goldeye.ui.vip.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.tablayout.TabLayout;

public class ServiceDetailActivity_ViewBinding<T extends ServiceDetailActivity> implements Unbinder {
  /**
   * Held until unbind; once it is null, the bindings count as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the target's
   * fields have been nulled.
   */
  private View viewTextOrderagreement;

  private View viewTextDingyue;

  private View viewTextTijiaodingyue;

  public ServiceDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.img_service = Utils.findRequiredViewAsType(source, R.id.img_service, "field 'img_service'", ImageView.class);
    target.title_service = Utils.findRequiredViewAsType(source, R.id.title_service, "field 'title_service'", TextView.class);
    target.service_outline = Utils.findRequiredViewAsType(source, R.id.service_outline, "field 'service_outline'", TextView.class);
    target.already_choose = Utils.findRequiredViewAsType(source, R.id.already_choose, "field 'already_choose'", TextView.class);
    target.pay_goldbean = Utils.findRequiredViewAsType(source, R.id.pay_goldbean, "field 'pay_goldbean'", TextView.class);
    target.LlDingyue = Utils.findRequiredViewAsType(source, R.id.LlDingyue, "field 'LlDingyue'", LinearLayout.class);
    // This view both fills a field and gets a click listener, so it is first looked up as a plain
    // View and then cast.
    view = Utils.findRequiredView(source, R.id.text_orderagreement, "field 'text_orderagreement' and method 'onClick'");
    target.text_orderagreement = Utils.castView(view, R.id.text_orderagreement, "field 'text_orderagreement'", TextView.class);
    viewTextOrderagreement = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one has been handled,
    // so a quick double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.text_zixun = Utils.findRequiredViewAsType(source, R.id.text_zixun, "field 'text_zixun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_dingyue, "field 'text_dingyue' and method 'onClick'");
    target.text_dingyue = Utils.castView(view, R.id.text_dingyue, "field 'text_dingyue'", TextView.class);
    viewTextDingyue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_tijiaodingyue, "field 'text_tijiaodingyue' and method 'onClick'");
    target.text_tijiaodingyue = Utils.castView(view, R.id.text_tijiaodingyue, "field 'text_tijiaodingyue'", TextView.class);
    viewTextTijiaodingyue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_service = null;
    target.title_service = null;
    target.service_outline = null;
    target.already_choose = null;
    target.pay_goldbean = null;
    target.LlDingyue = null;
    target.text_orderagreement = null;
    target.text_zixun = null;
    target.text_dingyue = null;
    target.text_tijiaodingyue = null;
    target.viewPager = null;
    target.tabLayout = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    viewTextOrderagreement.setOnClickListener(null);
    viewTextOrderagreement = null;
    viewTextDingyue.setOnClickListener(null);
    viewTextDingyue = null;
    viewTextTijiaodingyue.setOnClickListener(null);
    viewTextTijiaodingyue = null;

    // Clearing the target marks this binder as used, which the check above relies on.
    this.target = null;
  }
}
