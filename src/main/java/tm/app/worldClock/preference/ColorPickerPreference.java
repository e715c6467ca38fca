/*
 * A settings entry that stores one colour as an int. Its default is read from the XML attribute as
 * a colour, or white if it is absent. A click opens a list dialog of colour names; the chosen row
 * index picks a string from a parallel values array, which is parsed, offered to the change
 * listener and then persisted.
 */
package tm.app.worldClock.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;

import tm.app.worldClock.R;

/**
 * Preference that stores an int colour, picked from the colours of R.array.widget_font_color_values.
 */
public class ColorPickerPreference extends Preference implements DialogInterface.OnClickListener {

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // An attribute that is missing or not a colour falls back to white.
        return a.getColor(index, Color.WHITE);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // Only a fresh entry that has a default gets written; when restoring, the already
        // persisted int is left as it is.
        if (!restorePersistedValue && defaultValue != null) {
            persistInt((Integer) defaultValue);
        }
    }

    @Override
    protected void onClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setItems(R.array.widget_font_color_entries, this)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is a row index into the entries array, so the values array must list its colours
        // in the same order and be at least as long.
        final String[] values = getContext().getResources().getStringArray(R.array.widget_font_color_values);
        final int color = Color.parseColor(values[which]);
        // If a change listener returns false, the pick is dropped: nothing is stored and the view
        // is not refreshed.
        if (callChangeListener(color)) {
            persistInt(color);
            notifyChanged();
        }
    }
}
