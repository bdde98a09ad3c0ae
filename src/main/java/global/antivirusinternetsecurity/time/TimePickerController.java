package global.antivirusinternetsecurity.time;

public interface TimePickerController {

    void tryVibrate();

    boolean isThemeDark();

    int getAccentColor();

    boolean is24HourMode();

    boolean isOutOfRange(Timepoint time, int index);

    Timepoint roundToNearest(Timepoint time, Timepoint.TYPE type);

    boolean isAmDisabled();

    boolean isPmDisabled();
}
