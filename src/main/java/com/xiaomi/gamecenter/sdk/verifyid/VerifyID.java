/*
 * Checks a user's identity verification status with a server request run off the UI thread. It
 * then either reports failure to the caller's VerifyListener at once or opens a web page fragment
 * so the user can continue. startVerify stores the listener and starts a VerifyTask. The task's
 * background step fetches the raw response, and its post-execute step, on the UI thread, reads the
 * error code and picks the path.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.protocol.MessageRequest_VerifyId;
import com.xiaomi.gamecenter.wxwap.model.TokenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyID {

    /**
     * Set by startVerify and read when the task ends, either directly or through
     * FragmentCallbackAdapter.
     */
    VerifyListener listener;

    public VerifyID(Activity activity, String appId, String appKey) {
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
    }

    public void startVerify(VerifyListener verifyListener) {
        listener = verifyListener;
        new VerifyTask().execute();
    }

    private Activity activity;

    private String appId;

    private String appKey;

    class VerifyTask extends AsyncTask<Integer, Integer, String> {

        // Lets the fragment callback reach the owning VerifyID
        final VerifyID verifyId = VerifyID.this;

        protected String requestVerifyResult(Integer... params) {
            String verifyResult = new
                    MessageRequest_VerifyId(activity, appId, appKey).requestIdVerify();
            Log.e("verify result=====", verifyResult);
            return verifyResult;
        }

        protected void handleResult(String result) {
            super.onPostExecute(result);
            if (TextUtils.isEmpty(result)) {

            }
            int errorCode;
            try {
                JSONObject tokenJson = new JSONObject(result);
                // A response without "errcode" gives 0, which falls through to showing the web
                // page.
                errorCode = tokenJson.optInt("errcode");
            } catch (JSONException e) {
                e.printStackTrace();
                // Unparseable text is treated as code -2, so it takes the same failure path as -1
                // and 406.
                errorCode = -2;
            }
            // these codes end the verification without showing the web page
            if (errorCode == -2 || errorCode == -1 || errorCode == 406) {
                listener.onFailed();
            } else {
                Bundle bundle = new Bundle();
                String url = "https://sdk.example/realname/index.jsp?fuid="
                      + TokenManager.getInstance().getToken(activity).getUid() +
                      "&sid=" + TokenManager.getInstance().getToken(activity).getSession();
                // The page URL and the response's code reach the fragment as its arguments under
                // "_url" and "_code".
                bundle.putString("_url", url);
                bundle.putInt("_code", errorCode);
                HyWebFragment fragment = new HyWebFragment();
                fragment.setArguments(bundle);
                activity.getFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, "WEBVIEW").commit();
                fragment.setVerifyResultListener(new FragmentCallbackAdapter(this));
            }
        }

        @Override
        protected String doInBackground(Integer... params) {
            return requestVerifyResult(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }
    }
}
