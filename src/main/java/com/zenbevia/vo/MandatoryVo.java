/*
 * Carries ten profile values between Android components as a Parcelable: a name, region codes,
 * type, category and grade names, a contact, an avatar and a contact job name. The fields are
 * public and also have plain getters and setters, so they can be read or written either way.
 * writeToParcel writes the ten values in a fixed order, and the Parcel constructor, which CREATOR
 * calls, reads them back in exactly that order. The two must be changed together.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class MandatoryVo implements Parcelable {
    /**
     * CREATOR is the static field Android looks up to unparcel this class; it delegates to the
     * Parcel constructor and builds arrays of the requested size.
     */
    public static final Creator<MandatoryVo> CREATOR = new Creator<MandatoryVo>() {

        @Override
        public MandatoryVo createFromParcel(Parcel in) {
            return new MandatoryVo(in);
        }

        @Override
        public MandatoryVo[] newArray(int size) {
            return new MandatoryVo[size];
        }
    };
    // 必填项
    public String comName;
    public String provinceCode;
    /**
     * Province is a String while city and district codes are ints, so the parcel uses writeString
     * for the first and writeInt for the other two.
     */
    public int cityCode;
    public int districtCode;
    public String comTypeName;
    public String categoryName;
    public String gradeName;
    public String contact;

    public String getComName() {
        return comName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public int getCityCode() {
        return cityCode;
    }

    public int getDistrictCode() {
        return districtCode;
    }

    public String getComTypeName() {
        return comTypeName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getContact() {
        return contact;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContactJobName() {
        return contactJobName;
    }

    /**
     * avatar and contactJobName are declared after the getters, but they are the last two values
     * written to and read from the parcel.
     */
    public String avatar;
    public String contactJobName;

    public void setComName(String comName) {
        this.comName = comName;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistrictCode(int districtCode) {
        this.districtCode = districtCode;
    }

    public void setComTypeName(String comTypeName) {
        this.comTypeName = comTypeName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContactJobName(String contactJobName) {
        this.contactJobName = contactJobName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.comName);
        dest.writeString(this.provinceCode);
        // Order matters here: cityCode and districtCode are both ints. Swapping these two writes
        // without changing the reader would silently exchange the values, so city 3101 and
        // district 12 would come back as city 12 and district 3101.
        dest.writeInt(this.cityCode);
        dest.writeInt(this.districtCode);
        dest.writeString(this.comTypeName);
        dest.writeString(this.categoryName);
        dest.writeString(this.gradeName);
        dest.writeString(this.contact);
        dest.writeString(this.avatar);
        dest.writeString(this.contactJobName);
    }

    /**
     * Leaves every String null and both codes at 0; writeString accepts null, so such an instance
     * can still be parceled.
     */
    public MandatoryVo() {
    }

    public MandatoryVo(String comName, String provinceCode, int cityCode, int districtCode, String comTypeName, String categoryName, String gradeName, String contact, String avatar, String contactJobName) {
        this.comName = comName;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
        this.comTypeName = comTypeName;
        this.categoryName = categoryName;
        this.gradeName = gradeName;
        this.contact = contact;
        this.avatar = avatar;
        this.contactJobName = contactJobName;
    }

    /**
     * Reads in the sequence writeToParcel writes: String, String, int, int, then six Strings.
     */
    protected MandatoryVo(Parcel in) {
        this.comName = in.readString();
        this.provinceCode = in.readString();
        this.cityCode = in.readInt();
        this.districtCode = in.readInt();
        this.comTypeName = in.readString();
        this.categoryName = in.readString();
        this.gradeName = in.readString();
        this.contact = in.readString();
        this.avatar = in.readString();
        this.contactJobName = in.readString();
    }
}
