package app.clock.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.format.Time;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import tm.app.worldClock.EditClockActivity;
import tm.app.worldClock.R;
import tm.app.worldClock.TimeZoneConverterActivity;
import tm.app.worldClock.WorldClockActivity;

/**
 * Click handler for {@link ClockEntry}
 * Supports setting current highlight value in time zone converter and selecting a clock
 * for which to open context menu.
 */
 public final class ClockEntryListener implements OnClockClickListener {

    /**
     * Any other activityType is treated as WorldClockActivity, the default case.
     */
    public static final int ACTIVITY_INSTANCE_TIME_ZONE_CONVERTER = 0;

    public final int activityType;
    public final Activity activity;

    /**
     * Listens for click event of ClockEntry.
     */
    public ClockEntryListener(Activity activity, int activityType) {
        this.activityType = activityType;
        this.activity = activity;
    }

    /**
     * In {@link TimeZoneConverterActivity} selects the clicked clock and shifts the sliders by the
     * offset between it and the previously selected one; otherwise opens the clock for editing.
     * @param entry {@link ClockEntry} instance.
     */
    @Override
    public void onEntryClick(ClockEntry entry) {
        switch (activityType) {
            default:
                WorldClockActivity context = (WorldClockActivity) activity;
                // With the app title hidden, a dialog offers the menu too, since the options menu
                // may not be reachable otherwise.
                if (context.hideAppTitle) {
                    // The user selects between "Edit clock" and "Menu" in a dialog
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    dialogBuilder.setTitle(entry.config.title);
                    final ArrayList<String> items = new ArrayList<String>();
                    String es = context.getString(R.string.edit_clock);
                    items.add(es);
                    es = context.getString(R.string.menu);
                    items.add(es);
                    ArrayAdapter<String> dialogAdapter = new ArrayAdapter<String>(context,
                            android.R.layout.select_dialog_item, items);
                    dialogBuilder.setAdapter(dialogAdapter, new ClockMenuDialogListener(this, items, entry));
                    dialogBuilder.setCancelable(true);
                    dialogBuilder.setNegativeButton(R.string.cancel, null);
                    dialogBuilder.show();
                } else {
                    // open edit clock activity
                    Intent intent = new Intent(context, EditClockActivity.class);
                    int clockId = entry.config.id;
                    intent.putExtra("EXTRA_EDIT_CLOCK_ID", clockId);
                    // Request code 1; the same code is used by ClockMenuDialogListener.
                    context.startActivityForResult(intent, 1);
                }
                break;

            case ACTIVITY_INSTANCE_TIME_ZONE_CONVERTER:
                TimeZoneConverterActivity converter = ((TimeZoneConverterActivity) activity);
                // Forward offset from the previous source time zone clock to the newly selected one
                ClockListAdapter adapter = (ClockListAdapter) converter.clocksList.getAdapter();
                // Read before selectById, which moves the selection, so this is the previously
                // selected clock.
                ClockEntry highlight = adapter.findSelected();
                if (highlight == null) {
                    throw new RuntimeException("Could not find current highlight item");
                }
                
                // Update adapter to show with reference to new source time zone
                int clockId = entry.config.id;
                adapter.selectById(clockId);
                Time highlightTime = highlight.getTime();
                // Minutes since midnight, e.g. 13:45 gives 825.
                int highlightMinutes = highlightTime.hour * 60 + highlightTime.minute;
                Time selectedTime = entry.getTime();
                // Wall-clock difference in minutes; e.g. selected 09:00 vs highlight 13:45 gives
                // 540 - 825 = -285.
                int timeDiff = selectedTime.hour * 60 + selectedTime.minute - highlightMinutes;
                
                // Normalize the time
                int offsetTime = timeDiff + converter.topSlider.getSeekBarProgress();
                while (offsetTime < 0) {
                    offsetTime += 24 * 60;
                }
                while (offsetTime > 24 * 60) {
                    offsetTime -= 24 * 60;
                }
                converter.topSlider.setSeekBarProgress(offsetTime);
                converter.bottomSlider.setSeekBarProgress(offsetTime);
                TimeZoneConverterActivity.setTimeOffset(converter, offsetTime);
                break;
        }
    }
}
