/*
 * Parcelable carrying two strings as fields 1 and 2 of one framed object, with the same frame as
 * IntPairParcel.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.BaseParcelable;

public final class StringPairParcel extends BaseParcelable {
   /**
    * Parcelable.Creator used to rebuild instances from a parcel.
    */
   public static final Parcelable.Creator<StringPairParcel> CREATOR = new androidx.activity.result.u2ba(10);
   public final String firstString;
   public final String secondString;

   public StringPairParcel(String firstString, String secondString) {
      this.firstString = firstString;
      this.secondString = secondString;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = serialization.ParcelWriter.beginObject(parcel, 20293);
      // writeString takes the field id itself, so no separate writeFieldHeader call comes before
      // it as it does in IntPairParcel.
      serialization.ParcelWriter.writeString(parcel, 1, this.firstString);
      serialization.ParcelWriter.writeString(parcel, 2, this.secondString);
      serialization.ParcelWriter.endObject(parcel, header);
   }
}
