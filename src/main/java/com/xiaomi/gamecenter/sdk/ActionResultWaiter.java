/*
 * Hands a login UI result back to a thread blocked on a lock: the returned action is copied into
 * the shared action, then all waiters on that lock are woken.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

class ActionResultWaiter implements ActionTransfor.Callback {

    ActionResultWaiter(LoginActionThread thread,
            ActionTransfor.DataAction dataAction, byte[] waitLock) {
        this.loginThread = thread;
        this.action = dataAction;
        this.waitLock = waitLock;
    }

    final LoginActionThread loginThread;
    final ActionTransfor.DataAction action;
    final byte[] waitLock;
    
    @Override
    public void onActionResult(ActionTransfor.DataAction dataAction) {

        // The copy comes before notifyAll, so the woken thread reads the new result and not the
        // empty action.
        action.copyFrom(dataAction);
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }
}
