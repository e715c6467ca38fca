// Stand-in for the measurement protobuf message base, declarations only.
package com.google.android.gms.internal.measurement;

public abstract class a5_2 {
    public abstract Object ˀ(int method);

    public static void ˇ(Class type, a5_2 defaultInstance) {
    }
}
