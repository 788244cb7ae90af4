/*
 * Wraps a blocking HTTP upload. upload makes the request on the calling thread, uploadFile runs it
 * in an AsyncTask and passes the key, or its absence, to the callback, and Ks3BatchUploader calls
 * upload directly from its own task. All uploads share one static endpoint.
 */
package com.common.ks3sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads a local file to the storage service and hands back the stored object's key.
 * Request: POST {endpoint}?name={the file's name, URL-encoded}, Content-Type
 * application/octet-stream, the file's bytes as the body. Answer: 200 with {"key":"..."}; any other
 * answer, or none, is a failure. The upload runs in the background, the callback on the main
 * thread.
 */
public class Ks3UploadFileImpl {

    /**
     * Static, so setEndpoint changes it for every later upload by any instance and by the batch
     * uploader.
     */
    private static String endpoint = "https://api.service.example/v1/api/upload";

    private UploadCallback callback;

    public interface UploadCallback {
        void onFailure();

        void onSuccess(String objectKey);
    }

    /**
     * The storage service's upload address.
     */
    public static void setEndpoint(String url) {
        endpoint = url;
    }

    /**
     * The context is not needed for the upload.
     */
    public Ks3UploadFileImpl(Context context) {
    }

    public void setUploadCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void uploadFile(final String path) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return upload(path);
            }

            @Override
            protected void onPostExecute(String key) {
                // The callback is read when the result arrives, so the one set last receives it.
                // With no callback set, the result is dropped.
                if (callback == null) {
                    return;
                }
                if (key == null) {
                    callback.onFailure();
                } else {
                    callback.onSuccess(key);
                }
            }
        }.execute();
    }

    /**
     * Uploads on the calling thread; returns the object's key, or null when the upload failed.
     */
    static String upload(String path) {
        HttpURLConnection connection = null;
        try {
            File file = new File(path);
            // The name is form-encoded, e.g. "my photo.jpg" is sent as my+photo.jpg.
            connection = (HttpURLConnection) new URL(endpoint + "?name=" + URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // Fixed-length mode sends the file's size as Content-Length and streams the body
            // rather than buffering all of it first.
            connection.setFixedLengthStreamingMode((int) file.length());
            OutputStream out = connection.getOutputStream();
            copy(new FileInputStream(file), out);
            out.close();
            // Any status other than 200 fails without the answer's body being read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            copy(connection.getInputStream(), answer);
            // optString gives "" when the key field is missing, which makes the result null just
            // as an empty key does.
            String key = new JSONObject(answer.toString("UTF-8")).optString("key");
            return TextUtils.isEmpty(key) ? null : key;
        } catch (IOException | JSONException e) {
            return null;
        } finally {
            // disconnect runs on every path, whether the upload succeeded or failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Closes only the input stream. The caller closes the output, as upload does before reading
     * the status.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
