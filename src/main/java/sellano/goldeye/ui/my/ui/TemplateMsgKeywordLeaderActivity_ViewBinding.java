/*
 * Binds the leader screen's confirm button and five EditText fields to the activity through
 * ButterKnife, routes confirm clicks to bindClickEvent, and releases all of these on unbind.
 */
package sellano.goldeye.ui.my.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class TemplateMsgKeywordLeaderActivity_ViewBinding<T extends TemplateMsgKeywordLeaderActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind() can remove the click listener from the confirm view.
     */
    private View functionView;

    public TemplateMsgKeywordLeaderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at once if the layout has no tv_function. The quoted text names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_function, "field 'tvFunction' and method 'bindClickEvent'");
        target.tvFunction = Utils.castView(view, R.id.tv_function, "field 'tvFunction'", TextView.class);
        functionView = view;
        // The debouncing listener ignores a click that follows another before the main thread's
        // next pass, so a quick double tap reaches bindClickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindClickEvent(v);
            }
        });

        // 5个EditText

        target.etLeaderFirst = Utils.findRequiredViewAsType(source, R.id.et_leader_first, "field 'etLeaderFirst'", EditText.class);
        // Each field needs a view with the matching id and EditText type, or binding fails here.
        target.etLeaderSecond = Utils.findRequiredViewAsType(source, R.id.et_leader_second, "field 'etLeaderSecond'", EditText.class);
        target.etLeaderThird = Utils.findRequiredViewAsType(source, R.id.et_leader_third, "field 'etLeaderThird'", EditText.class);
        target.etLeaderFourth = Utils.findRequiredViewAsType(source, R.id.et_leader_fourth, "field 'etLeaderFourth'", EditText.class);
        target.etLeaderFifth = Utils.findRequiredViewAsType(source, R.id.et_leader_fifth, "field 'etLeaderFifth'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvFunction = null;

        // 5个EditText

        target.etLeaderFirst = null;
        target.etLeaderSecond = null;
        target.etLeaderThird = null;
        target.etLeaderFourth = null;
        target.etLeaderFifth = null;

        // Removing the listener drops the view's reference back to the activity.
        functionView.setOnClickListener(null);
        functionView = null;

        // A null target marks the binding as released, which the check above relies on.
        this.target = null;
    }
}
