package zones;

/**
 * Splits a zone id such as "America/Argentina/Buenos_Aires" at each '/'.
 */
public final class ZoneNames {
    public static String[] split(String zoneId) {
        // An id with no '/' gives one element. "America/Argentina/Buenos_Aires" gives three.
        return zoneId.split("/");
    }
}
