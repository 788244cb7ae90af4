/*
 * Starts three of the app's screens under Robolectric and checks what each one hands back: the web
 * page's loaded URLs and its exit, BaseActivity's permission callbacks, and the image chooser's
 * result. Host is a minimal BaseActivity that records each permission callback as text. Images is
 * a content provider registered under the media authority that answers every query with one row
 * naming a temp file, so the chooser finds exactly one image. Background loading is awaited by
 * sleeping and idling the main looper in a loop.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.common.base.BaseActivity;
import com.common.ui.ChooseImgsActivity;
import com.common.utils.chooseimgs.ImageFloder;
import com.common.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    public static class Host extends BaseActivity {
        /**
         * Each callback appends "granted X" or "refused X", where X is the Permission's toString,
         * for example "granted CAMERA".
         */
        final List<String> answers = new ArrayList<>();

        @Override
        public void onPermissionGranted(Permission permission) {
            answers.add("granted " + permission);
        }

        @Override
        public void onPermissionRefused(Permission permission) {
            answers.add("refused " + permission);
        }
    }

    /** The device's image list: one row, the file named by path. */
    public static class Images extends ContentProvider {
        /**
         * Static, because Robolectric constructs the provider itself; the test sets it before
         * registering the provider.
         */
        static String path;

        public boolean onCreate() { return true; }
        /**
         * Ignores uri, columns, selection, args and order: every query gets the same one-row
         * cursor holding only the DATA column.
         */
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        /**
         * Writes change nothing here: insert returns null, and delete and update report 0 rows.
         */
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void webPageLoadsTheUrlKeepsLinksAndLeavesByTheUpArrow() {
        // The intent carries the URL and a title; setup() drives the activity through to resume,
        // which loads the URL.
        Intent intent = WebViewActivity.newIntent(RuntimeEnvironment.getApplication(), "http://shop.example/page/rule", "规则");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.db_activity_wb);
        assertEquals("http://shop.example/page/rule", shadowOf(webView).getLastLoadedUrl());
        // The page's client returns true for a link and loads it in the same WebView, as the next
        // assertion shows.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://shop.example/page/guide"));
        assertEquals("http://shop.example/page/guide", shadowOf(webView).getLastLoadedUrl());
        // The up item, android.R.id.home, finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraPermissionGrantedCallsBackRefusedShowsTheDialog() {
        Host host = Robolectric.setupActivity(Host.class);
        // CAMERA is granted in the shadow first, so requestPermission answers at once with
        // onPermissionGranted, the first entry.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.requestPermission(BaseActivity.Permission.CAMERA);
        // A denied result is then fed in directly, as if the system had answered, and BaseActivity
        // responds by showing an AlertDialog.
        host.onRequestPermissionsResult(512, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The refusal is reported only after the positive button is clicked and the looper is
        // idled, which gives the second entry.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[granted CAMERA, refused CAMERA]", host.answers.toString());
    }

    @Test
    public void imageChooserReturnsTheTappedImage() throws Exception {
        // A real temp file, whose path the provider reports and the chooser's result must carry
        // back.
        Images.path = File.createTempFile("photo", ".jpg").getPath();
        // Registers Images under media, the authority of MediaStore's URIs, so the chooser's image
        // query reaches it.
        Robolectric.setupContentProvider(Images.class, "media");
        Activity caller = Robolectric.setupActivity(Activity.class);
        ChooseImgsActivity chooser = Robolectric.buildActivity(ChooseImgsActivity.class,
                ChooseImgsActivity.newIntent(caller, false)).setup().get();
        // The chooser's content view holds the grid as its first child.
        GridView images = (GridView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        // Images load off the main thread, so this polls up to 500 times at 10 ms, about 5 s,
        // idling the looper until the adapter has a row.
        for (int i = 0; i < 500 && images.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Tapping position 0, the only image, finishes with RESULT_OK and an ImageFloder extra
        // under result_data.
        images.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        ImageFloder image = shadowOf(chooser).getResultIntent().getParcelableExtra("result_data");
        assertEquals(Images.path, image.getPath());
    }
}
