package app.clock.ui;

import tm.app.worldClock.TimeZoneConverterSliderView;

/**
 * This runnable updates the progress bar as long as the button is pressed.
 * The {@link #type} defines which button is the one the runnable listens to.
 */
 public final class SliderRepeatRunnable implements Runnable {

    public final int type;
    public final TimeZoneConverterSliderView slider;

    /**
     * Creates new instance of the runnable for the type of button the runnable
     * listens to.
     * @param slider Slider to update.
     * @param type 0 for the plus button, any other value for the minus button
     */
    public SliderRepeatRunnable(TimeZoneConverterSliderView slider, int type) {
        this.type = type;
        this.slider = slider;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                if (slider.plusButton.isPressed()) {
                    int progress = slider.seekBar.getProgress();
                    int increment = 1;
                    // Step grows on round values: 120 jumps to 180, 130 to 140, 131 to 132. On the
                    // way down, 131 goes to 130, then 120, so steps speed up once a boundary is
                    // reached.
                    if (progress % 60 == 0) {
                        increment = 60;
                    } else if (progress % 10 == 0) {
                        increment = 10;
                    }
                    slider.seekBar.setProgress(progress + increment);
                    // Reposts every 100 ms; the loop stops once the button is released, checked at
                    // the next run.
                    slider.handler.postDelayed(slider.plusRepeater, 100L);
                }
                break;
            default:
                if (slider.minusButton.isPressed()) {
                    int progress = slider.seekBar.getProgress();
                    int increment = 1;
                    if (progress % 60 == 0) {
                        increment = 60;
                    } else if (progress % 10 == 0) {
                        increment = 10;
                    }
                    slider.seekBar.setProgress(progress - increment);
                    slider.handler.postDelayed(slider.minusRepeater, 100L);
                }
                break;
        }
    }
}
