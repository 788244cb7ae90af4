/*
 * Holds a user name that starts empty; nothing else is defined.
 */
package com.xiaomi.gamecenter.sdk.protocol.login;

public final class MiUser {
    String name = "";

    public MiUser() {

    }

}
