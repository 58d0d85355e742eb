/*
 * Robolectric tests that drive the login flows through the app's screens and check the Registry
 * values and the next started screen. A typical path runs openLogin, then enterUserName, which
 * makes the login page show its picture grid as LoginFragment.imagesDialog. signInWithPicture then
 * taps a picture and Sign in, and awaitStarted polls the shadow for the intent that follows.
 * Message dialogs are found among Robolectric's shown dialogs by their messageTextView and closed
 * with confirm. Static state shared between screens and tests, such as imagesDialog,
 * MyApp.isCheckedForUpdate, PasswordDialogFragment.isBlocked and RegistrationActivity fields, is
 * set by each test before it builds screens. The update tests change the release record in the
 * test server's store and rerun the app's update check.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.activity.SearchActivity;
import com.braneria.nahlawanahilarabicreader.databinding.ActivityLoginBinding;
import com.braneria.nahlawanahilarabicreader.databinding.ActivityLoginBindingArImpl;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.AccountDetailsActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BoxesActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.SplashActivity;
import com.braneria.nahlawanahilarabicreader.ui.fragments.RemmberPassDialog;
import com.braneria.nahlawanahilarabicreader.ui.fragments.pass_images.PasswordDialogFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Log in with the picture password, stay signed in, switch language, update prompt, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Used for Registry reads and writes and for granting permissions through its shadow.
     */
    private final MyApp app = MyApp.getInstance();

    @Before
    public void fresh() throws Exception {
        // Static fields keep their values between tests in the same run. Each test therefore
        // starts with no picture dialog and the update flag false.
        LoginFragment.imagesDialog = null;
        MyApp.isCheckedForUpdate = false;
    }

    // ---- helpers (the user's steps on the app's own screens; PasswordRecoveryTest uses them too) ----

    /** The login screen as the launcher opens it. */
    public static LoginActivityContainer openLogin(Intent intent) {
        // setup takes the activity through create, start and resume. A null intent opens the
        // screen as if launched without extras.
        LoginActivityContainer login = Robolectric.buildActivity(LoginActivityContainer.class, intent).setup().get();
        TestMyApp.await(() -> login.findViewById(R.id.userNameEditText) != null);
        return login;
    }

    /** Types the user name and presses the keyboard's Done. */
    static void enterUserName(Activity login, String name) {
        LoginFragment.imagesDialog = null; // the picture grid of an earlier screen is not this name's
        EditText field = login.findViewById(R.id.userNameEditText);
        field.setText(name);
        // Calling the editor action directly runs the field's listener as the keyboard's Done key
        // would.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static RecyclerView grid() {
        // Null while the dialog is absent, not yet created or closed, so callers keep polling
        // until it shows.
        Dialog d = LoginFragment.imagesDialog == null ? null : LoginFragment.imagesDialog.getDialog();
        return d == null || !d.isShowing() ? null : d.findViewById(R.id.images);
    }

    /** Waits for the picture grid, taps picture id (the seed's pictures 1-6 in order), then Sign in. */
    static Dialog signInWithPicture(int id) {
        // Six children are the seed's six pictures. Picture id maps to child id - 1, so picture 3
        // is child 2.
        TestMyApp.await(() -> grid() != null && grid().getChildCount() == 6);
        grid().getChildAt(id - 1).findViewById(R.id.selected_image).performClick();
        View signIn = LoginFragment.imagesDialog.getDialog().findViewById(R.id.sign_in);
        // Sign in is enabled only once a picture is selected, so the tap waits for that.
        TestMyApp.await(signIn::isEnabled);
        signIn.performClick();
        // Returned so a caller can check whether the grid is still open after a failed sign-in.
        return LoginFragment.imagesDialog.getDialog();
    }

    /** Waits until a screen is started (the system's permission requests aside) and returns its intent. */
    public static Intent awaitIntent(Activity from) {
        Intent[] next = new Intent[1];
        // Each poll takes the next intent off the shadow's queue, so a permission request is
        // dropped and polling goes on to the following intent.
        TestMyApp.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
        return next[0];
    }

    /** The class name (or the data) of the screen started next. */
    static String awaitStarted(Activity from) {
        Intent next = awaitIntent(from);
        // Intents without a component, such as the store link opened by the mandatory update, are
        // reported by their data string.
        return next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    /** The message dialog on top (message_fragment), or null. */
    public static Dialog messageDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first. Only showing dialogs with messageTextView count, so the picture grid and
        // alert dialogs are passed over.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.messageTextView) != null) return shown.get(i);
        }
        return null;
    }

    public static String shownMessage() {
        Dialog d = messageDialog();
        // Null when no message dialog is showing.
        return d == null ? null : ((TextView) d.findViewById(R.id.messageTextView)).getText().toString();
    }

    /** Taps the confirm button of the message on top and waits until it has closed (some act 100 ms later). */
    public static void confirm() {
        Dialog message = messageDialog();
        // Fails with a NullPointerException if no message dialog is showing.
        message.findViewById(R.id.confirmButton).performClick();
        TestMyApp.await(() -> !message.isShowing());
    }

    /** The dashboard, once the app's start-up update check has answered (as the splash leaves it). */
    private static MainActivity openMain() {
        TestMyApp.await(() -> MyApp.checkMobileAppUpdateStatusResponse.getData() != null);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent launch() {
        // Tapping the splash view starts the next screen. Its intent is returned, or null if
        // nothing was started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splashView).performClick();
        return shadowOf(splash).getNextStartedActivity();
    }

    // ---- student login ----

    @Test
    public void loginReachesTheDashboardAndStoresTheToken() {
        LoginActivityContainer login = openLogin(null);
        enterUserName(login, "sara");
        // Picture 3 is sara's password, and it is stored as the string 3.
        signInWithPicture(3);
        assertEquals(MainActivity.class.getName(), awaitStarted(login));
        assertFalse(Registry.getValue(app, Constants.TOKEN, "").isEmpty());
        assertTrue(Registry.getValue(app, Constants.IS_LOGIN, false));
        assertEquals("3", Registry.getValue(app, Constants.USER_PASSWORD, ""));
    }

    @Test
    public void aWrongPictureShowsItsMessageAndStays() {
        LoginActivityContainer login = openLogin(null);
        enterUserName(login, "sara");
        // Picture 1 is not sara's, so the server refuses it.
        Dialog pictures = signInWithPicture(1);
        TestMyApp.await(() -> login.getString(R.string.invalid_password).equals(shownMessage()));
        // The grid stays open for another try.
        assertTrue(pictures.isShowing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertFalse(Registry.getValue(app, Constants.IS_LOGIN, false));
    }

    @Test
    public void loginStatusBranches() {
        // an empty user name is refused
        LoginActivityContainer empty = openLogin(null);
        // Tapping login with the user name field empty.
        empty.findViewById(R.id.loginButton).performClick();
        TestMyApp.await(() -> empty.getString(R.string.fill_username).equals(shownMessage()));

        // a blocked account sees the grid locked with its message
        enterUserName(openLogin(null), "karim");
        // A blocked account still gets the full grid, but with its message and Sign in disabled.
        TestMyApp.await(() -> grid() != null && grid().getChildCount() == 6);
        Dialog pictures = LoginFragment.imagesDialog.getDialog();
        TextView message = pictures.findViewById(R.id.message);
        TestMyApp.await(() -> pictures.getContext().getString(R.string.blockedmessage).contentEquals(message.getText()));
        assertFalse(pictures.findViewById(R.id.sign_in).isEnabled());

        // an ended subscription is told so, and Yes opens the account details (the phone permission granted)
        LoginActivityContainer ended = openLogin(null);
        enterUserName(ended, "huda");
        TestMyApp.await(() -> ended.getString(R.string.subscription_enddate).equals(shownMessage()));
        // Granted before Yes is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        confirm();
        assertEquals(AccountDetailsActivity.class.getName(), awaitStarted(ended));

        // a family student without parent details completes them first
        LoginActivityContainer family = openLogin(null);
        enterUserName(family, "child5");
        // Picture 4 is child5's password, the same one RegistrationTest signs in with.
        signInWithPicture(4);
        assertEquals(BoxesActivity.class.getName(), awaitStarted(family));
    }

    // ---- first login with the assigned picture ----

    @Test
    public void aFirstLoginSignsInWithTheAssignedPicture() {
        LoginActivityContainer login = openLogin(null);
        enterUserName(login, "lina");
        // The login page is the container's first fragment. The assigned-picture dialog is its
        // child fragment tagged remm.
        Fragment page = login.getSupportFragmentManager().getFragments().get(0);
        RemmberPassDialog[] shown = new RemmberPassDialog[1];
        TestMyApp.await(() -> (shown[0] = (RemmberPassDialog) page.getChildFragmentManager().findFragmentByTag("remm")) != null
                && shown[0].getDialog() != null && shown[0].getDialog().isShowing());
        shown[0].getDialog().findViewById(R.id.signIn).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(login));
        // The assigned picture here is 1, stored as the user's password.
        assertEquals("1", Registry.getValue(app, Constants.USER_PASSWORD, ""));
    }

    @Test
    public void aBlockedAccountsFirstLoginWithTheAssignedPictureStaysAtTheLogin() {
        // Puts the blocked account into the first-login state. The static flag is cleared so the
        // await below ends only when this login sets it.
        TestMyApp.server.store().account("karim").addProperty("IsLoginFirstTime", true);
        PasswordDialogFragment.isBlocked = false;
        LoginActivityContainer login = openLogin(null);
        enterUserName(login, "karim");
        Fragment page = login.getSupportFragmentManager().getFragments().get(0);
        RemmberPassDialog[] shown = new RemmberPassDialog[1];
        TestMyApp.await(() -> (shown[0] = (RemmberPassDialog) page.getChildFragmentManager().findFragmentByTag("remm")) != null
                && shown[0].getDialog() != null && shown[0].getDialog().isShowing());
        shown[0].getDialog().findViewById(R.id.signIn).performClick();
        TestMyApp.await(() -> PasswordDialogFragment.isBlocked);
        // Blocked, the login neither closes the screen nor marks the user as logged in.
        assertFalse(login.isFinishing());
        assertFalse(Registry.getValue(app, Constants.IS_LOGIN, false));
    }

    // ---- remember me, silent re-login, concurrent user ----

    @Test
    public void rememberMeDecidesWhetherTheNextLaunchSkipsTheLogin() {
        LoginActivityContainer login = openLogin(null);
        enterUserName(login, "sara");
        signInWithPicture(3);
        assertEquals(MainActivity.class.getName(), awaitStarted(login));
        // After a login with the default setting, the next launch goes straight to the dashboard.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());

        LoginActivityContainer again = openLogin(null);
        ActivityLoginBinding binding = DataBindingUtil.findBinding(again.findViewById(R.id.splashView));
        // One tap on remmberMe flips the default seen above, so the next launch opens the login
        // instead.
        binding.remmberMe.performClick();
        enterUserName(again, "sara");
        signInWithPicture(3);
        assertEquals(MainActivity.class.getName(), awaitStarted(again));
        assertEquals(LoginActivityContainer.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionLogsInAgainAndTheCallIsRetried() {
        LoginActivityContainer login = openLogin(null);
        enterUserName(login, "sara");
        signInWithPicture(3);
        assertEquals(MainActivity.class.getName(), awaitStarted(login));
        // The stored token is replaced with one the server does not know. The search below must
        // still list results, and the token must change.
        Registry.setValue(app, Constants.TOKEN, "expired");

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText text = search.findViewById(R.id.searchEditText);
        text.setText("hen");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        TestMyApp.await(() -> list.getAdapter().getItemCount() > 0);
        assertNotEquals("expired", Registry.getValue(app, Constants.TOKEN, ""));
    }

    @Test
    public void aLoginOnAnotherDeviceEndsAtTheLoginScreen() throws Exception {
        TestMyApp.signIn("sara", 3);
        // A second authentication of the same account, sent over raw HTTP outside the app. The
        // dashboard opened next is expected to show concurrent_user.
        HttpURLConnection other = (HttpURLConnection) new URL(TestMyApp.server.baseUrl() + "api/MobileAppApi/AuthenticateAccount").openConnection();
        other.setDoOutput(true);
        other.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = other.getOutputStream()) {
            out.write("{\"Username\":\"sara\",\"PictureID\":\"3\"}".getBytes(StandardCharsets.UTF_8));
        }
        // A 200 confirms the other login reached the server before the dashboard opens.
        assertEquals(200, other.getResponseCode());

        MainActivity main = openMain();
        TestMyApp.await(() -> main.getString(R.string.concurrent_user).equals(shownMessage()));
        confirm();
        assertEquals(LoginActivityContainer.class.getName(), awaitStarted(main));
        assertFalse(Registry.getValue(app, Constants.IS_LOGIN, false));
    }

    // ---- log out ----

    @Test
    public void logOutFromTheDrawer() {
        TestMyApp.signIn("sara", 3);
        MainActivity main = openMain();
        main.findViewById(R.id.logoutTextView).performClick();
        assertEquals(LoginActivityContainer.class.getName(), awaitStarted(main));
        assertFalse(Registry.getValue(app, Constants.IS_LOGIN, false));
        // After logging out, the next launch opens the login screen.
        assertEquals(LoginActivityContainer.class.getName(), launch().getComponent().getClassName());
    }

    // ---- switch language ----

    @Test
    public void switchingLanguageRestartsInTheOtherLanguage() {
        // Starting in English, the language button switches to Arabic and restarts at the splash.
        Registry.setValue(app, Constants.LANGUAGE, "en");
        LoginActivityContainer login = openLogin(null);
        login.findViewById(R.id.language).performClick();
        assertEquals(SplashActivity.class.getName(), awaitStarted(login));
        assertEquals("ar", Registry.getValue(app, Constants.LANGUAGE, ""));

        // A launch from the splash opens the login in Arabic, bound through the Arabic binding
        // class.
        LoginActivityContainer arabic = openLogin(launch());
        assertEquals("ar", arabic.getResources().getConfiguration().locale.getLanguage());
        assertTrue(DataBindingUtil.findBinding(arabic.findViewById(R.id.splashView)) instanceof ActivityLoginBindingArImpl);

        // and back to English from the drawer, after a confirmation
        TestMyApp.signIn("sara", 3);
        MainActivity main = openMain();
        // Opens the language choice, then picks English, which asks for confirmation first.
        main.findViewById(R.id.languageTextView).performClick();
        main.findViewById(R.id.englishTextView).performClick();
        TestMyApp.await(() -> main.getString(R.string.confirm_change_language).equals(shownMessage()));
        confirm();
        assertEquals(SplashActivity.class.getName(), awaitStarted(main));
        assertEquals("en", Registry.getValue(app, Constants.LANGUAGE, ""));
    }

    // ---- update prompt ----

    private static void publish(String version, boolean mandatory) {
        // the check of the app's start answers first, so that its older version can't come in last
        TestMyApp.await(() -> MyApp.checkMobileAppUpdateStatusResponse.getData() != null);
        // The store's release record is what the server returns to the update check.
        JsonObject release = TestMyApp.server.store().release;
        release.addProperty("Version", version);
        release.addProperty("IsUpdateMand", mandatory);
        // the check the app makes when it starts
        MyApp.getInstance().checkIfThereUpdate();
        // Waits until the response carries the version just published, not an earlier answer.
        TestMyApp.await(() -> MyApp.checkMobileAppUpdateStatusResponse.getData() != null
                && version.equals(MyApp.checkMobileAppUpdateStatusResponse.getData().getVersion()));
    }

    @Test
    public void anOptionalUpdateIsOfferedOnceAMandatoryOneWithOkOnly() {
        // An optional release shows a dialog with a negative button. After it is dismissed, a
        // second login screen shows no new alert.
        publish("1.3", false);
        openLogin(null);
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(optional.isShowing());
        assertTrue(optional.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        optional.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestMyApp.await(() -> !optional.isShowing());
        openLogin(null);
        assertTrue(optional == ShadowAlertDialog.getLatestAlertDialog());

        // the next launch offers the mandatory one
        publish("2.0", true);
        // A fresh launch with a mandatory release shows a new dialog without a negative button.
        // Its positive button opens the store link and finishes the login screen.
        LoginActivityContainer login = openLogin(launch());
        AlertDialog mandatory = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(mandatory != optional && mandatory.isShowing());
        assertFalse(mandatory.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        mandatory.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=" + login.getPackageName(), awaitStarted(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aReleaseWithATwoDigitPartIsOfferedAsNewer() {
        // The test expects a dialog for 1.10, which a character-by-character comparison would rank
        // below a version such as 1.9.
        publish("1.10", false);
        openLogin(null);
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(optional != null && optional.isShowing());
    }
}
