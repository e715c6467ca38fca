package app.clock.ui;

/**
 * Receives a click on a clock row.
 */
public interface OnClockClickListener {
    /**
     * The listener gets the row's entry, not its position.
     */
    void onEntryClick(ClockEntry entry);
}
