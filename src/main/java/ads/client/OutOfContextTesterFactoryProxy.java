/*
 * Proxy that asks a remote factory for an OutOfContextTester and converts the binder it returns
 * into that interface.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.x9;
import com.google.android.gms.internal.ads.z9;
import com.google.android.gms.internal.ads.zk;

import wrapper.ObjectWrapperStub;

public final class OutOfContextTesterFactoryProxy extends x9 {
   public OutOfContextTesterFactoryProxy(IBinder binder, String descriptor, int flags) {
      super(binder, descriptor, flags);
   }

   /**
    * Writes the context and adapter creator as interfaces, followed by a fixed int, calls with
    * code 1, and reads a strong binder from the reply.
    */
   public final OutOfContextTester createOutOfContextTester(ObjectWrapperStub context, zk adapterCreator) {
      Parcel data = this.T();
      z9.writeInterface(data, context);
      z9.writeInterface(data, adapterCreator);
      data.writeInt(234310000);
      Parcel reply = this.G1(data, 1);
      IBinder binder = reply.readStrongBinder();
      OutOfContextTester tester;
      // A null binder gives a null tester; a local implementation is used directly; any other
      // binder is wrapped in OutOfContextTesterProxy, the same pattern as
      // OnPaidEventListenerStub.asInterface.
      if(binder == null) {
         tester = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOutOfContextTester");
         tester = localInterface instanceof OutOfContextTester ? (OutOfContextTester)localInterface : new OutOfContextTesterProxy(binder);
      }

      // Recycled only after the binder has been converted, since the binder was read from this
      // parcel.
      reply.recycle();
      return tester;
   }
}
