/*
 * Queues an APK download with the system DownloadManager and records its id for later lookup.
 */
package com.pridanix.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

public class ApkDownloader {

    private Activity activity;

    public ApkDownloader(Activity activity, Handler handler) {
        this.activity = activity;
    }

    public void downNewApk(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The file lands in the app's own external Downloads folder as update.apk.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        long id = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The id is stored under the key refernece in the preferences named downloadcomplete, and
        // readers must use that same key, as SdkTest does.
        activity.getSharedPreferences("downloadcomplete", 0).edit().putLong("refernece", id).apply();
    }
}
