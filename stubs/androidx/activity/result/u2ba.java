// Stand-in for the ads SDK parcel creators (kinds 10 and 14), declarations only.
package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

import ads.client.IntPairParcel;
import ads.client.StringPairParcel;

public final class u2ba implements Parcelable.Creator {
    public final int kind;

    public u2ba(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Returns null for every parcel, where an Android Parcelable.Creator builds an object from
        // the parcel's data.
        return null;
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 14 ? new IntPairParcel[size] : new StringPairParcel[size];
    }
}
