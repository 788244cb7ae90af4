/*
 * Parcelable pair of a string key and an int value, written by writeToParcel and read back by
 * ScoresEntryCreator.
 */
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoresEntry implements Parcelable{

    public static final Creator<ScoresEntry> CREATOR = new ScoresEntryCreator();
    String scoreKey;
    int scoreValue;

    @Override
    public int describeContents() {
        // No file descriptors are carried, so there are no content flags.
        return 0;
    }

    public String getScoreKey() {
        return scoreKey;
    }

    public int getScoreValue() {
        return scoreValue;
    }

    public void setScoreKey(String scoreKey) {
        this.scoreKey = scoreKey;
    }

    public void setScoreValue(int scoreValue) {
        this.scoreValue = scoreValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Key first, then value; ScoresEntryCreator reads the fields back in this same order.
        dest.writeString(scoreKey);
        dest.writeInt(scoreValue);
    }

}
