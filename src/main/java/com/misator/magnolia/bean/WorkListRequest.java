/*
 * Groups two Long lists, two date strings, an optional house id and status, and two int paging
 * values, and carries them across Android components as a Parcel. writeToParcel and the Parcel
 * constructor handle the eight fields in the same order. Boxed fields keep null through the round
 * trip, while the id lists never come back null.
 */
package com.misator.magnolia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WorkListRequest implements Parcelable {
    private ArrayList<Long> busiTypes;
    private ArrayList<Long> communityIds;
    private String endDate;
    private Long houseId;
    /**
     * Primitive ints, so an unset page size or start reads as 0, never null.
     */
    private int pageSize;
    private int start;
    private String startDate;
    /**
     * Integer rather than int, so "no status" can be expressed as null and still survive
     * parceling.
     */
    private Integer status;

    public ArrayList<Long> getBusiTypes() {
        return busiTypes;
    }

    public void setBusiTypes(ArrayList<Long> busiTypes) {
        this.busiTypes = busiTypes;
    }

    public ArrayList<Long> getCommunityIds() {
        return communityIds;
    }

    public void setCommunityIds(ArrayList<Long> communityIds) {
        this.communityIds = communityIds;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public WorkListRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each Long element with its type before writing it, and writes a negative
        // length when the list itself is null.
        dest.writeList(this.busiTypes);
        dest.writeList(this.communityIds);
        dest.writeString(this.endDate);
        dest.writeValue(this.houseId);
        // pageSize and start sit between the two value-tagged fields; the reader must take them
        // with readInt at exactly this point.
        dest.writeInt(this.pageSize);
        dest.writeInt(this.start);
        dest.writeString(this.startDate);
        dest.writeValue(this.status);
    }

    protected WorkListRequest(Parcel in) {
        // A fresh list is created before readList fills it, so after a round trip the field is
        // never null. A list that was null when written comes back as an empty list.
        this.busiTypes = new ArrayList<>();
        in.readList(this.busiTypes, Long.class.getClassLoader());
        this.communityIds = new ArrayList<>();
        in.readList(this.communityIds, Long.class.getClassLoader());
        this.endDate = in.readString();
        // readValue returns null when null was written, so the cast keeps an absent house id
        // absent instead of turning it into 0.
        this.houseId = (Long) in.readValue(Long.class.getClassLoader());
        this.pageSize = in.readInt();
        this.start = in.readInt();
        this.startDate = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android reads this static field by name; createFromParcel delegates to the protected
     * constructor and newArray only allocates.
     */
    public static final Creator<WorkListRequest> CREATOR = new Creator<WorkListRequest>() {
        @Override
        public WorkListRequest createFromParcel(Parcel source) {
            return new WorkListRequest(source);
        }

        @Override
        public WorkListRequest[] newArray(int size) {
            return new WorkListRequest[size];
        }
    };
}
