/*
 * AdManager whose only effects are storing the wrapper passed to setAdManagerWrapper and, in
 * loadAdIfReady, logging a Play-services warning and posting a failure report. Every other method
 * has an empty body or returns false, null or a new empty Bundle. getAdManagerWrapper does not
 * return the stored wrapper; it answers null whatever the field holds. Callers that poll state see
 * a manager that is never loading and never ready.
 */
package ads.client;

import android.os.Bundle;

import com.google.android.gms.internal.ads.bb;
import com.google.android.gms.internal.ads.re;
import com.google.android.gms.internal.ads.rr;
import com.google.android.gms.internal.ads.ur;
import com.google.android.gms.internal.ads.yo;

import wrapper.ObjectWrapper;

public final class NoOpAdManager extends AdManagerStub {
   /**
    * Public, assigned only by setAdManagerWrapper and null until that is called.
    */
   public AdManagerWrapper adManager;

   @Override
   public final void setAdManagerWrapper(AdManagerWrapper adManager) {
      this.adManager = adManager;
   }

   /**
    * This setter and the listener and option setters below discard their argument, so nothing
    * registered through them is ever called back.
    */
   @Override
   public final void setAdLoadListener(AdLoadListener listener) {
   }

   @Override
   public final void setAdListener(AdConfigParcel config) {
   }

   @Override
   public final void setAdOptions(AdOptions options) {
   }

   @Override
   public final void setAdUnitCallback(AdEventListener listener) {
   }

   @Override
   public final void setAppEventListener(AppEventListener listener) {
   }

   @Override
   public final void setPaidEventListener(OnPaidEventListener listener) {
   }

   @Override
   public final boolean isLoading() {
      // Always false, whether or not a load was attempted.
      return false;
   }

   @Override
   public final void recordImpression() {
   }

   /**
    * Does nothing and never notifies the listener; only loadAdIfReady reports the failure.
    */
   @Override
   public final void loadAd(AdRequestInfo request, LoadResultListener listener) {
   }

   // Logs that Google Play services are unavailable and posts the failure report.
   @Override
   public final boolean loadAdIfReady(AdRequestInfo request) {
      ur.warn("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
      // The report is posted rather than run inline, and the method returns false at once without
      // waiting for it.
      rr.MAIN_HANDLER.post(new androidx.activity.u2bf(13, this));
      return false;
   }

   @Override
   public final boolean isReady() {
      // Always false, so code that checks readiness before showing never reaches showAd.
      return false;
   }

   @Override
   public final void showAd() {
   }

   @Override
   public final void pause() {
   }

   @Override
   public final void resume() {
   }

   @Override
   public final void destroy() {
   }

   @Override
   public final void stopLoading() {
   }

   @Override
   public final Bundle getAdInfoBundle() {
      // A new empty Bundle on each call, never null, so callers can read keys without a null
      // check.
      return new Bundle();
   }

   @Override
   public final String getAdUnitId() {
      return null;
   }

   @Override
   public final String getAdVersion() {
      return null;
   }

   @Override
   public final String getMediationAdapterName() {
      return null;
   }

   @Override
   public final MediationResponseInfo getResponseInfo() {
      return null;
   }

   @Override
   public final AdOverlay getAdOverlay() {
      return null;
   }

   @Override
   public final AdConfigParcel getAdCallback() {
      return null;
   }

   @Override
   public final AppEventListener getAppEventListener() {
      return null;
   }

   @Override
   public final void setImmersiveMode(boolean enabled) {
   }

   @Override
   public final void setRewardedAdListener(yo listener) {
   }

   @Override
   public final void setVideoListener(re listener) {
   }

   @Override
   public final void setAdCompletedListener(bb listener) {
   }

   @Override
   public final void setMuted(boolean muted) {
   }

   @Override
   public final void setAdRequestTracker(AdRequestTracker tracker) {
   }

   @Override
   public final void setAdLoadCallback(AdLoadCallback callback) {
   }

   @Override
   public final void refresh() {
   }

   @Override
   public final void prepare() {
   }

   @Override
   public final void start() {
   }

   @Override
   public final ObjectWrapper getContextWrapper() {
      return null;
   }

   @Override
   public final void setContext(ObjectWrapper context) {
   }

   @Override
   public final AdManagerWrapper getAdManagerWrapper() {
      // Returns null regardless of what setAdManagerWrapper stored in adManager.
      return null;
   }

   @Override
   public final void reset() {
   }

   @Override
   public final void show() {
   }
}
