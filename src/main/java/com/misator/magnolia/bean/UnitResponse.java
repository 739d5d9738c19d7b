/*
 * Parcelable pair of a long id and a name, so a unit can ride in an Intent extra; writeToParcel
 * and the Parcel constructor move the fields in one shared order, long then string.
 */
package com.misator.magnolia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One unit of a building, handed to the unit page as the "charge_unit_key" extra.
 */
public class UnitResponse implements Parcelable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; changing it in one place only makes the read
        // return wrong values.
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }

    public UnitResponse() {
    }

    protected UnitResponse(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<UnitResponse> CREATOR = new Parcelable.Creator<UnitResponse>() {
        @Override
        public UnitResponse createFromParcel(Parcel source) {
            return new UnitResponse(source);
        }

        @Override
        public UnitResponse[] newArray(int size) {
            return new UnitResponse[size];
        }
    };
}
