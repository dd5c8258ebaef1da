/*
 * Pairs a key string with a result string and makes the pair Parcelable so Android can pass it
 * between components. writeToParcel and the Parcel constructor must handle key and then ruslt in
 * the same order, or the values swap on arrival.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactBean implements Parcelable {

   public String key;
   public String ruslt;

   public ContactBean(){}

   public ContactBean(String key, String ruslt) {
      this.key = key;
      this.ruslt = ruslt;
   }

   public void setKey(String key) {
      this.key = key;
   }

   public void setRuslt(String ruslt) {
      this.ruslt = ruslt;
   }

   public String getKey() {
      return key;
   }

   public String getRuslt() {
      return ruslt;
   }

   @Override public int describeContents() {
      return 0;
   }

   /**
    * Either string may be null, because Parcel.writeString accepts null and readString returns it
    * unchanged.
    */
   @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.key);
      dest.writeString(this.ruslt);
   }

   protected ContactBean(Parcel in) {
      this.key = in.readString();
      this.ruslt = in.readString();
   }

   public static final Parcelable.Creator<ContactBean> CREATOR = new Parcelable.Creator<ContactBean>() {
      @Override public ContactBean createFromParcel(Parcel source) {return new ContactBean(source);}

      @Override public ContactBean[] newArray(int size) {return new ContactBean[size];}
   };
}
