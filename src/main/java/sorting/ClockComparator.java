package sorting;

import java.util.Comparator;

import app.clock.ui.CityClock;

/**
 * Orders places on the add-clock screen: kind 3 by name, kind 2 by current GMT offset, kind 4 by
 * country or region.
 */
public final class ClockComparator implements Comparator {

    public final int kind;

    public ClockComparator(int kind, int unused) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        CityClock first = (CityClock) a;
        CityClock second = (CityClock) b;
        switch (kind) {
            case 2:
                // Integer.compare is used instead of a subtraction, so the sign is right for any
                // pair of offsets.
                return Integer.compare(first.timeZone.offsetMinutes(), second.timeZone.offsetMinutes());
            case 4:
                return first.country.compareToIgnoreCase(second.country);
            // Any kind other than 2 or 4, kind 3 included, sorts by name with case ignored.
            default:
                return first.name.compareToIgnoreCase(second.name);
        }
    }
}
