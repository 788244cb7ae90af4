/*
 * Parcelable model for one local image entry, holding a file path and a selection flag.
 * writeToParcel and the Parcel constructor must read and write the fields in the same order (path
 * string first, then one flag byte); CREATOR rebuilds instances through that constructor.
 */
package com.common.utils.chooseimgs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地图片系统 文件夹信息
 */
public class ImageFloder implements Parcelable {
    private String path;

    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        // The flag travels as a single byte: true is written as 1 and false as 0.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public ImageFloder() {
    }

    protected ImageFloder(Parcel in) {
        this.path = in.readString();
        // Any nonzero byte reads back as true, so a written 1 becomes true and a 0 becomes false.
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ImageFloder> CREATOR = new Parcelable.Creator<ImageFloder>() {
        @Override
        public ImageFloder createFromParcel(Parcel source) {
            return new ImageFloder(source);
        }

        @Override
        public ImageFloder[] newArray(int size) {
            return new ImageFloder[size];
        }
    };
}
