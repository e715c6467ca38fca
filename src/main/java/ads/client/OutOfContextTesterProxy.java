/*
 * Forwards testOutOfContext over a binder under the IOutOfContextTester descriptor.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.x9;
import com.google.android.gms.internal.ads.z9;

import wrapper.ObjectWrapper;

public final class OutOfContextTesterProxy extends x9 implements OutOfContextTester {
   public OutOfContextTesterProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.IOutOfContextTester", 0);
   }

   @Override
   public final void testOutOfContext(String name, ObjectWrapper first, ObjectWrapper second) {
      // Writes the name first and then the two wrappers as interfaces, the order in which
      // OutOfContextTesterStub.A3 reads them back; nothing is read in return.
      Parcel data = this.T();
      data.writeString(name);
      z9.writeInterface(data, first);
      z9.writeInterface(data, second);
      this.q2(data, 1);
   }
}
