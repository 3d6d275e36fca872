package sellano.goldeye.ui.base;

/**
 * The lazy page base under the name its list pages use: the same hooks as LazyFragment
 * (getLayoutId, initViews, initData, onFirstUserVisible for the first load).
 */
public abstract class BaseFragment2 extends LazyFragment {
}
