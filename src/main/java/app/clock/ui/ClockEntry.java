package app.clock.ui;

import android.text.format.Time;

/**
 * A clock as one row of a list: the clock, the home clock, the display settings and the row state.
 */
public class ClockEntry {
    public final ClockConfig config;
    public final ClockConfig homeConfig;
    public final ClockSettings settings;
    public boolean selected;
    /**
     * Rows show seconds until told otherwise.
     */
    public boolean secondsShown = true;
    // Added by the time zone converter on top of the clock's own and the global offset.
    public int offsetMinutes;

    public ClockEntry(ClockConfig config, ClockConfig homeConfig, ClockSettings settings) {
        this.config = config;
        this.homeConfig = homeConfig;
        this.settings = settings;
    }

    public Time getTime() {
        // The total shift is the clock's own offset (added inside getTime), plus the global
        // offset, plus the converter's minutes.
        return config.getTime(settings.globalOffsetMinutes + offsetMinutes);
    }
}
