/*
 * Rebuilds ScoresEntry objects from a Parcel; the raw createFromParcel and newArray forward to the
 * typed helpers.
 */
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Parcel;
import android.os.Parcelable;

final class ScoresEntryCreator implements Parcelable.Creator {

    public ScoresEntry readScoresEntry(Parcel in) {
        ScoresEntry result = new ScoresEntry();
        // String then int, the order writeToParcel uses; swapping these reads would misread the
        // parcel.
        result.scoreKey = in.readString();
        result.scoreValue = in.readInt();
        return result;
    }

    public ScoresEntry[] newScoresEntryArray(int size) {
        return new ScoresEntry[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readScoresEntry(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newScoresEntryArray(size);
    }
}
