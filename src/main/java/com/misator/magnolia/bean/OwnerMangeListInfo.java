/*
 * Carries all of OwnerDetailItem's fields except certCode, plus a community name and two boolean
 * flags, select and showMessage, and makes them Parcelable. writeToParcel writes eleven values in
 * a fixed sequence, the protected Parcel constructor reads them back in that sequence, and CREATOR
 * is the entry point Android calls. Both flags start false and can be changed on an instance at
 * any time through their setters.
 */
package com.misator.magnolia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OwnerMangeListInfo implements Parcelable {
    /**
     * createFromParcel hands the Parcel to the protected constructor; newArray only sizes an array
     * of null slots.
     */
    public static final Creator<OwnerMangeListInfo> CREATOR = new Creator<OwnerMangeListInfo>() {
        @Override
        public OwnerMangeListInfo createFromParcel(Parcel in) {
            return new OwnerMangeListInfo(in);
        }

        @Override
        public OwnerMangeListInfo[] newArray(int size) {
            return new OwnerMangeListInfo[size];
        }
    };
    private String communityName;
    private String custName;
    private long houseId;
    private String houseName;
    private String nick;
    private String phoneNum;
    private long relateId;
    private String relateTypeDesc;
    /**
     * Starts false; crosses the Parcel as one byte, see writeToParcel.
     */
    private boolean select;

    public boolean isShowMessage() {
        return showMessage;
    }

    public void setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
    }

    private boolean showMessage;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }


    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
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

    public OwnerMangeListInfo() {
    }

    @Override
    public int describeContents() {
        // Zero since nothing here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sequence is communityName, custName, houseId, houseName, nick, phoneNum, relateId,
        // relateTypeDesc, select, showMessage, userId; the constructor reads the same sequence, so
        // both must change together.
        dest.writeString(this.communityName);
        dest.writeString(this.custName);
        dest.writeLong(this.houseId);
        dest.writeString(this.houseName);
        dest.writeString(this.nick);
        dest.writeString(this.phoneNum);
        dest.writeLong(this.relateId);
        dest.writeString(this.relateTypeDesc);
        // Booleans go through writeByte: true becomes 1 and false becomes 0.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showMessage ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
    }

    protected OwnerMangeListInfo(Parcel in) {
        this.communityName = in.readString();
        this.custName = in.readString();
        this.houseId = in.readLong();
        this.houseName = in.readString();
        this.nick = in.readString();
        this.phoneNum = in.readString();
        this.relateId = in.readLong();
        this.relateTypeDesc = in.readString();
        // Any non-zero byte reads as true, so 1 gives true and 0 gives false; reading these two
        // bytes out of order would swap select and showMessage.
        this.select = in.readByte() != 0;
        this.showMessage = in.readByte() != 0;
        this.userId = in.readString();
    }
}
