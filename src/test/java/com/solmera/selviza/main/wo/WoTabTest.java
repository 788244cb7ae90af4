/*
 * Drives the Personal tab of MainActivity through logging in by a header tap, a failed login, and
 * entries tapped while logged out. It also checks the screen each entry opens once logged in,
 * entries hidden by the server's button config, and the avatar shrinking as content scrolls.
 * Started screens are checked through the Intent that MainActivity recorded, using WoTestBase's
 * tap and next.
 */
package com.solmera.selviza.main.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.common.customs.mi.MIProgressDialog;
import com.common.webview.WebViewActivity;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.wo.coupon.CouponActivity;
import com.solmera.selviza.main.wo.fufen.FuFenActivity;
import com.solmera.selviza.main.wo.fullprice.FullPriceOrderActivity;
import com.solmera.selviza.main.wo.indianarecord.IndianaRecordActivity;
import com.solmera.selviza.main.wo.indianarecord.LuckyRecordActivity;
import com.solmera.selviza.main.wo.info.WoInfoActivity;
import com.solmera.selviza.main.wo.moneyrecord.PayRecordActivity;
import com.solmera.selviza.main.wo.setting.SettingsActivity;
import com.solmera.selviza.main.wo.shaidan.ShaiDanActivity;
import com.solmera.selviza.main.wo.sign.MiSignActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WoTabTest extends WoTestBase {

    @Test
    public void headerTapLogsInThenShowsTheProfileAndUsableCoupons() {
        openWoTab();
        main.findViewById(R.id.collapsing_toolbar_layout).performClick();
        // The latest dialog right after the tap is the progress dialog shown while the login runs.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof MIProgressDialog && progress.isShowing());
        // Waits until both the coupon count and the level line holding the user id have appeared.
        waitUntil(() -> text(main, R.id.wo_tv_coupon).equals("代金券 2 张") && text(main, R.id.wo_tv_lv).contains("10000001"));
        assertEquals("米粉0001", ((CollapsingToolbarLayout) main.findViewById(R.id.collapsing_toolbar_layout)).getTitle());
        assertEquals(View.VISIBLE, main.findViewById(R.id.wo_is_sign_iv).getVisibility());
        // The progress dialog must be gone once the data is in.
        assertFalse(progress.isShowing());
    }

    @Test
    public void failedLoginToasts() {
        openWoTab();
        // With the shop server stopped, the login request fails.
        server.stop();
        main.findViewById(R.id.wo_iv_face).performClick();
        waitUntil(() -> main.getString(R.string.login_failed).equals(toast()));
    }

    @Test
    public void loggedOutEntriesAskForLoginOrStaySilent() {
        openWoTab();
        for (int id : new int[]{R.id.wo_tv_allrecord, R.id.wo_tv_online, R.id.wo_tv_oldresult, R.id.wo_tv_luckyrecord,
                R.id.wo_tv_shaidan, R.id.wo_tv_coupon, R.id.wo_tv_addmoney, R.id.wo_tv_sign, R.id.wo_tv_congzhirecord, R.id.wo_tv_myjifen}) {
            // Cleared so each entry's toast is read on its own rather than the one left by the
            // previous entry.
            ShadowToast.reset();
            main.findViewById(id).performClick();
            // The recharge record and points entries ignore the tap without a toast, while the
            // rest toast login_first. None of them may start a screen.
            boolean silent = id == R.id.wo_tv_congzhirecord || id == R.id.wo_tv_myjifen;
            assertEquals(silent ? null : main.getString(R.string.login_first), toast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // Full-price records and customer service open even without a login.
        tap(main, R.id.wo_tv_fullpayrecord, FullPriceOrderActivity.class);
        tap(main, R.id.wo_tv_kefu, WebViewActivity.class);
    }

    @Test
    public void eachEntryOpensItsScreen() {
        loggedIn();
        // Pairs of a view id and the Activity class its tap must start.
        Object[] entries = {R.id.wo_tv_allrecord, IndianaRecordActivity.class, R.id.wo_tv_online, IndianaRecordActivity.class,
                R.id.wo_tv_oldresult, IndianaRecordActivity.class, R.id.wo_tv_luckyrecord, LuckyRecordActivity.class,
                R.id.wo_tv_congzhirecord, PayRecordActivity.class, R.id.wo_tv_shaidan, ShaiDanActivity.class,
                R.id.wo_tv_myjifen, FuFenActivity.class, R.id.wo_tv_fullpayrecord, FullPriceOrderActivity.class,
                R.id.wo_tv_coupon, CouponActivity.class, R.id.wo_tv_kefu, WebViewActivity.class,
                R.id.wo_tv_sign, MiSignActivity.class, R.id.wo_iv_face, WoInfoActivity.class};
        for (int i = 0; i < entries.length; i += 2) {
            int id = (Integer) entries[i];
            // These three entries get a dispatched touch instead of performClick, so a view lying
            // over them would take the touch and the expected screen would not start.
            boolean firstRow = id == R.id.wo_tv_allrecord || id == R.id.wo_tv_luckyrecord || id == R.id.wo_tv_shaidan;
            if (firstRow) touch(main.findViewById(id));
            Activity screen = firstRow ? next(main, (Class<Activity>) entries[i + 1]) : tap(main, id, (Class<Activity>) entries[i + 1]);
            // IndianaRecordActivity gets the pair index as position: allrecord is 0, online is 1
            // and oldresult is 2.
            if (screen instanceof IndianaRecordActivity) assertEquals(i / 2, screen.getIntent().getIntExtra("position", -1));
        }
        main.findViewById(R.id.wo_tv_addmoney).performClick();
        // Add money starts an Intent by URI rather than an activity of this app, so only its data
        // string is checked.
        assertEquals("migamecenter://backgroundtask?action=mibi", shadowOf(main).getNextStartedActivity().getDataString());
        // The toolbar menu's first item opens settings.
        menu(main);
        next(main, SettingsActivity.class);
    }

    /** A user's touch at the centre of the view, through the window: what lies over it there takes it. */
    private void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates is the left edge plus half the width; for example, a
        // view at x 100 with width 200 is touched at x 200.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Sent to the activity rather than the view, so the window's own hit testing picks which
        // view takes the touch.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper so the click posted on ACTION_UP runs and starts its screen.
        idle();
    }

    @Test
    public void buttonConfigHidesEntries() throws Exception {
        // Restarts the server with the three button flags switched off in the seed. The replace
        // needs the seed's exact spacing, or it changes nothing.
        restart(seed -> seed.replace("\"myRecord\": \"1\", \"myShare\": \"1\", \"sign\": \"1\"", "\"myRecord\": \"0\", \"myShare\": \"0\", \"sign\": \"0\""));
        openWoTab();
        // Waits on one hidden entry as the sign that the config has arrived, and then checks the
        // rest at once.
        waitUntil(() -> main.findViewById(R.id.wo_tv_shaidan).getVisibility() == View.GONE);
        for (int id : new int[]{R.id.wo_tv_luckyrecord, R.id.divider, R.id.divider1, R.id.wo_tv_sign})
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        // allrecord has no flag switched off here, so it stays visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.wo_tv_allrecord).getVisibility());
    }

    @Test
    public void avatarShrinksAsTheBarCollapses() {
        openWoTab();
        View face = main.findViewById(R.id.wo_iv_face);
        int full = face.getLayoutParams().width;
        // The full width is 80 dp converted to pixels at the display density.
        assertEquals(Math.round(80 * main.getResources().getDisplayMetrics().density), full);
        // The scrolling content is the second child of the avatar's parent.
        NestedScrollView content = (NestedScrollView) ((ViewGroup) face.getParent()).getChildAt(1);
        content.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        // A 30 px vertical pre-scroll is offered to the nested scroll parent, which collapses the
        // bar and so resizes the avatar.
        content.dispatchNestedPreScroll(0, 30, new int[2], null);
        assertTrue(face.getLayoutParams().width > 0 && face.getLayoutParams().width < full);
    }
}
