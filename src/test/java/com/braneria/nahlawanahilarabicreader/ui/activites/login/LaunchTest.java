/*
 * Checks where SplashActivity sends the user. With no stored login, the splash click starts
 * LoginActivityContainer; after TestMyApp.signIn it starts MainActivity. Each test gets that
 * intent from launch(), then builds the next screen from it to see that it really works.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivityContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher's route: the login screen with nothing stored, the dashboard with a remembered login. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void freshStart() {
        // The flag is static, so it would carry over from an earlier test in the same run.
        // Clearing it makes each test start from the shown splash.
        SplashActivity.isSkipSplashScreen = false;
    }

    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash moves on only when its view is clicked. If nothing is started, the result is
        // null and the test fails on getComponent.
        splash.findViewById(R.id.splashView).performClick();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withNothingStoredGoesToTheLoginScreen() {
        Intent next = launch();
        assertEquals(LoginActivityContainer.class.getName(), next.getComponent().getClassName());
        LoginActivityContainer login = Robolectric.buildActivity(LoginActivityContainer.class, next).setup().get();
        // The login button can appear after the container is set up, so it is awaited before the
        // username field is checked.
        TestMyApp.await(() -> login.findViewById(R.id.loginButton) != null);
        assertTrue(login.findViewById(R.id.userNameEditText).isShown());
    }

    @Test
    public void withARememberedLoginGoesToTheDashboard() {
        TestMyApp.signIn("sara", 3);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView name = main.findViewById(R.id.studentNameTextView);
        // getText returns a CharSequence, hence contentEquals. The name comes from the server's
        // record, capitalised, for the user "sara".
        TestMyApp.await(() -> "Sara".contentEquals(name.getText()));
    }
}
