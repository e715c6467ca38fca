package com.google.android.gms.internal.measurement;

/**
 * Small string helpers of the app.
 */
public final class StringHelpers {
    /**
     * Concatenation with an int gives its decimal text, e.g. ("GMT", 5) gives "GMT5".
     */
    public static String concat(String text, int value) {
        return text + value;
    }

    /**
     * The name of a sort order of the add-clock screen.
     */
    public static String sortOrderName(int sortOrder) {
        // Only orders 1 to 3 have names; any other value gives the four-letter text "null", not a
        // null reference.
        switch (sortOrder) {
            case 1:
                return "NAME";
            case 2:
                return "OFFSET";
            case 3:
                return "COUNTRY";
            default:
                return "null";
        }
    }
}
