/*
 * Receiving side of OutOfContextTesterProxy: A3 unpacks call code 1 and hands its arguments to
 * testOutOfContext.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.wc0;
import com.google.android.gms.internal.ads.y9;
import com.google.android.gms.internal.ads.z9;

import wrapper.ObjectWrapper;
import wrapper.ObjectWrapperStub;

public abstract class OutOfContextTesterStub extends y9 implements OutOfContextTester {
   public OutOfContextTesterStub(String descriptor) {
      super(descriptor);
   }

   /**
    * Reads the name, then two strong binders turned into wrappers by ObjectWrapperStub.fromBinder,
    * checks that no data is left, and dispatches through a cast to wc0, which throws for a
    * subclass that is not a wc0; any other code returns false.
    */
   @Override
   public final boolean A3(int code, Parcel data, Parcel reply) {
      switch(code) {
      case 1:
         String name = data.readString();
         ObjectWrapper first = ObjectWrapperStub.fromBinder(data.readStrongBinder());
         ObjectWrapper second = ObjectWrapperStub.fromBinder(data.readStrongBinder());
         z9.enforceNoDataAvail(data);
         ((wc0)this).testOutOfContext(name, first, second);
         reply.writeNoException();
         return true;
      default:
         return false;
      }
   }
}
