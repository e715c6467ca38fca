// Stand-in for the measurement protobuf message info, declarations only.
package com.google.android.gms.internal.measurement;

public final class l6_2 {
    public l6_2(a5_2 defaultInstance, String info, Object[] objects) {
    }
}
