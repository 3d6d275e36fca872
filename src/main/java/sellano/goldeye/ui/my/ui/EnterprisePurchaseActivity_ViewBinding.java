/*
 * Connects EnterprisePurchaseActivity's view fields to views in its layout by ID, and routes
 * clicks on four views to its bindClickEvent through debouncing listeners. unbind undoes this by
 * nulling the fields, removing the listeners and dropping the target, and a second call throws.
 */
package sellano.goldeye.ui.my.ui;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class EnterprisePurchaseActivity_ViewBinding<T extends EnterprisePurchaseActivity> implements Unbinder {
  protected T target;

  /**
   * The four click views are kept only so unbind can remove their listeners.
   */
  private View viewPurchaseDemand;

  private View viewPurchaseExplain;

  private View viewPurchaseFlow;

  private View viewConfirm;

  public EnterprisePurchaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the layout lacks the ID or the view has another type.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.etCompanyCode = Utils.findRequiredViewAsType(source, R.id.et_company_code, "field 'etCompanyCode'", EditText.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
    // tv_purchase_demand is both a bound field and a click target, so it is found once, cast for
    // the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_purchase_demand, "field 'tvPurchaseDemand' and method 'bindClickEvent'");
    target.tvPurchaseDemand = Utils.castView(view, R.id.tv_purchase_demand, "field 'tvPurchaseDemand'", TextView.class);
    viewPurchaseDemand = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one call of doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClickEvent(v);
      }
    });
    target.etPurchaseMoney = Utils.findRequiredViewAsType(source, R.id.et_purchase_money, "field 'etPurchaseMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_purchase_explain, "method 'bindClickEvent'");
    viewPurchaseExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_purchase_flow, "method 'bindClickEvent'");
    viewPurchaseFlow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'bindClickEvent'");
    viewConfirm = view;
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
    // A null target means unbind already ran; a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.etCompanyCode = null;
    target.tvCompanyName = null;
    target.etUsername = null;
    target.etContactPhone = null;
    target.tvPurchaseDemand = null;
    target.etPurchaseMoney = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    viewPurchaseDemand.setOnClickListener(null);
    viewPurchaseDemand = null;
    viewPurchaseExplain.setOnClickListener(null);
    viewPurchaseExplain = null;
    viewPurchaseFlow.setOnClickListener(null);
    viewPurchaseFlow = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
