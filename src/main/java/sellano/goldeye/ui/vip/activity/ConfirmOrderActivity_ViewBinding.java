/*
 * Wires ConfirmOrderActivity to its layout, looking up each bound field by id under the given root
 * and failing if a view is missing or of the wrong type. The note field gets a TextWatcher that
 * forwards only afterTextChanged. The share row, the submit text and the agreement text each get a
 * debouncing click listener, and all three call the activity's single onClick, which switches on
 * the view id. The views that carry listeners are kept in fields, so unbind can detach the
 * listeners before clearing every field.
 */
package sellano.goldeye.ui.vip.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry listeners, kept so unbind can remove those listeners.
   */
  private View shareOrderView;

  private View submitView;

  private View agreementView;

  private View editTextView;

  /**
   * Kept so the same watcher instance can be removed in unbind.
   */
  private TextWatcher editTextWatcher;

  public ConfirmOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.outline = Utils.findRequiredViewAsType(source, R.id.outline, "field 'outline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'edit_text' and method 'afterTextChanged'");
    target.edit_text = Utils.castView(view, R.id.edit_text, "field 'edit_text'", EditText.class);
    editTextView = view;
    // Only the after-change callback is forwarded to the activity; the other two do nothing.
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    target.text_count = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'text_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.LlShareOrder, "field 'llshareorder' and method 'onClick'");
    target.llshareorder = Utils.castView(view, R.id.LlShareOrder, "field 'llshareorder'", LinearLayout.class);
    shareOrderView = view;
    // DebouncingOnClickListener filters taps that arrive in quick succession, so a fast double tap
    // does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name_list = Utils.findRequiredViewAsType(source, R.id.name_list, "field 'name_list'", TextView.class);
    // more is bound as a field only and gets no listener.
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_tijiaodingyue, "field 'text_tijiaodingyue' and method 'onClick'");
    target.text_tijiaodingyue = Utils.castView(view, R.id.text_tijiaodingyue, "field 'text_tijiaodingyue'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_orderagreement, "field 'text_orderagreenment' and method 'onClick'");
    target.text_orderagreenment = Utils.castView(view, R.id.text_orderagreement, "field 'text_orderagreenment'", TextView.class);
    agreementView = view;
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
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.title = null;
    target.outline = null;
    target.edit_text = null;
    target.text_count = null;
    target.llshareorder = null;
    target.name_list = null;
    target.more = null;
    target.text_tijiaodingyue = null;
    target.price = null;
    target.text_orderagreenment = null;

    ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editTextView = null;

    shareOrderView.setOnClickListener(null);
    shareOrderView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;

    this.target = null;
  }
}
