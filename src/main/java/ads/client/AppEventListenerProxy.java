/*
 * Sends app events across a binder as call code 1, writing the name and then the payload, which
 * AppEventListenerStub reads back in the same order.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.x9;

public final class AppEventListenerProxy extends x9 implements AppEventListener {
   @Override
   public final void onAppEvent(String name, String payload) {
      Parcel data = this.T();
      data.writeString(name);
      data.writeString(payload);
      // Nothing is read back here, unlike the G1 calls in this package that read and then recycle
      // a reply.
      this.q2(data, 1);
   }

   public AppEventListenerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.IAppEventListener", 0);
   }
}
