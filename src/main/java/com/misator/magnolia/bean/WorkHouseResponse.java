/*
 * Holds one address entry with its own id, a parent id, a leaf flag, a type, two names and a
 * selection flag. It parcels all seven fields in one fixed order that the Parcel constructor must
 * mirror.
 */
package com.misator.magnolia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkHouseResponse implements Parcelable {
    private long addrId;
    /**
     * Kept as an int, so any value the source set is carried through a parcel unchanged.
     */
    private int isLeaf;
    private String name;
    private long parentAddrId;
    private String deatailName;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getDeatailName() {
        return deatailName;
    }

    public void setDeatailName(String deatailName) {
        this.deatailName = deatailName;
    }

    private int addrType;
    /**
     * Parceled like the other fields, so a selection set before the object is passed along
     * survives the round trip.
     */
    private boolean select;

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public long getAddrId() {
        return addrId;
    }

    public void setAddrId(long addrId) {
        this.addrId = addrId;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getParentAddrId() {
        return parentAddrId;
    }

    public void setParentAddrId(long parentAddrId) {
        this.parentAddrId = parentAddrId;
    }

    public WorkHouseResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.addrId);
        dest.writeInt(this.isLeaf);
        dest.writeString(this.name);
        dest.writeLong(this.parentAddrId);
        dest.writeString(this.deatailName);
        dest.writeInt(this.addrType);
        // Booleans go out as one byte: 1 for true and 0 for false.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected WorkHouseResponse(Parcel in) {
        this.addrId = in.readLong();
        this.isLeaf = in.readInt();
        this.name = in.readString();
        this.parentAddrId = in.readLong();
        this.deatailName = in.readString();
        this.addrType = in.readInt();
        // Any nonzero byte reads as true, so the byte written above always restores the same
        // value.
        this.select = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name to rebuild single instances and typed arrays.
     */
    public static final Creator<WorkHouseResponse> CREATOR = new Creator<WorkHouseResponse>() {
        @Override
        public WorkHouseResponse createFromParcel(Parcel source) {
            return new WorkHouseResponse(source);
        }

        @Override
        public WorkHouseResponse[] newArray(int size) {
            return new WorkHouseResponse[size];
        }
    };
}
