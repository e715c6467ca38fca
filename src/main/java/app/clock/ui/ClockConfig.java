package app.clock.ui;

import android.text.format.Time;

import java.util.TimeZone;

/**
 * A stored clock: its zone, texts, own minutes offset and place in the list.
 */
public class ClockConfig {
    public int id;
    public String timezone;
    public String title;
    public String description;
    public int minutesOffset;
    public boolean displayInWidget;
    public int order;

    public ClockConfig(int id, String timezone, String title, String description, int minutesOffset, boolean displayInWidget, int order) {
        this.id = id;
        this.timezone = timezone;
        this.title = title;
        this.description = description;
        this.minutesOffset = minutesOffset;
        this.displayInWidget = displayInWidget;
        this.order = order;
    }

    /**
     * Offset from GMT in minutes at the given time (seconds since the epoch), own offset included.
     */
    public int offsetAt(int refTime) {
        // refTime is in seconds and is widened to long before the multiplication by 1000, so the
        // int cannot overflow. For example, an offset of 19800000 ms gives 330.
        return TimeZone.getTimeZone(timezone).getOffset(refTime * 1000L) / 60000 + minutesOffset;
    }

    /**
     * The current time in this clock's zone, moved by its own offset and the given extra minutes.
     */
    public Time getTime(int extraOffsetMinutes) {
        Time time = new Time(timezone);
        // The long literal keeps the minutes product in long. The Time is built in the clock's
        // zone, so its fields read as local time there.
        time.set(System.currentTimeMillis() + (minutesOffset + extraOffsetMinutes) * 60000L);
        return time;
    }

    /**
     * For example ("GMT", 330) gives "GMT+5:30" and ("Paris", -60) gives "Paris-1:00".
     */
    public static String formatOffset(String label, int minutes) {
        // Remainders below 10 get a leading zero, so 65 minutes prints as 1:05, not 1:5.
        int abs = Math.abs(minutes);
        return label + (minutes < 0 ? "-" : "+") + abs / 60 + ":" + (abs % 60 < 10 ? "0" : "") + abs % 60;
    }
}
