/*
 * Mutable community entry with a name, an address id, an id, an expiry time as text, subscribe and
 * expire flags, and a selection flag. It is Parcelable so it can pass through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle all seven fields in the same order, and
 * CREATOR calls that constructor to rebuild an instance. Accessors only get and set the fields,
 * with no checks.
 */
package com.misator.magnolia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoCommunityResponse implements Parcelable {
    private String expireTime;
    private boolean subscribe;
    private boolean expire;
    private String name;
    private Long addrId;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private Long id;
    /**
     * The selection flag goes through the Parcel like the data fields, so a rebuilt copy keeps the
     * selected state.
     */
    private boolean isSelect;

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getAddrId() {
        return addrId;
    }

    public void setAddrId(Long addrId) {
        this.addrId = addrId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public AutoCommunityResponse() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one,
        // so adding, removing or reordering a field means changing both methods together or the
        // reads shift onto the wrong values.
        dest.writeString(this.expireTime);
        // Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.subscribe ? (byte) 1 : (byte) 0);
        dest.writeByte(this.expire ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        // writeValue is used instead of writeLong so a null addrId or id comes back as null rather
        // than failing to unbox.
        dest.writeValue(this.addrId);
        dest.writeValue(this.id);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected AutoCommunityResponse(Parcel in) {
        this.expireTime = in.readString();
        this.subscribe = in.readByte() != 0;
        this.expire = in.readByte() != 0;
        this.name = in.readString();
        this.addrId = (Long) in.readValue(Long.class.getClassLoader());
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.isSelect = in.readByte() != 0;
    }

    public static final Creator<AutoCommunityResponse> CREATOR = new Creator<AutoCommunityResponse>() {
        @Override
        public AutoCommunityResponse createFromParcel(Parcel source) {
            return new AutoCommunityResponse(source);
        }

        @Override
        public AutoCommunityResponse[] newArray(int size) {
            return new AutoCommunityResponse[size];
        }
    };
}
