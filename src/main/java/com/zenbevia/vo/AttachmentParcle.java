/*
 * Parcelable holder for one attachment: media type, media id, state, date, time and position.
 * Several accessor pairs are aliases for the same fields. getImgId/setImgId and
 * getFile_name/setFile_name use mediaId, and getFile_type/setFile_type use mediaType. Setting any
 * one of these overwrites the value seen through the others.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class AttachmentParcle implements Parcelable {

    private static final long serialVersionUID = 1172812468531L;

    private String mediaType;
    private String mediaId;
    /**
     * Unlike the other strings, state starts as "" rather than null.
     */
    private String state = "";
    private String date;
    private String time;
    private int positon;

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Reordering one side without
     * the other shifts every later value; for example, mediaId would be read into mediaType.
     */
    protected AttachmentParcle(Parcel in) {
        mediaType = in.readString();
        mediaId = in.readString();
        state = in.readString();
        date = in.readString();
        time = in.readString();
        positon = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaType);
        dest.writeString(mediaId);
        dest.writeString(state);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeInt(positon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable framework uses this to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<AttachmentParcle> CREATOR = new Creator<AttachmentParcle>() {
        @Override
        public AttachmentParcle createFromParcel(Parcel in) {
            return new AttachmentParcle(in);
        }

        @Override
        public AttachmentParcle[] newArray(int size) {
            return new AttachmentParcle[size];
        }
    };

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Alias for mediaId, shared with getMediaId and getFile_name.
     */
    public String getImgId() {
        return mediaId;
    }

    public void setImgId(String imgId) {
        this.mediaId = imgId;
    }


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Alias for mediaType, so setFile_type also changes getMediaType.
     */
    public String getFile_type() {
        return mediaType;
    }

    public void setFile_type(String file_type) {
        this.mediaType = file_type;
    }

    /**
     * Alias for mediaId; a file name set here replaces the media or image id.
     */
    public String getFile_name() {
        return mediaId;
    }

    public void setFile_name(String file_name) {
        this.mediaId = file_name;
    }

}
