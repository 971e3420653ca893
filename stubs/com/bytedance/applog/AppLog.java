// Stand-in for the Toutiao analytics SDK: logs what it gets.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {

    public static void init(Context context, InitConfig config) {
        Log.i("AppLog", "init " + config.appId + " " + config.channel);
    }

    public static void setEnableLog(boolean enableLog) { Log.i("AppLog", "setEnableLog " + enableLog); }
    public static void setUserUniqueID(String id) { Log.i("AppLog", "setUserUniqueID " + id); }
}
