/*
 * Drives the SDK inside a Robolectric test against an SdkServer. Before each test the server
 * starts, HTTP traffic is pointed at it, a bare Activity is built, and the test registers itself
 * as the init notifier. init starts Sdk initialisation, and waitFor pumps the main looper until
 * the notifier has recorded a result.
 */
package com.pridanix.example;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pridanix.sdk.InitNotifier;
import com.pridanix.sdk.PridaNix;
import com.pridanix.sdk.Sdk;
import com.pridanix.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

// Example: a game against the server stand-in
@RunWith(RobolectricTestRunner.class)
public class GameExample implements InitNotifier {

    protected SdkServer server;
    protected Activity activity;
    protected String notified;

    @Before
    public void startServer() throws Exception {
        server = new SdkServer(0);
        // HttpClient reads sdk.host on every request, so every SDK request goes to this server.
        System.setProperty("sdk.host", server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PridaNix.getInstance().setmInitNotifier(this);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * start only reports which notifier method fired and asserts nothing beyond waitFor's check.
     */
    @Test
    public void start() throws Exception {
        init();
        System.out.println("notifier: " + notified);
    }

    @Override
    public void onSuccess(String data) { notified = "onSuccess " + data; }

    @Override
    public void onFailed(String msg, String detail) { notified = "onFailed " + msg; }

    protected void init() throws InterruptedException {
        // Clearing notified first makes waitFor wait for this init's result rather than an earlier
        // one.
        notified = null;
        Sdk.getInstance().init(activity, "1001", "key", "demo");
        waitFor(() -> notified != null);
    }

    protected void waitFor(BooleanSupplier done) throws InterruptedException {
        // HttpClient posts its callbacks to the main looper, and they run only when the looper is
        // idled here. The loop gives up after 250 rounds of 20 ms, about five seconds, and then
        // asserts.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
