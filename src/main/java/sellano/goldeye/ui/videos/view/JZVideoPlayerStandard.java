/*
 * Extends JzvdStd to tell a MediaStateListener when playback ends on its own, after the base class
 * has done its own completion work. Every visibility change the base player makes through
 * setAllControlsVisiblity is routed into setControlsVisibility, whose named arguments put the
 * bottom container fifth. A subclass that overrides only setControlsVisibility therefore sees each
 * change made by the base player.
 */
package sellano.goldeye.ui.videos.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Standard player that reports the end of playback to a MediaStateListener. Subclasses adjust the
 * controls through setControlsVisibility, which takes the bottom container in fifth place.
 */
public class JZVideoPlayerStandard extends JzvdStd {

    public interface MediaStateListener {
        void onAutoComplete();
    }

    /**
     * May stay null; completion then only runs the base behaviour.
     */
    private MediaStateListener mediaStateListener;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMediaStateListener(MediaStateListener listener) {
        this.mediaStateListener = listener;
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (mediaStateListener != null) {
            mediaStateListener.onAutoComplete();
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        // Reorders the arguments: the base's second value, bottomCon, moves to fifth place, and
        // startBtn, loadingPro and thumbImg move up one.
        setControlsVisibility(topCon, startBtn, loadingPro, thumbImg, bottomCon, bottomPro, retryLayout);
    }

    public void setControlsVisibility(
            int topContainerVisibility, int startButtonVisibility, int loadingProgressBarVisibility,
            int thumbImageViewVisibility, int bottomContainerVisibility,
            int bottomProgressBarVisibility, int retryLayoutVisibility) {
        // Calls super directly, so the call does not loop back through the override above, and
        // restores the base argument order.
        super.setAllControlsVisiblity(topContainerVisibility, bottomContainerVisibility, startButtonVisibility,
                loadingProgressBarVisibility, thumbImageViewVisibility, bottomProgressBarVisibility,
                retryLayoutVisibility);
    }
}
