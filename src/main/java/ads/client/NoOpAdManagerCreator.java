/*
 * Ad loader builder whose configuration setters discard their arguments; only setAdManagerWrapper
 * keeps state. createAdLoader returns a LightweightFallbackLoader holding this builder, whose load
 * calls warn that Google Play services is missing or out of date and post a failure report.
 * Options, listeners and click handlers passed here therefore never reach the loader it builds.
 */
package ads.client;

import com.google.android.gms.internal.ads.dh;
import com.google.android.gms.internal.ads.fh;
import com.google.android.gms.internal.ads.hg;
import com.google.android.gms.internal.ads.hh;
import com.google.android.gms.internal.ads.ij;
import com.google.android.gms.internal.ads.jh;
import com.google.android.gms.internal.ads.mh;
import com.google.android.gms.internal.ads.nj;
import com.google.android.gms.internal.ads.ph;

import options.ClickOptions;
import options.LoaderOptions;

public final class NoOpAdManagerCreator extends AdLoaderBuilderStub {
   /**
    * Public, set only by setAdManagerWrapper and null until then; loaders built here reach it
    * through their creator field.
    */
   public AdManagerWrapper adManager;

   @Override
   public final void setAdManagerWrapper(AdManagerWrapper adManager) {
      this.adManager = adManager;
   }

   @Override
   public final void setNativeAdOptions(hg options) {
   }

   @Override
   public final void setAdLoadAction(mh action, AdConfigParcel config) {
   }

   @Override
   public final void setVideoCallback(ph callback) {
   }

   @Override
   public final void setAdLoaderListener(String name, jh listener, hh clickListener) {
   }

   @Override
   public final void setOnAdClickListener(fh listener) {
   }

   @Override
   public final void setContentAdListener(ij listener) {
   }

   @Override
   public final void setImmersiveContext(LoaderOptions options) {
   }

   @Override
   public final void setOnCustomClickListener(ClickOptions options) {
   }

   @Override
   public final void setFullScreenContentListener(AdEventListener listener) {
   }

   @Override
   public final void setAppInstallAdListener(dh listener) {
   }

   @Override
   public final void setNativeAdListener(nj listener) {
   }

   @Override
   public final AdLoader createAdLoader() {
      // A new loader on each call, each sharing this builder as its creator.
      return new LightweightFallbackLoader(this);
   }
}
