/*
 * Binder proxy for ClientListener whose descriptor and flags come from the caller instead of being
 * fixed.
 */
package ads.client;

import android.os.IBinder;

import com.google.android.gms.internal.ads.x9;

public final class ClientProxy extends x9 implements ClientListener {
   public ClientProxy(IBinder binder, String descriptor, int flags) {
      super(binder, descriptor, flags);
   }
}
