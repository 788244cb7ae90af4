/*
 * Rebuilds MiliaoInfo objects from a Parcel and allocates arrays of them; the raw
 * Parcelable.Creator methods forward to the typed helpers.
 */
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Parcel;
import android.os.Parcelable;

final class MiliaoInfoCreator implements Parcelable.Creator {

    /**
     * Reads eleven strings in a fixed order. That order must match the order in which the fields
     * were written to the parcel, or every later field lands in the wrong slot.
     */
    public MiliaoInfo readMiliaoInfo(Parcel in) {
        MiliaoInfo result = new MiliaoInfo();
        result.appid = in.readString();
        result.gameid = in.readString();
        result.appname = in.readString();
        result.mlownerid = in.readString();
        result.mlownername = in.readString();
        result.mltitle = in.readString();
        result.mlcontent = in.readString();
        result.mlsourcename = in.readString();
        result.mlsourceurl = in.readString();
        result.mlaltmsg = in.readString();
        result.rootMiliaoInfo = in.readString();
        return result;
    }

    public MiliaoInfo[] newMiliaoInfoArray(int size) {
        return new MiliaoInfo[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readMiliaoInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newMiliaoInfoArray(size);
    }
}
