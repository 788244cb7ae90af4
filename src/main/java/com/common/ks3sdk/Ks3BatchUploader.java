/*
 * Runs each batch on one AsyncTask, whose background loop calls Ks3UploadFileImpl.upload for each
 * path in turn and collects keys and failed paths in lists owned by the task. Progress and the
 * final result go to the listener captured when uploadAll started. The shared instance holds only
 * the next batch's paths and listener.
 */
package com.common.ks3sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads several local files one after another, in the way Ks3UploadFileImpl uploads one. The
 * listener hears, on the main thread, the share done after each file (0 to 100) and then either
 * every object key in the order of the files or the paths that failed.
 */
public class Ks3BatchUploader {

    private static Ks3BatchUploader instance;

    private List<String> filePaths;
    private BatchUploadListener listener;

    public interface BatchUploadListener {
        void onProgress(int progress);

        void onAllSucceeded(List<String> completed);

        void onPartialFailure(List<String> failedUrls);
    }

    /**
     * One uploader for the app; the context is not needed for the upload.
     */
    public static synchronized Ks3BatchUploader getInstance(Context context) {
        if (instance == null) {
            instance = new Ks3BatchUploader();
        }
        return instance;
    }

    public void setFilePaths(List<String> filePaths) {
        // The list is copied, so later edits to the caller's list leave the batch unchanged.
        this.filePaths = new ArrayList<>(filePaths);
    }

    public void setListener(BatchUploadListener listener) {
        this.listener = listener;
    }

    /**
     * Uploads the files set last with the listener set last, both taken now.
     */
    public void uploadAll() {
        // Copied into locals so that a later setFilePaths or setListener, e.g. for a second batch,
        // does not change a batch already running.
        final List<String> paths = filePaths;
        final BatchUploadListener listener = this.listener;
        new AsyncTask<Void, Integer, Void>() {
            private final List<String> keys = new ArrayList<>();
            private final List<String> failed = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                for (int i = 0; i < paths.size(); i++) {
                    // A null key means this file failed; the loop carries on with the rest.
                    String key = Ks3UploadFileImpl.upload(paths.get(i));
                    if (key == null) {
                        failed.add(paths.get(i));
                    } else {
                        keys.add(key);
                    }
                    // Integer share of files done, e.g. with 3 files it gives 33, 66 and then 100.
                    // An empty list publishes nothing and reports onAllSucceeded with no keys.
                    publishProgress((i + 1) * 100 / paths.size());
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                listener.onProgress(values[0]);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // A single failure is enough to report only the failed paths. The keys of the
                // files that did upload are then not passed on.
                if (failed.isEmpty()) {
                    listener.onAllSucceeded(keys);
                } else {
                    listener.onPartialFailure(failed);
                }
            }
        }.execute();
    }
}
