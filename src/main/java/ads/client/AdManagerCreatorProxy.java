/*
 * Client-side proxy that asks a remote creator, under the IAdManagerCreator descriptor, to build
 * an ad manager and hands back the raw binder it returns.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.x9;
import com.google.android.gms.internal.ads.z9;
import com.google.android.gms.internal.ads.zk;

import wrapper.ObjectWrapperStub;

public final class AdManagerCreatorProxy extends x9 {
   public AdManagerCreatorProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.IAdManagerCreator", 0);
   }

   /**
    * Writes context, config, ad unit id, adapter creator, a fixed int and the type in exactly that
    * order, since the remote side reads them positionally, then calls with code 2.
    */
   public final IBinder createAdManager(ObjectWrapperStub context, AdConfigParcel config, String adUnitId, zk adapterCreator, int type) {
      Parcel data = this.T();
      z9.writeInterface(data, context);
      z9.writeParcelable(data, config);
      data.writeString(adUnitId);
      z9.writeInterface(data, adapterCreator);
      data.writeInt(234310000);
      data.writeInt(type);
      Parcel reply = this.G1(data, 2);
      IBinder binder = reply.readStrongBinder();
      // The strong binder is read before the reply is recycled; after recycling the parcel must
      // not be touched.
      reply.recycle();
      return binder;
   }
}
