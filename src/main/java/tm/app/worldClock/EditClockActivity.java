/*
 * Loads the clock whose id arrives in the "EXTRA_EDIT_CLOCK_ID" extra, fills the title,
 * description, minutes-offset and widget-visibility fields from its stored ClockConfig, and
 * attaches EditActionClickListener to the cancel, delete and OK buttons with action codes 0, 1 and
 * 2. A missing extra becomes -1. If the store returns no clock, the screen closes before any field
 * is filled.
 */
package tm.app.worldClock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gms.internal.measurement.ClockStore;

import app.clock.ui.ClockConfig;
import app.clock.ui.EditActionClickListener;

/**
 * Edit configuration of a clock.
 */
public class EditClockActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_clock);

        Intent intent = getIntent();
        int clockId = intent.getIntExtra("EXTRA_EDIT_CLOCK_ID", -1);

        ClockStore db = new ClockStore(this, 20);
        ClockConfig clockConfig = db.getClock(clockId);
        // The store is released right after the single read; from here on the activity works only
        // with the ClockConfig copy.
        db.release();

        if (clockConfig == null) {
            finish();
            // Returning here keeps the view setup from running on an activity that is already
            // finishing and has no clock to show.
            return;
        }

        EditText title = (EditText) findViewById(R.id.title);
        title.setText(clockConfig.title);
        EditText description = (EditText) findViewById(R.id.description);
        description.setText(clockConfig.description);
        EditText minutesOffset = (EditText) findViewById(R.id.minutesOffset);
        minutesOffset.setText(Integer.toString(clockConfig.minutesOffset));
        // Fix the keyboard not allowing minus sign.
        DigitsKeyListener digitsKeyListener = new DigitsKeyListener(true, false);
        // A signed, non-decimal listener accepts entries such as "-90" but rejects a decimal
        // point.
        minutesOffset.setKeyListener(digitsKeyListener);


        CheckBox displayInWidget = (CheckBox) findViewById(R.id.displayInWidget);
        displayInWidget.setChecked(clockConfig.displayInWidget);

        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new EditActionClickListener(this, 0));

        Button delete = (Button) findViewById(R.id.delete);
        delete.setOnClickListener(new EditActionClickListener(this, 1));

        Button ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(new EditActionClickListener(this, 2));
    }
}
