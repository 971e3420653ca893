/*
 * Result handler for HttpClient: it shows a loading dialog when built, if asked to. Its run method
 * is posted to the main thread, where it dismisses the dialog and dispatches the outcome.
 */
package com.pridanix.util;

import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONObject;

public abstract class HttpCallback implements Runnable {

    private ProgressDialog loading;
    /**
     * HttpClient sets exactly one of response or error before posting, and run picks success
     * whenever response is non-null.
     */
    JSONObject response;
    String error;

    public HttpCallback(Context context, boolean showLoading) {
        if (showLoading) {
            loading = ProgressDialog.show(context, null, "加载中...");
        }
    }

    @Override
    public void run() {
        if (loading != null) {
            loading.dismiss();
        }
        if (response != null) {
            callbackSuccess(response);
        } else {
            callbackError(error);
        }
    }

    public abstract void callbackSuccess(JSONObject response);

    public abstract void callbackError(String msg);
}
