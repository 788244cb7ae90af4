/*
 * Robolectric tests of the behaviour around the main screen: the first-run guide dialog, the
 * upgrade offer, push messages turned into notifications, and recovery from a lost login. Each
 * test starts the main screen through startAndSettle, which first clears the record of shown
 * dialogs so that shown() only sees dialogs from the current start. Server answers are shaped
 * before each start by editing the seed JSON through reseed. Push messages go out as broadcasts
 * limited to the app's own package, and idle() drains them before the test asserts.
 */
package com.solmera.selviza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.common.customs.UpgradeDialog;
import com.common.customs.mi.MIGuideDialog;
import com.common.customs.mi.MIReLoginDialog;
import com.common.webview.WebViewActivity;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;
import com.teldevio.net.misdk.prefs.UserPrefs;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class AppShellTest extends JobsTestBase {

    /**
     * Application context used for preferences, the notification service and push broadcasts.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found = (T) d;
        return found;
    }

    /** Starts the main screen and waits for its start work (guide and upgrade check) to be done. */
    private MainActivity startAndSettle() throws Exception {
        // Without this reset, dialogs from an earlier start in the same test would still be found
        // by shown().
        ShadowDialog.reset();
        MainActivity main = startMain();
        // The empty tasks on either side of settle are used only to let pending work run, in the
        // same way as after the guide's dismiss below.
        onWorker(() -> { });
        settle();
        onWorker(() -> { });
        return main;
    }

    @Test
    public void beginnerGuideShowsUntilItIsClosed() throws Exception {
        startAndSettle();
        MIGuideDialog guide = shown(MIGuideDialog.class);
        onWorker(() -> {
            ((ViewPager) guide.findViewById(com.common.R.id.guide_viewpager)).setCurrentItem(2);
            guide.findViewById(com.common.R.id.guide_tv).performClick();
        });
        onWorker(() -> { });  // the dismiss listener runs after the dismiss
        assertFalse(guide.isShowing());
        // Closing the guide clears the first-run flag, which is why the second start shows no
        // guide.
        assertFalse(UserPrefs.getInstance().isFirstRun(app));
        startAndSettle();
        assertNull(shown(MIGuideDialog.class));
    }

    @Test
    public void upgradeCheckOffersANewerVersionAndAMustOneHasOneButton() throws Exception {
        // With mustBelow set to 0 the offer is optional and shows its cancel button. The default
        // seed, restored at the next reseed, gives an offer whose cancel button is GONE.
        reseed(seed -> seed.getAsJsonObject("upgrade").addProperty("mustBelow", 0));
        startAndSettle();
        UpgradeDialog offer = shown(UpgradeDialog.class);
        assertEquals("发现新版本 2.0.0", ((TextView) offer.findViewById(com.common.R.id.upgrade_title)).getText().toString());
        assertEquals("1. 晒单支持多张图片\n2. 签到页焕新", ((TextView) offer.findViewById(com.common.R.id.upgrade_content)).getText().toString());
        assertEquals(View.VISIBLE, offer.findViewById(com.common.R.id.upgrade_cancel_button).getVisibility());
        onWorker(() -> offer.findViewById(com.common.R.id.upgrade_cancel_button).performClick());
        assertFalse(offer.isShowing());
        reseed(seed -> { });
        startAndSettle();
        UpgradeDialog must = shown(UpgradeDialog.class);
        assertEquals(View.GONE, must.findViewById(com.common.R.id.upgrade_cancel_button).getVisibility());
        // With versionCode 1 in the seed, the start shows no upgrade dialog at all.
        reseed(seed -> seed.getAsJsonObject("upgrade").addProperty("versionCode", 1));
        startAndSettle();
        assertNull(shown(UpgradeDialog.class));
        // Even after the 2.0.0 offer was cancelled, a higher versionNumber is offered again.
        reseed(seed -> {  // a newer optional version than the 2.0.0 offered before
            seed.getAsJsonObject("upgrade").addProperty("mustBelow", 0);
            seed.getAsJsonObject("upgrade").addProperty("versionNumber", "10.0.0");
        });
        startAndSettle();
        assertEquals(View.VISIBLE, shown(UpgradeDialog.class).findViewById(com.common.R.id.upgrade_cancel_button).getVisibility());
    }

    /**
     * Builds a push message with the given JSON content and pass-through flag and sends it only to
     * this package. A flag of 1 leads to a posted notification; a flag of 0, as in the last push
     * of the test below, opens the page directly.
     */
    private void push(String content, int passThrough) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        message.setTopic("com.xiaomi.gamecenter.duobao");
        message.setPassThrough(passThrough);
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        idle();
    }

    @Test
    public void pushMessagesPostNotificationsAndClicksOpenTheirPage() throws Exception {
        // the main screens of earlier tests live on in the process-wide LocalBroadcastManager
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        startAndSettle();
        // Discards the start made during start-up, so the queue then holds only starts caused by
        // the pushes.
        nextStarted();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push("{\"url\":\"" + server.baseUrl() + "/page?sid=2\",\"title\":\"新品上架\",\"intro\":\"无线耳机开抢\"}", 1);
        push("{\"url\":\"" + server.baseUrl() + "/page?sid=3\",\"title\":\"今日揭晓\",\"intro\":\"看看谁中了\"}", 1);
        push("{\"title\":\"签到提醒\",\"intro\":\"今天还没签到\"}", 1);
        // An empty title posts nothing, so four pushes give three notifications. The third one,
        // which has no url, opens the main screen when tapped.
        push("{\"url\":\"" + server.baseUrl() + "/page?sid=2\",\"title\":\"\",\"intro\":\"没有标题\"}", 1);
        assertEquals(3, shadowOf(notifications).getAllNotifications().size());
        Notification first = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("新品上架", shadowOf(first).getContentTitle().toString());
        assertEquals("无线耳机开抢", shadowOf(first).getContentText().toString());
        // Notifications 0 and 1 carry sid 2 and sid 3, which is why the expected sid is i + 2.
        for (int i = 0; i < 2; i++) {  // a tap on each page message opens its own page
            shadowOf(notifications).getAllNotifications().get(i).contentIntent.send();
            Intent page = nextStarted();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(server.baseUrl() + "/page?sid=" + (i + 2), page.getStringExtra("DB_WEB_DATA"));
        }
        Notification third = shadowOf(notifications).getAllNotifications().get(2);
        assertEquals(MainActivity.class.getName(), shadowOf(third.contentIntent).getSavedIntent().getComponent().getClassName());
        // A pass-through value of 0 posts no notification and starts the page at once.
        push("{\"url\":\"" + server.baseUrl() + "/page?sid=5\"}", 0);
        assertEquals(server.baseUrl() + "/page?sid=5", nextStarted().getStringExtra("DB_WEB_DATA"));
    }

    @Test
    public void lostLoginAsksToLogInAgainAndOpensThePersonalTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        login(main.get());
        // Issuing a new token for the same account leaves the main screen holding a stale one. The
        // detail screen opened next makes a request that reports the lost login.
        tokenOf("10000001");  // the same account logs in on another phone
        Robolectric.buildActivity(ShangPingDetailActivity.class, ShangPingDetailActivity.createIntentBySid(app, "1")).setup();
        waitUntil(() -> shown(MIReLoginDialog.class) != null);
        MIReLoginDialog dialog = shown(MIReLoginDialog.class);
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.findViewById(com.common.R.id.mi_relogin_sub_title)).getText().toString());
        // The login is already cleared before the user answers the dialog.
        assertFalse(UserPrefs.getInstance().isLogin(app));
        dialog.findViewById(com.common.R.id.mi_relogin_ok).performClick();
        assertFalse(dialog.isShowing());
        // The dialog's OK button starts the main screen. Delivering that Intent as a new Intent to
        // the running screen selects tab index 2.
        main.pause().newIntent(nextStarted()).resume();
        assertEquals(2, main.get().getSelectedTabIndex());
    }
}
