/*
 * Tests share posts: listing a goods' shares and opening their details and full-size photos, the
 * nine-slot photo grid, and publishing a post with album and camera photos. Images is a content
 * provider that one test registers under the media authority, so the album screen reads two real
 * temp files from it. Photo results are passed between activities by hand: the picker's result
 * code and intent are given back to the publish screen with receiveResult, as the system would do.
 */
package com.solmera.selviza.main.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.ui.BigImgsActivity;
import com.common.utils.chooseimgs.ImageFloder;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.wo.shaidan.ShaiDanActivity;
import com.solmera.selviza.main.wo.shaidan.ShaiDanDetailsActivity;
import com.solmera.selviza.main.wo.shaidan.fabu.ChooseImgActivity;
import com.solmera.selviza.main.wo.shaidan.fabu.FaBuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

public class SharesTest extends WoTestBase {

    /** The device's images: two photo files. */
    public static class Images extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            try {
                for (int i = 0; i < 2; i++) cursor.addRow(new Object[]{Files.write(File.createTempFile("photo", ".jpg").toPath(), new byte[]{1, 2, (byte) i}).toString()});
            } catch (Exception e) {
                // An I/O failure fails the test instead of returning fewer rows.
                throw new AssertionError(e);
            }
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private FaBuActivity fabu(String issue, String sid) {
        // Opens the publish screen for an issue and a goods id.
        return Robolectric.buildActivity(FaBuActivity.class, FaBuActivity.createIntent(main, issue, sid)).setup().get();
    }

    @Test
    public void goodsSharesOpenTheirDetailAndFullSizePhotos() {
        openWoTab();
        // Lists the shares of goods 3.
        ShaiDanActivity shares = Robolectric.buildActivity(ShaiDanActivity.class, ShaiDanActivity.createIntentForShop(main, "", "3")).setup().get();
        View list = shares.findViewById(R.id.wo_record_easyrecyclerview);
        waitUntil(() -> count(list) == 1);
        View row = row(list, 0);
        assertEquals("第一次中奖！", ((android.widget.TextView) row.findViewById(R.id.shaidan_tv_title)).getText().toString());
        row.findViewById(R.id.shaidan_iv_img1).performClick();
        // Tapping the second thumbnail opens the viewer at index 1.
        assertEquals(1, next(shares, BigImgsActivity.class).getIntent().getIntExtra("index", -1));
        row.performClick();
        ShaiDanDetailsActivity detail = next(shares, ShaiDanDetailsActivity.class);
        waitUntil(() -> text(detail, R.id.shaidan_details_tv_username).equals("阿杰"));
        assertEquals("10元话费秒到账，运气不错。", text(detail, R.id.shaidan_details_tv_content));
        detail.findViewById(R.id.shaidan_iv_img0).performClick();
        // Tapping a photo in the detail passes both photo URLs to the viewer.
        assertEquals(2, next(detail, BigImgsActivity.class).getIntent().getStringArrayListExtra("urls").size());
    }

    @Test
    public void aShareOfTenPhotosShowsNineInTheListAndTheDetail() throws Exception {
        restart(seed -> seed.replace("[\"00897b\", \"80cbc4\"]", "[" + String.join(", ", Collections.nCopies(10, "\"00897b\"")) + "]"));  // the share's photos
        openWoTab();
        ShaiDanActivity shares = Robolectric.buildActivity(ShaiDanActivity.class, ShaiDanActivity.createIntentForShop(main, "", "3")).setup().get();
        View list = shares.findViewById(R.id.wo_record_easyrecyclerview);
        waitUntil(() -> count(list) == 1);
        View row = row(list, 0);
        // img8 is the ninth and last slot; with ten photos it is still shown, and tapping it opens
        // the viewer with all ten URLs.
        row.findViewById(R.id.shaidan_iv_img8).performClick();
        assertEquals(10, next(shares, BigImgsActivity.class).getIntent().getStringArrayListExtra("urls").size());
        row.performClick();
        ShaiDanDetailsActivity detail = next(shares, ShaiDanDetailsActivity.class);
        waitUntil(() -> text(detail, R.id.shaidan_details_tv_username).equals("阿杰"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.shaidan_iv_img8).getVisibility());
    }

