/*
 * Binds the scroll view of a FragmentHeadLines layout onto its scrollView field and clears it on
 * unbind; target is nulled afterwards, so a second unbind throws.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.ui.homepage.view.MyScrollView;

public class FragmentHeadLines_ViewBinding<T extends FragmentHeadLines> implements Unbinder {
  protected T target;

  public FragmentHeadLines_ViewBinding(T target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;

    this.target = null;
  }
}
