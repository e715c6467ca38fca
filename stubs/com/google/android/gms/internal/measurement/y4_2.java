// Stand-in for the measurement protobuf default parser, declarations only.
package com.google.android.gms.internal.measurement;

public final class y4_2 implements j6_2 {
}
