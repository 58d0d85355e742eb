package com.braneria.nahlawanahilarabicreader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The application under Robolectric (it uses Test + the manifest's application name): starts a fresh stand-in server
 * on loopback, points the app's server setting at it, and creates Firebase's init provider as Android would, then
 * runs MyApp's own onCreate.
 */
public class TestMyApp extends MyApp {
    public static StubServer server;

    @Override
    public void onCreate() {
        if (server != null) server.stop();
        server = StubServer.start(0);
        System.setProperty("app.server.url", server.baseUrl());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
        super.onCreate();
    }

    /** Runs the main looper (and lets the IO threads answer) until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
