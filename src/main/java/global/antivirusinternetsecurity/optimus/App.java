/*
 * Holds process-wide static state: app counters starting at 0, a cancel flag and a shared Context.
 */
package global.antivirusinternetsecurity.optimus;

import android.app.Application;
import android.content.Context;

public class App extends Application {

    public static int allApps = 0;
    public static int checkedApps = 0;
    public static boolean isCheckCanceled;
    public static Context context;
}
