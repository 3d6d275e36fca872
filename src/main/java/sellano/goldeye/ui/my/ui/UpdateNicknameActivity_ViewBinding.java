/*
 * Connects UpdateNicknameActivity's annotated fields and click method to the views in its layout,
 * and undoes that on unbind. The constructor looks up each view by id and fails if one is missing
 * or of the wrong type. Clicks on the save text and the clear icon are routed to bindClickEvent
 * through debouncing listeners.
 */
package sellano.goldeye.ui.my.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class UpdateNicknameActivity_ViewBinding<T extends UpdateNicknameActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listeners from these two views.
     */
    private View tvFunctionView;
    private View ivClearView;

    public UpdateNicknameActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_function, "field 'tvFunction' and method 'bindClickEvent'");
        target.tvFunction = Utils.castView(view, R.id.tv_function, "field 'tvFunction'", TextView.class);
        this.tvFunctionView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a fast double tap calls bindClickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindClickEvent(v);
            }
        });
        target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'bindClickEvent'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        this.ivClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindClickEvent(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvFunction = null;
        target.etValue = null;
        target.ivClear = null;

        // Detaching the listeners drops their references to the activity.
        this.tvFunctionView.setOnClickListener(null);
        this.tvFunctionView = null;
        this.ivClearView.setOnClickListener(null);
        this.ivClearView = null;

        this.target = null;
    }
}
