/*
 * Holds the custom C2D_MESSAGE permission name as a constant.
 */
package global.antivirusinternetsecurity;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "global.antivirusinternetsecurity.permission.C2D_MESSAGE";
    }
}
