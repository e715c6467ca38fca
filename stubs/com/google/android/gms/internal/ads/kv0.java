// Stand-in for the ads SDK handler, declarations only.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public class kv0 extends Handler {
    public kv0(Looper looper, int flags) {
        super(looper);
    }
}
