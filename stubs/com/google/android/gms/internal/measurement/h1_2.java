// Stand-in for the measurement protobuf method switch map, declarations only.
package com.google.android.gms.internal.measurement;

public final class h1_2 {
    public static final int[] ʺ = {1, 2, 3, 4, 5, 6, 7};
}
