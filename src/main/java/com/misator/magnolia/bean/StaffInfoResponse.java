/*
 * Carries an operator id, a staff id and a staff name, and lets Android flatten an instance into a
 * Parcel and rebuild it; writeToParcel and the Parcel constructor must visit the same three fields
 * in the same order.
 */
package com.misator.magnolia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StaffInfoResponse implements Parcelable{
    /**
     * Boxed Long, so an id that was never set stays null, and writeValue/readValue carry that null
     * through a parcel.
     */
    private Long opId;
    private Long staffId;
    private String staffName;

    public Long getOpId() {
        return opId;
    }

    public void setOpId(Long opId) {
        this.opId = opId;
    }

    public Long getStaffId() {
        return staffId;
    }

    public void setStaffId(Long staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.opId);
        dest.writeValue(this.staffId);
        dest.writeString(this.staffName);
    }

    public StaffInfoResponse() {
    }

    protected StaffInfoResponse(Parcel in) {
        // Reads back in write order (opId, staffId, staffName); reordering either side alone would
        // assign values to the wrong fields.
        this.opId = (Long) in.readValue(Long.class.getClassLoader());
        this.staffId = (Long) in.readValue(Long.class.getClassLoader());
        this.staffName = in.readString();
    }

    public static final Parcelable.Creator<StaffInfoResponse> CREATOR = new Parcelable.Creator<StaffInfoResponse>() {
        @Override
        public StaffInfoResponse createFromParcel(Parcel source) {
            return new StaffInfoResponse(source);
        }

        @Override
        public StaffInfoResponse[] newArray(int size) {
            return new StaffInfoResponse[size];
        }
    };
}
