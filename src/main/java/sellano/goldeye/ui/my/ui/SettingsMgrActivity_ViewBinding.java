/*
 * Connects SettingsMgrActivity to its inflated layout. The identity and company rows are both
 * activity fields and click targets, so each is found once, cast to LinearLayout and also given a
 * click listener. The two divider views are stored as plain View with no listener, and the version
 * and cache labels are typed lookups. Every listener forwards to bindClickEvent, and unbind nulls
 * the fields and detaches the six listeners.
 */
package sellano.goldeye.ui.my.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

/**
 * The six private view fields exist only so unbind can remove the click listeners it set.
 */
public class SettingsMgrActivity_ViewBinding<T extends SettingsMgrActivity> implements Unbinder {
          protected T target;

        private View changeIdentityView;

          private View changeCompanyView;

          private View pushSettingsView;

          private View clearCacheView;

          private View checkUpdateView;

        private View exitLoginView;

          public SettingsMgrActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
                // The description names both the field and the method, so a missing view reports
                // both uses.
                view = Utils.findRequiredView(source, R.id.ll_change_identity, "field 'llChangeIdentity' and method 'bindClickEvent'");
          // castView throws when the view found under this id is not a LinearLayout.
          target.llChangeIdentity = Utils.castView(view, R.id.ll_change_identity, "field 'llChangeIdentity'", LinearLayout.class);
        changeIdentityView = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
              View v) {
                target.bindClickEvent(v);
            }
          });

          // The divider only has its visibility changed, so no cast is needed and it gets no click
          // listener.
          target.viewChangeIdentity = Utils.findRequiredView(source, R.id.view_change_identity, "field 'viewChangeIdentity'");
                view = Utils.findRequiredView(source, R.id.ll_change_company, "field 'llChangeCompany' and method 'bindClickEvent'");
          target.llChangeCompany = Utils.castView(view, R.id.ll_change_company, "field 'llChangeCompany'", LinearLayout.class);
        changeCompanyView = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
              View v) {
                target.bindClickEvent(v);
            }
          });

          target.viewChangeCompany = Utils.findRequiredView(source, R.id.view_change_company, "field 'viewChangeCompany'");
          target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
          target.tvAppCache = Utils.findRequiredViewAsType(source, R.id.tv_app_cache, "field 'tvAppCache'", TextView.class);
                // The push settings, clear cache, check update and exit login views are click
                // targets only and are not stored in the activity.
                view = Utils.findRequiredView(source, R.id.ll_push_settings, "method 'bindClickEvent'");
        pushSettingsView = view;
          // DebouncingOnClickListener drops a click that arrives while an earlier click from any
          // of these listeners is still being handled, so a double tap on a row does not run its
          // action twice.
          view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
              View v) {
                target.bindClickEvent(v);
            }
          });
                view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'bindClickEvent'");
        clearCacheView = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
              View v) {
                target.bindClickEvent(v);
            }
          });
                view = Utils.findRequiredView(source, R.id.ll_check_update, "method 'bindClickEvent'");
        checkUpdateView = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
              View v) {
                target.bindClickEvent(v);
            }
          });
                view = Utils.findRequiredView(source, R.id.tv_exit_login, "method 'bindClickEvent'");
        exitLoginView = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
              View v) {
                target.bindClickEvent(v);
            }
          });
      }

          @Override
          public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

          target.llChangeIdentity = null;
          target.viewChangeIdentity = null;
          target.llChangeCompany = null;
          target.viewChangeCompany = null;
          target.tvAppVersion = null;
          target.tvAppCache = null;

        // Each stored view has its listener removed before the reference is dropped, so the views
        // no longer reach the activity through these listeners.
        changeIdentityView.setOnClickListener(null);
        changeIdentityView = null;
          changeCompanyView.setOnClickListener(null);
        changeCompanyView = null;
          pushSettingsView.setOnClickListener(null);
        pushSettingsView = null;
          clearCacheView.setOnClickListener(null);
        clearCacheView = null;
          checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        exitLoginView.setOnClickListener(null);
        exitLoginView = null;

    this.target = null;
      }
          }
