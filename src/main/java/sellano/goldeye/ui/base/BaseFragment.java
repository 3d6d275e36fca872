/*
 * Base fragment that, in onCreateView, inflates the subclass layout, binds ButterKnife views,
 * calls initViews and applies window insets, then calls initData once the host activity exists. It
 * keeps a progress dialog and a CompositeSubscription much like BaseActivity. The dialog and the
 * view bindings end with the view, while subscriptions end only in onDestroy. It also tracks
 * visibility from pager hints, show/hide and resume/stop, and reports it to onUserVisibleChanged
 * through isTrulyVisible.
 */
package sellano.goldeye.ui.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import sellano.goldeye.R;
import sellano.goldeye.utils.DialogUtils;
import sellano.goldeye.utils.ToastUtils;
import sellano.goldeye.utils.views.WindowInsetsUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private CompositeSubscription subscriptions;
    private ProgressDialog progressDialog;

    /**
     * The last visibility seen from a hint, onHiddenChanged, onResume or onStop; isTrulyVisible
     * also checks the framework's own state.
     */
    private boolean visibleState = true;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void initData();

    protected void onUserVisibleChanged(boolean visibled) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        final View rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews(rootView);
        WindowInsetsUtils.apply(getContext(), rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views already exist.
        initData();
    }

    public void addSubscription(Subscription subscription) {
        if (this.subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(subscription);
    }

    public void showProgressDialog(String message, DialogInterface.OnCancelListener listener) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
        }
        // As in BaseActivity, the back key can cancel the dialog only when a listener is given.
        progressDialog.setCancelable(listener != null);
        progressDialog.setOnCancelListener(listener);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Unlike dismissProgressDialog, cancel also calls the cancel listener.
     */
    public void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showLoading(DialogInterface.OnCancelListener listener) {
        showProgressDialog("加载中，请稍候", listener);
    }

    /**
     * Toasts are dropped once the page has left its activity.
     */
    public void showToast(String message) {
        // getContext is null while the fragment is detached.
        if (getContext() != null) {
            ToastUtils.show(getContext(), message);
        }
    }

    public void showToast(int resId) {
        if (getContext() != null) {
            showToast(getString(resId));
        }
    }

    /**
     * A request failed before any answer came (network down, timeout, unreadable reply).
     */
    public void showNetworkError() {
        showToast(R.string.msg_request_error);
    }

    public Dialog showConfirmDialog(String message, View.OnClickListener onConfirm) {
        return DialogUtils.showConfirmDialog(getActivity(), message, onConfirm);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests keep running through view destruction and stop only when the fragment itself is
        // destroyed.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views bound in onCreateView are released together with the view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the flag from the framework state, since onStop set it to false.
        visibleState = isVisible();
    }

    @Override
    public void onStop() {
        super.onStop();
        visibleState = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleState = isVisibleToUser;
        // The hint may arrive before the view exists; isTrulyVisible then reports false because
        // isVisible is false.
        onUserVisibleChanged(isTrulyVisible());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Covers fragments switched by show and hide rather than by a pager.
        visibleState = !hidden;
        onUserVisibleChanged(isTrulyVisible());
    }

    // Visible only if this fragment and every parent fragment are visible
    public boolean isTrulyVisible() {
        // For example, take a child shown in a pager page whose parent BaseFragment is hidden:
        // show is true here, but the recursive call returns false. A parent that is not a
        // BaseFragment is checked only with isVisible, and its own ancestors are not checked.
        boolean show = visibleState && getUserVisibleHint() && isVisible();
        if (!show) {
            return false;
        } else {
            if (getParentFragment() == null) {
                return true;
            } else {
                if (getParentFragment() instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) getParentFragment();
                    return baseFragment.isTrulyVisible();
                } else {
                    return getParentFragment().isVisible();
                }
            }
        }
    }


}
