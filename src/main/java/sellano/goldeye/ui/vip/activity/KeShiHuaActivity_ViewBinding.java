/*
 * Connects KeShiHuaActivity to its layout by finding llsortbutton and text_sort by id and writing
 * them into the target's fields. Clicks on llsortbutton and iv_share are routed to the target's
 * onClick through ButterKnife's debouncing listener, which drops rapid repeat clicks. The two
 * clicked views are kept so unbind can clear their listeners. unbind also nulls the target's view
 * fields and may run only once.
 */
package sellano.goldeye.ui.vip.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class KeShiHuaActivity_ViewBinding<T extends KeShiHuaActivity> implements Unbinder {
  protected T target;

  private View llsortbuttonView;

  private View ivShareView;

  /**
   * Each lookup throws if its id is missing from the layout or, for the two fields, has another
   * view type, so binding fails at once rather than later on a null field.
   */
  public KeShiHuaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llsortbutton, "field 'llsortbutton' and method 'onClick'");
    target.llsortbutton = Utils.castView(view, R.id.llsortbutton, "field 'llsortbutton'", LinearLayout.class);
    llsortbuttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_sort = Utils.findRequiredViewAsType(source, R.id.text_sort, "field 'text_sort'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llsortbutton = null;
    target.text_sort = null;

    llsortbuttonView.setOnClickListener(null);
    llsortbuttonView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
