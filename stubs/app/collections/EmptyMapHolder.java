// Stand-in for the Kotlin empty map, declarations only.
package app.collections;

import java.util.Collections;
import java.util.Map;

public final class EmptyMapHolder {
    public static final Map EMPTY = Collections.emptyMap();
}
