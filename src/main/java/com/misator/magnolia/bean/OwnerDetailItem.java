/*
 * Holds nine values, seven strings and two longs, behind plain getters and setters, and makes them
 * Parcelable so an instance can be written into an Android Parcel and rebuilt from it.
 * writeToParcel and the protected Parcel constructor form a matched pair: one writes the fields in
 * a fixed sequence and the other reads them back in that same sequence. CREATOR is the hook
 * Android uses to call that constructor or to allocate arrays. No setter checks its input, so any
 * string may be null and both ids default to zero.
 */
package com.misator.magnolia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OwnerDetailItem implements Parcelable {
    /**
     * Android finds this static field by name when unparcelling; createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<OwnerDetailItem> CREATOR = new Creator<OwnerDetailItem>() {
        @Override
        public OwnerDetailItem createFromParcel(Parcel in) {
            return new OwnerDetailItem(in);
        }

        @Override
        public OwnerDetailItem[] newArray(int size) {
            return new OwnerDetailItem[size];
        }
    };
    private String custName;
    private long houseId;
    private String houseName;
    private String nick;
    private String phoneNum;
    private long relateId;
    private String relateTypeDesc;

    private String certCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;





    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public long getRelateId() {
        return relateId;
    }

    public void setRelateId(long relateId) {
        this.relateId = relateId;
    }

    public String getRelateTypeDesc() {
        return relateTypeDesc;
    }

    public void setRelateTypeDesc(String relateTypeDesc) {
        this.relateTypeDesc = relateTypeDesc;
    }



    public OwnerDetailItem() {
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sequence is custName, houseId, houseName, nick, phoneNum, relateId, relateTypeDesc,
        // certCode, userId; a new field must go in at the same spot here and in the constructor
        // below.
        dest.writeString(this.custName);
        dest.writeLong(this.houseId);
        dest.writeString(this.houseName);
        dest.writeString(this.nick);
        dest.writeString(this.phoneNum);
        dest.writeLong(this.relateId);
        dest.writeString(this.relateTypeDesc);
        dest.writeString(this.certCode);
        dest.writeString(this.userId);
    }

    /**
     * Must mirror writeToParcel exactly; reading the two longs in swapped order, for example,
     * would put relateId into houseId.
     */
    protected OwnerDetailItem(Parcel in) {
        this.custName = in.readString();
        this.houseId = in.readLong();
        this.houseName = in.readString();
        this.nick = in.readString();
        this.phoneNum = in.readString();
        this.relateId = in.readLong();
        this.relateTypeDesc = in.readString();
        this.certCode = in.readString();
        this.userId = in.readString();
    }
}
