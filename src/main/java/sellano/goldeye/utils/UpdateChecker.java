/*
 * Reports the outcome of AppUpdater's check to a callback. checkUpdate(callback) stores the
 * callback and starts the parent's check, and the parent calls one of the two overridden hooks.
 * showIfNewVersion reports a version file that was read and whether an update was offered;
 * onCheckFailed reports that the file could not be read.
 */
package sellano.goldeye.utils;

import android.content.Context;

import sellano.goldeye.core.AppUpdater;

/**
 * The update check of the settings screen: AppUpdater's check (version file, update dialog,
 * download), with its outcome handed to a callback.
 */
public class UpdateChecker extends AppUpdater {

    public interface UpdateCallback {
        /**
         * success: the version file was read; available: a newer version was offered.
         */
        void onResult(boolean success, boolean available);
    }

    /**
     * Kept between checks. A later checkUpdate(callback) replaces it, and a check started through
     * the no-argument checkUpdate reports to whatever callback was set last.
     */
    private UpdateCallback callback;

    public UpdateChecker(Context context) {
        super(context);
    }

    public void checkUpdate(UpdateCallback callback) {
        // Stored before the check starts, so whichever hook runs already sees it.
        this.callback = callback;
        checkUpdate();
    }

    /**
     * Runs once the version file has been read.
     */
    @Override
    public boolean showIfNewVersion() {
        // The parent decides and shows its dialog first. The callback then gets success=true and
        // the parent's answer, which is also returned unchanged.
        boolean available = super.showIfNewVersion();
        if (callback != null) {
            callback.onResult(true, available);
        }
        return available;
    }

    /**
     * Runs when the version file could not be read.
     */
    @Override
    protected void onCheckFailed() {
        if (callback != null) {
            callback.onResult(false, false);
        }
    }
}
