package sellano.goldeye.ui.base;

/**
 * The lazy page base under the name the training page uses; the hooks are LazyFragment's.
 */
public abstract class LazyLoadFragment extends LazyFragment {
}
