// Stand-in for the measurement protobuf empty list, declarations only.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

public final class m6_2 extends ArrayList implements g5_2 {
    public static final m6_2 ˑ = new m6_2();
}
