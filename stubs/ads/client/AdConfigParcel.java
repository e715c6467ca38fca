// Stand-in for the ads SDK ad size parcel, declarations only.
package ads.client;

import android.os.Parcel;

import parcelable.BaseParcelable;

public final class AdConfigParcel extends BaseParcelable {
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
