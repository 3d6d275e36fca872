/*
 * Looks up the four views PdfViewerActivity marks with @BindView and assigns them to its fields,
 * throwing if any is missing or has another type. unbind nulls those fields and the target, and
 * throws on a second call. No listeners are attached here; the activity sets its own on
 * llsortbutton.
 */
package sellano.goldeye.ui.vip.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class PdfViewerActivity_ViewBinding<T extends PdfViewerActivity> implements Unbinder {
  protected T target;

  public PdfViewerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llsortbutton = Utils.findRequiredViewAsType(source, R.id.llsortbutton, "field 'llsortbutton'", LinearLayout.class);
    target.text_sort = Utils.findRequiredViewAsType(source, R.id.text_sort, "field 'text_sort'", TextView.class);
    target.sort_layout = Utils.findRequiredViewAsType(source, R.id.sort_layout, "field 'sort_layout'", LinearLayout.class);
    target.mygridview = Utils.findRequiredViewAsType(source, R.id.mygridview, "field 'mygridview'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llsortbutton = null;
    target.text_sort = null;
    target.sort_layout = null;
    target.mygridview = null;
  }
}
