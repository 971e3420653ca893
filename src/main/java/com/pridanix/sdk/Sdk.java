/*
 * Acts as the SDK's central shared object. It forwards host activity lifecycle calls to the
 * tracking, custom and analytics components. It validates the init arguments and then sends a
 * signed device-information request. It copies the server's switches and pay channels into
 * UserParam, then runs an update check. The init notifier receives onFailed from any failed
 * validation or request, and receives onSuccess only after the update check, or after the user
 * dismisses the update dialog with its cancel button. init must run first, because the update
 * check and the dialog read the activity that init stores.
 */
package com.pridanix.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.custom.CustomEntry;
import com.qq.gdt.action.GDTAction;
import com.tracking.sdk.TrackingEntry;
import com.pridanix.dialog.ExitDialog;
import com.pridanix.bean.PayChannelInfo;
import com.pridanix.bean.PayWay;
import com.pridanix.bean.UserParam;
import com.pridanix.pay.AliPay;
import com.pridanix.util.ApkDownloader;
import com.pridanix.util.HttpCallback;
import com.pridanix.util.HttpClient;
import com.pridanix.util.LogUtil;
import com.pridanix.util.ResUtil;
import com.pridanix.util.SdkUtils;
import com.pridanix.util.WeixinPayView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sdk {

    /**
     * Used only as a monitor for lazy creation of the instance.
     */
    private static byte[] lock = new byte[0];
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * object.
     */
    public volatile static Sdk instance;
    public static boolean isStop = false;
    /**
     * When false, exit returns without showing the exit dialog.
     */
    public static boolean exitEnabled = true;//sdk是否运行退出，true ----可以弹出退出框
    private final String TAG = "PridaNix";

    /**
     * Set only by init after every check passes; checkUpdate and the update dialog's buttons read
     * it.
     */
    private Activity activity;
    /**
     * Starts true; onDestroy also resets it to true through setCanAutoLogin.
     */
    private boolean autoLogin;
    /**
     * Holds each init request's parameter map from just before sending until either callback
     * removes it.
     */
    private ArrayList<Map<String, Object>> pendingRequests = new ArrayList<>();
    public ArrayList<PayChannelInfo> channels = new ArrayList<>();
    int count = 0;

    public Sdk() {
        this.autoLogin = true;
    }

    /**
     * Same double-checked locking as Payment: the unlocked read skips the lock after creation, and
     * the locked re-check prevents a second instance.
     */
    public static Sdk getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new Sdk();
                }
            }
        }
        return instance;
    }

    public void setCanAutoLogin(boolean canAutoLogin) {
        this.autoLogin = canAutoLogin;
    }

    public boolean isCanAutoLogin() {
        return this.autoLogin;
    }

    public void onCreate(Context context) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onStart(Context context) {
        // Casts to Activity, so passing a non-Activity Context throws ClassCastException here and
        // in onStop and onDestroy.
        TrackingEntry.getInstance().onStart((Activity) context);
    }

    public void onResume(Context context) {
        TrackingEntry.getInstance().onResume((Activity) context);
        // START_APP, with length_of_stay 1, is logged only when both the toutiao and gdt flags in
        // UserParam equal 1.
        if (UserParam.getToutiao()==1&&UserParam.getGdt()==1) {
            JSONObject extraInfo = new JSONObject();
            try {
                extraInfo.put("length_of_stay",1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GDTAction.logAction("START_APP",extraInfo);
        }
    }

    public void onPause(Context context) {
        TrackingEntry.getInstance().onPause();
    }

    public void onStop(Context context) {
        TrackingEntry.getInstance().onStop((Activity) context);
    }

    public void onRestart(Context context) {
    }

    public void onDestroy(Context context) {
        Log.e("Sdk", "-----------------onDestroy called");
        // Clears the logged-in state and allows auto login again, so the next session starts
        // logged out.
        User.getInstance().setHasLogined(false);
        Sdk.getInstance().setCanAutoLogin(true);
        CustomEntry.getInstance((Activity) context).onDestroy();
        // The AppLog user id is cleared only when the toutiao flag is 1, the same condition
        // initTouTiao uses to initialise AppLog.
        if (UserParam.getToutiao()==1){
            AppLog.setUserUniqueID(null);
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * Checks run in a fixed order; the first failure reports through the init notifier's onFailed
     * with an empty detail and returns, before anything is stored.
     */
    public void init(final Activity activity, String productCode, String productKey, String game) {
        if (activity == null) {
            LogUtil.e("PridaNix", "Activity参数不能为空");
            PridaNix.getInstance().getmInitNotifier().onFailed("Activity参数不能为空", "");
            return;
        }
        if (TextUtils.isEmpty(productCode)){
            LogUtil.e("PridaNix", "productCode");
            PridaNix.getInstance().getmInitNotifier().onFailed("productCode参数不能为空", "");
            return;
        }
        if (TextUtils.isEmpty(productKey)){
            LogUtil.e("PridaNix", "productKey");
            PridaNix.getInstance().getmInitNotifier().onFailed("productKey参数不能为空", "");
            return;
        }
        if (!SdkUtils.gameInfoExist(activity.getApplication())) {
            Toast.makeText(activity, "初始化失败！读取参数失败！请检查sdk_config.xml参数是否配置正确!", Toast.LENGTH_LONG).show();
            PridaNix.getInstance().getmInitNotifier().onFailed("初始化失败！初始化配置文件获取错误!", "");
            return;
        }
        // These two checks read UserParam before this method writes its own productCode and game
        // into it, so they test values already present there.
        if (TextUtils.isEmpty(UserParam.getProductCode())) {
            Toast.makeText(activity, "初始化失败！productcode参数不能为空!", Toast.LENGTH_LONG).show();
            LogUtil.e("PridaNix", "初始化失败！dmappid参数不能为空");
            PridaNix.getInstance().getmInitNotifier().onFailed("初始化失败！productcode参数不能为空!", "");
            return;
        }
        if (TextUtils.isEmpty(UserParam.getGame())) {
            Toast.makeText(activity, "初始化失败！game参数不能为空!", Toast.LENGTH_LONG).show();
            LogUtil.e("PridaNix", "初始化失败！game参数不能为空");
            PridaNix.getInstance().getmInitNotifier().onFailed("初始化失败！game参数不能为空!", "");
            return;
        }
        // Stored before requestInit, because the callbacks and the update dialog reach the
        // activity through this field.
        this.activity = activity;
        UserParam.setProductKey(productKey);
        UserParam.setProductCode(productCode);
        UserParam.setChannel(getChannel(this.activity));
        UserParam.setGame(game);
        // The request is asynchronous, so CustomEntry is initialised right away without waiting
        // for the server's answer.
        requestInit(activity, productCode);
        CustomEntry.getInstance(this.activity).init(true);
        Log.e("PridaNix","1111111111111111111111111");
    }

    private void requestInit(final Activity activity, final String productCode) {
        // The IMEI is read twice: once here for "uniqueid", and again for "imei".
        String imei = SdkUtils.getImei(activity);
        String deviceModel = SdkUtils.getDeviceModel();
        // Model and OS version are sent Base64-encoded, as the same fields are in getInfo.
        deviceModel = SdkUtils.getBase64(deviceModel);
        String os = SdkUtils.getDeviceVersion();
        os = SdkUtils.getBase64(os);
        String oaid = SdkUtils.getOaid(activity.getApplicationContext());
        // A TreeMap keeps the keys in sorted order, so the map that getSign reads always iterates
        // as androidid, equipmentname, equipmentos, idfa and so on, in alphabetical order.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("product_code", productCode);
        map.put("package_code", TrackingEntry.getInstance().getSubPackageChannel(activity));
        map.put("equipmentname", deviceModel);
        map.put("equipmentos", os);
        // Always empty on Android; the key is still sent and signed.
        map.put("idfa", "");
        map.put("mac", SdkUtils.getMac());
        map.put("uniqueid", imei);
        map.put("oaid", oaid);
        // The build time in milliseconds; it is part of the signed parameters.
        map.put("time", System.currentTimeMillis());
        map.put("os", "android");
        map.put("version", "1.5.8");
        map.put("uuid", SdkUtils.getUuid(activity));
        map.put("imei", SdkUtils.getImei(activity));
        map.put("androidid", SdkUtils.getAndroidid(activity));
        // The sign is computed before "sign" itself is added, so it covers every other key but not
        // itself.
        map.put("sign", SdkUtils.getSign(map));
        pendingRequests.add(map);
        HttpClient.sendGetRequest("https://account.sdk-host.example/appInit.php", map, new HttpCallback(activity, false) {
            @Override
            public void callbackError(String msg) {
                // Removed in both callbacks, so a finished request never stays pending.
                pendingRequests.remove(map);
                PridaNix.getInstance().getmInitNotifier().onFailed(msg, "");
            }

            @Override
            public void callbackSuccess(JSONObject response) {
                pendingRequests.remove(map);
                LogUtil.e(TAG, response.toString());
                String msg = response.optString("msg");
                // A non-zero code reports the server's msg through onFailed, and the rest of the
                // data is not read.
                if (response == null || response.optInt("code") != 0) {
                    PridaNix.getInstance().getmInitNotifier().onFailed(msg, "");
                } else {
                    //初始化成功
                    TrackingEntry.getInstance().init(activity, productCode);
                    try {
                        // Each getX throws JSONException on a missing or mistyped key, which ends
                        // up in the catch below; any UserParam values set before that point stay
                        // set.
                        JSONObject dataResObject = response.getJSONObject("data");
                        UserParam.setEnableCharge(dataResObject.getInt("enable_charge"));
                        UserParam.setEnableRegist(dataResObject.getInt("enable_register"));
                        UserParam.setNeedIdentify(dataResObject.getInt("real_name_auth"));
                        UserParam.setAgreement(dataResObject.getInt("enable_agreement"));
                        UserParam.setEnableCustom(dataResObject.getInt("customer_service"));
                        UserParam.setShowCustomer(dataResObject.getInt("show_customer_service"));
                        UserParam.setPosition(dataResObject.getString("assistive_touch_position"));
                        UserParam.setFloatOffset(dataResObject.getInt("assistive_touch_offset"));
                        String lang_gametime_full = dataResObject.getString("lang_gametime_full");
                        int guest_gametime_limit = dataResObject.getInt("guest_gametime_limit");
                        UserParam.setGuestTips(lang_gametime_full);
                        UserParam.setGuestTime(guest_gametime_limit);
                        JSONArray payChannels = dataResObject.getJSONArray("pay_channels");
                        // Cleared before refilling, so repeated init calls do not duplicate pay
                        // ways.
                        UserParam.getPayWays().clear();
                        for (int i = 0; i < payChannels.length(); i++) {
                            JSONObject obj = payChannels.getJSONObject(i);
                            String pay_channel = obj.getString("pay_channel");
                            String name = obj.getString("name");
                            String payment_method = obj.getString("payment_method");
                            PayWay payWay = new PayWay(pay_channel, name, payment_method);
                            UserParam.getPayWays().add(payWay);
                        }
                        // Init success is not reported here; checkUpdate reports it, and receives
                        // the whole init response to use if its own request fails.
                        checkUpdate(response.toString());

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        PridaNix.getInstance().getmInitNotifier().onFailed(msg, e1.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Asks the server whether a newer SDK build exists and either reports init success or shows
     * the update dialog.
     */
    private void checkUpdate(final String data) {
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("package_code", SdkUtils.getChannel(activity));
        map.put("version", "1.5.8");
        // The request always sends force as "1"; the force value used below comes from the
        // response.
        map.put("force", "1");
        HttpClient.sendGetRequest("https://account.sdk-host.example/v2/version/checkSdkUpdate", map, new HttpCallback(activity, false) {
            @Override
            public void callbackError(String msg) {
                // On a network error, init still succeeds, and the notifier receives the init
                // response saved in data.
                PridaNix.getInstance().getmInitNotifier().onSuccess(data);
            }

            @Override
            public void callbackSuccess(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("data");
                    String url = jsonObject.getString("download");
                    // For example, force 2 always shows the dialog, and force 1 shows it only when
                    // isDiffDayTip is true, otherwise falling to onSuccess. Force 0, or any other
                    // value, reports success right away with this update response.
                    int force = jsonObject.getInt("force");
                    if (force == 0) {
                        PridaNix.getInstance().getmInitNotifier().onSuccess(response.toString());
                    } else if (force == 2 || (force == 1 && SdkUtils.isDiffDayTip(activity))) {
                        // Once the dialog is shown, onSuccess comes only from its cancel button;
                        // the confirm button does not call the notifier.
                        UpdateDialog updateDialog = new UpdateDialog(activity, ResUtil.getStyleId(activity, "whale_dialog"), force, response, url);
                        updateDialog.show();
                    } else {
                        PridaNix.getInstance().getmInitNotifier().onSuccess(response.toString());
                    }
                } catch (JSONException e) {
                    // A malformed update response still counts as init success.
                    e.printStackTrace();
                    PridaNix.getInstance().getmInitNotifier().onSuccess(response.toString());
                }
            }
        });
    }

    /**
     * An inner class, so its buttons can reach Sdk.this.activity.
     */
    public class UpdateDialog extends Dialog {

        private Activity activity;

        private TextView cancelButton;

        private TextView sureButton;

        private TextView tipText;

        private LinearLayout checkLayout;
        private CheckBox checkBox;

        public UpdateDialog(@NonNull Context context) {
            // This constructor sets no layout, so every view field stays null.
            super(context);
        }

        /**
         * The reused delete layout gets update texts. Force 2 hides cancel, so confirm is the only
         * button. Force 1 reveals the "do not remind today" checkbox row.
         */
        public UpdateDialog(@NonNull Context context, int themeResId, final int force, final JSONObject object, final String url) {
            super(context, themeResId);
            activity = (Activity) context;

            setContentView(ResUtil.getLayoutId(context, "whale_delete_layout"));
            // 点击空白区域不让关闭dialog
            setCanceledOnTouchOutside(false);
            cancelButton = findViewById(ResUtil.getId(activity, "delete_cancel"));
            sureButton = findViewById(ResUtil.getId(activity, "delete_sure"));
            tipText = findViewById(ResUtil.getId(activity, "delete_account"));
            tipText.setText("检测到新版本，请点击确认更新");
            cancelButton.setText("取消更新");
            sureButton.setText("确认更新");

            checkLayout = findViewById(ResUtil.getId(activity, "tip_ll_check"));
            checkBox = findViewById(ResUtil.getId(activity, "checkbox"));
            if (force == 2) {
                cancelButton.setVisibility(View.GONE);
            }
            if (force == 1) {
                checkLayout.setVisibility(View.VISIBLE);
            }
            // Cancel reports init success with the update response. If the box is checked, it
            // stores today's date in yyyy-MM-dd form as "UpdateTime" in the "LastUpdateTipTime"
            // preferences.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PridaNix.getInstance().getmInitNotifier().onSuccess(object.toString());
                    if (checkBox.isChecked()) {
                        Log.e("check", "选中复选框");
                        //保存当前时间
                        //自定义日期格式
                        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                        //获取当前日期
                        Date date=new Date();
                        String currentTime=sdf.format(date);
                        // Uses the outer Sdk's activity, which is the same object as this dialog's
                        // own when checkUpdate built it.
                        SharedPreferences sp = Sdk.this.activity.getSharedPreferences("LastUpdateTipTime", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("UpdateTime", currentTime);
                        editor.apply();
                    } else {
                        Log.e("check", "没有选中复选框");
                    }

                    dismiss();
                }
            });
            // Confirm starts the APK download with a Handler on the UI thread, where click
            // callbacks run, and closes the dialog without notifying init success.
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 实现版本更新功能
                    new ApkDownloader(Sdk.this.activity, new Handler()).downNewApk(url);
                    // 关闭dialog
                    dismiss();
                }
            });
            // The dismiss listener does nothing, so closing the dialog has no effect beyond what
            // the buttons do.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
    }

    //支付宝支付  isHorizontal  是否横屏
    public void callAli(Activity activity, String tn, boolean isHorizontal) {
        // A new AliPay is created for each payment; isHorizontal tells it the screen is in
        // landscape.
        new AliPay().aliPayLogic(activity, tn, isHorizontal);
    }

    //微信网页支付
    public void callWebPay(Activity activity, String url) {
        // Shows the web payment view for the given URL; the true flag goes to WeixinPayView as it
        // stands.
        new WeixinPayView(activity, true).showWeiXinView(url);
    }

    public void clickScreen() {
        //埋点统计全屏点击事件
        TrackingEntry.getInstance().click();
    }

    public void exit(final Activity activity) {
        // While exit is disabled, the exit dialog never appears.
        if (!exitEnabled) {
            return;
        }
        ExitDialog exitDialog = new ExitDialog(activity, ResUtil.getStyleId(activity, "whale_dialog"));
        exitDialog.show();
    }

    public Activity getActivity() {
        return activity;
    }

    public String getChannel(Context context) {
        // 返回子包channel
        return TrackingEntry.getInstance().getSubPackageChannel(context);
    }

    /**
     * Builds a JSON string describing the device and package. On JSONException the error is only
     * printed, and the fields added so far are still returned.
     */
    public String getInfo(final Activity activity, String loginType) {
        String uniqueId = SdkUtils.getImei(activity);
        String deviceModel = SdkUtils.getDeviceModel();
        deviceModel = SdkUtils.getBase64(deviceModel);
        String os = SdkUtils.getDeviceVersion();
        os = SdkUtils.getBase64(os);
        JSONObject object = new JSONObject();
        try {
            object.put("uniqueid", uniqueId);
            object.put("package_code", SdkUtils.getChannel(activity));
            object.put("mac", SdkUtils.getMac());
            object.put("idfa", "");
            object.put("os", "android");
            object.put("equipmentos", os);
            object.put("equipmentname", deviceModel);
            object.put("product_code", SdkUtils.getProductCode(activity));
            // The loginType argument is sent under the "device_id" key.
            object.put("device_id", loginType);
            object.put("package_name", SdkUtils.getPackageName(activity));
            object.put("isNative", SdkUtils.getLoadType(activity));
            object.put("sdk_version", "1.5.8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public String getLoadType(Context context) {
        // 返回isNative标识
        return TrackingEntry.getInstance().getLoadType(context);
    }

    /**
     * The H5 flag is set before delegating, so it stays set even when init fails validation.
     */
    public void init(final Activity activity, String productCode, String productKey, String game, boolean isH5Game){
        UserParam.setIsH5Game(isH5Game);
        init(activity, productCode, productKey, game);
    }

    //初始化广点通
    public void initGDT(Context context) {
        Log.e("GDT","==================================1111111111111111111111111111");
        // Returns quietly when the game config is missing; GDT is then never initialised.
        if (!SdkUtils.gameInfoExist(context)) {
            return;
        }
        Log.e("GDT","==================================22222222222222222222222222");

        // Initialises GDT only when the gdt flag is 1, using the source id and key from UserParam.
        if (UserParam.getGdt()==1){
            Log.e("GDT","==================================333333333333333333333333333333");
            GDTAction.init(context, UserParam.getGdtSourceId(), UserParam.getGdtKey());
        }
    }

    public void initTouTiao(Context context) {
        if (!SdkUtils.gameInfoExist(context)) {
            return;
        }
        if (UserParam.getToutiao() == 1) {
            // Concatenation with "" turns the app id into the String that InitConfig takes.
            String appId=UserParam.getTtAppid()+"";
            String channel=SdkUtils.getChannel(context);
            // An empty channel becomes "default"; getChannel must not return null here, or equals
            // throws.
            if (channel.equals("")){
                channel="default";
            }
            Log.e("TOUTIAO","appid="+appId+";channel="+channel);
            InitConfig config = new InitConfig(appId, channel);
            config.setUriConfig(0);
            // 是否在控制台输出日志，发布app时请务必设置为false
            AppLog.setEnableLog(false);
            // 是否在页面间切换时和用户交互事件中自动进行页面统计
            config.setEnablePlay(true);
            // AppLog is initialised only on this path, after logging is turned off and the config
            // is ready.
            AppLog.init(context, config);
        }
    }


}
