// Stand-in for the ads SDK main-thread handler holder, declarations only.
package com.google.android.gms.internal.ads;

import android.os.Looper;

public final class rr {
    public static final kv0 MAIN_HANDLER = new kv0(Looper.getMainLooper(), 0);
}
