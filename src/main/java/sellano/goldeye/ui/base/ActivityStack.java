/*
 * Static list shared by every activity. Callers read activities directly, and the last entry is
 * the newest.
 */
package sellano.goldeye.ui.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive, in the order they were created: BaseActivity adds each one
 * in initActivity and removes it in onDestroy, so index 0 is the oldest (the bottom of the stack).
 */
public class ActivityStack {

    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // contains compares with equals, so an activity added twice is kept once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
