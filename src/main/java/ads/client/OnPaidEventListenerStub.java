/*
 * Wraps a PaidEventCallback as a binder so that paid events arriving as code 1 become analytics
 * events, while code 2 reports whether a callback is attached. asInterface gives back the local
 * object when the binder implements this interface in-process and a proxy otherwise. onPaidEvent
 * resolves the callback's banner ad manager, looks up the mediation adapter name if it can, then
 * logs one paid_ad_impression event for each registered analytics listener.
 */
package ads.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ur;
import com.google.android.gms.internal.ads.y9;
import com.google.android.gms.internal.ads.z9;

public final class OnPaidEventListenerStub extends y9 implements OnPaidEventListener {
   /**
    * May be null; in that case onPaidEvent does nothing and code 2 answers 1.
    */
   public final mobileads.PaidEventCallback listener;

   public OnPaidEventListenerStub(mobileads.PaidEventCallback listener) {
      super("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
      this.listener = listener;
   }

   /**
    * A null binder gives null; a binder whose local interface implements OnPaidEventListener is
    * used directly with no parceling; any other binder is wrapped in OnPaidEventListenerProxy.
    */
   public static OnPaidEventListener asInterface(IBinder binder) {
      if(binder == null) {
         return null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
         return localInterface instanceof OnPaidEventListener ? (OnPaidEventListener)localInterface : new OnPaidEventListenerProxy(binder);
      }
   }

   @Override
   public final boolean A3(int code, Parcel data, Parcel reply) {
      switch(code) {
      case 1:
         // Read with PaidEventParcel.CREATOR, the counterpart of writeParcelable in
         // OnPaidEventListenerProxy.
         PaidEventParcel event = (PaidEventParcel)z9.readParcelable(data, PaidEventParcel.CREATOR);
         z9.enforceNoDataAvail(data);
         this.onPaidEvent(event);
         reply.writeNoException();
         return true;
      case 2:
         boolean listenerNull = this.isPaidEventListenerNull();
         reply.writeNoException();
         // The boolean is sent as 1 or 0 after the no-exception marker, which is what the proxy's
         // nonzero check expects.
         reply.writeInt(listenerNull ? 1 : 0);
         return true;
      default:
         return false;
      }
   }

   @Override
   public final boolean isPaidEventListenerNull() {
      return this.listener == null;
   }

   // Logs a "paid_ad_impression" event with every registered analytics logger.
   @Override
   public final void onPaidEvent(PaidEventParcel event) {
      mobileads.PaidEventCallback callback = this.listener;
      if(callback != null) {
         int precision = event.precisionType;
         String network = null;
         // Assumes the callback is an AppCallback whose target is a BannerAdManager; any other
         // type throws ClassCastException here.
         banner.BannerAdManager adUnit = (banner.BannerAdManager)((androidx.fragment.app.AppCallback)callback).target;
         ads.BaseBannerView adView = adUnit.adView;
         // The network stays null unless both the ad view and its response info exist; a null
         // network is still put into the bundle.
         if(adView != null && adView.getResponseInfo() != null) {
            mobileads.AdResponseInfo responseInfo = adUnit.adView.getResponseInfo();

            try {
               // Keeps the checked catch below valid.
               if (false) {
                  throw (RemoteException) null;
               }
               MediationResponseInfo info = responseInfo.info;
               if(info != null) {
                  network = info.getMediationAdapterClassName();
               }
            } catch (RemoteException e) {
               // A failed lookup is only logged, and the events below are still logged, with a
               // null network.
               ur.warn("Could not forward getMediationAdapterClassName to ResponseInfo.", e);
            }
         }

         // A new Bundle is built for each listener, so the loggers never share one params object.
         for(int i = 0; i < adUnit.listeners.size(); ++i) {
            analytics.AnalyticsAdListener logger = (analytics.AnalyticsAdListener)adUnit.listeners.get(i);
            Bundle params = new Bundle();
            long valueMicros = event.valueMicros;
            // Micros are divided by one million for value, so 1500000 gives 1.5, while the exact
            // count is also kept as a string in valuemicros.
            params.putDouble("value", valueMicros / 1E06);
            params.putString("valuemicros", String.valueOf(valueMicros));
            params.putString("currency", event.currencyCode);
            // The precision int is stored as its decimal text, so 3 becomes "3".
            params.putString("precision", String.valueOf(precision));
            params.putString("adunitid", adUnit.adUnitId);
            params.putString("network", network);
            com.google.android.gms.internal.measurement.MeasurementClient measurement = logger.analytics.measurement;
            com.google.android.gms.internal.measurement.LogEvent logEvent = new com.google.android.gms.internal.measurement.LogEvent(measurement, null, "paid_ad_impression", params, false);
            measurement.logEvent(logEvent);
         }
      }

   }
}
