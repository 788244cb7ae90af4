/*
 * Drives the daily sign-in screen as a logged-in user would, and checks the sign calendar's layout
 * when the same day is set twice. The first test opens the sign screen from the Personal tab,
 * signs in, and then checks the sound, the coin dialog and the updated status. The second builds a
 * SignCalendar on its own and counts its rows.
 */
package com.solmera.selviza.main.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.customs.mi.MISignOkDialog;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.wo.sign.MiSignActivity;
import com.solmera.selviza.main.wo.sign.calendar.SignCalendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SignInTest extends WoTestBase {

    @Test
    public void signingTodayPlaysTheSoundShowsTheCoinsAndUpdates() {
        // One-slot array so that the create listener lambda can hand back the MediaPlayer the
        // screen creates, because a lambda cannot assign a plain local.
        MediaPlayer[] player = new MediaPlayer[1];
        // Gives every sound a 1000 ms duration and no preparation delay, so the shadow player has
        // media info for the sound's source and can report playing once it is started.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        loggedIn();
        MiSignActivity sign = tap(main, R.id.wo_tv_sign, MiSignActivity.class);
        // Waits for the status to read sign_in, which marks the screen's sign data as loaded,
        // before the checkboxes and coin text are read.
        waitUntil(() -> text(sign, R.id.misign_sign_status_tv).equals(sign.getString(R.string.sign_in)));
        assertTrue(((CheckBox) sign.findViewById(R.id.misign_cb1)).isChecked());
        assertFalse(((CheckBox) sign.findViewById(R.id.misign_cb2)).isChecked());
        assertEquals(sign.getString(R.string.receive_mi_coins, "0.5"), text(sign, R.id.misign_sign_money_tv));
        sign.findViewById(R.id.misign_sign_imgbtn).performClick();
        // Checked straight after the click and before the dialog wait, so the sound must start on
        // the tap itself.
        assertTrue(player[0].isPlaying());
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MISignOkDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0.5" + sign.getString(R.string.mi_coins), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.misign_dialog_money_tv)).getText().toString());
        assertEquals(sign.getString(R.string.has_sign_in), text(sign, R.id.misign_sign_status_tv));
        assertTrue(((CheckBox) sign.findViewById(R.id.misign_cb2)).isChecked());
        assertEquals(sign.getString(R.string.have_receive, "0.5"), text(sign, R.id.misign_total_mibi));
        // After signing, the button stops taking clicks, so the day cannot be signed a second
        // time.
        assertFalse(sign.findViewById(R.id.misign_sign_imgbtn).isClickable());
    }

    @Test
    public void calendarSetAgainShowsTheMonthOnce() {
        SignCalendar calendar = new SignCalendar(RuntimeEnvironment.getApplication());
        // The same day is set twice, so the second call must replace the month view rather than
        // add a second one beside it.
        calendar.setTime("2026-05-16");
        calendar.setTime("2026-05-16");
        assertEquals(1, calendar.getChildCount());
        LinearLayout grid = calendar.findViewById(R.id.cardGrid);
        assertEquals(12, grid.getChildCount());  // the header, six weeks (May 2026 starts on a Friday), five lines
        // Child 11 is the grid's last row, and its first child must read 31.
        assertEquals("31", ((TextView) ((ViewGroup) grid.getChildAt(11)).getChildAt(0)).getText().toString());
    }
}
