/*
 * Exercises the SDK end to end through GameExample's server and activity. It covers initialisation
 * and device info, the update prompt and APK install, the two payment routes, the username and
 * identity gates in front of payment, and exit plus lifecycle logging. Each test shapes the
 * server's reply by putting a JSON text into server.answers under a request path, then drives the
 * real dialogs and screens by clicking views found by name.
 */
package com.pridanix.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pridanix.activity.IdentifyActivity;
import com.pridanix.activity.RechargeActivity;
import com.pridanix.activity.SetUsernameActivity;
import com.pridanix.bean.GameRoleInfo;
import com.pridanix.bean.OrderInfo;
import com.pridanix.bean.UserParam;
import com.pridanix.example.GameExample;
import com.pridanix.util.ResUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SdkTest extends GameExample {

    private Dialog updateDialog(int force) throws InterruptedException {
        // The reply uses single quotes, which org.json accepts, and force is the only value that
        // changes between calls.
        server.answers.put("/v2/version/checkSdkUpdate", "{'code':0,'data':{'download':'https://a.example/a.apk','force':" + force + "}}");
        Sdk.getInstance().init(activity, "1001", "key", "demo");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The two UserParam flags are set just before the call, so each test chooses which gate pay
     * meets.
     */
    private void pay(int enableCharge, int isGuest) {
        UserParam.setEnableCharge(enableCharge);
        UserParam.setIsGuest(isGuest);
        Payment.getInstance().pay(activity, new OrderInfo("cp1", "60钻石", "6.00"), new GameRoleInfo("s1", "r1", "role"));
    }

    private Activity started(Class<? extends Activity> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the screen from the captured intent gives it the same extras, such as
        // RechargeActivity's order and role bundles.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View view(Dialog dialog, String name) {
        return dialog.findViewById(ResUtil.getId(dialog.getContext(), name));
    }

    private static View view(Activity screen, String name) {
        return screen.findViewById(ResUtil.getId(screen, name));
    }

    private void submit(Activity form, String first, String second) {
        ((TextView) view(form, "form_first")).setText(first);
        ((TextView) view(form, "form_second")).setText(second);
        view(form, "form_submit").performClick();
    }

    @Test
    public void initAndGetInfo() throws Exception {
        init();
        assertTrue(notified.startsWith("onSuccess"));
        JSONObject info = new JSONObject(Sdk.getInstance().getInfo(activity, "guest"));
        assertEquals("1001", info.getString("product_code"));
        assertEquals("cm9ib2xlY3RyaWM=", info.getString("equipmentname"));
        // A reply to the update check that is not JSON still lets init succeed, and the success
        // data mentions pay_channels.
        server.answers.put("/v2/version/checkSdkUpdate", "x");
        init();
        assertTrue(notified.contains("pay_channels"));
        // A code of 1 from appInit.php turns into onFailed carrying the server's msg.
        server.answers.put("/appInit.php", "{'code':1,'msg':'no such product'}");
        init();
        assertEquals("onFailed no such product", notified);
        // There is no waitFor here: with an empty product code the failure must reach the notifier
        // before init returns.
        Sdk.getInstance().init(activity, "", "key", "demo");
        assertEquals("onFailed productCode参数不能为空", notified);
    }

    @Test
    public void updatePromptAndInstall() throws Exception {
        Dialog dialog = updateDialog(1);
        // Ticking the checkbox and then cancelling still ends in onSuccess, and the test then
        // expects the next init to show no update dialog.
        view(dialog, "checkbox").performClick();
        view(dialog, "delete_cancel").performClick();
        assertTrue(notified.startsWith("onSuccess"));
        // Resetting ShadowDialog clears the latest dialog, so the following assertNull checks only
        // the new init.
        ShadowDialog.reset();
        init();
        assertNull(ShadowDialog.getLatestDialog());
        dialog = updateDialog(2);
        // With force 2 the cancel button is hidden, leaving confirm as the only way out.
        assertEquals(View.GONE, view(dialog, "delete_cancel").getVisibility());
        view(dialog, "delete_sure").performClick();
        // The download id comes from the preference that ApkDownloader writes under refernece.
        long id = activity.getSharedPreferences("downloadcomplete", 0).getLong("refernece", -1);
        // Marking the queued request successful and broadcasting its id simulates the finished
        // download, and idling the looper lets the receiver run.
        shadowOf(shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(getMainLooper()).idle();
        // The install intent is started from the application context and must use the APK MIME
        // type and a content URI.
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void alipayAndWebPay() throws Exception {
        init();
        pay(1, 0);
        // pay(1, 0) is expected to open RechargeActivity directly.
        ViewGroup ways = (ViewGroup) view(started(RechargeActivity.class), "recharge_ways");
        // The test expects the button at index 1 to take the Alipay route and end in the failure
        // toast, and the one at index 2 to open a web page dialog.
        ways.getChildAt(1).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        ways.getChildAt(2).performClick();
        // The test waits until three dialogs have been shown and reads the WebView from the latest
        // one's content.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 3);
        View web = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://pay.example/web", ((WebView) web).getUrl());
    }

    @Test
    public void usernameAndIdentifyGatePayment() throws Exception {
        // pay(2, 1) sends the guest to SetUsernameActivity before any payment.
        pay(2, 1);
        Activity form = started(SetUsernameActivity.class);
        // An empty second field must show the toast and send nothing.
        submit(form, "player", "");
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        submit(form, "player", "secret");
        // A finishing form means the server accepted it and onDone cleared the guest flag.
        waitFor(form::isFinishing);
        assertEquals(0, UserParam.getIsGuest());
        pay(3, 0);
        // pay(3, 0) starts nothing at first. It shows a dialog whose confirm opens a screen marked
        // with from=pay, which the test expects to be IdentifyActivity.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        view(ShadowDialog.getLatestDialog(), "delete_sure").performClick();
        assertEquals("pay", shadowOf(activity).peekNextStartedActivity().getStringExtra("from"));
        submit(started(IdentifyActivity.class), "张三", "110101199001011234");
        waitFor(UserParam::isHasRealIdentified);
    }

    @Test
    public void exitAndLifecycle() {
        // The flag is restored before the assertion, so a failure cannot leave exit disabled for
        // other tests.
        Sdk.exitEnabled = false;
        Sdk.getInstance().exit(activity);
        Sdk.exitEnabled = true;
        assertNull(ShadowDialog.getLatestDialog());
        Sdk.getInstance().exit(activity);
        view(ShadowDialog.getLatestDialog(), "delete_sure").performClick();
        // Confirming the exit dialog must finish the host activity.
        assertTrue(activity.isFinishing());
        Sdk.getInstance().initTouTiao(activity);
        Sdk.getInstance().initGDT(activity);
        Sdk.getInstance().onStart(activity);
        Sdk.getInstance().onResume(activity);
        // The lifecycle calls are checked only through the messages logged under AppLog, GDTAction
        // and TrackingEntry.
        assertEquals("init 160000 default", ShadowLog.getLogsForTag("AppLog").get(1).msg);
        assertEquals("logAction START_APP {\"length_of_stay\":1}", ShadowLog.getLogsForTag("GDTAction").get(1).msg);
        assertEquals("onStart", ShadowLog.getLogsForTag("TrackingEntry").get(0).msg);
    }
}
