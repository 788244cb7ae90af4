/*
 * Settings screen whose exit button starts a platform account switch. The click goes through
 * confirmExit to miChangeAccountLogin, and the result arrives in finishLoginProcess. From there it
 * is passed to LoginManager and ends in a success or failure toast. The other rows, push settings
 * and cache handling live in SettingsViewHolder.
 */
package com.solmera.selviza.main.wo.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.common.base.BaseActivity2;
import com.common.utils.LogUtils;
import com.common.utils.ToastUtils;
import com.teldevio.net.misdk.login.LoginManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.solmera.selviza.main.R;

public class SettingsActivity extends BaseActivity2 implements OnLoginProcessListener
{
    private SettingsViewHolder settingsHolder;
    public static Intent createIntent(Context context)
    {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Translucent status is available from KITKAT on. OR-ing the flag in keeps any flags
        // already set on the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
            layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
        }

        setTitle(getString(R.string.settings));
        setContentView(R.layout.jz_wo_settings_activity);

        // Built after setContentView because the holder looks up views in the inflated layout.
        // refresh then fills those views from prefs.
        settingsHolder = new SettingsViewHolder(this);
        settingsHolder.refresh(this);
        settingsHolder.exitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirmExit(getString(R.string.whether_exit_xb));
            }
        });
    }

    private void confirmExit(String message) {
        changeAccount();
    }

    private void changeAccount() {
        MiCommplatform.getInstance().miChangeAccountLogin(this, this);
    }

    @Override
    public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
        LogUtils.log("退出登录------------>" +code);
        LoginManager.getInstance().handleLoginResult(code, miAccountInfo, getSelf(),new LoginManager.LoginCallback()
        {
            @Override
            public void onResult(final boolean success)
            {
                // The toast is posted through runOnUiThread so it appears on the main thread,
                // whichever thread calls onResult.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (success)
                        {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.change_success));
                        }
                        else
                        {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.change_failed));
                        }
                    }
                });
            }
        }, true);
    }
}
