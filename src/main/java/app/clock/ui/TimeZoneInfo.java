package app.clock.ui;

import java.util.TimeZone;

/**
 * A time zone picked on the add-clock screen: its id and the zone it names.
 */
public final class TimeZoneInfo {

    public final String id;
    public final TimeZone zone;

    public TimeZoneInfo(String id) {
        this.id = id;
        // An id that TimeZone does not know gives the GMT zone.
        this.zone = TimeZone.getTimeZone(id);
    }

    /** Offset from GMT in minutes right now. */
    public int offsetMinutes() {
        // This includes any daylight saving in force now. For example, 19800000 ms gives 330.
        return zone.getOffset(System.currentTimeMillis()) / 60000;
    }
}
