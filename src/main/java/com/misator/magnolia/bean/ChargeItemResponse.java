/*
 * Mutable charge line holding account item ids, an amount as text, an amount as a double, an id, a
 * name and a check flag. It is both Serializable and Parcelable. writeToParcel and the Parcel
 * constructor handle the six fields in the same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.misator.magnolia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChargeItemResponse implements Serializable, Parcelable {
    private List<Integer> acctItemIds;
    private String amount;
    private long id;
    private String name;
    /**
     * The check flag goes through the Parcel as one byte, 1 or 0, so a rebuilt copy keeps its
     * checked state.
     */
    private boolean isCheck;
    /**
     * The amount is kept a second time as a double and set on its own; nothing here keeps it in
     * step with the text amount.
     */
    private double amountCent;

    public double getAmountCent() {
        return amountCent;
    }

    public void setAmountCent(double amountCent) {
        this.amountCent = amountCent;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public List<Integer> getAcctItemIds() {
        return acctItemIds;
    }

    public void setAcctItemIds(List<Integer> acctItemIds) {
        this.acctItemIds = acctItemIds;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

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
        dest.writeList(this.acctItemIds);
        dest.writeString(this.amount);
        dest.writeLong(this.id);
        dest.writeString(this.name);
        // Write order is list, string, long, string, byte, double, and the constructor must read
        // them in exactly this order.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.amountCent);
    }

    public ChargeItemResponse() {
    }

    protected ChargeItemResponse(Parcel in) {
        // readList appends into the list it is given, so the list must exist before the read.
        this.acctItemIds = new ArrayList<Integer>();
        in.readList(this.acctItemIds, Long.class.getClassLoader());
        this.amount = in.readString();
        this.id = in.readLong();
        this.name = in.readString();
        this.isCheck = in.readByte() != 0;
        this.amountCent = in.readDouble();
    }

    public static final Parcelable.Creator<ChargeItemResponse> CREATOR = new Parcelable.Creator<ChargeItemResponse>() {
        @Override
        public ChargeItemResponse createFromParcel(Parcel source) {
            return new ChargeItemResponse(source);
        }

        @Override
        public ChargeItemResponse[] newArray(int size) {
            return new ChargeItemResponse[size];
        }
    };
}
