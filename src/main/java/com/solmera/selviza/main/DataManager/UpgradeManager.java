/*
 * Asks the server whether a newer app build exists and, if one does, shows an upgrade dialog.
 * checkUpgrade builds an AES-encrypted, Base64-encoded request and posts it. The reply body is
 * handed to a ThreadManager task, where parseResponse reverses the encoding into an
 * UpgradeResponse. A dialog is shown only for a successful reply that offers an upgrade and is
 * either newer than the version stored in UserPrefs or mandatory. The offered version is then
 * stored, so the same optional upgrade is not offered again.
 */
package com.solmera.selviza.main.DataManager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.R;
import com.common.customs.UpgradeDialog;
import com.common.utils.DefaultApiUtil;
import com.common.utils.ThreadManager;
import com.common.utils.viewutil.CommonUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.AESEncryption;
import io.swagger.client.Base64;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.UpgradeResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class UpgradeManager {

    private static final String TAG = UpgradeManager.class.getName();

    /**
     * Used for preferences, resources, the dialog and starting the store or download intent, and
     * checked for null before a reply is acted on.
     */
    private Context context;

    public UpgradeManager(Context context) {
        this.context = context;
    }


    public void checkUpgrade() {
        String request = buildUpgradeRequest();

        // If building the request failed, request is null and is still passed on.
        DefaultApiUtil.getApi().postUpgradeInfo( request, new Response.Listener < String > () {
            @Override
            public void onResponse(String response) {
            	 handleResponse(response);
            }

            public void handleResponse(final String body) {
                // Decryption, parsing and the decision run inside a ThreadManager task rather than
                // directly in the Volley callback.
                ThreadManager.execute(6, new Runnable () {
                    @Override
                    public void run() {
                        final UpgradeResponse response = parseResponse(body);

                        // parseResponse returns null on any failure, so a bad body stops here.
                        // Both getReturn and isUpgrade must be true to go on.
                        if (context != null && response != null && response.getReturn() && response.isUpgrade()) {
                            String lastUpgradeVersion = UserPrefs.getInstance().getLastUpgradeVersion(context);
                            // A version is offered once: it must be newer than the last version
                            // shown. A mandatory upgrade is shown every time.
                            if (isNewer(response.getVersionNumber(), lastUpgradeVersion) || response.getIsMust()) {
                                showUpgradeDialog(response);
                                // Stored only after the dialog is shown. A later reply with the
                                // same version compares as not newer, so only a mandatory reply
                                // shows it again.
                                UserPrefs.getInstance().setLastUpgradeVersion(context, response.getVersionNumber());
                                MiStatInterface.recordCountEvent("update_app_pager_view", "show");
                            }
                        }
                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e("", "upgrade error:" + error);
            }
        });
    }

    /**
     * Compares dotted versions part by part, a longer number being the greater, so "2.10.0" is
     * newer than "2.9.0".
     */
    private static boolean isNewer(String version, String last) {
        // Both versions are split on literal dots. A missing part counts as "0", so "1.2" against
        // "1.2.0" finds every part equal and returns false. Parts of equal length compare as
        // strings, which orders digits numerically: "3" against "2" is positive, so the version is
        // newer.
        String[] parts = version.split("\\."), lastParts = last.split("\\.");
        for (int i = 0; i < Math.max(parts.length, lastParts.length); i++) {
            String part = i < parts.length ? parts[i] : "0", lastPart = i < lastParts.length ? lastParts[i] : "0";
            int c = part.length() != lastPart.length() ? part.length() - lastPart.length() : part.compareTo(lastPart);
            if (c != 0) return c > 0;
        }
        // Every part is equal, so the version is not newer.
        return false;
    }

    private UpgradeResponse parseResponse(String body) {
        UpgradeResponse response = null;
        try {
            // Reverses buildUpgradeRequest's encoding: Base64 decode, AES decrypt with the same
            // key, then the bytes are read as UTF-8 JSON.
            byte[] bytes = AESEncryption.decrypt(Base64.decode(body), DefaultApi.UPGRADE_KEY);
            Gson gson = new Gson();
            response = gson.fromJson(new String(bytes, "UTF-8"), UpgradeResponse.class);
        } catch (Throwable e) {
            Logger.e(TAG, "error:" + e);
        }
        return response;
    }

    /**
     * Puts package name, version code, the two user ids and fixed fields into a map, serialises it
     * to JSON and encrypts it. It returns null if serialising or encryption throws.
     */
    private String buildUpgradeRequest() {
        HashMap<String,Object> hashMap = new HashMap<String,Object>();
        StringBuilder versionCodeText = new StringBuilder();
        ArrayList<String> arrayList = new ArrayList<String>();
        CommonUtils commonUtils = CommonUtils.getInstance();
        arrayList.add(commonUtils.getPackageName(context));
        hashMap.put( "packageName", "" + commonUtils.getPackageName(context));
        // The version code goes through the StringBuilder, so it is sent as text, not as a number.
        hashMap.put( "versionCode", versionCodeText.append(commonUtils.getVersionCode(context)).toString());
        hashMap.put(  "fuid", UserPrefs.getInstance().getMid(context));
        hashMap.put(  "uid", UserPrefs.getInstance().getUserId(context));
        hashMap.put(  "bid", "718");
        String encryptedRequest = null;
        try {
            hashMap.put(  "msgType", "WlClientVersionUpdateService");
            hashMap.put(  "upgradeMethod", "1");
            String json = commonUtils.toJson(hashMap).toString();
            encryptedRequest = Base64.encode(AESEncryption.encrypt(json, DefaultApi.UPGRADE_KEY));
        } catch (Throwable e) {
            Log.e(TAG,""+e);
        }
        return encryptedRequest;
    }

    private void showUpgradeDialog(final UpgradeResponse response) {
        final UpgradeDialog upgradeDialog = new UpgradeDialog(context, R.style.Dialog);
        // The page text and the title arrive Base64-encoded and are decoded with the platform
        // default charset.
        if (!TextUtils.isEmpty(response.getMessagePage())) {
            final byte[] bytes = Base64.decode(response.getMessagePage());
            upgradeDialog.setContentText(new String(bytes));
        }
        if (!TextUtils.isEmpty(response.getMessage())) {
            byte[] bytes2 = Base64.decode(response.getMessage());
            upgradeDialog.setTitleText(new String(bytes2));
        } else {
            // Without a server title, the title is the upgrade_title_hint string followed by the
            // offered version number.
            upgradeDialog.setTitleText(context.getResources().getString(com.solmera.selviza.main.R.string.upgrade_title_hint) + response.getVersionNumber());
        }
        // The mandatory flag decides the dialog's single-button mode.
        upgradeDialog.setSingleButton(response.getIsMust());
        // One listener serves both buttons and tells them apart by the clicked view's id.
        UpgradeDialog.OnButtonClickListener listener = new UpgradeDialog.OnButtonClickListener() {

            @Override
            public void onClick(UpgradeDialog dialog, View v) {
                // The OK branch does not dismiss the dialog. It only tries to open the game-center
                // page or the download link.
                if (v.getId() == dialog.getOkButtonId()) {
                    Intent upgradeIntent = new Intent(Intent.ACTION_VIEW);
                    try {
                        // open the app's page in the Xiaomi game center first
                        upgradeIntent.setData(Uri.parse("migamecenter://details?pkgname=" + context.getPackageName() + "&channel=&autoinstall=1"));
                        context.startActivity(upgradeIntent);
                    } catch (Exception e){
                        Logger.e(TAG,"error:"+e);
                        // fall back to the direct download link
                        try{
                            // Reached only when starting the game-center intent throws, for
                            // example when no app handles that scheme. A failure here is only
                            // logged.
                            Uri uri = Uri.parse(response.getDownloadPath());
                            Intent  downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(downloadIntent);}
                        catch(Exception e2){
                            Logger.e(TAG,"error:"+e2);
                        }
                    }

                }
                else if (v.getId() == dialog.getCancelButtonId())
                {
                    // A mandatory upgrade ignores cancel, so its dialog stays open.
                    if (response == null || response.getIsMust() == false)
                    {
                        dialog.dismiss();
                    }
                }
            }
        };
        upgradeDialog.setOkListener(listener);
        upgradeDialog.setCancelListener(listener);
        upgradeDialog.show();
    }

}
