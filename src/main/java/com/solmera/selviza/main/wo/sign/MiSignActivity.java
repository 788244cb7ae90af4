/*
 * Runs the daily sign-in screen. Each time the screen resumes, it fetches the month's sign-in data
 * and passes its fields to MiSingnHolder for display. A tap on the sign button plays a sound and
 * posts a sign record. On success the activity shows a reward dialog and updates the holder. One
 * lazily built progress dialog is shared by both requests, and every response or error path
 * dismisses it. Both requests send the token and pay session from UserPrefs. The MediaPlayer is
 * created in onCreate and released in onDestroy.
 */
package com.solmera.selviza.main.wo.sign;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseActivity2;
import com.common.customs.mi.MIProgressDialog;
import com.common.customs.mi.MISignOkDialog;
import com.common.utils.DefaultApiUtil;
import com.common.utils.DialogUtils;
import com.common.utils.VolleyErrorUtil;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.MiMonthSignResponce;
import io.swagger.client.model.MiSignTodayResponce;

public class MiSignActivity extends BaseActivity2 {

    public static Intent createIntent(Context context) {
        return new Intent(context, MiSignActivity.class);
    }

    private MIProgressDialog progressDialog;
    private MISignOkDialog signOkDialog;
    private MiSingnHolder holder;
    private MediaPlayer player;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 19 on, both the status bar and the navigation bar are made translucent, so the
        // layout draws beneath them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_misign);
        // Built after setContentView, because the holder looks up its views by id in this
        // activity's layout.
        holder = new MiSingnHolder(this);
        // MediaPlayer.create returns null when it cannot prepare the sound, which is why playSound
        // checks for null.
        player = MediaPlayer.create(getBaseContext(), R.raw.sign_song);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The data is refetched on every resume, not only once in onCreate, so the screen is
        // current when the user returns.
        loadSignData();

        /**统计埋点*/
        MiStatInterface.recordCountEvent("sign_pager_view", "show");
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**统计埋点*/
        MiStatInterface.recordCountEvent("sign_pager_view", "close");
    }

    private void loadSignData() {

        // Created on first use and then shared with sign(), so only one progress dialog exists.
        if (progressDialog == null)
            progressDialog =
                    DialogUtils.buildMIProgressDialog(this, true, "");

        progressDialog.show();


        DefaultApiUtil.getApi().getMonthSignInfo(UserPrefs.getInstance().getToken(this), UserPrefs.getInstance().getPaySession(this), new Response.Listener<MiMonthSignResponce>() {
                    @Override
                    public void onResponse(MiMonthSignResponce response) {
                        handleMonthSign(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error nothing in the holder changes; it keeps its earlier
                        // or reset state.
                        error.printStackTrace();
                        progressDialog.dismiss();
                        VolleyErrorUtil.showNetworkError(getSelf());
                    }
                }
        );
    }

    private void handleMonthSign(MiMonthSignResponce monthSignResponce) {
        // The dialog is dismissed before any check, so it also closes on a null response, which
        // renders nothing.
        progressDialog.dismiss();
        if (monthSignResponce != null) {
            // A status of "1" means success. Any other status sends the code and message to
            // ToKenLoseUtil.
            if (TextUtils.equals(monthSignResponce.getStatus(), "1")) {
                holder.setSignedDays(monthSignResponce.getData().getConstant());

                holder.setTimeLabels(monthSignResponce.getData().getSignArr());

                // The holder sets the button's clickability and reward text from the server's
                // status and consecutive day count.
                holder.updateSignStatus(monthSignResponce.getData().getStatus(), monthSignResponce.getData().getConstant());

                holder.setReceivedAmount(monthSignResponce.getData().getMibiTotal());
            } else {
                ToKenLoseUtil.handleTokenLose(getSelf(), String.valueOf(monthSignResponce.getCode()), monthSignResponce.getMsg());
            }
        }
    }

    public void onClickSign(View view) {

        /**统计埋点*/
        MiStatInterface.recordCountEvent("sign_button", "click");

        playSound();
        sign();
    }

    private void playSound() {
        if (player != null) {
            // A tap during playback does not restart the sound, but the sign request below still
            // goes out.
            if (player.isPlaying()) {
                return;
            }
            // start() throws IllegalStateException if the player is in a bad state. Catching it
            // lets sign() still run.
            try {
                player.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }



    private void sign() {

        // The reward dialog is built once on first sign and reused.
        if (signOkDialog == null) {
            signOkDialog =
                    DialogUtils.buildMISignOkDialog(this);
        }

        if (progressDialog == null)
            progressDialog =
                    DialogUtils.buildMIProgressDialog(this, true, "");

        //防止重复点击
        progressDialog.show();
        // Blocks repeat taps while the request is in flight. The button is re-enabled on a network
        // error or through updateSignStatus.
        holder.getSignButton().setClickable(false);

        DefaultApiUtil.getApi().addSignRecord(UserPrefs.getInstance().getToken(this), UserPrefs.getInstance().getPaySession(this), new Response.Listener<MiSignTodayResponce>() {
            @Override
            public void onResponse(MiSignTodayResponce response) {
                handleSignToday(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Re-enabled so that the user can retry after a network failure.
                holder.getSignButton().setClickable(true);
                progressDialog.dismiss();
                VolleyErrorUtil.showNetworkError(getSelf());
            }
        });

    }

    private void handleSignToday(MiSignTodayResponce todayResponce) {
        progressDialog.dismiss();
        if (todayResponce != null) {
            if (TextUtils.equals(todayResponce.getStatus(), "1")) {

                // The reward comes from the returned day count: "7" gives "2", and any other
                // non-empty value gives "0.5".
                signOkDialog.setCoins(holder.getMibiReward(todayResponce.constant));
                signOkDialog.show();

                // 更新用户签到状态
                holder.updateSignStatus("1", todayResponce.constant);
                // setSignedDays only adds ticks, so it is safe to call it again with the new
                // total.
                holder.setSignedDays(todayResponce.constant);

                holder.setReceivedAmount(todayResponce.amount);

            } else {
                // A failed sign marks the day as not yet signed, which makes the button clickable
                // again before the token handling runs.
                holder.updateSignStatus("0", todayResponce.constant);
                ToKenLoseUtil.handleTokenLose(getSelf(), String.valueOf(todayResponce.getCode()), todayResponce.getMsg());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed so that neither is left attached to a finished activity.
        if (signOkDialog != null) {
            signOkDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Releasing frees the player's native resources; any exception is only printed.
        try {
            if (player != null) {
                player.release();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
