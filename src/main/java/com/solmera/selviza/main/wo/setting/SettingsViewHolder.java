/*
 * Holds and drives the settings rows: version label, cache size with a clear action, two push
 * controls, an exit button shown only when logged in, and links to a help page and an about page.
 * The constructor finds the views and attaches listeners, and refresh must be called afterwards to
 * load state from UserPrefs. Cache clearing measures the app cache directory plus an ImgCache
 * folder under files, then asks for confirmation. On confirm it empties both folders and the image
 * memory cache.
 */
package com.solmera.selviza.main.wo.setting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.common.base.holder.ActivityToolbarHolder;
import com.common.customs.CustomProgressDialog;
import com.common.customs.DialogCustom;
import com.common.utils.DialogUtils;
import com.common.utils.HtmlUrlProivder;
import com.common.utils.ToastUtils;
import com.common.utils.VersionUtils;
import com.common.utils.TransitionUtils;
import com.common.view.util.LoadImageUtil;
import com.common.webview.WebViewActivity;
import com.solmera.selviza.main.R;
import com.teldevio.net.misdk.prefs.UserPrefs;
import com.teldevio.net.misdk.push.PushManager;

import io.swagger.client.BaseUrlImpl;

import java.io.File;

class SettingsViewHolder extends ActivityToolbarHolder
{

