/*
 * Proxy for AdMetadataListener bound to the IAdMetadataListener descriptor; it adds no calls of
 * its own.
 */
package ads.client;

import android.os.IBinder;

import com.google.android.gms.internal.ads.x9;

public final class AdMetadataListenerProxy extends x9 implements AdMetadataListener {
   public AdMetadataListenerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.IAdMetadataListener", 0);
   }
}
