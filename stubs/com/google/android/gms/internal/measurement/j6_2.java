// Stand-in for the measurement protobuf parser, declarations only.
package com.google.android.gms.internal.measurement;

public interface j6_2 {
}
