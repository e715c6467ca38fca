/*
 * Parcelable holding two ints, written as one framed object in which they are fields 1 and 2, each
 * 4 bytes long.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.BaseParcelable;

public final class IntPairParcel extends BaseParcelable {
   /**
    * Parcelable.Creator used to rebuild instances from a parcel.
    */
   public static final Parcelable.Creator<IntPairParcel> CREATOR = new androidx.activity.result.u2ba(14);
   public final int intFirst;
   public final int intSecond;

   public IntPairParcel(int intFirst, int intSecond) {
      this.intFirst = intFirst;
      this.intSecond = intSecond;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The value returned by beginObject must be passed to endObject after the last field, so
      // every field write has to sit between those two calls.
      int header = serialization.ParcelWriter.beginObject(parcel, 20293);
      // Each int field is preceded by a header with its id and byte size.
      serialization.ParcelWriter.writeFieldHeader(parcel, 1, 4);
      parcel.writeInt(this.intFirst);
      serialization.ParcelWriter.writeFieldHeader(parcel, 2, 4);
      parcel.writeInt(this.intSecond);
      serialization.ParcelWriter.endObject(parcel, header);
   }
}
