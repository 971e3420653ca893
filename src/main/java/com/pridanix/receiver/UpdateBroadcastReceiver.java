/*
 * Opens the installer for a finished download, but only when the broadcast's download id matches
 * the id stored under "refernece" in the "downloadcomplete" preferences.
 */
package com.pridanix.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.pridanix.util.SdkUtils;

import java.io.File;

public class UpdateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        Uri downloadFileUri;
        // A broadcast without the extra gives -1, and a missing preference reads as 0, so neither
        // default can match the other.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        SharedPreferences sPreferences = context.getSharedPreferences("downloadcomplete", 0);
        long reference = sPreferences.getLong("refernece", 0);
        if (reference == id) {
            DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadFileUri = downloader.getUriForDownloadedFile(id);
            // NEW_TASK is needed because a receiver's context is not an activity; the read grant
            // lets the installer open the content URI.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File apkFile = SdkUtils.getFileFromUri(downloadFileUri, context);
            // From Android N a content URI is passed; older versions get a file URI built from the
            // resolved File.
            install.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? downloadFileUri : Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            context.startActivity(install);
        }
    }
}
