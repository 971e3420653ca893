package com.pridanix.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WeixinPayView {

    private final Activity activity;
    private final Dialog dialog;

    /**
     * cancelable decides whether back or an outside tap can close the dialog.
     */
    public WeixinPayView(Activity activity, boolean cancelable) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.setCancelable(cancelable);
    }

    public void showWeiXinView(String url) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("weixin://")) {
                    return false;
                }
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
        webView.loadUrl(url);
        // Each call builds a new WebView and makes it the dialog's whole content.
        dialog.setContentView(webView);
        dialog.show();
    }
}
