/*
 * Tests the settings screen reached from the main screen's menu: the cache size and clearing, the
 * push switch, the help and about pages, and switching accounts. openSettings() fills the settings
 * field that every test uses. Assertions read both the screen and the state behind it, such as the
 * cache directory, UserPrefs and the push client's alias and topic lists.
 */
package com.solmera.selviza.main.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.common.webview.WebViewActivity;
import com.common.utils.HtmlUrlProivder;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.wo.setting.SettingsActivity;
import com.teldevio.net.misdk.prefs.UserPrefs;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.swagger.client.BaseUrlImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class SettingsTest extends WoTestBase {
    private SettingsActivity settings;

    private void openSettings() {
        loggedIn();
        menu(main);
        settings = next(main, SettingsActivity.class);
    }

    @Test
    public void showsTheCacheSizeAndClearsItInTheBlueDialog() throws Exception {
        File cache = org.robolectric.RuntimeEnvironment.getApplication().getCacheDir();
        // 3 MiB at the top of the cache plus 2 MiB in a subdirectory; the screen must count nested
        // files to show 5MB.
        Files.write(new File(cache, "pages.bin").toPath(), new byte[3 * 1024 * 1024]);
        Files.write(Files.createDirectories(cache.toPath().resolve("picasso-cache")).resolve("1.png"), new byte[2 * 1024 * 1024]);
        openSettings();
        assertEquals("5MB", text(settings, R.id.wo_setting_tv_cachesize));
        assertEquals("V1.0", text(settings, R.id.wo_setting_tv_version));
        settings.findViewById(R.id.jz_wo_settings_bt_clearcache).performClick();
        TextView cancel = ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_bt_Cancel);
        // The clear dialog's cancel button uses the wo_dialog_blue color.
        assertEquals(ContextCompat.getColor(settings, R.color.wo_dialog_blue), cancel.getCurrentTextColor());
        confirm();
        assertEquals(settings.getString(R.string.cache_clear), toast());
        assertEquals("0MB", text(settings, R.id.wo_setting_tv_cachesize));
        // Clearing also removes the subdirectory, leaving the cache directory empty.
        assertEquals(0, settings.getCacheDir().listFiles().length);
    }

    @Test
    public void pushSwitchSetsTheAliasAndTopic() {
        openSettings();
        CompoundButton push = settings.findViewById(R.id.jz_wo_settings_push_switch);
        // Push starts switched on for the logged-in user.
        assertTrue(push.isChecked());
        // Switching off records the choice in UserPrefs and drops the user's alias and every
        // topic; switching back on restores the alias and exactly one topic.
        push.performClick();
        assertFalse(UserPrefs.getInstance().isPushAllowed(settings));
        assertFalse(MiPushClient.getAllAlias(settings).contains("10000001"));
        assertTrue(MiPushClient.getAllTopic(settings).isEmpty());
        push.performClick();
        assertTrue(MiPushClient.getAllAlias(settings).contains("10000001"));
        assertEquals("[com.xiaomi.gamecenter.duobao]", MiPushClient.getAllTopic(settings).toString());
    }

    @Test
    public void faqAndAboutPagesOpen() {
        openSettings();
        // Help and about both open in WebViewActivity, with their URLs in DB_WEB_DATA.
        assertEquals(HtmlUrlProivder.tertiaryUrl, tap(settings, R.id.wo_setting_tv_problem, WebViewActivity.class).getIntent().getStringExtra("DB_WEB_DATA"));
        assertEquals(BaseUrlImpl.getStatementUrl(), tap(settings, R.id.wo_settings_tv_about, WebViewActivity.class).getIntent().getStringExtra("DB_WEB_DATA"));
    }

    @Test
    public void switchesTheAccountThroughTheSignInService() {
        openSettings();
        String before = token();
        // The exit button switches accounts instead of only logging out: a success toast and a
        // different token follow.
        settings.findViewById(R.id.jz_wo_settings_bt_exit).performClick();
        waitUntil(() -> settings.getString(R.string.change_success).equals(toast()));
        assertFalse(before.equals(token()));
    }
}
