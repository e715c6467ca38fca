/*
 * Receiving side of AppEventListenerProxy: A3 unpacks call code 1 and dispatches it to onAppEvent.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.ia;
import com.google.android.gms.internal.ads.y9;
import com.google.android.gms.internal.ads.z9;

public abstract class AppEventListenerStub extends y9 implements AppEventListener {
   public static final int DEFAULT_CODE = 0;

   public AppEventListenerStub(String descriptor) {
      super(descriptor);
   }

   @Override
   public final boolean A3(int code, Parcel data, Parcel reply) {
      switch(code) {
      case 1:
         String name = data.readString();
         String payload = data.readString();
         z9.enforceNoDataAvail(data);
         ((ia)this).onAppEvent(name, payload);
         reply.writeNoException();
         return true;
      default:
         return false;
      }
   }
}
