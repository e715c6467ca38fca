// Stand-in for the ads SDK binder stub base, declarations only.
package com.google.android.gms.internal.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class y9 extends Binder implements IInterface {
    public y9(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public boolean A3(int code, Parcel data, Parcel reply) {
        return false;
    }
}
