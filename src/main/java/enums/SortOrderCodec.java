package enums;

/**
 * Sort orders are the ints 1..n; encode gives an order's index in the decode table.
 */
public final class SortOrderCodec {

    /**
     * count 3 gives {1, 2, 3}, so index i holds order i + 1.
     */
    public static int[] decode(int count) {
        int[] orders = new int[count];
        for (int i = 0; i < count; i++) {
            orders[i] = i + 1;
        }
        return orders;
    }

    /**
     * This undoes decode, so encode(decode(n)[i]) == i.
     */
    public static int encode(int order) {
        return order - 1;
    }
}
