/*
 * Wraps one picture URL for the preview library; the URL is its only state and the only value
 * written to and read back from a Parcel.
 */
package com.renvenor.estep.module.mine.feedback;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One feedback picture for the full-screen preview (GPreviewBuilder.setSingleData).
 */
public class PicBean implements IThumbViewInfo {
    public String url;

    public PicBean(String url) {
        this.url = url;
    }

    /**
     * Reads the URL back in the order writeToParcel wrote it; CREATOR uses this when unparcelling.
     */
    protected PicBean(Parcel in) {
        url = in.readString();
    }

    public static final Creator<PicBean> CREATOR = new Creator<PicBean>() {
        @Override
        public PicBean createFromParcel(Parcel in) {
            return new PicBean(in);
        }

        @Override
        public PicBean[] newArray(int size) {
            return new PicBean[size];
        }
    };

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * No thumbnail position is tracked, so the preview opens without a zoom-from animation.
     */
    @Override
    public Rect getBounds() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        // No video URL is kept, so this is always null.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