    @Test
    public void winnerPublishesAShareWithAlbumPhotosAgainAfterARefusal() throws Exception {
        restart(seed -> seed.replace("\"drawSeconds\": 180", "\"drawSeconds\": 0"));
        loggedIn();
        String issue = buy("3", 10);
        // Registers Images under the media authority, so the album screen's MediaStore query
        // returns the two temp photos.
        Robolectric.setupContentProvider(Images.class, "media");
        FaBuActivity fabu = fabu(issue, "3");
        fabu.findViewById(R.id.e_echat_fabu_bt_photo).performClick();
        IntentForResult pick = shadowOf(fabu).getNextStartedActivityForResult();
        ChooseImgActivity album = Robolectric.buildActivity(ChooseImgActivity.class, pick.intent).setup().get();
        RecyclerView grid = album.findViewById(R.id.e_echat_fabu_chooseimg_recyclerview);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        // Selects both photos; the menu then returns them.
        row(grid, 0).performClick();
        row(grid, 1).performClick();
        menu(album);
        // Gives the album's own result code and intent to the publish screen.
        shadowOf(fabu).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // A whitespace-only title is refused with a toast, and the screen stays open.
        type(fabu, R.id.e_echat_fabu_et_title, " ");
        type(fabu, R.id.e_echat_fabu_et_content, "很好用");
        menu(fabu);
        waitUntil(() -> "请填写标题和内容".equals(toast()));
        assertFalse(fabu.isFinishing());
        type(fabu, R.id.e_echat_fabu_et_title, "又中了");
        menu(fabu);
        waitUntil(fabu::isFinishing);
        ShaiDanActivity mine = tap(main, R.id.wo_tv_shaidan, ShaiDanActivity.class);
        View list = mine.findViewById(R.id.wo_record_easyrecyclerview);
        waitUntil(() -> count(list) == 1);
        View row = row(list, 0);
        // The published post shows its two photos: slot 1 is visible and slot 3 is hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.shaidan_iv_img1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.shaidan_iv_img3).getVisibility());
    }

    @Test
    public void cameraStopsAtNineImages() throws Exception {
        loggedIn();
        deviceCamera();
        FaBuActivity fabu = fabu("1001", "1");
        // Nine camera shots, each result fed back with no data intent.
        for (int i = 0; i < 9; i++) {
            fabu.findViewById(R.id.e_echat_fabu_bt_camera).performClick();
            IntentForResult shot = shadowOf(fabu).getNextStartedActivityForResult();
            shadowOf(fabu).receiveResult(shot.intent, android.app.Activity.RESULT_OK, null);
        }
        // Clears earlier toasts so the one read below comes from the tenth tap.
        ShadowToast.reset();
        fabu.findViewById(R.id.e_echat_fabu_bt_camera).performClick();
        assertEquals(fabu.getString(R.string.choose_image_max), toast());
        // With nine images already added, the tenth tap starts no camera.
        assertNull(shadowOf(fabu).getNextStartedActivityForResult());
    }

    @Test
    public void cameraPhotoJoinsThePostWhenTheSystemRemadeTheScreen() throws Exception {
        loggedIn();
        deviceCamera();
        ActivityController<FaBuActivity> screen = Robolectric.buildActivity(FaBuActivity.class, FaBuActivity.createIntent(main, "1001", "1")).setup();
        screen.get().findViewById(R.id.e_echat_fabu_bt_camera).performClick();
        IntentForResult shot = shadowOf(screen.get()).getNextStartedActivityForResult();
        // The screen is recreated while the camera is open, and the result goes to the new
        // instance.
        FaBuActivity fabu = screen.recreate().get();
        shadowOf(fabu).receiveResult(shot.intent, android.app.Activity.RESULT_OK, null);
        fabu.findViewById(R.id.e_echat_fabu_bt_photo).performClick();
        // The photo taken before recreation is in the list passed to the album picker under data,
        // and it has a path.
        ImageFloder photo = (ImageFloder) shadowOf(fabu).getNextStartedActivityForResult().intent.getParcelableArrayListExtra("data").get(0);
        assertNotNull(photo.getPath());
    }
}
