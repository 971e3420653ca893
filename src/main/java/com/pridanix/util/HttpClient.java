/*
 * Sends a GET request with map parameters on a new thread, parses the whole reply as one JSON
 * object, and hands the result to an HttpCallback on the main thread.
 */
package com.pridanix.util;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

public class HttpClient {

    // GET off the main thread, answered on it; the property sdk.host redirects it
    public static void sendGetRequest(final String url, final Map<String, Object> params, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder query = new StringBuilder();
                    // Each value is URL-encoded as UTF-8 but keys are not; the first pair gets ?
                    // and the rest get &, in the map's iteration order.
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        query.append(query.length() == 0 ? "?" : "&").append(entry.getKey())
                                .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                    String host = System.getProperty("sdk.host");
                    URL target = new URL(host == null ? url + query : host + new URL(url).getFile() + query);
                    // The \A delimiter makes next return the whole body. An empty body, a non-JSON
                    // body or any I/O error lands in the catch as error text.
                    callback.response = new JSONObject(new Scanner(target.openStream(), "UTF-8").useDelimiter("\\A").next());
                } catch (Exception e) {
                    callback.error = e.toString();
                }
                // The callback is posted in both cases, so its loading dialog is always dismissed.
                new Handler(Looper.getMainLooper()).post(callback);
            }
        }).start();
    }
}
