/*
 * Serial number and remark name of a bound device, made Parcelable so it can be passed between
 * Android components. writeToParcel writes the two strings and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order.
 */
package com.renvenor.estep.module.device.find_device;

import android.os.Parcel;
import android.os.Parcelable;

public class BoundDeviceBean implements Parcelable {
    public String snNumber;
    public String remarkName;

    public BoundDeviceBean(String snNumber, String remarkName) {
        this.snNumber = snNumber;
        this.remarkName = remarkName;
    }

    /**
     * Must read snNumber before remarkName, matching the write order; swapping either side would
     * exchange the two values after unparcelling.
     */
    protected BoundDeviceBean(Parcel in) {
        snNumber = in.readString();
        remarkName = in.readString();
    }

    public static final Creator<BoundDeviceBean> CREATOR = new Creator<BoundDeviceBean>() {
        @Override
        public BoundDeviceBean createFromParcel(Parcel in) {
            return new BoundDeviceBean(in);
        }

        @Override
        public BoundDeviceBean[] newArray(int size) {
            return new BoundDeviceBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(snNumber);
        dest.writeString(remarkName);
    }
}
