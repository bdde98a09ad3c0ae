/*
 * Reads and writes app settings in one private SharedPreferences file. These include the last
 * check and boost times, a rated flag, alarm hour and minute, and a usage counter. Every accessor
 * opens the file by the same name. Each getter supplies its own default for keys that have never
 * been written.
 */
package global.antivirusinternetsecurity.helpers;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataKeeper {

    /**
     * Name of the preferences file; all the constants after it are keys inside that file.
     */
    public static final String APP_PREFERENCES = "mysettings";
    public static final String LAST_CHECK_TIME = "last_check_time";
    public static final String LAST_BOOST_TIME = "last_boost_time";
    public static final String LAST_CHECK_TIME_MILLIS = "last_check_time_millis";
    public static final String IS_RATED = "is_rated";
    public static final String ALARM_TIME_HOURS = "alarm_time_hours";
    public static final String ALARM_TIME_MINUTES = "alarm_time_minutes";
    public static final String USAGE_COUNTER = "usage_counter";
    
    /**
     * Stores the same instant twice, as raw milliseconds and as display text, through two separate
     * asynchronous apply calls.
     */
    public static void setLastCheckTime(Context context, long time){
        context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putLong(LAST_CHECK_TIME_MILLIS, time).apply();
        context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(LAST_CHECK_TIME, formatTime(time)).apply();
    }

    public static void setLastBoostTime(Context context, long time){
        context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putLong(LAST_BOOST_TIME, time).apply();
    }

    /**
     * Returns an empty string until setLastCheckTime has run at least once.
     */
    public static String getLastCheckTime(Context context){
        return context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getString(LAST_CHECK_TIME, "");
    }

    /**
     * Returns -1 when no check has been stored yet, which a caller can use to detect that case.
     */
    public static long getLastCheckTimeMillis(Context context){
        return context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getLong(LAST_CHECK_TIME_MILLIS, -1);
    }

    public static long getLastBoostTimeMillis(Context context){
        return context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getLong(LAST_BOOST_TIME, -1);
    }

    /**
     * Uses the default locale and time zone. The pattern gives an abbreviated month, a two-digit
     * day, a four-digit year and a 24-hour time.
     */
    private static String formatTime(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm");
        return sdf.format(new Date(time));
    }

    public static void setRated(Context c){
        c.getSharedPreferences(DataKeeper.APP_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putBoolean(IS_RATED, true).apply();
    }

    public static boolean isRated(Context c){
        return c.getSharedPreferences(DataKeeper.APP_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(IS_RATED, false);
    }

    public static void setAlarmTimeHours(Context context, int time){
        context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putInt(ALARM_TIME_HOURS, time).apply();
    }

    public static void setAlarmTimeMinutes(Context context, int time){
        context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putInt(ALARM_TIME_MINUTES, time).apply();
    }

    /**
     * Defaults to 0, so an alarm that was never set reads as 0 hours and 0 minutes.
     */
    public static int getAlarmTimeHours(Context context){
        return context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getInt(ALARM_TIME_HOURS, 0);
    }

    public static int getAlarmTimeMinutes(Context context){
        return context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getInt(ALARM_TIME_MINUTES, 0);
    }

    /**
     * Uses commit, which writes synchronously, unlike the apply calls above.
     */
    public static void resetUsageCounter(Context context){
        context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit().putInt(USAGE_COUNTER, 0).commit();
    }

    /**
     * Reads the current value, adds one and commits it. A counter that was never set becomes 1.
     */
    public static void incUsageCounter(Context context){
        int counter = getUsageCounter(context);
        counter++;
        context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit().putInt(USAGE_COUNTER, counter).commit();
    }

    public static int getUsageCounter(Context context){
        return context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).getInt(USAGE_COUNTER, 0);
    }
}
