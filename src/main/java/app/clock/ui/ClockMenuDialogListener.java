package app.clock.ui;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import common.PreferencesHelper;

import tm.app.worldClock.EditClockActivity;
import tm.app.worldClock.R;
import tm.app.worldClock.WorldClockActivity;

/**
 * Click handler for the clock dialog opened by {@link #owner}.
 *
 * Depending on {@link #items} entry clicked, it might either show the options menu of
 * {@link WorldClockActivity} or the Edit clock activity.
 *
 * <p>{@link #item} instance keeps clock that has been selected by a click and ultimately will be
 * sent to {@link EditClockActivity} as the EXTRA_EDIT_CLOCK_ID extra.</p>
 */
 public final class ClockMenuDialogListener implements DialogInterface.OnClickListener {
    /**
     * Listener that opened the dialog.
     */
    public final ClockEntryListener owner;
    public final ArrayList items;
    public final ClockEntry item;

    /**
     * @param owner Listener that opened the dialog.
     * @param items Clock menu items
     * @param item Clock selected by click handled by {@link ClockEntryListener}
     */
    public ClockMenuDialogListener(ClockEntryListener owner, ArrayList items, ClockEntry item) {
        this.owner = owner;
        this.items = items;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item is matched by its text, so labels must equal the strings used when building the
        // dialog.
        String es = (String) items.get(which);
        if (es.equals(((WorldClockActivity) owner.activity).getString(R.string.edit_clock))) {
            Intent intent = new Intent((WorldClockActivity) owner.activity, EditClockActivity.class);
            intent.putExtra("EXTRA_EDIT_CLOCK_ID", item.config.id);
            ((WorldClockActivity) owner.activity).startActivityForResult(intent, 1);
        }
        if (es.equals(((WorldClockActivity) owner.activity).getString(R.string.menu))) {
            ((WorldClockActivity) owner.activity).openOptionsMenu();
        }
        ((WorldClockActivity) owner.activity).clocks = PreferencesHelper.loadClocks((WorldClockActivity) owner.activity);
        ((WorldClockActivity) owner.activity).refreshClockList();
        dialog.dismiss();
    }
}
