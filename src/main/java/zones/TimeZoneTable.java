/*
 * Two shared static tables. One is the set of zone ids the runtime reports, built once when the
 * class loads. The other maps old and new names of renamed zones to each other, in both
 * directions.
 */
package zones;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Zone ids the device knows, and renamed zone ids mapped to their other name.
 */
public final class TimeZoneTable {

    /**
     * A mutable shared set: removing or adding an id affects every later lookup in the process.
     */
    public static final HashSet validZones = new HashSet(Arrays.asList(java.util.TimeZone.getAvailableIDs()));
    public static final HashMap zoneAliases = new HashMap();

    static {
        String[] pairs = {
                "Asia/Calcutta", "Asia/Kolkata",
                "Asia/Katmandu", "Asia/Kathmandu",
                "Asia/Saigon", "Asia/Ho_Chi_Minh",
                "Asia/Rangoon", "Asia/Yangon",
                "Europe/Kiev", "Europe/Kyiv",
                "America/Buenos_Aires", "America/Argentina/Buenos_Aires",
                "Pacific/Truk", "Pacific/Chuuk",
        };
        // Each pair is stored both ways, so either name finds the other; for example,
        // Asia/Calcutta gives Asia/Kolkata and Asia/Kolkata gives Asia/Calcutta.
        for (int i = 0; i < pairs.length; i += 2) {
            zoneAliases.put(pairs[i], pairs[i + 1]);
            zoneAliases.put(pairs[i + 1], pairs[i]);
        }
    }
}
