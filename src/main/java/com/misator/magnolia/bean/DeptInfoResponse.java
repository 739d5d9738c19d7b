/*
 * Parcelable holder of an id, a name and an op id, so it can pass through an Android Parcel.
 * writeToParcel and the Parcel constructor handle the three fields in the same order, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.misator.magnolia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeptInfoResponse implements Parcelable {
    private Long id;
    private String name;

    public Long getOpId() {
        return opId;
    }

    public void setOpId(Long opId) {
        this.opId = opId;
    }

    /**
     * Boxed, so it is null until set.
     */
    private Long opId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DeptInfoResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both Long fields go through writeValue so null ids survive the trip, and the order id,
        // name, opId must match the constructor's reads.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeValue(this.opId);
    }

    protected DeptInfoResponse(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.opId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<DeptInfoResponse> CREATOR = new Creator<DeptInfoResponse>() {
        @Override
        public DeptInfoResponse createFromParcel(Parcel source) {
            return new DeptInfoResponse(source);
        }

        @Override
        public DeptInfoResponse[] newArray(int size) {
            return new DeptInfoResponse[size];
        }
    };
}
