/*
 * Connects TemplateMsgKeywordActivity's four text view fields to the layout and routes clicks on
 * the product, industry and leader rows to its bindClickEvent. The constructor does all lookups
 * and must run before the activity reads those fields. unbind undoes this once: it clears the
 * fields, detaches the three row listeners and drops the target.
 */
package sellano.goldeye.ui.my.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class TemplateMsgKeywordActivity_ViewBinding<T extends TemplateMsgKeywordActivity> implements Unbinder {
  protected T target;

  /**
   * The row containers are kept only so unbind can detach their click listeners.
   */
  private View viewProduct;

  private View viewIndustry;

  private View viewLeader;

  public TemplateMsgKeywordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is not in the inflated layout or the view is not a
    // TextView. The quoted text names the field in that error.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvIndustryName = Utils.findRequiredViewAsType(source, R.id.tv_industry_name, "field 'tvIndustryName'", TextView.class);
    target.tvLeaderName = Utils.findRequiredViewAsType(source, R.id.tv_leader_name, "field 'tvLeaderName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_product, "method 'bindClickEvent'");
    viewProduct = view;
    // All three rows call the same bindClickEvent, which tells them apart by view id. The
    // debouncing listener filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry, "method 'bindClickEvent'");
    viewIndustry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leader, "method 'bindClickEvent'");
    viewLeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's text view fields are null, so fillViews must not run after unbind.
    target.tvCompanyName = null;
    target.tvProductName = null;
    target.tvIndustryName = null;
    target.tvLeaderName = null;

    viewProduct.setOnClickListener(null);
    viewProduct = null;
    viewIndustry.setOnClickListener(null);
    viewIndustry = null;
    viewLeader.setOnClickListener(null);
    viewLeader = null;

    this.target = null;
  }
}
