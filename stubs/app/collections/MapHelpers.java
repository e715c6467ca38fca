// Stand-in for the Kotlin pairs-to-map helper, declarations only.
package app.collections;

import app.tuples.ValuePair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MapHelpers {
    public static Map toMap(List pairs) {
        final Map map = new LinkedHashMap();
        for (Object o : pairs) {
            map.put(((ValuePair) o).first, ((ValuePair) o).second);
        }
        return map;
    }
}
