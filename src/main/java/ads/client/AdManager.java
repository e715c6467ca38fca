/*
 * Declares the binder-facing contract for one ad instance: lifecycle calls such as pause, resume,
 * destroy and show; setters for listeners, options and context; getters for unit id, version,
 * response info and overlay; and two load entry points. As an IInterface it can be backed by a
 * local object or by a binder proxy, and NoOpAdManager in this package overrides every method
 * listed here.
 */
package ads.client;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.internal.ads.bb;
import com.google.android.gms.internal.ads.re;
import com.google.android.gms.internal.ads.yo;

import wrapper.ObjectWrapper;

public interface AdManager extends IInterface {
   void showAd();

   void destroy();

   boolean isLoading();

   boolean isReady();

   void pause();

   void prepare();

   void recordImpression();

   void reset();

   void resume();

   void setImmersiveMode(boolean enabled);

   void setMuted(boolean muted);

   void setAdCompletedListener(bb listener);

   void setAdLoadCallback(AdLoadCallback callback);

   void show();

   void start();

   void stopLoading();

   void setAdListener(AdConfigParcel config);

   void setAdLoadListener(AdLoadListener listener);

   void setAdOptions(AdOptions options);

   void setAdUnitCallback(AdEventListener listener);

   void setAppEventListener(AppEventListener listener);

   void setContext(ObjectWrapper context);

   void setPaidEventListener(OnPaidEventListener listener);

   void setAdManagerWrapper(AdManagerWrapper adManager);

   void setRewardedAdListener(yo listener);

   void setAdRequestTracker(AdRequestTracker tracker);

   void setVideoListener(re listener);

   String getAdUnitId();

   String getAdVersion();

   Bundle getAdInfoBundle();

   AdConfigParcel getAdCallback();

   AppEventListener getAppEventListener();

   ObjectWrapper getContextWrapper();

   MediationResponseInfo getResponseInfo();

   AdOverlay getAdOverlay();

   String getMediationAdapterName();

   void refresh();

   AdManagerWrapper getAdManagerWrapper();

   /**
    * Answers with a boolean, while loadAd reports only through its listener; in NoOpAdManager this
    * is the single load path that warns and posts a failure report.
    */
   boolean loadAdIfReady(AdRequestInfo request);

   void loadAd(AdRequestInfo request, LoadResultListener listener);
}
