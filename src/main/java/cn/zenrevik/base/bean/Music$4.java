/*
 * Parcelable creator for Music: rebuilds one through its protected Parcel constructor and
 * allocates arrays.
 */
package cn.zenrevik.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class Music$4 implements Parcelable.Creator<Music> {
   @Override
   public Music createFromParcel(Parcel in) {
      return new Music(in);
   }

   @Override
   public Music[] newArray(int size) {
      return new Music[size];
   }
}
