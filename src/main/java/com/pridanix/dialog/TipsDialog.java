/*
 * Two-button dialog with a message: both buttons dismiss it, and only the confirm button first
 * runs the OnClickCallback given to the constructor. Views are found by name through ResUtil in
 * the host app's resources, and setTips replaces the message text.
 */
package com.pridanix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridanix.util.ResUtil;

public class TipsDialog extends Dialog implements View.OnClickListener {

    private TextView tipText;
    private OnClickCallback callback;

    public TipsDialog(Context context, int themeResId, OnClickCallback callback) {
        super(context, themeResId);
        setContentView(ResUtil.getLayoutId(context, "whale_delete_layout"));
        tipText = findViewById(ResUtil.getId(context, "delete_account"));
        this.callback = callback;
        findViewById(ResUtil.getId(context, "delete_sure")).setOnClickListener(this);
        findViewById(ResUtil.getId(context, "delete_cancel")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other id, such as delete_cancel, only dismisses.
        if (v.getId() == ResUtil.getId(getContext(), "delete_sure")) {
            callback.onClick();
        }
        dismiss();
    }

    public void setTips(String tips) {
        tipText.setText(tips);
    }
}
