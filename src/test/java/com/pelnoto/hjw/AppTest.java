package com.pelnoto.hjw;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.goldhome.GoldhomeServer;
import stub.goldhome.Phone;

/** Runs the app against the server stand-in, started once for each test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static GoldhomeServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GoldhomeServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Launches SplashActivity on a phone with this device id; gives what it starts, or null when it closes. */
    static Intent launch(String deviceId) throws Exception {
        Phone.prepare(deviceId);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Phone.waitFor(() -> {
            Intent started = shadowOf(splash).getNextStartedActivity();
            return started != null ? started : splash.isFinishing() ? new Intent() : null;
        });
        return next.getComponent() == null ? null : next;
    }
}
