// Stand-in for the ads SDK adapter creator, declarations only.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zk extends IInterface {
}
