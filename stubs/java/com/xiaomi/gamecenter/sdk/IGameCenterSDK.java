// Stand-in for the unserved Xiaomi game-center SDK: the game-center service interface that the SDK copy
// names. No such service exists here; Stub.asInterface gives none.
package com.xiaomi.gamecenter.sdk;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.CardBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public interface IGameCenterSDK {
    int ConnServiceNew(MiAppInfo info, int version) throws RemoteException;

    void registCallback(Object callback, int version) throws RemoteException;

    int miCardPay(CardBuyInfo info, int version, String extra) throws RemoteException;

    int appExit() throws RemoteException;

    void miLogout(int version) throws RemoteException;

    void miWindow() throws RemoteException;

    LoginResult miLogin(int version, String extra, Bundle bundle) throws RemoteException;

    int miUniPay(MiBuyInfo info, int version, String extra) throws RemoteException;

    class Stub {
        /**
         * Null for every binder; an AIDL-generated Stub returns null only for a null binder, else
         * a proxy.
         */
        public static IGameCenterSDK asInterface(IBinder binder) {
            return null;
        }
    }
}
