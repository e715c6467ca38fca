// Stand-in for the ads SDK paid event parcel, declarations only.
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.BaseParcelable;

public final class PaidEventParcel extends BaseParcelable {
    public static final Parcelable.Creator<PaidEventParcel> CREATOR = null;
    public int precisionType;
    public long valueMicros;
    public String currencyCode;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
