/*
 * Tests recovering a forgotten picture password from the login screen, where the user name typed
 * on EnterEmailOrPhoneNumberActivity decides which screen follows: QrCodeActivity for one seeded
 * student and VerficationActivity for another. forgotPassword and next chain the screens by
 * waiting for the intent each one started and building the activity it names. LoginTest's
 * awaitIntent, shownMessage and confirm read and dismiss the message dialogs. VerficationActivity
 * keeps its picture dialog in static fields, so fresh() clears them before every test. A
 * successful recovery ends with MainActivity started and the chosen picture stored in Registry as
 * the password.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import static com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginTest.awaitIntent;
import static com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginTest.confirm;
import static com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginTest.shownMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivityContainer;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginTest;
import com.braneria.nahlawanahilarabicreader.ui.fragments.RemmberPassDialog;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The forgotten picture password, recovered with the class QR card or an e-mailed code. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    @Before
    public void fresh() throws Exception {
        // These statics outlive the activity that set them, so they are cleared to keep one test
        // from seeing an earlier test's open dialog or picked picture.
        VerficationActivity.isOpenDialog = false;
        VerficationActivity.pictuerId = "";
        VerficationActivity.alert = null; // an earlier case's picture dialog, which that case's screen still holds
    }

    /** Waits for the screen that from starts, checks it is of the given class and opens it with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Blocks until from has started an activity, then fails the test if that activity is not
        // of the expected class.
        Intent intent = awaitIntent(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Login screen, "forgot password", the user name, Next. */
    private static Activity forgotPassword(String userName) {
        // The login screen is opened only after the update-status response has data.
        TestMyApp.await(() -> MyApp.checkMobileAppUpdateStatusResponse.getData() != null); // as the splash leaves it
        LoginActivityContainer login = LoginTest.openLogin(null);
        login.findViewById(R.id.forget_password).performClick();
        EnterEmailOrPhoneNumberActivity enter = next(login, EnterEmailOrPhoneNumberActivity.class);
        ((EditText) enter.findViewById(R.id.email_mobile)).setText(userName);
        enter.findViewById(R.id.next).performClick();
        // The entry screen is returned rather than what it opens, so each caller can wait on the
        // intent that screen starts.
        return enter;
    }

    @Test
    public void aScannedClassCardShowsThePictureAndSignsIn() {
        QrCodeActivity qr = next(forgotPassword("sara"), QrCodeActivity.class);
        // the scanner reads a classmate's card: refused
        qr.handleResult(new Result("QR-OMAR-0002", null, null, BarcodeFormat.QR_CODE));
        // A classmate's code brings the wrong-QR message; confirm dismisses it so that the next
        // scan starts from a clear screen.
        TestMyApp.await(() -> qr.getString(R.string.wrong_qr_code).equals(shownMessage()));
        confirm();

        qr.handleResult(new Result("QR-SARA-0001", null, null, BarcodeFormat.QR_CODE));
        RemmberPassDialog[] shown = new RemmberPassDialog[1];
        // The picture dialog is found by its "remm" tag and polled until its Dialog exists and is
        // showing.
        TestMyApp.await(() -> (shown[0] = (RemmberPassDialog) qr.getSupportFragmentManager().findFragmentByTag("remm")) != null
                && shown[0].getDialog() != null && shown[0].getDialog().isShowing());
        shown[0].getDialog().findViewById(R.id.signIn).performClick();
        assertEquals(MainActivity.class.getName(), awaitIntent(qr).getComponent().getClassName());
        // The recovered password saved is 3, the same value the other tests pass when they sign
        // this student in.
        assertEquals("3", Registry.getValue(MyApp.getInstance(), Constants.USER_PASSWORD, ""));
        assertTrue(Registry.getValue(MyApp.getInstance(), Constants.IS_LOGIN, false));
    }

    @Test
    public void anEmailedCodeResetsThePictureAndTheNewOneSignsIn() {
        VerficationActivity verify = next(forgotPassword("yousef"), VerficationActivity.class);
        EditText code = verify.findViewById(R.id.enter_code);
        // A made-up code is refused with the incorrect-verification message.
        code.setText("00000");
        verify.findViewById(R.id.submit).performClick();
        TestMyApp.await(() -> verify.getString(R.string.incorrect_verfication).equals(shownMessage()));
        confirm();

        // The server's reset code for this user is read straight from its store, so the second
        // submit passes.
        code.setText(TestMyApp.server.store().resetCode("yousef"));
        verify.findViewById(R.id.submit).performClick();
        // The wait lasts until the picture dialog shows all six pictures, so that getChildAt(4)
        // below exists.
        TestMyApp.await(() -> VerficationActivity.alert != null && VerficationActivity.alert.isShowing()
                && ((RecyclerView) VerficationActivity.alert.findViewById(R.id.images)).getChildCount() == 6);
        RecyclerView grid = VerficationActivity.alert.findViewById(R.id.images);
        // Child 4 is the fifth picture, which the server stores as PictureID 5 and the registry as
        // the password "5".
        grid.getChildAt(4).findViewById(R.id.selected_image).performClick();
        VerficationActivity.alert.findViewById(R.id.sign_in).performClick();
        assertEquals(MainActivity.class.getName(), awaitIntent(verify).getComponent().getClassName());
        assertEquals(5, TestMyApp.server.store().account("yousef").get("PictureID").getAsInt());
        assertEquals("5", Registry.getValue(MyApp.getInstance(), Constants.USER_PASSWORD, ""));
    }

    @Test
    public void thePicturesStayOpenAfterTheAppIsLeftForAMoment() {
        Intent intent = awaitIntent(forgotPassword("yousef"));
        ActivityController<VerficationActivity> screen = Robolectric.buildActivity(VerficationActivity.class, intent).setup();
        VerficationActivity verify = screen.get();
        ((EditText) verify.findViewById(R.id.enter_code)).setText(TestMyApp.server.store().resetCode("yousef"));
        verify.findViewById(R.id.submit).performClick();
        TestMyApp.await(() -> VerficationActivity.alert != null && VerficationActivity.alert.isShowing()
                && ((RecyclerView) VerficationActivity.alert.findViewById(R.id.images)).getChildCount() == 6);
        // The activity is paused, stopped and restarted without being destroyed, and the picture
        // dialog must still be showing afterwards.
        screen.pause().stop().restart().start().resume(); // another app was opened, then this one again
        assertTrue(VerficationActivity.alert.isShowing());
    }

    @Test
    public void aWrongCodeLeavesTheAddressInTheHintAfterARotation() {
        Intent intent = awaitIntent(forgotPassword("yousef"));
        assertEquals(VerficationActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VerficationActivity> screen = Robolectric.buildActivity(VerficationActivity.class, intent).setup();
        VerficationActivity verify = screen.get();
        // The hint is read before the wrong code, so that it can be compared with the hint on the
        // rebuilt screen.
        String hint = ((TextView) verify.findViewById(R.id.mesage_verfication)).getText().toString();
        ((EditText) verify.findViewById(R.id.enter_code)).setText("00000");
        verify.findViewById(R.id.submit).performClick();
        TestMyApp.await(() -> verify.getString(R.string.incorrect_verfication).equals(shownMessage()));
        confirm();

        Bundle state = new Bundle(); // rotated: saved, destroyed and made again from the saved state
        // Destroying after the state is saved and building again with setup(state) stands for a
        // rotation, and the hint must come back unchanged.
        screen.pause().stop().saveInstanceState(state).destroy();
        VerficationActivity again = Robolectric.buildActivity(VerficationActivity.class, intent).setup(state).get();
        assertEquals(hint, ((TextView) again.findViewById(R.id.mesage_verfication)).getText().toString());
    }
}
