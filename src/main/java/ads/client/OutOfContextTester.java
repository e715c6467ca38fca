/*
 * Binder interface with one call that takes a name and two wrapped objects.
 */
package ads.client;

import android.os.IInterface;

import wrapper.ObjectWrapper;

public interface OutOfContextTester extends IInterface {
   void testOutOfContext(String name, ObjectWrapper first, ObjectWrapper second);
}
