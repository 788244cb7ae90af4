/*
 * Forwards the fragment's verified and failed results to the listener of the VerifyID that owns
 * the given task.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

class FragmentCallbackAdapter implements VerifyResultListener {

    final VerifyID.VerifyTask task;

    FragmentCallbackAdapter(VerifyID.VerifyTask task) {
        this.task = task;
    }

    @Override
    public void onVerified() {
        task.verifyId.listener.onVerified();
    }

    @Override
    public void onFailed() {
        task.verifyId.listener.onFailed();
    }
}
