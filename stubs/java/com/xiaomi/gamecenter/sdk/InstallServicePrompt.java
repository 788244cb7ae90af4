// Stand-in for the unserved Xiaomi game-center SDK: the install-service prompt whose fields the SDK copy's
// dialog listeners read.
package com.xiaomi.gamecenter.sdk;

class InstallServicePrompt {
    String reportId;
    MiCommplatform platform;
}
