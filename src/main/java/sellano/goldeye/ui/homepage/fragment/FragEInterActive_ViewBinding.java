/*
 * Assigns FragEInterActive's view fields from the inflated layout, routes bt_more taps to its
 * onClick, and clears all of it again in unbind. Every lookup is required, so a layout lacking one
 * of these ids, or holding a view of another type, fails in the constructor.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.piechar.PieChart;

public class FragEInterActive_ViewBinding<T extends FragEInterActive> implements Unbinder {
  protected T target;

  private View btMoreView;

  public FragEInterActive_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChart.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percent'", TextView.class);
    target.numReplyDone = Utils.findRequiredViewAsType(source, R.id.num_reply_done, "field 'numReplyDone'", TextView.class);
    target.numReplyUndone = Utils.findRequiredViewAsType(source, R.id.num_reply_undone, "field 'numReplyUndone'", TextView.class);
    // bt_more is looked up once and kept in btMoreView so unbind can detach its listener; the
    // debouncing listener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.bt_more, "field 'btMore' and method 'onClick'");
    target.btMore = Utils.castView(view, R.id.bt_more, "field 'btMore'", TextView.class);
    btMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPieChart = null;
    target.title = null;
    target.percent = null;
    target.numReplyDone = null;
    target.numReplyUndone = null;
    target.btMore = null;

    btMoreView.setOnClickListener(null);
    btMoreView = null;

    this.target = null;
  }
}
