package com.pelnoto.hjw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.goldhome.GoldhomeServer;
import stub.goldhome.Phone;

/** Runs the app against the server stand-in, started once for each test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by every test in a class, so users, games and flags changed by one test stay for the
     * next; each test signs in with its own device id to keep its user separate.
     */
    protected static GoldhomeServer server;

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
        // An empty Intent stands for "finished without starting anything"; its null component is
        // what turns it into null below.
        Intent next = Phone.waitFor(() -> {
            Intent started = shadowOf(splash).getNextStartedActivity();
            return started != null ? started : splash.isFinishing() ? new Intent() : null;
        });
        return next.getComponent() == null ? null : next;
    }

    /** Signs a new device in through SplashActivity; gives its user on the server. */
    static GoldhomeServer.User signIn(String deviceId) throws Exception {
        launch(deviceId);
        return server.users.get(deviceId);
    }

    /** Starts a screen as the app does, and lets its first calls come back. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
        idle();
        return activity;
    }

    /** Lets the server's answers to every call made so far come back to the main thread. */
    static void idle() {
        // Twenty rounds with 15 ms sleeps give about 300 ms for answers from other threads to be
        // posted; a single idle would only run what is already queued.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen that an activity started last. */
    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees only screens
        // started since the last one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
