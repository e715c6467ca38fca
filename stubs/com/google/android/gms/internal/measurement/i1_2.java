// Stand-in for a measurement protobuf message, declarations only.
package com.google.android.gms.internal.measurement;

public final class i1_2 {
}
