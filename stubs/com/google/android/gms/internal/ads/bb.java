// Stand-in for an ads SDK listener/option type, declarations only.
package com.google.android.gms.internal.ads;

public interface bb {
}
