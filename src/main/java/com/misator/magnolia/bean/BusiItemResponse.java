/*
 * Mutable item with a numeric id, a name and a selection flag. It is both Serializable and
 * Parcelable, so it can travel through Java serialization or an Android Parcel. writeToParcel and
 * the Parcel constructor handle the three fields in the same order, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.misator.magnolia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BusiItemResponse implements Serializable, Parcelable {
    private long busiId;
    private String busiName;
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public long getBusiId() {
        return busiId;
    }

    public void setBusiId(long busiId) {
        this.busiId = busiId;
    }

    public String getBusiName() {
        return busiName;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is long, then string, then byte, and it must match the reads in the
        // Parcel constructor.
        dest.writeLong(this.busiId);
        dest.writeString(this.busiName);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public BusiItemResponse() {
    }

    protected BusiItemResponse(Parcel in) {
        this.busiId = in.readLong();
        this.busiName = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<BusiItemResponse> CREATOR = new Parcelable.Creator<BusiItemResponse>() {
        @Override
        public BusiItemResponse createFromParcel(Parcel source) {
            return new BusiItemResponse(source);
        }

        @Override
        public BusiItemResponse[] newArray(int size) {
            return new BusiItemResponse[size];
        }
    };
}
