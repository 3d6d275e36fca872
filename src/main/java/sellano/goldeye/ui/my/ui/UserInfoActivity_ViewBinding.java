/*
 * Connects UserInfoActivity's annotated fields and click handler to views under the given root.
 * The constructor looks up each required view by id, assigns the avatar, username and company
 * fields, and routes clicks on the photo and password rows to bindClickEvent. unbind clears those
 * field references and listeners. It works once per binding: a second call finds the target null
 * and throws.
 */
package sellano.goldeye.ui.my.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
    protected T target;

    private View userPhotoView;
    private View updatePwdView;

    public UserInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each quoted string names the field or method that needs the view; the lookup uses it
        // when reporting that the view is missing or has the wrong type.
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        userPhotoView = Utils.findRequiredView(source, R.id.ll_user_photo, "method 'bindClickEvent'");
        // The debouncing listener drops clicks that arrive in quick succession, so one tap cannot
        // start the picker twice.
        userPhotoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindClickEvent(v);
            }
        });
        updatePwdView = Utils.findRequiredView(source, R.id.ll_update_pwd, "method 'bindClickEvent'");
        updatePwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindClickEvent(v);
            }
        });
    }

    @Override
    public void unbind() {
        T t = this.target;
        // Guards against unbinding twice.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");


        t.civAvatar = null;
        t.tvUsername = null;
        t.tvCompanyName = null;

        // Listeners are removed before the views are released, so the views no longer call back
        // into the activity.
        userPhotoView.setOnClickListener(null);
        userPhotoView = null;
        updatePwdView.setOnClickListener(null);
        updatePwdView = null;

        this.target = null;
    }
}
