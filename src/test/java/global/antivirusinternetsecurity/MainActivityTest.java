/*
 * Robolectric tests of the launch screen SecurityFrag builds inside MainActivity. They cover the
 * first-run status, the banner and daily alarm set up on launch, how a stored check time changes
 * the status, the path from a fired alarm to an immediate scan, and the boost image. launch,
 * launcherIntent, launchFromLauncher and text are package-visible so ExitTest and ScanTest reuse
 * them. Each launch idles the main looper so work the fragment posts during setup has run before
 * assertions.
 */
package global.antivirusinternetsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;

import global.antivirusinternetsecurity.helpers.DataKeeper;
import global.antivirusinternetsecurity.views.StatusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // The home-screen launch intent has no scan action, so the fragment starts idle, unlike
        // the intent the notification carries.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    static MainActivity launchFromLauncher() {
        return launch(launcherIntent());
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsNeverScannedStatusAndSetsDailyAlarm() {
        MainActivity activity = launchFromLauncher();

        // With no stored check time, the status reads Suspicious and the last-scanned line reads
        // Never scanned.
        assertEquals("Suspicious", text(activity, R.id.tvStatus));
        assertEquals("Never scanned", text(activity, R.id.tvLastScanned));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStart).getVisibility());
        // An online launch puts an AdView as the first child of the banner container.
        assertTrue(((ViewGroup) activity.findViewById(R.id.adViewContainer_Banner)).getChildAt(0) instanceof AdView);
        // Robolectric gives each test fresh preferences, so the first launch leaves the counter at
        // exactly 1.
        assertEquals(1, DataKeeper.getUsageCounter(activity));

        // This is the alarm set during launch: it repeats daily and first fires in the future, as
        // setAlarm rolls past times forward.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(
                Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
    }

    @Test
    public void offlineHidesBannerAndStartStillScans() {
        // Removing the active network before launch makes the device look offline when the
        // fragment sets up the banner.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
                Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = launchFromLauncher();
        assertEquals(View.GONE, activity.findViewById(R.id.adViewContainer_Banner).getVisibility());

        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnCancel).getVisibility());
        // Cancelling ends the scan started here before the test returns.
        activity.findViewById(R.id.btnCancel).performClick();
    }

    @Test
    public void storedCheckTimeShowsProtectedWithLastScanDate() {
        // Even a stored time of 0 counts as a past scan, which turns the status to Protected.
        DataKeeper.setLastCheckTime(RuntimeEnvironment.getApplication(), 0);
        MainActivity activity = launchFromLauncher();

        assertEquals("Protected", text(activity, R.id.tvStatus));
        // The expected text is built from getLastCheckTime, so the test does not depend on the
        // date format or time zone.
        assertEquals("Last scan: " + DataKeeper.getLastCheckTime(activity), text(activity, R.id.tvLastScanned));

        // A StatusView built in code with the one-argument constructor must read the same stored
        // state as the one inflated from the layout.
        StatusView madeInCode = new StatusView(activity);
        madeInCode.invalidate();
        assertEquals("Protected", ((TextView) madeInCode.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void dailyAlarmNotificationOpensMainActivityThatScansAtOnce() throws Exception {
        MainActivity activity = launchFromLauncher();
        // Sending the alarm's PendingIntent delivers the broadcast to AlarmReceiver without
        // waiting a day. Idling lets onReceive run and post the notification.
        shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(activity.getMainLooper()).idle();

        Notification notification = shadowOf((NotificationManager) activity.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // getSavedIntent exposes the intent inside the notification's PendingIntent without
        // simulating a tap.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SecurityFrag.ACTION_SCAN, opened.getAction());
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        // Launched with ACTION_SCAN, the fragment starts scanning on creation, so Start is already
        // hidden and Cancel shown without any click.
        MainActivity scanning = launch(opened);
        assertEquals(View.GONE, scanning.findViewById(R.id.btnStart).getVisibility());
        assertEquals(View.VISIBLE, scanning.findViewById(R.id.btnCancel).getVisibility());
        scanning.findViewById(R.id.btnCancel).performClick();
    }

    @Test
    public void boostImageSweepsNeedleThenToastsAndEnablesStart() {
        MainActivity activity = launchFromLauncher();
        View start = activity.findViewById(R.id.btnStart);
        // Start stays disabled while the boost needle sweeps.
        activity.findViewById(R.id.ivBoost).performClick();
        assertFalse(start.isEnabled());

        // Steps the main looper until the sweep ends and Start is enabled again.
        ScanTest.waitUntil(start::isEnabled, () -> {});
        // The counts vary between runs, so only the message's shape is matched.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("\\d+ processes stopped, \\d+% memory freed"));
        assertTrue(DataKeeper.getLastBoostTimeMillis(activity) > 0);
    }
}
