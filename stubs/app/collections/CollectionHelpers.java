// Stand-in for the Kotlin collection size helper, declarations only.
package app.collections;

import java.util.Collection;

public final class CollectionHelpers {
    public static int sizeOf(Collection collection) {
        return collection.size();
    }
}
