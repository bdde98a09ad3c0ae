package global.antivirusinternetsecurity.datepicker;

/**
 * Interface for classes that decide if a selection is valid.
 */
public interface SelectionValidator extends RadialTextsView.SelectionValidator {
    /**
     * If a selection is invalid, it should return False.
     *
     * @param selectionInfo Information about the selection.
     * @return True if the selection is valid.
     */
    @Override
    boolean isValidSelection(int selectionInfo);
}
