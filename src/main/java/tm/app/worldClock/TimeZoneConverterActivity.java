/*
 * Converts times between the saved clocks. One clock is selected as the reference, two sliders
 * start at its current minute of day, and moving a slider shifts every clock by the same number of
 * minutes. onCreate builds the list, picks the reference clock and wires the sliders to a
 * TimeZoneSeekBarListener. setTimeOffset turns a minute-of-day value into an offset, applies it to
 * all entries and redraws the list.
 */
package tm.app.worldClock;

import common.PreferencesHelper;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Time;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.clock.ui.ClockConfig;
import app.clock.ui.ClockEntry;
import app.clock.ui.ClockEntryListener;
import app.clock.ui.ClockListAdapter;
import app.clock.ui.TimeZoneSeekBarListener;

public class TimeZoneConverterActivity extends Activity {

  public TimeZoneConverterSliderView topSlider;
  public TimeZoneConverterSliderView bottomSlider;
  public RecyclerView clocksList;

  /**
   * Requires a selected entry and throws otherwise. The entry's offset is cleared before its time
   * is read, so the difference is measured from the time read with a zero offset. For example, if
   * the selected clock reads 14:30 (870) and timeOffset is 1020, every entry, including the
   * selected one, gets an offset of 150 minutes.
   */
  public static void setTimeOffset(
          TimeZoneConverterActivity activity, int timeOffset) {
    ClockListAdapter clocksAdapter = (ClockListAdapter) activity.clocksList.getAdapter();
    ClockEntry highlightedItem = clocksAdapter.findSelected();
    if (highlightedItem == null) {
      throw new RuntimeException("Could not find current highlight item");
    }

    highlightedItem.offsetMinutes = 0;
    Time t = highlightedItem.getTime();
    int curMinutes = t.hour * 60 + t.minute;
    int minuteOffset = (timeOffset - curMinutes);
    for (int i = 0; i < clocksAdapter.entries.size(); i++) {
      clocksAdapter.entries.get(i).offsetMinutes = minuteOffset;
    }
    clocksAdapter.itemObservable.notifyChanged();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.time_zone_converter);

    topSlider = (TimeZoneConverterSliderView) findViewById(R.id.timeZoneConverterSliderViewTop);
    bottomSlider = (TimeZoneConverterSliderView) findViewById(R.id.timeZoneConverterSliderViewBottom);

    // Holds -1 when no clock id was passed. An id that is not in the list falls back to the first
    // saved clock below.
    int defaultId = getIntent().getIntExtra("EXTRA_EDIT_CLOCK_ID", -1);
    ArrayList<ClockConfig> configList = PreferencesHelper.loadClocks(this);

    //  Set up the clocks list
    clocksList = (RecyclerView) findViewById(R.id.clocksList);
    WorldClockActivity.setUpClockList(this, clocksList, configList, false, null, false);
    ((ClockListAdapter) clocksList.getAdapter()).clearSelection();
    ((ClockListAdapter) clocksList.getAdapter()).listener = new ClockEntryListener(this, ClockEntryListener.ACTIVITY_INSTANCE_TIME_ZONE_CONVERTER);

    // With no saved clocks, nothing is selected and the sliders keep their layout values with no
    // listener attached.
    if (configList.size() > 0) {
      final ClockListAdapter clocksAdapter = (ClockListAdapter) clocksList.getAdapter();
      ClockEntry entry = clocksAdapter.findById(defaultId);
      if (entry == null) {
        defaultId = configList.get(0).id;
        entry = clocksAdapter.findById(defaultId);
      }

      clocksAdapter.selectById(defaultId);
      clocksAdapter.itemObservable.notifyChanged();

      SeekBar.OnSeekBarChangeListener listener = new TimeZoneSeekBarListener(this);

      entry.offsetMinutes = 0;
      Time currentTime = entry.getTime();
      int currentTimeMinutes = currentTime.hour * 60 + currentTime.minute;
      if (currentTimeMinutes > 24 * 60) {
        currentTimeMinutes = 24 * 60;
      }
      bottomSlider.setSeekBarProgress(currentTimeMinutes);
      bottomSlider.setOnSeekBarChangeListener(listener);
      // Both sliders start at the same minute and share one listener.
      topSlider.setSeekBarProgress(currentTimeMinutes);
      topSlider.setOnSeekBarChangeListener(listener);
    }
  }
}
