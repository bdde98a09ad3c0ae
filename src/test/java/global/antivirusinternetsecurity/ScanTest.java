/*
 * Robolectric tests of SecurityFrag's scan chain (apps, then files, then junk), its cancel and
 * teardown paths, and the helpers Glob.getJunkSizeHours and SecurityFrag.getPercent. @Before
 * installs two launchable apps and one file in external storage so each stage has something to
 * show. waitUntil advances the main looper one task at a time, so a test can sample the UI between
 * tasks; that is how the app names passing through the scroller are collected. App.isCheckCanceled
 * is static, so any test that sets it puts it back.
 */
package global.antivirusinternetsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import global.antivirusinternetsecurity.helpers.DataKeeper;
import global.antivirusinternetsecurity.optimus.App;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    private String longPath;

    @Before
    public void installAppsAndFiles() throws Exception {
        // Each package needs a label and a MAIN/LAUNCHER filter to count as a launchable app. The
        // two become com.example.Alpha and com.example.Beta.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        for (String name : new String[] {"Alpha", "Beta"}) {
            ComponentName component = new ComponentName("com.example." + name, "com.example.Main");
            packages.addActivityIfNotPresent(component).nonLocalizedLabel = name;
            packages.addIntentFilterForActivity(component, launcher);
        }
        // The nested name makes a long absolute path, so the file stage has to shorten it.
        File file = new File(Environment.getExternalStorageDirectory(), "Download/holiday_photos.zip");
        file.getParentFile().mkdirs();
        file.createNewFile();
        // Kept so the start test can build the shortened form it expects.
        longPath = file.getAbsolutePath();
    }

    /** Runs the main looper's tasks one at a time until the condition holds, calling step after each. */
    static void waitUntil(BooleanSupplier condition, Runnable step) {
        ShadowLooper looper = shadowOf(RuntimeEnvironment.getApplication().getMainLooper());
        // A real-time cap of 60 seconds; the loop fails with "timed out" once it passes.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // An idle looper means the next work must come from other threads, so the loop sleeps
            // 10 ms of real time. Otherwise it runs exactly one task, letting the condition and
            // step see the UI after each task.
            if (looper.isIdle())
                SystemClock.sleep(10);
            else
                looper.runOneTask();
            // Runs after every pass, sleeps included, so a fast-changing view is sampled as often
            // as possible.
            step.run();
        }
    }

    static TextView scrollerName(MainActivity activity) {
        // Reaches the scroller's name text by position: child 1 of the first child of isAppsLogo.
        // A layout change there breaks these tests.
        return (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.isAppsLogo)).getChildAt(0)).getChildAt(1);
    }

    private static String text(MainActivity activity, int id) {
        return MainActivityTest.text(activity, id);
    }

    @Test
    public void startRunsAppsFilesAndJunkChecksThenReadsProtected() {
        MainActivity activity = MainActivityTest.launchFromLauncher();
        // The same name is seen over many tasks; the set keeps one copy of each, in order.
        Set<String> names = new LinkedHashSet<>();
        activity.findViewById(R.id.btnStart).performClick();

        // Samples the scroller's name after every task until the file stage shows tvFileSys.
        waitUntil(() -> activity.findViewById(R.id.tvFileSys).getVisibility() == View.VISIBLE,
                () -> names.add(scrollerName(activity).getText().toString()));
        assertTrue(names.containsAll(java.util.Arrays.asList("Alpha", "Beta")));
        // Both installed apps were shown, but the app's own name never was.
        assertFalse(names.contains(activity.getString(R.string.app_name)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relvrs).getVisibility());
        // The installed apps raise no threats, so the count reads "0".
        assertEquals("0", text(activity, R.id.txtviruse));

        // The expected form keeps the first 11 characters, "...", and the last 9. For this file
        // the tail is "hotos.zip".
        String shortened = longPath.substring(0, 11) + "..." + longPath.substring(longPath.length() - 9);
        waitUntil(() -> shortened.equals(text(activity, R.id.tvFileSys)), () -> {});
        SecurityFrag fragment = (SecurityFrag) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // CheckFilesTask is an inner class, so it needs the fragment instance. It runs directly on
        // the test thread. A 15-character path is shorter than the 11 + 9 kept characters, and
        // shows only "...".
        fragment.new CheckFilesTask("/sdcard/a/b.txt").run();
        assertEquals("...", text(activity, R.id.tvFileSys));

        waitUntil(() -> activity.findViewById(R.id.reljunk).getVisibility() == View.VISIBLE, () -> {});
        // parseInt throws, failing the test, unless the junk text is a whole number.
        Integer.parseInt(text(activity, R.id.txtjunk));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStart).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnCancel).getVisibility());
        assertEquals("Protected", text(activity, R.id.tvStatus));
        // A finished chain stores a last check time, which is why the status reads Protected.
        assertTrue(DataKeeper.getLastCheckTimeMillis(activity) > 0);
    }

    @Test
    public void cancelDuringAppsCheckReturnsToIdleAndStopsTheChain() {
        MainActivity activity = MainActivityTest.launchFromLauncher();
        activity.findViewById(R.id.btnStart).performClick();
        // Waits for the first app name so the cancel lands in the middle of the apps stage.
        waitUntil(() -> scrollerName(activity).length() > 0, () -> {});

        activity.findViewById(R.id.btnCancel).performClick();
        assertTrue(App.isCheckCanceled);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStart).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnCancel).getVisibility());
        // Cancelling clears the scroller's name at once.
        assertEquals("", scrollerName(activity).getText().toString());

        // Keeps stepping the looper for 2 real seconds, so any stage still queued would have run
        // by the checks below.
        long end = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > end, () -> {});
        assertEquals(View.GONE, activity.findViewById(R.id.relvrs).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rmResult).getVisibility());
        assertEquals("Suspicious", text(activity, R.id.tvStatus));
    }

    @Test
    public void leavingDuringAppsCheckStopsTheChainWithoutCrash() {
        // The controller is kept so the activity can be torn down while the scan is still running.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                MainActivityTest.launcherIntent()).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.btnStart).performClick();
        waitUntil(() -> scrollerName(activity).length() > 0, () -> {});

        // On a device an error that reaches the thread's uncaught handler ends the app.
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();
        // An exception thrown from a looper task reaches this handler, so the test records it
        // instead of losing it.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crash.set(error));
        // Pauses, stops and destroys the activity mid-scan, while stage work is still queued.
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > end, () -> {});
        // Restored before the assertion, so a failure does not leave the recording handler
        // installed for other tests.
        Thread.currentThread().setUncaughtExceptionHandler(previous);
        assertNull(crash.get());
    }

    @Test
    public void junkSizeFollowsHoursSinceLastCheck() {
        Context context = RuntimeEnvironment.getApplication();
        Glob glob = new Glob();
        // With no stored check time, the value falls in 100 to 199.
        int firstTime = Integer.parseInt(glob.getJunkSizeHours(context));
        assertTrue(firstTime >= 100 && firstTime < 200);

        // A check 4 hours ago gives "0".
        DataKeeper.setLastCheckTime(context, System.currentTimeMillis() - 4 * 3600000L);
        assertEquals("0", glob.getJunkSizeHours(context));

        // 100 hours ago still stays within 48 to 143, so the value is capped rather than growing
        // with the hours.
        DataKeeper.setLastCheckTime(context, System.currentTimeMillis() - 100 * 3600000L);
        int capped = Integer.parseInt(glob.getJunkSizeHours(context));
        assertTrue(capped >= 48 && capped < 144);

        // The cancel flag forces "0". It is static, so it is set back to false for the tests that
        // follow.
        App.isCheckCanceled = true;
        assertEquals("0", glob.getJunkSizeHours(context));
        App.isCheckCanceled = false;
    }

    @Test
    public void percentIsTruncated() {
        // 3 of 7 is 42.857 percent, which integer division truncates to 42, not 43. 7 of 7 gives
        // 100.
        assertEquals(42, SecurityFrag.getPercent(7, 3));
        assertEquals(100, SecurityFrag.getPercent(7, 7));
    }
}
