/*
 * Parcelable holder for an upgrade: a download url and a force flag, written and read in the same
 * order by writeToParcel and the Parcel constructor.
 */
package com.misator.magnolia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A newer app version, handed to the upgrade screen as the "upgrade_info" extra. force means the
 * app cannot be used without it.
 */
public class VersionBean implements Parcelable {
    private String versionUrl;
    private boolean force;

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.versionUrl);
        // The flag goes out as one byte: true as 1, false as 0.
        dest.writeByte(this.force ? (byte) 1 : (byte) 0);
    }

    public VersionBean() {
    }

    protected VersionBean(Parcel in) {
        this.versionUrl = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 written above.
        this.force = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<VersionBean> CREATOR = new Parcelable.Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel source) {
            return new VersionBean(source);
        }

        @Override
        public VersionBean[] newArray(int size) {
            return new VersionBean[size];
        }
    };
}
