package enums;

/**
 * Ordinal of a sort order int (1..n gives 0..n-1).
 */
public final class Ordinals {

    public static int ordinal(int order) {
        // Order 1 gives 0 and order 3 gives 2. An order of 0 or less gives a negative index.
        return order - 1;
    }
}
