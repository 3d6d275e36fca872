/*
 * Connects FragmentTuiJian to its layout. The constructor finds the required views in source and
 * stores them in the fragment's fields, then sends clicks on the four warning images to
 * target.onClick. unbind removes those listeners and clears the references, and it can run only
 * once.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;
import sellano.goldeye.ui.homepage.view.MyScrollView;

/**
 * target is non-null between construction and unbind, and unbind uses it to detect a second call.
 */
public class FragmentTuiJian_ViewBinding<T extends FragmentTuiJian> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listeners it attached.
     */
    private View img1View;
    private View img2View;
    private View img3View;
    private View img4View;

    public FragmentTuiJian_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from source or the view has a
        // different type, so the layout must contain both views.
        target.fragEinteractive = Utils.findRequiredViewAsType(source, R.id.frag_einteractive, "field 'fragEinteractive'", FrameLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
        img1View = Utils.findRequiredView(source, R.id.item_yujing_img1, "method 'onClick'");
        // All four images share the same debounced wrapper, which drops rapid repeat clicks before
        // they reach onClick.
        img1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        img2View = Utils.findRequiredView(source, R.id.item_yujing_img2, "method 'onClick'");
        img2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        img3View = Utils.findRequiredView(source, R.id.item_yujing_img3, "method 'onClick'");
        img3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        img4View = Utils.findRequiredView(source, R.id.item_yujing_img4, "method 'onClick'");
        img4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fragEinteractive = null;
        target.scrollView = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call back into the fragment.
        img1View.setOnClickListener(null);
        img1View = null;
        img2View.setOnClickListener(null);
        img2View = null;
        img3View.setOnClickListener(null);
        img3View = null;
        img4View.setOnClickListener(null);
        img4View = null;

        this.target = null;
    }
}
