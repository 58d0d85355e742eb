package com.braneria.nahlawanahilarabicreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README, "Run the app"): not a test, left out of `mvn test`. Under Robolectric, with the stand-in server
 * that TestMyApp starts, it launches the manifest's LAUNCHER activity and does the host's part: lets time pass, runs
 * the main looper and starts each activity the current one asks for, printing the screens it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 20) * 1000;
        Activity screen = null;
        while (intent != null || System.currentTimeMillis() < end) {
            if (intent != null) {
                System.out.println("screen: " + intent.getComponent().getClassName());
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
            }
            TestMyApp.await(() -> true);
            Thread.sleep(100);
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }
}
