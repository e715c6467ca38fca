// Stand-in for the measurement protobuf message builder, declarations only.
package com.google.android.gms.internal.measurement;

public final class a1_2 {
    public a1_2(int kind, Object message) {
    }
}
