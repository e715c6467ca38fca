package app.clock.ui;

import android.view.View;

import tm.app.worldClock.TimeZoneConverterSliderView;

/**
 * This click listener initiate the {@link #slider}'s
 * {@link TimeZoneConverterSliderView#plusRepeater}
 * or {@link TimeZoneConverterSliderView#minusRepeater}
 * when it is a long click.
 */
 public final class SliderLongClickListener implements View.OnLongClickListener {

    public final TimeZoneConverterSliderView slider;
    public final int type;

    /**
     * Prepares new instance of this listener to start repeatedly incrementing or decrementing
     * the progress bar of the <code>slider</code>.
     * @param slider Slider view object the progress of which will be updated when click happens.
     * @param type 0 for the plus repeater, any other value for the minus repeater.
     */
    public SliderLongClickListener(TimeZoneConverterSliderView slider, int type) {
        this.type = type;
        this.slider = slider;
    }

    @Override
    public boolean onLongClick(View v) {
        // Starts the first repeat directly; the repeater reposts itself while the button stays
        // pressed.
        switch (type) {
            case 0:
                slider.plusRepeater.run();
                // Returning true consumes the long click so no ordinary click follows it.
                return true;
            default:
                slider.minusRepeater.run();
                return true;
        }
    }
}
