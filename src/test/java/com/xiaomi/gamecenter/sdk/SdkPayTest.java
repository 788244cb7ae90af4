/*
 * Runs two pay helpers under Robolectric. The first check needs HyUtils.joinSortedParams to turn a
 * map into key=value pairs in key order joined by &, dropping a pair whose value is empty. The
 * second starts HyWxWappayActivity with an AppInfo offering only WXNATIVE, recreates it, and
 * counts the fragments that are left.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.wxwap.HyWxWappayActivity;
import com.xiaomi.gamecenter.wxwap.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** The pay pieces of the SDK copy in src/main/java that run without its services. */
@RunWith(RobolectricTestRunner.class)
public class SdkPayTest {

    @Test
    public void paramsToSignAreJoinedWithoutATrailingSeparator() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", "2882303761");
        params.put("cpOrderId", "A100");
        // An empty value is expected to drop out entirely, key included, so no "userInfo=" part
        // appears.
        params.put("userInfo", "");
        // appId sorts before cpOrderId, so the expected string has them in that order, with one &
        // between them and none at the end.
        assertEquals("appId=2882303761&cpOrderId=A100", HyUtils.joinSortedParams(params));
    }

    @Test
    public void payScreenRecreatedAfterRotationShowsOnePayPage() {
        AppInfo appInfo = new AppInfo();
        appInfo.setPaymentList(new String[]{"WXNATIVE"});
        Bundle bundle = new Bundle();
        // The AppInfo travels in a Bundle under "_appinfo", and that Bundle travels in the intent
        // under "_bundle"; the activity has to find it there.
        bundle.putSerializable("_appinfo", appInfo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HyWxWappayActivity.class).putExtra("_bundle", bundle);
        ActivityController<HyWxWappayActivity> controller = Robolectric.buildActivity(HyWxWappayActivity.class, intent).setup();
        // recreate() takes the activity through a configuration change, and the fragment manager
        // restores the fragments it held. A count of one means the pay page was not added again on
        // top of the restored one.
        controller.recreate();
        assertEquals(1, controller.get().getFragmentManager().getFragments().size());
    }
}
