/*
 * Builds one new array whose length is the sum of all the given lengths, then copies each array in
 * argument order, one after another.
 */
package common;

/**
 * Joins int arrays end to end.
 */
public final class IntArrays {

    public static int[] concat(final int[]... arrays) {
        int length = 0;
        for (int[] a : arrays) {
            length += a.length;
        }
        final int[] result = new int[length];
        int pos = 0;
        for (int[] a : arrays) {
            System.arraycopy(a, 0, result, pos, a.length);
            pos += a.length;
        }
        return result;
    }
}
