/*
 * Loads local image entries from the media store off the UI thread and hands them to a listener.
 * onPreExecute shows a progress dialog on the UI thread. doInBackground runs loadImages, which
 * stores the query result in the imageFloders field. onPostExecute, which AsyncTask runs only
 * after doInBackground returns, goes through onLoadFinished to cancel the dialog and pass that
 * field to the listener.
 */
package com.common.utils.chooseimgs;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.common.R;
import com.common.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadingImgsTaskImpl extends AsyncTask<Void, Void, Void> {

    private ProgressDialog progressDialog;

    private Context context;
    private List<ImageFloder> imageFloders;
    private ImageFloderLoadListener listener;

    public LoadingImgsTaskImpl(Context context, ImageFloderLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is kept in a field so onLoadFinished can cancel it once the background work
        // is done.
        progressDialog = DialogUtils.showProgressDialog(context, context.getString(R.string.being_loaded));
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return loadImages(voids);
    }

    protected Void loadImages(Void... voids) {
        // The result goes into a field rather than the return value, because the task's result
        // type is Void; it is read back on the UI thread in onLoadFinished.
        imageFloders = queryImageFloders(context);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onLoadFinished(aVoid);
    }

    protected void onLoadFinished(Void aVoid) {
        // This calls AsyncTask's own onPostExecute directly, because this method is reached from
        // the override of it.
        super.onPostExecute(aVoid);
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (listener != null) {
            // The list is never null when the query finishes: with no cursor or no rows it is
            // empty.
            listener.onImageFloderLoaded(imageFloders);
        }
    }

    private List<ImageFloder> queryImageFloders(Context context) {
        ArrayList<ImageFloder> imageFloderList = new ArrayList<ImageFloder>();
        // Only the file path column is read, and rows come back newest first because the query
        // sorts by DATE_ADDED descending.
        String columns[] = new String[]{MediaStore.Images.Media.DATA};
        // 获得Cursor
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, "", null, MediaStore.Images.Media.DATE_ADDED + " DESC");

        // moveToFirst returns false on an empty result, which skips the loop and leaves the list
        // empty.
        if (cursor != null && cursor.moveToFirst()) {

            int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            do {
                ImageFloder imageFloder = new ImageFloder();

                String pathStr = cursor.getString(pathIndex);
                File file = new File(pathStr);
                // Indexed paths whose file no longer exists on disk are dropped; kept entries
                // leave selected at false.
                if (file.exists()) {
                    imageFloder.setPath(pathStr);
                    imageFloderList.add(imageFloder);
                }
            } while (cursor.moveToNext());
        }

        // The cursor is closed whether or not any rows were read.
        if (cursor != null) {
            cursor.close();
        }
        return imageFloderList;
    }
}
