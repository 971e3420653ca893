// Stand-in for the Alipay SDK: logs what it gets and answers unpaid (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.Collections;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Log.i("PayTask", "payV2 " + orderInfo);
        // Map holds only resultStatus; Alipay's also has result and memo.
        return Collections.singletonMap("resultStatus", "6001");
    }
}
