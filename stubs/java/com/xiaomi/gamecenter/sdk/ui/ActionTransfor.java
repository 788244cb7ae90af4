// Stand-in for the unserved Xiaomi game-center SDK: starts the SDK's own sign-in screen (none here, so
// startAction does nothing).
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

public class ActionTransfor {
    public static void startAction(Activity activity, MiClassKey key, DataAction action, Callback callback,
            boolean wait) {
    }

    public static class DataAction {
        public Bundle bundle = new Bundle();
        public int resultCode;

        public void copyFrom(DataAction other) {
            bundle = other.bundle;
            resultCode = other.resultCode;
        }
    }

    public interface Callback {
        void onActionResult(DataAction action);
    }
}
