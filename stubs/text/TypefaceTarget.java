// Stand-in for the androidx ResourcesCompat font callback, declarations only.
package text;

import android.graphics.Typeface;

public interface TypefaceTarget {
    void applyTypeface(Typeface typeface);
}
