/*
 * Groups one nested callback that answers whether a numeric selection is allowed.
 */
package global.antivirusinternetsecurity.datepicker;

/**
 * Holds only the nested interface that datepicker.SelectionValidator extends.
 */
public class RadialTextsView {

    public interface SelectionValidator {
        boolean isValidSelection(int selection);
    }
}
