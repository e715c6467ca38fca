/*
 * Loader implementation whose setters discard their arguments and whose getters return null,
 * false, an empty string or a new empty Bundle. The two load methods, q3 and s1, neither read the
 * request nor load anything: each logs the same Play-services warning and posts a failure to the
 * callback it was given. Callers therefore see the failure through their callback after the call
 * returns, never as an exception.
 */
package ads.client;

import android.os.Bundle;

import com.google.android.gms.internal.ads.fp;
import com.google.android.gms.internal.ads.hp;
import com.google.android.gms.internal.ads.lp;
import com.google.android.gms.internal.ads.pp;
import com.google.android.gms.internal.ads.qp;
import com.google.android.gms.internal.ads.rr;
import com.google.android.gms.internal.ads.tp;
import com.google.android.gms.internal.ads.ur;

import wrapper.ObjectWrapper;

public final class NoOpAdLoaderStub extends hp {
   @Override
   public final MediationResponseInfo ˀ() {
      return null;
   }

   @Override
   public final void M0(OnPaidEventListener listener) {
   }

   @Override
   public final void Q2(tp listener) {
   }

   @Override
   public final void j0(ObjectWrapper target, boolean enabled) {
   }

   @Override
   public final void L0(boolean enabled) {
   }

   @Override
   public final void H(ObjectWrapper target) {
   }

   @Override
   public final void E0(qp callback) {
   }

   @Override
   public final void D1(lp listener) {
   }

   @Override
   public final void y0(ClientListener listener) {
   }

   @Override
   public final fp ˁ() {
      return null;
   }

   // Logs that Google Play services are unavailable and posts the failure to the callback.
   @Override
   public final void q3(AdRequestInfo request, pp callback) {
      ur.warn("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
      rr.MAIN_HANDLER.post(new androidx.activity.u2bf(14, callback));
   }

   @Override
   public final void s1(AdRequestInfo request, pp callback) {
      ur.warn("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
      rr.MAIN_HANDLER.post(new androidx.activity.u2bf(14, callback));
   }

   @Override
   public final boolean ˠ() {
      // Always false, so this loader never reports itself as ready.
      return false;
   }

   @Override
   public final String ʻ() {
      // Returns an empty string rather than null, unlike the object getters here.
      return "";
   }

   @Override
   public final Bundle ʾ() {
      // A fresh Bundle on each call, so a caller that changes it does not affect later results.
      return new Bundle();
   }
}