    /**
     * Set by getCacheSizeText and clearCache. showConfirmDialog deletes whatever these fields
     * point to, so one of those methods must run before a confirm.
     */
    private File cacheDir;
    private File imageCacheDir;
    private View clearCacheView;
    public TextView exitButton;
    private TextView versionText;
    private TextView cacheSizeText;
    private TextView problemText;
    private AppCompatCheckBox pushCheckBox;
    /**
     * The switch and the check box both drive the same push preference, and refresh sets both to
     * the stored value.
     */
    private SwitchCompat pushSwitch;
    /**
     * Last value read from UserPrefs in refresh.
     */
    private boolean pushEnabled;
    SettingsViewHolder(final Activity activity) {
        super(activity);
        clearCacheView =  activity.findViewById(R.id.jz_wo_settings_bt_clearcache);
        exitButton =  activity.findViewById(R.id.jz_wo_settings_bt_exit);
        versionText =  activity.findViewById(R.id.wo_setting_tv_version);
        cacheSizeText =  activity.findViewById(R.id.wo_setting_tv_cachesize);
        problemText =  activity.findViewById(R.id.wo_setting_tv_problem);
        problemText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                activity.startActivity(WebViewActivity.newIntent(activity, HtmlUrlProivder.tertiaryUrl, activity.getString(R.string.common_problems)));
            }
        });
        pushCheckBox =  activity.findViewById(R.id.jz_wo_settings_push_view);
        // Writes the preference and turns push on or off to match. The switch below does the same.
        pushCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    UserPrefs.getInstance().setPushAllowed(activity,true);
                    PushManager.getInstance().enablePush(activity);
                }else{
                    UserPrefs.getInstance().setPushAllowed(activity,false);
                    PushManager.getInstance().disablePush(activity);
                }
            }
        });

        pushSwitch =  activity.findViewById(R.id.jz_wo_settings_push_switch);
        pushSwitch.setTrackResource(R.drawable.selector_push_button);
        pushSwitch.setThumbResource(R.drawable.jz_switch_thumb);
        // toggle followed by setChecked(true) leaves the switch on. Both run before its listener
        // is attached, so no preference is written here, and refresh later sets the real state.
        pushSwitch.toggle();
        pushSwitch.setChecked(true);

        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    UserPrefs.getInstance().setPushAllowed(activity,true);
                    PushManager.getInstance().enablePush(activity);
                }else{
                    UserPrefs.getInstance().setPushAllowed(activity,false);
                    PushManager.getInstance().disablePush(activity);
                }
            }
        });


        activity.findViewById(R.id.wo_settings_tv_about).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TransitionUtils.startActivity(activity, WebViewActivity.newIntent(activity, BaseUrlImpl.getStatementUrl(), activity.getString(R.string.about_us)));
            }
        });
    }

    /**
     * Each call recomputes the cache size by walking both directories on the calling thread.
     */
    public void refresh(Context context) {
        cacheSizeText.setText(getCacheSizeText());
        try {
            // The version name gets a leading V, so 2.3.1 becomes V2.3.1. A lookup failure is
            // printed and leaves the label unchanged.
            versionText.setText(String.format("V%s", VersionUtils.getVersionName(context)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if(UserPrefs.getInstance().isLogin(compatActivity)){
                exitButton.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                exitButton.setVisibility(View.INVISIBLE);
            }

            pushEnabled = UserPrefs.getInstance().isPushAllowed(compatActivity);
            // setChecked fires a listener only when the state changes. When it does, the listener
            // writes the same value back and calls enablePush or disablePush again.
            if(pushEnabled){
                pushSwitch.setChecked(true);
                pushCheckBox.setChecked(true);
            }else{
                pushSwitch.setChecked(false);
                pushCheckBox.setChecked(false);
            }

            // Set here rather than in the constructor, so the cache row responds only after
            // refresh has run.
            clearCacheView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearCache();
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void clearCache() {
        // The dialog is shown and dismissed around a size calculation that runs synchronously on
        // the same thread.
        CustomProgressDialog customProgressDialog = DialogUtils.showCustomProgressDialog(compatActivity, false,
                compatActivity.getString(R.string.calculating_cache));
        cacheDir = new File(compatActivity.getCacheDir().getAbsolutePath());
        imageCacheDir = new File(compatActivity.getFilesDir().getAbsolutePath() + "/" + compatActivity.getPackageName() + "/ImgCache");
        long totalCacheSize = getDirSize(cacheDir) + getDirSize(imageCacheDir);
        customProgressDialog.dismiss();
        // Long division truncates before rounding. So 5,767,168 bytes (5.5 MiB) gives 5, and
        // anything under 1 MiB gives 0.
        int cacheSize = Math.round(totalCacheSize / 1024L / 1024L);
        // Action 1 selects the cache-clearing branch of showConfirmDialog.
        showConfirmDialog(compatActivity.getString(R.string.whether_clear_cache, cacheSize), 1);
    }


    /**
     * Same total as clearCache, returned as text such as "12MB". It also sets the two directory
     * fields.
     */
    public String getCacheSizeText() {
        cacheDir = new File(compatActivity.getCacheDir().getAbsolutePath());
        imageCacheDir = new File(compatActivity.getFilesDir().getAbsolutePath() + "/" + compatActivity.getPackageName() + "/ImgCache");
        long totalCacheSize = getDirSize(cacheDir) + getDirSize(imageCacheDir);
        int cacheSize = Math.round(totalCacheSize / 1024L / 1024L);
        return cacheSize+"MB";
    }

    /**
     * Adds up the files in dir and in its subdirectories. A missing path gives 0.
     */
    private long getDirSize(File dir) {
        long dirSize = 0L;
        if (dir.exists()) {
            if (dir.isDirectory()) {
                // Directories add nothing themselves; only file lengths are summed. A folder
                // holding files of 300 and 700 bytes gives 1000.
                File[] fileArray = dir.listFiles();
                for (File file : fileArray) {
                    dirSize += getDirSize(file);
                }
            } else {
                dirSize = dir.length();
            }
        }
        return dirSize;
    }

    private void showConfirmDialog(String dialogText, final int action) {
        DialogCustom dialogCustom = new DialogCustom.Bulider(compatActivity).withMessage(dialogText).withCancelColor(R.color.wo_dialog_blue).withConfirmColor(R.color.wo_dialog_blue).withConfirmListener(new DialogCustom.OnDialogClickListener() {
            @Override
            public void onClick2(DialogCustom dialogCustom, View view) {
                // Action 0 marks the user logged out in UserPrefs and closes the screen. Action 1
                // empties both cache directories, clears the image memory cache and resets the
                // size label without recounting.
                switch (action) {
                    case 0:
                        UserPrefs.getInstance().setLogin(compatActivity,false);
                        compatActivity.finish();
                        break;
                    case 1:
                        deleteRecursively(cacheDir);
                        deleteRecursively(imageCacheDir);
                        // Picasso's memory cache is emptied too, after its image files are removed.
                        LoadImageUtil.clearMemoryCache(compatActivity);
                        ToastUtils.showToast(compatActivity, compatActivity.getString(R.string.cache_clear));
                        cacheSizeText.setText("0MB");
                        break;
                }
            }
        }).build();
        dialogCustom.show();
        // Touches outside the dialog do not cancel it.
        dialogCustom.setCanceledOnTouchOutside(false);
    }

    /**
     * Deletes everything inside dir, subdirectories with their contents, and keeps dir itself. A
     * plain file is deleted itself.
     */
    private void deleteRecursively(File dir) {
        if (dir.exists()) {
            if (dir.isDirectory()) {
                File[] fileArray = dir.listFiles();
                for (File file : fileArray) {
                    // Emptying a subdirectory first lets the following delete succeed, since
                    // File.delete removes only empty directories. For a plain file, the recursive
                    // call has already deleted it and this second delete does nothing.
                    deleteRecursively(file);
                    file.delete();
                }
                return;
            }
            dir.delete();
        }
    }

}
