package sellano.goldeye.ui.base;

import android.os.Bundle;
import android.util.Log;

public abstract class LazyFragment extends BaseFragment {

    private boolean hasInitialized;

    private boolean skipFirstResume = true;
    private boolean pendingFirstVisible = true;
    private boolean pendingFirstInvisible = true;

    // onFirstUserVisible runs on the second call, i.e. once the activity is created and the fragment is first visible
    public synchronized void lazyLoad() {
        if (hasInitialized) {
            onFirstUserVisible();
        } else {
            hasInitialized = true;
        }
    }

    public void onFirstUserVisible() {
        Log.d("SSS", "onFirstUserVisible" + this.getClass().getSimpleName());
        onVisible();
    }

    public void onUserVisible() {
        onVisible();
    }

    public void onFirstUserInvisible() {
    }

    public void onUserInvisible() {
        onInvisible();
    }

    /**
     * Runs each time the page comes into view, the first time included (through the two hooks
     * above, unless a subclass overrides them without calling super).
     */
    public void onVisible() {
    }

    /**
     * Runs each time the page leaves view after the first time. The first false hint calls
     * nothing: a pager gives it to every page it creates, before the page's view exists.
     */
    public void onInvisible() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment whose hint says it is visible reports becoming invisible on pause.
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because first visibility is reported through lazyLoad, not
        // onUserVisible.
        if (skipFirstResume) {
            skipFirstResume = false;
        } else if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first true hint goes to lazyLoad; later true hints call onUserVisible.
            if (pendingFirstVisible) {
                pendingFirstVisible = false;
                lazyLoad();
            } else {
                onUserVisible();
            }
        } else {
            // The first false hint calls onFirstUserInvisible; later ones call onUserInvisible.
            if (pendingFirstInvisible) {
                pendingFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }
}
