// Stand-in for the unserved Xiaomi game-center SDK: a signed-in account (uid and session id).
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class MiAccountInfo implements Parcelable {
    private final long uid;
    private final String sessionId;

    public MiAccountInfo(long uid, String sessionId) {
        this.uid = uid;
        this.sessionId = sessionId;
    }

    public long getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(sessionId);
    }

    public static final Creator<MiAccountInfo> CREATOR = new Creator<MiAccountInfo>() {
        public MiAccountInfo createFromParcel(Parcel in) {
            return new MiAccountInfo(in.readLong(), in.readString());
        }

        public MiAccountInfo[] newArray(int size) {
            return new MiAccountInfo[size];
        }
    };
}
