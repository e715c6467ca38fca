/*
 * Holds view id arrays for two rows of sixteen text views. firstRowIds lists analogTextView00 to
 * 15 and secondRowIds lists digitalTextView00 to 15, in index order. allIds joins both rows, first
 * row first, so code can walk all thirty-two ids in one loop.
 */
package app.clock.ui;

public abstract class WideViewIdTable {

    public static final int[] firstRowIds = {
      tm.app.worldClock.R.id.analogTextView00, tm.app.worldClock.R.id.analogTextView01, tm.app.worldClock.R.id.analogTextView02,
      tm.app.worldClock.R.id.analogTextView03, tm.app.worldClock.R.id.analogTextView04, tm.app.worldClock.R.id.analogTextView05,
      tm.app.worldClock.R.id.analogTextView06, tm.app.worldClock.R.id.analogTextView07, tm.app.worldClock.R.id.analogTextView08,
      tm.app.worldClock.R.id.analogTextView09, tm.app.worldClock.R.id.analogTextView10, tm.app.worldClock.R.id.analogTextView11,
      tm.app.worldClock.R.id.analogTextView12, tm.app.worldClock.R.id.analogTextView13, tm.app.worldClock.R.id.analogTextView14,
      tm.app.worldClock.R.id.analogTextView15
    };

    public static final int[] secondRowIds = {
      tm.app.worldClock.R.id.digitalTextView00, tm.app.worldClock.R.id.digitalTextView01, tm.app.worldClock.R.id.digitalTextView02,
      tm.app.worldClock.R.id.digitalTextView03, tm.app.worldClock.R.id.digitalTextView04, tm.app.worldClock.R.id.digitalTextView05,
      tm.app.worldClock.R.id.digitalTextView06, tm.app.worldClock.R.id.digitalTextView07, tm.app.worldClock.R.id.digitalTextView08,
      tm.app.worldClock.R.id.digitalTextView09, tm.app.worldClock.R.id.digitalTextView10, tm.app.worldClock.R.id.digitalTextView11,
      tm.app.worldClock.R.id.digitalTextView12, tm.app.worldClock.R.id.digitalTextView13, tm.app.worldClock.R.id.digitalTextView14,
      tm.app.worldClock.R.id.digitalTextView15
    };

    public static final int[] allIds;

    static {
        // 32 is 2 × 16: the first row fills 0 to 15 and the second fills 16 to 31. So allIds[16]
        // is digitalTextView00 and allIds[31] is digitalTextView15.
        allIds = new int[32];

        // arraycopy throws IndexOutOfBoundsException if either row holds fewer than 16 ids. Ids
        // past the sixteenth in a row would be left out of allIds.
        System.arraycopy(firstRowIds, 0, allIds, 0, 16);
        System.arraycopy(secondRowIds, 0, allIds, 16, 16);
    }
}
