// Stand-in for the customer-service module: logs what it gets.
package com.custom;

import android.app.Activity;
import android.util.Log;

public class CustomEntry {

    public static CustomEntry getInstance(Activity activity) { return new CustomEntry(); }
    public void init(boolean enable) { Log.i("CustomEntry", "init " + enable); }
    public void onDestroy() { Log.i("CustomEntry", "onDestroy"); }
}
