// Stand-in for the tracking SDK: logs what it gets; channel and load type are the manifest's meta-data.
package com.tracking.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class TrackingEntry {

    private static final TrackingEntry instance = new TrackingEntry();

    public static TrackingEntry getInstance() { return instance; }
    public void init(Activity activity, String productCode) { Log.i("TrackingEntry", "init " + productCode); }
    public void onStart(Activity activity) { Log.i("TrackingEntry", "onStart"); }
    public void onResume(Activity activity) { Log.i("TrackingEntry", "onResume"); }
    public void onPause() { Log.i("TrackingEntry", "onPause"); }
    public void onStop(Activity activity) { Log.i("TrackingEntry", "onStop"); }
    public void click() { Log.i("TrackingEntry", "click"); }
    public String getSubPackageChannel(Context context) { return metaData(context, "channel"); }
    public String getLoadType(Context context) { return metaData(context, "isNative"); }

    private String metaData(Context context, String key) {
        try {
            PackageManager manager = context.getPackageManager();
            return manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key).toString();
        } catch (Exception e) {
            return "";
        }
    }
}
