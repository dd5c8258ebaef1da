/*
 * Holds one record pairing a media id and type with an object id and type, plus company, user and
 * domain strings, and makes it Parcelable for Android. writeToParcel and the Parcel constructor
 * must write and read the same fields in the same order. The class is package-private, so only
 * code in com.zenbevia.vo can refer to it by name.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

class FileObjList implements Parcelable {

    private int id;
    private String mediaId;
    private String mediaType;
    private int objId;
    private String objType;
    private String comId;
    private String addUser;
    private String domainCode;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;

    }

    public String getMediaType() {
        return mediaType;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public int getObjId() {
        return objId;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getObjType() {
        return objType;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getComId() {
        return comId;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
    }

    public String getDomainCode() {
        return domainCode;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * The write order is id, mediaId, mediaType, objId, objType, comId, addUser, domainCode. A
     * field added or moved on only one side makes every later read pick up the wrong value.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.mediaId);
        dest.writeString(this.mediaType);
        dest.writeInt(this.objId);
        dest.writeString(this.objType);
        dest.writeString(this.comId);
        dest.writeString(this.addUser);
        dest.writeString(this.domainCode);
    }

    public FileObjList() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. readString returns null for any string
     * that was written as null.
     */
    protected FileObjList(Parcel in) {
        this.id = in.readInt();
        this.mediaId = in.readString();
        this.mediaType = in.readString();
        this.objId = in.readInt();
        this.objType = in.readString();
        this.comId = in.readString();
        this.addUser = in.readString();
        this.domainCode = in.readString();
    }

    public static final Parcelable.Creator<FileObjList> CREATOR = new Parcelable.Creator<FileObjList>() {
        @Override public FileObjList createFromParcel(Parcel source) {return new FileObjList(source);}

        @Override public FileObjList[] newArray(int size) {return new FileObjList[size];}
    };
}
