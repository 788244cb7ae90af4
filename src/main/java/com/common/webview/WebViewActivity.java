/*
 * Activity that shows a url in an embedded WebView under a toolbar title. newIntent packs the url
 * and title into extras. onCreate reads them, plus an optional POST body extra, and either loads
 * the page by GET or posts the body to it. The inner holder sets up the WebView: it hides a
 * loading indicator when progress reaches 100, keeps link navigation inside the view, and
 * intercepts some resource urls to hand them to external apps or to a statistics task. buildParams
 * and buildFullParams produce key=value bodies joined by &.
 */
package com.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.R;
import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.base.holder.LoadHolder;
import com.common.utils.IntentUtils;
import com.common.utils.mi.MIStatisticsManager;
import com.orhanobut.logger.Logger;

import org.apache.http.util.EncodingUtils;

/**
 * 描述: 唤起外界默认浏览器,或内置网页模块
 */

public class WebViewActivity extends BaseActivity2 {
    class WebViewHolder extends ActivityToolbarHolder {

        private WebView webView;
        private final LoadHolder loadHolder;

        WebViewHolder(Activity baseActivity) {
            super(baseActivity);
            // The id lookup only works after setContentView, which is why onCreate builds the
            // holder after setting the layout. loadHolder is assigned and shown before
            // initWebView, because the progress callback installed there hides it.
            webView = baseActivity.findViewById(R.id.db_activity_wb);
            this.loadHolder = new LoadHolder(baseActivity);
            this.loadHolder.showLoading();
            initWebView();
        }

        public void setTitle(String title) {
            // A missing title extra reaches here as null and is passed on to createTitleView
            // unchanged.
            addView(createTitleView(title));
        }


        @SuppressLint("SetJavaScriptEnabled")
        private void initWebView() {
            webView.getSettings().setJavaScriptEnabled(true);
            // Wide viewport and overview mode together let a page honour its viewport setting and
            // start zoomed out to fit the screen width.
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress)
                {
                    super.onProgressChanged(view, newProgress);
                    // The indicator is hidden only when progress reports exactly 100; earlier
                    // progress values leave it showing.
                    if(newProgress == 100){
                        loadHolder.hideLoading();
                    }
                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every navigated url is loaded in this same WebView, and returning true tells
                    // the WebView the host has handled it.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    // onLoadResource fires for every resource request, not only page navigations.
                    // A matching url stops the current load and is opened outside the WebView
                    // through IntentUtils, with a failure message string from resources.
                    if(url.contains("http://www.mi.com")){
                        view.stopLoading();
                        IntentUtils.openUrl(WebViewActivity.this.getSelf(), url,
                                WebViewActivity.this.getString(R.string.browser_open_failed));

                    } else if (url.contains("server_qq:")) {
                        // 特殊处理打开腾讯qq
                        view.stopLoading();
                        String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin="
                                + url.substring(url.lastIndexOf("//") + 2, url.length());
                        IntentUtils.openUrl(WebViewActivity.this.getSelf(), qqUrl, "请您先安装腾讯QQ");
                    } else if (url.contains("migamecenter://backgroundtask?action=mibi")) {
                        //米币任务
                        view.stopLoading();
                        // The page load is stopped first, then the task is handed to the
                        // MIStatisticsManager singleton with this activity.
                        MIStatisticsManager.getInstance().handleMibiTask(WebViewActivity.this.getSelf());
                    } else {
                        // All other resources load normally.
                        super.onLoadResource(view, url);
                    }
                }
            });
        }
    }

    /**
     * Created in onCreate once the layout is set, and used there to set the title and load the
     * page.
     */
    private WebViewHolder webViewHolder;

    public static Intent newIntent(Context context, String url, String title){
        Intent intent = new Intent(context, WebViewActivity.class);
        // These keys must match the ones read in onCreate. newIntent never sets DB_WEB_DATA_POST,
        // so an intent built only here always loads by GET.
        intent.putExtra("DB_WEB_DATA", url);
        intent.putExtra("DB_WEB_TITLE", title);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and later, the translucent status flag is added to the window attributes
        // before the content view is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        setContentView(R.layout.db_activity_webview);
        webViewHolder = new WebViewHolder(this);
        String title = getIntent().getStringExtra("DB_WEB_TITLE");
        String url = getIntent().getStringExtra("DB_WEB_DATA");
        String postBody = getIntent().getStringExtra("DB_WEB_DATA_POST");
        webViewHolder.setTitle(title);
        Logger.d("加载url-->" + url);
        // A missing or empty POST body loads the url by GET; otherwise the body's bytes are posted
        // to the url.
        if (TextUtils.isEmpty(postBody)){
            //不带POST参数时直接加载
            webViewHolder.webView.loadUrl(url);
        }else {
            //带POST参数时以POST方式加载
            webViewHolder.webView.postUrl(url, EncodingUtils.getBytes(postBody, "base64"));  }
    }


    //创建post请求需要的参数  productId=7&issueId=41
    public static String buildParams(String productId, String issueId) {
        // For example, buildParams("7", "41") returns "productId=7&issueId=41". Values are
        // appended as given without encoding, and a null value becomes the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append("productId=");
        sb.append(productId);
        sb.append("&");
        sb.append("issueId=");
        sb.append(issueId);
        Logger.d("post请求参数->" + sb.toString());
        return sb.toString();

    }

    //创建post请求需要的参数
    public static String buildFullParams(String productId, String issueId,String fuid,String session) {
        // For example, ("7", "41", "a", "b") gives "productId=7&issueId=41&fuid=a&session=b", in
        // this fixed key order.
        StringBuilder sb = new StringBuilder();
        sb.append("productId=");
        sb.append(productId);
        sb.append("&");
        sb.append("issueId=");
        sb.append(issueId);
        sb.append("&");
        sb.append("fuid=");
        sb.append(fuid);
        sb.append("&");
        sb.append("session=");
        sb.append(session);
        Logger.d("post请求参数->" + sb.toString());
        return sb.toString();

    }


}
