/*
 * Connects SensitivePeriodUpdateActivity to its inflated layout. The constructor looks up by id
 * the four views the activity reads and assigns them to its fields, then attaches click listeners
 * on the submit button and the two date rows, and each listener forwards to bindClickEvent. unbind
 * reverses both steps and may run only once per binding.
 */
package sellano.goldeye.ui.my.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

/**
 * Keeps the three clickable views in their own fields so unbind can detach their listeners later.
 */
public class SensitivePeriodUpdateActivity_ViewBinding<T extends SensitivePeriodUpdateActivity> implements Unbinder {
  protected T target;

  private View functionView;

  private View startTimeView;

  private View endTimeView;

  public SensitivePeriodUpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type, so a layout change shows up at bind time rather than as a later null.
    target.etPeriodReason = Utils.findRequiredViewAsType(source, R.id.et_period_reason, "field 'etPeriodReason'", EditText.class);
    target.tvPeriodReasonCount = Utils.findRequiredViewAsType(source, R.id.tv_period_reason_count, "field 'tvPeriodReasonCount'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_function, "method 'bindClickEvent'");
    functionView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any of
    // these listeners is still being handled, so a double tap does not open two pickers or send
    // two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.bindClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'bindClickEvent'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.bindClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'bindClickEvent'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.bindClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because the fields were nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etPeriodReason = null;
    target.tvPeriodReasonCount = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Detaching the listeners lets the views stop holding the target through these anonymous
    // listeners.
    functionView.setOnClickListener(null);
    functionView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;

    this.target = null;
  }
}
