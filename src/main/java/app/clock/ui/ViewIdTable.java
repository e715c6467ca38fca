/*
 * Holds view id arrays for three rows of twelve text views, plus allIds, which joins the first two
 * rows. firstRowIds fills indexes 0 to 11 and secondRowIds fills 12 to 23, so allIds[13] is
 * digitalTextView01. thirdRowIds is not part of allIds.
 */
package app.clock.ui;

import tm.app.worldClock.R;

public abstract class ViewIdTable {

    public static final int[] firstRowIds = {R.id.analogTextView00, R.id.analogTextView01, R.id.analogTextView02, R.id.analogTextView03, R.id.analogTextView04, R.id.analogTextView05, R.id.analogTextView06, R.id.analogTextView07, R.id.analogTextView08, R.id.analogTextView09, R.id.analogTextView10, R.id.analogTextView11};
    public static final int[] secondRowIds = {R.id.digitalTextView00, R.id.digitalTextView01, R.id.digitalTextView02, R.id.digitalTextView03, R.id.digitalTextView04, R.id.digitalTextView05, R.id.digitalTextView06, R.id.digitalTextView07, R.id.digitalTextView08, R.id.digitalTextView09, R.id.digitalTextView10, R.id.digitalTextView11};
    public static final int[] thirdRowIds = {R.id.pinupTextView00, R.id.pinupTextView01, R.id.pinupTextView02, R.id.pinupTextView03, R.id.pinupTextView04, R.id.pinupTextView05, R.id.pinupTextView06, R.id.pinupTextView07, R.id.pinupTextView08, R.id.pinupTextView09, R.id.pinupTextView10, R.id.pinupTextView11};
    public static final int[] allIds;

    static {
        // Length 24 fits two rows of 12. Each row must hold at least 12 ids, or arraycopy throws.
        allIds = new int[24];

        System.arraycopy(firstRowIds, 0, allIds, 0, 12);
        System.arraycopy(secondRowIds, 0, allIds, 12, 12);
    }
}
