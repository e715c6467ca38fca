package app.clock.ui;

import android.widget.SeekBar;

import tm.app.worldClock.TimeZoneConverterActivity;

/**
 * Handles {@link SeekBar} events from {@link TimeZoneConverterActivity}
 * for both its top and bottom sliders
 */
 public final class TimeZoneSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Activity instance for which to handle seek bar updates
     */
    public final TimeZoneConverterActivity activity;

    /**
     * Creates new listener for seek bars
     */
    public TimeZoneSeekBarListener(TimeZoneConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Setting both sliders may call this listener again; the progress value stays the same
        // each time.
        // Upon either slider update, update both for visual feedback
        activity.topSlider.setSeekBarProgress(progress);
        activity.bottomSlider.setSeekBarProgress(progress);
        TimeZoneConverterActivity.setTimeOffset(activity, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
