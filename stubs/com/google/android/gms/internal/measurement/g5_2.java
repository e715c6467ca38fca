// Stand-in for the measurement protobuf list, declarations only.
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface g5_2 extends List {
}
