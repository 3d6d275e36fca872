/*
 * Binds the welcome screen's views into a WelcomeActivity target and routes clicks on the skip
 * view to the target's bindClickEvent. The constructor looks up each required view in the given
 * root and stores it in the target's fields. unbind reverses this by clearing those fields and the
 * skip listener. It can run only once per binding, because it sets target to null and a second
 * call throws.
 */
package sellano.goldeye.ui.main;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
    protected T target;
    private View skipView;

    public WelcomeActivity_ViewBinding(final T target, View view) {
        this.target = target;

        target.ivBg = Utils.findRequiredViewAsType(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        View view1 = Utils.findRequiredView(view, R.id.view_skip, "field 'viewSkip' and method 'bindClickEvent'");
        target.viewSkip = view1;
        // Kept so unbind can still reach the skip view to detach its click listener after the
        // target's field has been cleared.
        skipView = view1;

        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.bindClickEvent(clickedView);
            }
        });
        target.viewFirst = Utils.findRequiredViewAsType(view, R.id.view_first, "field 'viewFirst'", ViewStub.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBg = null;
        target.viewSkip = null;
        target.viewFirst = null;

        skipView.setOnClickListener(null);
        skipView = null;

        this.target = null;
    }
}
