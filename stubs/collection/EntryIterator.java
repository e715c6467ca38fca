// Stand-in for androidx SafeIterableMap iterator, declarations only.
package collection;

import java.util.Iterator;

public interface EntryIterator extends Iterator {
}
