/*
 * Connects a FragmentServiceDetailDesc to its inflated layout. The constructor looks up the three
 * views by id, failing if one is missing or has the wrong type, and routes clicks on the ad image
 * to the fragment's onClick. unbind clears those fields and the listener, and it may run only
 * once.
 */
package sellano.goldeye.ui.vip.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class FragmentServiceDetailDesc_ViewBinding<T extends FragmentServiceDetailDesc> implements Unbinder {
    protected T target;
    private View adView;

    public FragmentServiceDetailDesc_ViewBinding(final T target, View source) {
        this.target = target;


        View view;
        view = Utils.findRequiredView(source, R.id.ad, "field 'ad' and " +
                "method 'onClick'");
        target.ad = Utils.castView(view, R.id.ad, "field 'ad'",
                ImageView.class);
        // adView is kept only so that unbind can remove the click listener from it.
        adView = view;
        // The debouncing listener ignores clicks posted in quick succession before passing one on
        // to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.pub_person = Utils.findRequiredViewAsType(source, R.id.pub_person, "field 'pub_person'", TextView.class);
   }
    @Override
    public void unbind() {
        T target = this.target;
        // After a first unbind the target is null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.ad = null;
        target.desc = null;
        target.pub_person = null;


        adView.setOnClickListener(null);
        adView = null;
        this.target = null;
    }
}
