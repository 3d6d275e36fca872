/*
 * Adds showError as a second name for showNetworkError, so a list page can report a failed request
 * under either name.
 */
package sellano.goldeye.ui.base;

/**
 * The lazy page base under the name its list pages use; the hooks are LazyFragment's.
 */
public abstract class BaseLazyFragment extends LazyFragment {

    /**
     * A request failed before any answer came.
     */
    public void showError() {
        showNetworkError();
    }
}
