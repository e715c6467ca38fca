/*
 * Handles the buttons of the edit-clock screen, chosen by the action code given at construction.
 * Code 1 deletes the clock named by the intent's EXTRA_EDIT_CLOCK_ID and closes the screen. Code 0
 * just closes the screen. Any other code saves the form fields into that clock. Saving parses the
 * minute offset first and stops with an error dialog if it is not a number.
 */
package app.clock.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.ClockStore;

import tm.app.worldClock.EditClockActivity;
import tm.app.worldClock.R;

public final class EditActionClickListener implements View.OnClickListener {

    public final int action;

    public final EditClockActivity activity;

    @Override
    public void onClick(View view) {
        switch (action) {
            // Java matches cases by value, so this default runs only for codes other than 0 and 1,
            // even though it comes first.
            default: {
                String title = ((EditText) activity.findViewById(R.id.title)).getText().toString();
                String description = ((EditText) activity.findViewById(R.id.description)).getText().toString();
                boolean displayInWidget = ((CheckBox) activity.findViewById(R.id.displayInWidget)).isChecked();
                String minutesOffsetStr = ((EditText) activity.findViewById(R.id.minutesOffset)).getText().toString();
                int minutesOffset = 0;

                // An empty field or a lone minus sign, as left mid-typing, counts as 0 rather than
                // as an error.
                if (!minutesOffsetStr.equals("") && !minutesOffsetStr.equals("-")) {
                    try {
                        minutesOffset = Integer.parseInt(minutesOffsetStr);
                    } catch (NumberFormatException unused) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.error);
                        builder.setMessage(R.string.msg_invalid_number);
                        builder.setPositiveButton(R.string.ok, new DismissDialogListener());
                        builder.show();
                        // Returning keeps the screen open so the value can be corrected; nothing
                        // is saved.
                        return;
                    }
                }

                // -1 is used when the extra is missing.
                int clockId = activity.getIntent().getIntExtra("EXTRA_EDIT_CLOCK_ID", -1);

                ClockStore db = new ClockStore(activity, 20);

                try {
                    ClockConfig config = db.getClock(clockId);

                    if (config != null) {
                        config.title = title;
                        config.description = description;
                        config.displayInWidget = displayInWidget;
                        config.minutesOffset = minutesOffset;
                        db.saveClock(config);
                    } else {
                        Toast.makeText(view.getContext(), activity.getString(R.string.clock_update_failed), Toast.LENGTH_SHORT).show();
                    }
                } finally {
                    // Runs in finally so the store is released even if getClock or saveClock
                    // throws.
                    db.release();
                }

                // The screen closes both after a save and after a failed lookup.
                activity.finish();
                break;
            }
            case 1: {
                ClockStore.deleteClock(activity, activity.getIntent().getIntExtra("EXTRA_EDIT_CLOCK_ID", -1));
                activity.finish();
                break;
            }
            case 0: {
                activity.finish();
                break;
            }
        }
    }

    public EditActionClickListener(EditClockActivity activity, int code) {
        action = code;
        this.activity = activity;
    }
}
