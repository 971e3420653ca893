/*
 * Looks up resource ids by name in the host app's package at run time, so the SDK needs no
 * generated R class; Resources.getIdentifier returns 0 when the name is missing.
 */
package com.pridanix.util;

import android.content.Context;

public class ResUtil {

    public static int getStyleId(Context context, String name) { return getIdentifier(context, name, "style"); }
    public static int getLayoutId(Context context, String name) { return getIdentifier(context, name, "layout"); }
    public static int getId(Context context, String name) { return getIdentifier(context, name, "id"); }

    static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
