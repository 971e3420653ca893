// Stand-in for the GDT ad-action SDK: logs what it gets.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {

    public static void init(Context context, String id, String key) { Log.i("GDTAction", "init " + id + " " + key); }
    public static void logAction(String type, JSONObject param) { Log.i("GDTAction", "logAction " + type + " " + param); }
}
