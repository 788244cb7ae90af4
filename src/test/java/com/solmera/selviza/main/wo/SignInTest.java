package com.solmera.selviza.main.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.CheckBox;

import com.common.customs.mi.MISignOkDialog;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.wo.sign.MiSignActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SignInTest extends WoTestBase {

    @Test
    public void signingTodayPlaysTheSoundShowsTheCoinsAndUpdates() {
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        loggedIn();
        MiSignActivity sign = tap(main, R.id.wo_tv_sign, MiSignActivity.class);
        waitUntil(() -> text(sign, R.id.misign_sign_status_tv).equals(sign.getString(R.string.sign_in)));
        assertTrue(((CheckBox) sign.findViewById(R.id.misign_cb1)).isChecked());
        assertFalse(((CheckBox) sign.findViewById(R.id.misign_cb2)).isChecked());
        assertEquals(sign.getString(R.string.receive_mi_coins, "0.5"), text(sign, R.id.misign_sign_money_tv));
        sign.findViewById(R.id.misign_sign_imgbtn).performClick();
        assertTrue(player[0].isPlaying());
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MISignOkDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0.5" + sign.getString(R.string.mi_coins), ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.misign_dialog_money_tv)).getText().toString());
        assertEquals(sign.getString(R.string.has_sign_in), text(sign, R.id.misign_sign_status_tv));
        assertTrue(((CheckBox) sign.findViewById(R.id.misign_cb2)).isChecked());
        assertEquals(sign.getString(R.string.have_receive, "0.5"), text(sign, R.id.misign_total_mibi));
        assertFalse(sign.findViewById(R.id.misign_sign_imgbtn).isClickable());
    }
}
