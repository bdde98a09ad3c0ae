/*
 * Produces random counts: getOptimizedSystemProcessCount returns 5 to 14 and stores the value.
 * getOptimizationPercents adds 0 to 9 to that stored count.
 */
package global.antivirusinternetsecurity.helpers;

import java.util.Random;

public class SystemProcessManager {

    private static int lastProcessCount = 5;

    public static int getOptimizedSystemProcessCount () {
        lastProcessCount = new Random().nextInt(10) + 5;
        return lastProcessCount;
    }
    public static int getOptimizationPercents() {
        return new Random().nextInt(10) + lastProcessCount;
    }
}
