/*
 * Runs one Robolectric test from a plain main method. main turns its arguments into system
 * properties, JUnitCore runs Run.run, and the exit code is 0 only when that test passed. run may
 * log in first, then picks the start screen, lets follow play out the screens started after it,
 * prints every visible text and renders the decor view to a PNG. PagerHost gives a screen whose
 * single pager page is a fragment made by reflection.
 */
package sellano.goldeye;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.File;

import sellano.goldeye.ui.auth.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for a manual start: boots the manifest's App under Robolectric, launches WelcomeActivity (or the
 * Activity named by the first argument), follows the Activities it starts, idles, prints the texts shown on the screen
 * it reaches and writes a PNG of it (second argument). Start the backend replacement first; -Dgoldeye.server points
 * the app at it. -Dlaunch.fragment=<class> hosts that fragment instead, as the one page of a FragmentPagerAdapter in a
 * plain AppCompatActivity: the part of the other version's main screen, which this code doesn't hold, for its
 * top-level tab pages (HomeCommunityFragment, FragmentVIPMain, HomePageFragment). -Dlaunch.account=… and
 * -Dlaunch.password=… begin the run at LoginActivity: they are typed into its fields, its log-in button is tapped and the
 * MainActivity it starts is followed, before the page (if any) is hosted.
 */
public class Launch {
    public static void main(String[] args) {
        // System properties: the test runs in Robolectric's class loader, which has its own copy of this class.
        if (args.length > 0 && !args[0].isEmpty()) System.setProperty("launch.activity", args[0]);
        // The first argument may be empty to keep the default start screen while a PNG path is
        // still given as the second.
        if (args.length > 1) System.setProperty("launch.png", args[1]);
        // Request.method runs only Run's run test, through its RobolectricTestRunner.
        Result result = new JUnitCore().run(Request.method(Run.class, "run"));
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Failure traces are printed before the exit; any failure gives status 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes root.draw produce real pixels for the PNG.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            String activityName = System.getProperty("launch.activity", "sellano.goldeye.ui.main.WelcomeActivity");
            String pngPath = System.getProperty("launch.png", "target/screenshots/launch.png");
            String fragmentName = System.getProperty("launch.fragment", "");
            String account = System.getProperty("launch.account", "");
            // Stays null unless the login path runs; it then holds the last screen the login led
            // to.
            Activity activity = null;
            if (!account.isEmpty()) {
                Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
                ((TextView) login.findViewById(R.id.et_input_account)).setText(account);
                ((TextView) login.findViewById(R.id.et_input_pwd)).setText(System.getProperty("launch.password", ""));
                login.findViewById(R.id.btn_login).performClick();
                // follow idles for launch.wait ms, so the login request has that long to answer
                // and start the next screen.
                activity = follow(login);
            }
            // A fragment name wins over the start activity, and the page is hosted after any login
            // has run.
            if (!fragmentName.isEmpty()) {
                activity = follow(Robolectric.buildActivity(PagerHost.class).setup().get());
            } else if (activity == null) {
                activity = follow(Robolectric.buildActivity(Class.forName(activityName).asSubclass(Activity.class)).setup().get());
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getName());
            printTexts(root);
            // The decor view may never have been laid out, so each side is at least 1 px, the
            // smallest size createBitmap accepts.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(pngPath);
            // Parent folders are made first, since the default path sits under target/screenshots.
            png.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PNG: " + png.getAbsolutePath());
        }

        /** Idles for launch.wait ms, following each Activity that is started; returns the last one. */
        private static Activity follow(Activity activity) throws Exception {
            // The loop always runs the full wait (6000 ms by default) rather than stopping at the
            // first new screen, so a screen that starts another on a timer is still followed.
            long waitMs = Long.getLong("launch.wait", 6000);
            for (long end = System.currentTimeMillis() + waitMs; System.currentTimeMillis() < end; ) {
                // Each pass moves the looper clock 100 ms so delayed tasks come due, and the real
                // 50 ms sleep gives other threads time to deliver.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                android.content.Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // An intent without a component is dropped, and the current screen is kept.
                if (next != null && next.getComponent() != null) {
                    activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                }
                Thread.sleep(50);
            }
            return activity;
        }

        private static void printTexts(View view) {
            // A hidden view is skipped with its whole subtree, so only texts on screen are
            // printed, in depth-first order.
            if (!view.isShown()) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
            }
        }
    }

    /** A plain AppCompatActivity whose one pager page is the fragment named by launch.fragment. */
    public static class PagerHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ViewPager pager = new ViewPager(this);
            // FragmentPagerAdapter adds its fragments into the pager's id, so the pager needs an
            // id before it builds a page.
            pager.setId(View.generateViewId());
            setContentView(pager);
            pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    try {
                        // newInstance needs a public no-argument constructor; a missing class or
                        // constructor becomes an IllegalArgumentException that fails the run.
                        return (Fragment) Class.forName(System.getProperty("launch.fragment")).newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException(e);
                    }
                }

                @Override
                public int getCount() {
                    return 1;
                }
            });
        }
    }
}
