/*
 * Tests the profile editing flows of WoInfoActivity: the avatar from the gallery or the camera
 * with crop and upload, the nickname and phone editors, and the address row. openProfile() sets
 * the info field that choose() and the tests use, and calls deviceCamera() so the camera path can
 * be tried. Results of started activities are fed back by hand with receiveResult, one link at a
 * time, and each link's next started intent is checked: pick, crop, upload, or permission, camera,
 * crop. me() then reads the profile from the API to confirm what the server saved.
 */
package com.solmera.selviza.main.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import com.common.ks3sdk.Ks3UploadFileImpl;
import com.common.ui.ChooseImgsActivity;
import com.common.utils.DefaultApiUtil;
import com.common.utils.chooseimgs.ImageFloder;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.wo.info.WoInfoActivity;
import com.solmera.selviza.main.wo.info.address.AddressActivity;
import com.solmera.selviza.main.wo.info.changinfo.ChangNameActivity;
import com.solmera.selviza.main.wo.info.changinfo.ChangPhoneActivity;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.Model20013;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ProfileTest extends WoTestBase {
    private WoInfoActivity info;

    private void openProfile() throws Exception {
        loggedIn();
        info = tap(main, R.id.wo_iv_face, WoInfoActivity.class);
        deviceCamera();
    }

    /** Taps a choice of the avatar row's popup. */
    private IntentForResult choose(int item) {
        info.findViewById(R.id.wo_info_bt_touxiang).performClick();
        // The popup is found as the application's latest popup window and its item is clicked; the
        // activity started for result is returned with its intent and request code.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return shadowOf(info).getNextStartedActivityForResult();
    }

    private io.swagger.client.model.Buyer me() {
        // Reads profile 10000001 from the API so the assertions see what the server stored.
        return call(Model20013.class, (ok, error) -> DefaultApiUtil.getApi().getProfile("10000001", ok, error)).getData();
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndSaved() throws Exception {
        openProfile();
        IntentForResult pick = choose(R.id.tv_item1);
        assertEquals(ChooseImgsActivity.class.getName(), pick.intent.getComponent().getClassName());
        ImageFloder photo = new ImageFloder();
        photo.setPath("/sdcard/DCIM/photo.jpg");
        // Feeds back the gallery pick as an ImageFloder under result_data; the screen should then
        // start a crop of that path.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("result_data", photo));
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("file:///sdcard/DCIM/photo.jpg", crop.intent.getDataString());
        // The crop returns a 132 by 132 bitmap under data, and the upload follows from it.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(132, 132, Bitmap.Config.ARGB_8888)));
        waitUntil(() -> "ok".equals(toast()));
        String avatar = UserPrefs.getInstance().getUserImg(info);
        // The stored avatar URL points at the test server's /img/up path, and the server's profile
        // holds the same URL.
        assertTrue(avatar.startsWith(server.baseUrl() + "/img/up"));
        assertEquals(avatar, me().getBigHeadUrl());
    }

    @Test
    public void avatarFromTheCameraAsksForThePermissionThenCropsThePhoto() throws Exception {
        openProfile();
        choose(R.id.tv_item2);
        // Choosing the camera first asks for the camera permission; the grant is delivered by
        // calling onRequestPermissionsResult directly.
        assertEquals(Manifest.permission.CAMERA, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        info.onRequestPermissionsResult(512, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        // The camera and crop requests are pinned to codes 257 and 258.
        assertEquals(257, camera.requestCode);
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(258, crop.requestCode);
        // Only the first 42 characters, the content scheme and the file provider authority, are
        // compared; the path after them is not pinned.
        assertEquals("content://com.selviza.solmera.fileprovider", crop.intent.getDataString().substring(0, 42));
    }

    @Test
    public void photoTakenWhileTheSystemRemadeTheScreenIsCropped() throws Exception {
        loggedIn();
        main.findViewById(R.id.wo_iv_face).performClick();
        // The screen is built through a controller from the intent that main started, so it can be
        // recreated later.
        ActivityController<WoInfoActivity> screen = Robolectric.buildActivity(WoInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        info = screen.get();
        deviceCamera();
        choose(R.id.tv_item2);
        info.onRequestPermissionsResult(512, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        // Recreates the screen between starting the camera and receiving its result; the new
        // instance must still start the crop with code 258.
        info = screen.recreate().get();
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(258, shadowOf(info).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void failedAvatarUploadSaysSoAndLeavesNoFile() throws Exception {
        openProfile();
        // Points the upload endpoint at /none on the test server; this test expects that upload to
        // fail.
        Ks3UploadFileImpl.setEndpoint(server.baseUrl() + "/none");
        ImageFloder photo = new ImageFloder();
        photo.setPath("/sdcard/DCIM/photo.jpg");
        shadowOf(info).receiveResult(choose(R.id.tv_item1).intent, Activity.RESULT_OK, new Intent().putExtra("result_data", photo));
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(132, 132, Bitmap.Config.ARGB_8888)));
        waitUntil(() -> info.getString(R.string.modify_failed).equals(toast()));
        // After the failure the pictures directory is empty, so no temporary avatar file remains.
        assertEquals(0, info.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
    }

    @Test
    public void nicknameRowOpensTheNameEditorWhichSavesTheName() throws Exception {
        openProfile();
        ChangNameActivity name = tap(info, R.id.wo_info_bt_nickname, ChangNameActivity.class);
        assertEquals("米粉0001", text(name, R.id.wo_chang_et_name));
        // A one-character name is refused with the nickname-limit toast and the screen stays open;
        // the four-character name is accepted.
        type(name, R.id.wo_chang_et_name, "米");
        menu(name);
        assertEquals(name.getString(R.string.enter_limit_nickname), toast());
        type(name, R.id.wo_chang_et_name, "米粉二号");
        menu(name);
        waitUntil(name::isFinishing);
        assertEquals("米粉二号", me().getUsername());
        // Resuming the profile screen is what refreshes the nickname row.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(info);
        assertEquals("米粉二号", text(info, R.id.wo_info_tv_nickname));
    }

    @Test
    public void phoneRowChangesThePhoneAfterTheCode() throws Exception {
        openProfile();
        ChangPhoneActivity phone = tap(info, R.id.wo_info_tv_phone, ChangPhoneActivity.class);
        // Asking for a code with no old phone entered only shows a prompt toast.
        phone.findViewById(R.id.wo_chang_tv_getcode).performClick();
        assertEquals("请输入原手机号", toast());
        type(phone, R.id.wo_chang_et_oldphone, "13600000004");
        phone.findViewById(R.id.wo_chang_tv_getcode).performClick();
        // The code button is disabled once a code request has gone out.
        waitUntil(() -> !phone.findViewById(R.id.wo_chang_tv_getcode).isEnabled());
        type(phone, R.id.wo_chang_et_code, "2468");
        type(phone, R.id.wo_chang_et_newphone, "13611112222");
        menu(phone);
        waitUntil(() -> "ok".equals(toast()));
        assertEquals("13611112222", me().getMobile());
        // After a successful change the editor stays open.
        assertFalse(phone.isFinishing());
    }

    @Test
    public void addressRowOpensTheAddressList() throws Exception {
        openProfile();
        tap(info, R.id.wo_info_tv_address, AddressActivity.class);
    }
}
