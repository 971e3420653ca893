/*
 * Confirmation dialog asking whether to leave the game; confirming finishes the context, which
 * must therefore be an Activity.
 */
package com.pridanix.dialog;

import android.app.Activity;
import android.content.Context;

public class ExitDialog extends TipsDialog {

    public ExitDialog(final Context context, int themeResId) {
        super(context, themeResId, new OnClickCallback() {
            @Override
            public void onClick() {
                ((Activity) context).finish();
            }
        });
        setTips("确定要退出游戏吗？");
    }
}
