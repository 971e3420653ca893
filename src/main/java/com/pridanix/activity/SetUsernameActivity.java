/*
 * Collects two values from a form, signs them with the product code, a persistent device uuid and
 * a timestamp, and sends them to the server path held in path. The field names come from keys and
 * the success action from onDone, so a subclass changes only these three to reuse the form. On
 * success onDone runs and the screen closes.
 */
package com.pridanix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pridanix.bean.UserParam;
import com.pridanix.util.HttpCallback;
import com.pridanix.util.HttpClient;
import com.pridanix.util.ResUtil;
import com.pridanix.util.SdkUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class SetUsernameActivity extends Activity implements View.OnClickListener {

    /**
     * Subclasses overwrite path and keys in their constructor. onClick reads them only when the
     * form is submitted, so the new values are in place by then.
     */
    protected String path = "v2/user/setUsername";
    protected String[] keys = {"username", "password"};
    private EditText first, second;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "whale_form_layout"));
        first = findViewById(ResUtil.getId(this, "form_first"));
        second = findViewById(ResUtil.getId(this, "form_second"));
        findViewById(ResUtil.getId(this, "form_submit")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String firstValue = first.getText().toString().trim();
        String secondValue = second.getText().toString().trim();
        // Both values are trimmed first, so a field holding only spaces counts as empty and
        // nothing is sent.
        if (TextUtils.isEmpty(firstValue) || TextUtils.isEmpty(secondValue)) {
            Toast.makeText(this, "请填写完整", Toast.LENGTH_SHORT).show();
            return;
        }
        // With the default keys the sorted order is password, product_code, time, username, uuid.
        // The signed text therefore reads password=..&product_code=..&time=..&username=..&uuid=..
        // followed by the product key.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put(keys[0], firstValue);
        map.put(keys[1], secondValue);
        map.put("product_code", UserParam.getProductCode());
        map.put("uuid", SdkUtils.getUuid(this));
        map.put("time", System.currentTimeMillis());
        map.put("sign", SdkUtils.getSign(map));
        HttpClient.sendGetRequest("https://account.sdk-host.example/" + path, map, new HttpCallback(this, true) {
            @Override
            public void callbackError(String msg) {
                Toast.makeText(SetUsernameActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void callbackSuccess(JSONObject response) {
                if (response.optInt("code") != 0) {
                    callbackError(response.optString("msg"));
                    return;
                }
                // onDone runs only on code 0; a failed request leaves the form open for another
                // try.
                onDone();
                finish();
            }
        });
    }

    /**
     * The default action marks the user as no longer a guest; IdentifyActivity overrides it.
     */
    protected void onDone() {
        UserParam.setIsGuest(0);
    }
}
