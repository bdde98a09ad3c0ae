/*
 * Holds app-wide static settings: the app name, the store link, the package name, ad unit IDs and
 * memory counters shared across the app. getJunkSizeHours builds a number to display from the time
 * since the last check, which it reads through DataKeeper. isFirstTime treats a stored value of -1
 * as no check yet.
 */
package global.antivirusinternetsecurity;

import android.content.Context;

import global.antivirusinternetsecurity.helpers.DataKeeper;
import global.antivirusinternetsecurity.optimus.App;

import java.util.Random;

public class Glob {
    public static String app_name = "AntiVirus Internet Security";
    public static String package_name = "https://play.google.com/store/apps/details?id=global.antivirusinternetsecurity";
    public static String P_Name = "global.antivirusinternetsecurity";
    public static String Banner = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String Interstitial = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String fb_Native = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String fb_Interstitial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String fb_Banner = "YOUR_FB_BANNER_PLACEMENT_ID";

    /**
     * Static counters that start at zero and are shared by every user of the class.
     */
    public static long freeMemory = 0;
    public static long totalMemory = 0;
    public static long usedMemory = 0;

    public static long befr = 0;


    /**
     * Returns "0" whenever App.isCheckCanceled is set, before any time is read.
     */
    public String getJunkSizeHours(Context context){
        String hours = "0";
        if(!App.isCheckCanceled) {
            if (isFirstTime(context)) {
                // nextInt(100) gives 0..99, so a first run yields 100..199.
                hours = String.valueOf(new Random().nextInt(100) + 100);
            } else {

                // Hours since the last check, capped at 24; under 5 hours counts as none
                int hoursSinceCheck = (int) ((System.currentTimeMillis() - DataKeeper.getLastCheckTimeMillis(context)) / (60 * 60 * 1000));
                // Worked case: 30 hours since the check is capped to 24, which gives 48..143; 3
                // hours falls under 5 and gives "0".
                if (hoursSinceCheck > 24) {
                    hoursSinceCheck = 24;
                }
                if (hoursSinceCheck < 5) {
                    hoursSinceCheck = 0;
                }
                if (hoursSinceCheck == 0) {
                    hours = "0";
                } else {
                    // From 2× to 6× the hours, less one, e.g. 10 hours gives 20..59. The hours are at
                    // least 5 here, so nextInt always gets a positive bound.
                    hours = String.valueOf(hoursSinceCheck * 2 + new Random().nextInt(hoursSinceCheck * 4));
                }
            }
        }
        return hours;
    }

    public boolean isFirstTime(Context context) {
        if(DataKeeper.getLastCheckTimeMillis(context)==-1)
            return true;
        return false;
    }

}
