/*
 * Shows the order being paid for and one button per configured pay way, and on a tap asks the
 * server to create a payment order for that way. onCreate reads the OrderInfo and GameRoleInfo
 * from the launching intent and builds the buttons from UserParam's shared list. onClick signs the
 * order, role and product fields and sends them through HttpClient. The reply's pay_info then goes
 * to Sdk either as an Alipay call or as a web payment, depending on the chosen pay way.
 */
package com.pridanix.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridanix.bean.GameRoleInfo;
import com.pridanix.bean.OrderInfo;
import com.pridanix.bean.PayWay;
import com.pridanix.bean.UserParam;
import com.pridanix.sdk.Sdk;
import com.pridanix.util.HttpCallback;
import com.pridanix.util.HttpClient;
import com.pridanix.util.ResUtil;
import com.pridanix.util.SdkUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class RechargeActivity extends Activity implements View.OnClickListener {

    private OrderInfo order;
    private GameRoleInfo role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "whale_recharge_layout"));
        // The intent must carry a bundle under bundle_order holding orderInfo and one under
        // bundle_role holding roleInfo; a missing bundle makes these lookups fail on null.
        order = getIntent().getBundleExtra("bundle_order").getParcelable("orderInfo");
        role = getIntent().getBundleExtra("bundle_role").getParcelable("roleInfo");
        ((TextView) findViewById(ResUtil.getId(this, "recharge_goods"))).setText(order.getGoodsName() + "  ¥" + order.getAmount());
        LinearLayout ways = findViewById(ResUtil.getId(this, "recharge_ways"));
        for (PayWay payWay : UserParam.getPayWays()) {
            Button button = new Button(this);
            button.setText(payWay.getName());
            // The tag holds the PayWay itself, and onClick reads it back to learn the channel and
            // the payment method.
            button.setTag(payWay);
            button.setOnClickListener(this);
            ways.addView(button);
        }
    }

    @Override
    public void onClick(View v) {
        final PayWay payWay = (PayWay) v.getTag();
        // A TreeMap keeps the keys sorted, so the signature and the query string see the same
        // order: amount, cp_order_id, goods_name, pay_channel, product_code, role_id, role_name,
        // server_id, time, with sign later falling between server_id and time.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("product_code", UserParam.getProductCode());
        map.put("pay_channel", payWay.getPayChannel());
        map.put("cp_order_id", order.getCpOrderId());
        map.put("goods_name", order.getGoodsName());
        map.put("amount", order.getAmount());
        map.put("server_id", role.getServerId());
        map.put("role_id", role.getRoleId());
        map.put("role_name", role.getRoleName());
        map.put("time", System.currentTimeMillis());
        // The signature is computed before sign is added, so it covers every other field but not
        // itself.
        map.put("sign", SdkUtils.getSign(map));
        HttpClient.sendGetRequest("https://account.sdk-host.example/v2/pay/createOrder", map, new HttpCallback(this, true) {
            @Override
            public void callbackError(String msg) {
                Toast.makeText(RechargeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void callbackSuccess(JSONObject response) {
                // A non-zero code is reported through the same toast as a transport error, showing
                // the server's msg.
                if (response.optInt("code") != 0) {
                    callbackError(response.optString("msg"));
                    return;
                }
                String payInfo = response.optJSONObject("data").optString("pay_info");
                // Only a paymentMethod of exactly alipay takes the Alipay path; every other value,
                // null included, goes to web pay.
                if ("alipay".equals(payWay.getPaymentMethod())) {
                    // Orientation is read when the reply arrives, and landscape is passed on as
                    // the horizontal flag.
                    int orientation = getResources().getConfiguration().orientation;
                    Sdk.getInstance().callAli(RechargeActivity.this, payInfo, orientation == Configuration.ORIENTATION_LANDSCAPE);
                } else {
                    Sdk.getInstance().callWebPay(RechargeActivity.this, payInfo);
                }
            }
        });
    }
}
