package sellano.goldeye.ui.base;

/**
 * The lazy page base under the name its tab pages use: the same hooks as LazyFragment, with
 * onVisible / onInvisible for every change of visibility.
 */
public abstract class BaseFragment3 extends LazyFragment {
}
