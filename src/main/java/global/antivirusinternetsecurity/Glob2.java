package global.antivirusinternetsecurity;

public class Glob2 {

    /**
     * Process-wide static that starts at 0.
     */
    public static long befr = 0;
}
