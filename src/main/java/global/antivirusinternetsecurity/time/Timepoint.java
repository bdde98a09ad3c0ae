/*
 * Declares only a unit enum, with no time value or fields of its own.
 */
package global.antivirusinternetsecurity.time;

/**
 * Holds only what TimePickerController needs to compile.
 */
public class Timepoint {

    public enum TYPE {
        HOUR,
        MINUTE,
        SECOND
    }
}
