/*
 * Connects MyInfoActivity to its layout: it looks up the five views that show profile data and
 * sends clicks on the photo, nickname and password rows to bindClickEvent. The three row views are
 * kept in fields so that unbind can detach their listeners and drop every reference, and calling
 * unbind a second time throws.
 */
package sellano.goldeye.ui.my.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoActivity_ViewBinding<T extends MyInfoActivity> implements Unbinder {
    protected T target;

    /**
     * These are held only so that unbind can remove the click listeners.
     */
    private View viewUserPhoto;
    private View viewNickname;
    private View viewUpdatePwd;

    public MyInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has a different type.
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ll_user_photo, "method 'bindClickEvent'");
        viewUserPhoto = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
        // moved on from the previous one, so a quick double tap calls bindClickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so that bindClickEvent can pick its branch by id.
                target.bindClickEvent(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'bindClickEvent'");
        viewNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindClickEvent(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_update_pwd, "method 'bindClickEvent'");
        viewUpdatePwd = view;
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
        // A second unbind throws instead of running on null references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.civAvatar = null;
        target.tvNickname = null;
        target.tvUsername = null;
        target.tvPosition = null;
        target.tvCompanyName = null;

        // Removing the listeners means the views no longer hold a reference to the activity.
        viewUserPhoto.setOnClickListener(null);
        viewUserPhoto = null;
        viewNickname.setOnClickListener(null);
        viewNickname = null;
        viewUpdatePwd.setOnClickListener(null);
        viewUpdatePwd = null;

        this.target = null;
    }
}
