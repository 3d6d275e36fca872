/*
 * Binds FragmentActivityContent's contentText and view fields to views in the given source and
 * nulls them on unbind, which throws on a second call because target is cleared at the end.
 */
package sellano.goldeye.ui.community.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class FragmentActivityContent_ViewBinding<T extends FragmentActivityContent> implements Unbinder {
  protected T target;

  public FragmentActivityContent_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw if the layout lacks the id.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentText = null;
    target.view = null;

    this.target = null;
  }
}
