/*
 * Compound view that combines a seek bar with plus and minus buttons, inflating its own layout
 * into itself and wiring the buttons in the constructor. Direction code 0 ties the plus button to
 * its step-click listener, long-click listener and repeat runnable, and code 1 does the same for
 * the minus button. The handler and both repeaters are held here alongside the views.
 */
package tm.app.worldClock;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.clock.ui.SliderLongClickListener;
import app.clock.ui.SliderRepeatRunnable;
import app.clock.ui.SliderStepClickListener;

public class TimeZoneConverterSliderView extends LinearLayout {
  public final Button plusButton;
  public final Button minusButton;
  public final SeekBar seekBar;
  /**
   * Created with the no-argument constructor, so it is bound to the looper of the thread that
   * builds the view.
   */
  public final Handler handler = new Handler();
  public final SliderRepeatRunnable plusRepeater = new SliderRepeatRunnable(this, 0);
  public final SliderRepeatRunnable minusRepeater = new SliderRepeatRunnable(this, 1);

  public TimeZoneConverterSliderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflate(getContext(), R.layout.time_zone_converter_slider_view, this);

    plusButton = (Button)findViewById(R.id.timeZoneConverterSeekPlus);
    plusButton.setLongClickable(true);
    plusButton.setOnClickListener(new SliderStepClickListener(this, 0));
    plusButton.setOnLongClickListener(new SliderLongClickListener(this, 0));

    minusButton = (Button)findViewById(R.id.timeZoneConverterSeekMinus);
    minusButton.setLongClickable(true);
    minusButton.setOnClickListener(new SliderStepClickListener(this, 1));
    minusButton.setOnLongClickListener(new SliderLongClickListener(this, 1));

    seekBar = (SeekBar)findViewById(R.id.timeZoneConverterSeek);
  }

  public int getSeekBarProgress() {
    return seekBar.getProgress();
  }

  /**
   * Skips the setProgress call when the seek bar already shows this value.
   */
  public void setSeekBarProgress(int progress) {
    if (seekBar.getProgress() != progress) {
      seekBar.setProgress(progress);
    }
  }

  public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
    seekBar.setOnSeekBarChangeListener(listener);
  }
}
