package ui;

import android.content.DialogInterface;

import enums.SortOrderCodec;
import tm.app.worldClock.AddClockActivity;

/**
 * Sort dialog of the add-clock screen: the chosen entry of R.array.clocks_sort_order becomes the
 * sort order and the list is filtered and sorted again.
 */
public final class SortOrderClickListener implements DialogInterface.OnClickListener {

    public final AddClockActivity activity;

    public SortOrderClickListener(AddClockActivity activity, int unused) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which 0..2 maps to orders 1..3, e.g. entry 1 gives order 2. The dialog must list exactly
        // three entries, or a later one throws.
        activity.sortOrder = SortOrderCodec.decode(3)[which];
        activity.applyFilter();
    }
}
