/*
 * Parcelable wrapper around a single call id string, so it can pass through an Android Parcel;
 * writeToParcel writes that one string, and the Parcel constructor, reached through CREATOR, reads
 * it back.
 */
package com.misator.magnolia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CallPhoneInfo implements Parcelable {
    private String callId;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.callId);
    }

    public CallPhoneInfo() {
    }

    protected CallPhoneInfo(Parcel in) {
        // A null callId written with writeString reads back as null.
        this.callId = in.readString();
    }

    public static final Parcelable.Creator<CallPhoneInfo> CREATOR = new Parcelable.Creator<CallPhoneInfo>() {
        @Override
        public CallPhoneInfo createFromParcel(Parcel source) {
            return new CallPhoneInfo(source);
        }

        @Override
        public CallPhoneInfo[] newArray(int size) {
            return new CallPhoneInfo[size];
        }
    };
}
