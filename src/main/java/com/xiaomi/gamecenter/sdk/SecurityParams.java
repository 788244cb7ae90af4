/*
 * Builds a map of request parameters: package name, app version name, two fixed values and a
 * device token. The token is built from device data plus two Wi-Fi values read from a device-info
 * helper. It stays empty unless both of those values pass the helper check.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public final class SecurityParams {
  /**
   * Synchronized on the class, so concurrent callers build one map at a time; each call returns a
   * new map.
   */
  public static synchronized Map<String, String> buildSecurityParams(Context context) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("AA1", context.getPackageName());
    params.put("AA2", getVersionName(context));
    params.put("AA3", "security-sdk-token");
    params.put("AA4", "3.0.2.20151027");
    com.alipay.security.mobile.module.a.b.a deviceInfo = com.alipay.apmobilesecuritysdk.e.e.d(context);
    String wifiMacAddress = deviceInfo.b;
    String wifiBSSID = deviceInfo.a;
    // Starts empty so AA5 is always put in the map, even when no token is built.
    String securityToken = "";
    if (!com.alipay.security.mobile.module.commonutils.a.a(wifiMacAddress)
        && !com.alipay.security.mobile.module.commonutils.a.a(wifiBSSID)) {
    	DeviceInfoProvider.getInstance();
    	securityToken = SecurityTokenUtil.buildToken(DeviceInfoProvider.getDeviceData(context), wifiBSSID, wifiMacAddress);
    }
    params.put("AA5", securityToken);
    return params;
  }
  private static String getVersionName(Context context) {
    // Returned as is when the package lookup throws, so a failed lookup yields "0.0.0" and not
    // null.
    String versionName = "0.0.0";
    try {
      versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),
    		    PackageManager.GET_INSTRUMENTATION).versionName;
    } catch (Exception e) {
      ;
    }
    return versionName;
  }
}
