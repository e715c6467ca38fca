package app.clock.ui;

import android.view.View;

import tm.app.worldClock.TimeZoneConverterSliderView;

/**
 * This click listener increments or decrements the progress of a
 * {@link TimeZoneConverterSliderView}.
 */
 public final class SliderStepClickListener implements View.OnClickListener {

    public final int type;
    public final TimeZoneConverterSliderView slider;

    /**
     * Prepares new instance of this listener to either increment or decrement
     * the progress bar of the <code>slider</code>.
     * @param slider Slider widget view.
     * @param type 0 to increment, any other value to decrement
     */
    public SliderStepClickListener(TimeZoneConverterSliderView slider, int type) {
        this.type = type;
        this.slider = slider;
    }

    @Override
    public void onClick(View v) {
        // 0 steps up by one; every other type steps down.
        switch (type) {
            case 0:
                // No bounds check; the SeekBar limits progress to its own range.
                slider.seekBar.setProgress(slider.seekBar.getProgress() + 1);
                break;
            default:
                slider.seekBar.setProgress(slider.seekBar.getProgress() - 1);
                break;
        }
    }
}
