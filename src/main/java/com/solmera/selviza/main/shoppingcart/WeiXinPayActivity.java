/*
 * Opens a payment page in a WebView by POSTing the intent's "postdata" string to the URL of the
 * PayType passed under "ISPAY". Both extras are needed; the URL is read from payType with no null
 * check. PayViews sets the title bar and finds the WebView, and PayType pairs each payment kind
 * with its title and endpoint.
 */
package com.solmera.selviza.main.shoppingcart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.solmera.selviza.main.R;

import org.apache.http.util.EncodingUtils;

public class WeiXinPayActivity extends BaseActivity2 {


    private PayViews views;
    private PayType payType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_weixin_web_activity);
        String postData = getIntent().getStringExtra("postdata");
        payType = (PayType) getIntent().getSerializableExtra("ISPAY");
        views =new PayViews(this);
        views.webView.getSettings().setJavaScriptEnabled(true);
        views.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        views.webView.setWebViewClient(new WebViewClient());
        // postUrl sends the converted bytes as the request body of a POST to the chosen endpoint.
        views.webView.postUrl(payType.url, EncodingUtils.getBytes(postData, "base64"));
    }

    class PayViews extends ActivityToolbarHolder {

        private WebView webView;

        @SuppressLint("SetJavaScriptEnabled")
        protected PayViews(Activity activity) {
            super(activity);
            addView(createTitleView(getString(R.string.wx_payment)));
            webView = activity.findViewById(R.id.webview);
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }

    /**
     * Each constant holds a display title and an endpoint URL that ends in "?", sent as-is with
     * the request data in the POST body.
     */
    public enum PayType{
        WEIXINURI_PAY("夺宝支付","https://shop.example/index.php/mobileapi/order/wx_pay?"),
        WEIXINURI_CHARGE("充值","https://shop.example/index.php/mobileapi/order/wx_charge?"),
        WEIXINURI_FULLORDER("全款购买","https://shop.example/index.php/mobileapi/order/fullBuy?");

        public String title;
        public String url;
        PayType(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }
}
