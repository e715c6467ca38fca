/*
 * Binder interface that receives paid-impression events and reports whether a callback is
 * attached.
 */
package ads.client;

import android.os.IInterface;

public interface OnPaidEventListener extends IInterface {
   void onPaidEvent(PaidEventParcel event);

   boolean isPaidEventListenerNull();
}
