/*
 * Ad loader built by NoOpAdManagerCreator in which both load entry points log a Play-services
 * warning and post a failure report, while readiness and name queries answer false or null.
 */
package ads.client;

import com.google.android.gms.internal.ads.rr;
import com.google.android.gms.internal.ads.ur;

public final class LightweightFallbackLoader extends AdLoaderStub {
   /**
    * The builder that created this loader, set once in the constructor.
    */
   public final NoOpAdManagerCreator creator;

   // Logs that Google Play services are unavailable and posts the failure report.
   @Override
   public final void reportLoadFailure(AdRequestInfo request, int count) {
      ur.warn("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
      // The report is posted rather than run inline; neither the request nor the count is used.
      rr.MAIN_HANDLER.post(new androidx.activity.u2bf(12, this));
   }

   @Override
   public final void loadAdFailure(AdRequestInfo request) {
      // Delegates with a count of 1, so both entry points log the same warning and post the same
      // report.
      this.reportLoadFailure(request, 1);
   }

   @Override
   public final boolean isReady() {
      return false;
   }

   @Override
   public final String getAdUnitId() {
      return null;
   }

   @Override
   public final String getMediationName() {
      return null;
   }

   public LightweightFallbackLoader(NoOpAdManagerCreator creator) {
      this.creator = creator;
   }
}
