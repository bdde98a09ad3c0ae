/*
 * Schedules and handles a once-a-day broadcast. setAlarm registers a repeating wake-up alarm whose
 * PendingIntent targets this receiver, and onReceive posts a notification whose tap starts
 * MainActivity with the scan action. cancelAlarm only works because getAlarmIntent rebuilds an
 * equal PendingIntent (same target, request code 0 and flags) that the alarm manager can match.
 * Changing either side alone would leave an alarm that can no longer be cancelled.
 */
package global.antivirusinternetsecurity.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import global.antivirusinternetsecurity.MainActivity;
import global.antivirusinternetsecurity.R;
import global.antivirusinternetsecurity.SecurityFrag;

import java.util.Calendar;

/**
 * The daily scan alarm. When it fires, a notification offers to open MainActivity with
 * SecurityFrag.ACTION_SCAN, which starts the scan at once.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "daily_scan";
    /**
     * A fixed id, so each firing replaces the previous notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist from API 26. Creating a channel whose id already exists
        // again on each firing does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent scan = new Intent(context, MainActivity.class).setAction(SecurityFrag.ACTION_SCAN)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.scheduled_scan))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, scan,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Repeats daily, first firing at the next hour:minute to come; a minute out of 0..59 rolls
     * into the next or previous hour.
     */
    public void setAlarm(Context context, int hour, int minute) {
        // Example: at 14:30, hour 9 minute 0 gives today at 09:00, which is past, so the alarm
        // moves to tomorrow at 09:00. Hour 20 stays today at 20:00.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Using <= also moves a time equal to now to tomorrow. Otherwise a start time in the past
        // would make the repeating alarm fire at once.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        // RTC_WAKEUP uses wall-clock time and wakes the device. On API 19 and later, setRepeating
        // delivery is inexact.
        getAlarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, getAlarmIntent(context));
    }

    public void cancelAlarm(Context context) {
        getAlarmManager(context).cancel(getAlarmIntent(context));
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * An explicit intent to this receiver with request code 0. setAlarm and cancelAlarm both go
     * through here, so their PendingIntents match.
     */
    private static PendingIntent getAlarmIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_IMMUTABLE);
    }
}
