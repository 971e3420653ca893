/*
 * Starts an Alipay payment for an order string on a worker thread and reports the outcome as a
 * toast.
 */
package com.pridanix.pay;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPay {

    public void aliPayLogic(final Activity activity, final String tn, boolean isHorizontal) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow finishes, so it runs off the main thread; the
                // toast is posted back with runOnUiThread.
                final Map<String, String> result = new PayTask(activity).payV2(tn, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only resultStatus 9000 shows the success text; any other status,
                        // including a missing one, shows the failure text.
                        String text = "9000".equals(result.get("resultStatus")) ? "支付成功" : "支付失败";
                        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
