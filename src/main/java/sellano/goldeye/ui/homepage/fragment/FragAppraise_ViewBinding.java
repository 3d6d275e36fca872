/*
 * Connects FragAppraise's view fields to the views with matching ids in the inflated layout, and
 * clears them again on unbind. Each lookup is required and typed, so a missing id or a view of the
 * wrong type fails at once in the constructor.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.utils.views.PolygonView;

public class FragAppraise_ViewBinding<T extends FragAppraise> implements Unbinder {
  protected T target;

  /**
   * Assigns the fragment's fields directly, which works only because those fields are not private
   * and are in the same package.
   */
  public FragAppraise_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.polygonView = Utils.findRequiredViewAsType(source, R.id.pv_polygon_view, "field 'polygonView'", PolygonView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to the old views.
    target.title = null;
    target.polygonView = null;
    target.tip = null;
    target.score = null;
    target.rank = null;

    this.target = null;
  }
}
