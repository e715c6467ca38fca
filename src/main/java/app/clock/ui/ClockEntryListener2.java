package app.clock.ui;

/**
 * Receives a click on a clock row.
 */
public interface ClockEntryListener2 {
    void onEntryClick(ClockEntry entry);
}
