/*
 * Connects the two report tiles in FragCaibao's layout to its onClick method and removes those
 * listeners again on unbind. The views are found as required views, so a layout without either id
 * fails in the constructor.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class FragCaibao_ViewBinding<T extends FragCaibao> implements Unbinder {
  protected T target;

  /**
   * The tile views are kept so unbind can detach the listeners it added.
   */
  private View image1View;

  private View image2View;

  public FragCaibao_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image1, "method 'onClick'");
    image1View = view;
    // A DebouncingOnClickListener ignores repeated clicks in quick succession and then forwards
    // the clicked view, so onClick can tell the two tiles apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "method 'onClick'");
    image2View = view;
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
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listeners drops the tiles' references to the listeners, which hold the
    // fragment.
    image1View.setOnClickListener(null);
    image1View = null;
    image2View.setOnClickListener(null);
    image2View = null;

    this.target = null;
  }
}
