/*
 * Proxy that forwards paid events as code 1 and asks, with code 2, whether the remote stub has a
 * callback.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.x9;
import com.google.android.gms.internal.ads.z9;

public final class OnPaidEventListenerProxy extends x9 implements OnPaidEventListener {
   @Override
   public final void onPaidEvent(PaidEventParcel event) {
      Parcel data = this.T();
      z9.writeParcelable(data, event);
      // The event is written with writeParcelable and read back in the stub through
      // PaidEventParcel.CREATOR.
      this.q2(data, 1);
   }

   @Override
   public final boolean isPaidEventListenerNull() {
      // Sends an empty argument parcel with code 2 and reads any nonzero int as true, matching the
      // 1 or 0 the stub writes; the reply is recycled once read.
      Parcel reply = this.G1(this.T(), 2);
      boolean listenerNull = reply.readInt() != 0;
      reply.recycle();
      return listenerNull;
   }

   public OnPaidEventListenerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.IOnPaidEventListener", 0);
   }
}
