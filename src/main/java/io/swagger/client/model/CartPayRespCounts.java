/*
 * Parcelable holder for one cart line's valid count, kept as text. Its CREATOR lets CartPayResp
 * rebuild a whole list of them.
 */
package io.swagger.client.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shares of one cart line that could be bought.
 */
public class CartPayRespCounts implements Parcelable {
    private String validcount;

    public String getValidcount() { return validcount; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single field is written and read as one string, so a null survives the round trip as
        // null.
        dest.writeString(validcount);
    }

    public CartPayRespCounts() {
    }

    protected CartPayRespCounts(Parcel in) {
        validcount = in.readString();
    }

    public static final Parcelable.Creator<CartPayRespCounts> CREATOR = new Parcelable.Creator<CartPayRespCounts>() {
        @Override
        public CartPayRespCounts createFromParcel(Parcel source) {
            return new CartPayRespCounts(source);
        }

        @Override
        public CartPayRespCounts[] newArray(int size) {
            return new CartPayRespCounts[size];
        }
    };
}
