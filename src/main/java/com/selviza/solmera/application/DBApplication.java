/*
 * Configures app-wide services at startup. onCreate sets up screen info, the generated API client,
 * the Xiaomi game-center, payment and statistics SDKs, and the API base URL on its own thread in
 * that order. It hands push registration and MiPush log routing to ThreadManager, then sets the
 * orhanobut Logger to print nothing. Push registration is limited to the process named after the
 * package.
 */
package com.selviza.solmera.application;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.common.utils.DefaultApiUtil;
import com.common.utils.ScreenInfo;
import com.common.utils.ThreadManager;
import com.orhanobut.logger.Logger;
import com.selviza.solmera.R;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.xiaomi.mistatistic.sdk.URLStatsRecorder;
import com.teldevio.net.misdk.pay.PayManager;

import io.swagger.client.ApiClientInitializer;

import java.util.List;

public class DBApplication extends MultiDexApplication {

    /**
     * Applied by initDefaultApi, which runs after the Xiaomi SDK setup.
     */
    private final String apiBaseUrl = "https://api.service.example/v1/api";

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenInfo.init(this);
        ApiClientInitializer.initApiClient();
        initXiaomiSdk();
        initDefaultApi();
        // Queued on ThreadManager so onCreate does not wait for the process lookup and push
        // registration.
        ThreadManager.execute(6, new Runnable() {
            public void run() {
                initPushAndLogger();
            }
        });
        Logger.init().logLevel(com.orhanobut.logger.LogLevel.NONE);
    }

    private void initDefaultApi() {
        DefaultApiUtil.getApi().setBaseUrl(apiBaseUrl);
    }

    private void initPushAndLogger() {
        // Other processes of the app skip registration but still get the log routing below.
        if (isMainProcess()) {
            MiPushClient.registerPush(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        }

        // Routes MiPush SDK messages to Logcat at debug level under one fixed tag; setTag is
        // ignored so the tag never changes.
        com.xiaomi.mipush.sdk.Logger.setLogger(this, new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d("com.xiaomi.mipush", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("com.xiaomi.mipush", content);
            }
        });
    }

    private boolean isMainProcess() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A failed or empty process lookup counts as not main, so registration is skipped.
        if (processes == null || processes.size() == 0) {
            return false;
        }
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Matches this process by pid and requires its name to equal the package name, which
            // excludes colon-suffixed secondary processes.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initXiaomiSdk() {
        MiCommplatform.setRunEnvironmentCheckAPK(false);
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");

        // Receives the id and key through MiAppInfo after the environment-check flag is set.
        MiCommplatform.Init(this, appInfo);
        PayManager.getInstance().setNeedLogin(true);

        MiStatInterface.initialize(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY", getString(R.string.xiaomi_game_center));
        MiStatInterface.setUploadPolicy(0, 0L);
        MiStatInterface.enableExceptionCatcher(true);

        // 统计HttpURLConnection
        URLStatsRecorder.enableAutoRecord();
    }
}
