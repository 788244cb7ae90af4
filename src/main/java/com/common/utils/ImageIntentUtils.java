/*
 * Starts system image intents and handles image files. cropImage and startCameraCapture only
 * launch when the context is an Activity and some app resolves the intent; otherwise they do
 * nothing, and results arrive in that Activity's onActivityResult. startCameraCapture and
 * saveBitmapToFile both get their target file from createImageFile, and saveBitmapToFile encodes
 * through bitmapToBytes.
 */
package com.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageIntentUtils {

    /**
     * 裁剪
     *
     * @param uri Uri
     */
    public static void cropImage(final Context context, final Uri uri) {
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 添加读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N, the cropping app needs an explicit grant to read the passed content
            // URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Requests a square crop scaled to 132 by 132 pixels, returned inline as data, under
        // request code 258.
        intent.putExtra("crop", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 132);
        intent.putExtra("outputY", 132);
        intent.putExtra("return-data", true);
        if (intent.resolveActivity(context.getPackageManager()) != null && context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, 258);
        }
    }

    /**
     * 调取系统相机获取图片
     * @param requestCode 调用相机返回码
     */
    public static String startCameraCapture(final Context context, final int requestCode) {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = null;
        // Returns null when no camera app resolves, the context is not an Activity, or the file
        // cannot be created. Otherwise it returns the path before the photo is taken, so the file
        // stays empty until the camera writes to it.
        if (intent.resolveActivity(context.getPackageManager()) != null && context instanceof Activity) {

            // Create the file where the photo should go
            File photoFile = null;

            try {
                photoFile = createImageFile(context);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Uses the authority packageName + ".fileprovider", for example
                    // "a.b.fileprovider", which must match a FileProvider declared for the app; a
                    // plain file URI is used only below N.
                    photoURI = FileProvider.getUriForFile(context,
                            context.getPackageName() + ".fileprovider",
                            photoFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                ((Activity)context).startActivityForResult(intent, requestCode);
            }

            path = photoFile!=null? photoFile.getAbsolutePath() : null;
        }

        return path;
    }

    public static File createImageFile(final Context context) throws IOException {
        // Create an image file name
        final File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Uniqueness comes from createTempFile's random suffix, not the time prefix. If
        // getExternalFilesDir returns null, createTempFile uses the default temporary directory.
        return File.createTempFile(String.valueOf(SystemClock.currentThreadTimeMillis()), ".jpg", storageDir);
    }

    public static byte[] bitmapToBytes(final Bitmap bitmap) {
        byte[] bytes = null;
        if (bitmap != null) {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 100 is still lossy; a null bitmap yields null bytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            bytes = baos.toByteArray();
        }

        return bytes;
    }

    public static File saveBitmapToFile(final Context context, final Bitmap bitmap) {
        File file = null;
        if (bitmap != null) {
            final byte[] bytes = bitmapToBytes(bitmap);
            FileOutputStream outputStream = null;
            try {
                // file is assigned before writing, so a failed write still returns the created but
                // incomplete file; null comes back only for a null bitmap or a failed file
                // creation.
                file = createImageFile(context);
                outputStream = new FileOutputStream(file);
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignore) {}
                }
            }
        }

        return file;
    }


}
