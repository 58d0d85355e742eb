/*
 * Runs the older forgotten-password screen against the test server. It first asks the server,
 * through ServerManger's username check, to send the reset code, then reads that code back from
 * the server's store and passes it to ForGetPasswordActivity as an intent extra. The test then
 * picks a picture in the screen's dialog and waits until the server's account record holds it.
 * Last, it confirms the follow-up dialog and checks that the login screen is started.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.mangers.ServerManger;
import com.braneria.nahlawanahilarabicreader.model.ResetPasswordModel;
import com.braneria.nahlawanahilarabicreader.model.UserNameModel;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older reset screen (from its manifest entry, with the e-mailed code) sets the picked picture as the password. */
@RunWith(RobolectricTestRunner.class)
public class ForGetPasswordActivityTest {

    @Test
    public void thePickedPictureBecomesThePassword() {
        // the code the server e-mails, asked for as the screen before does
        UserNameModel user = new UserNameModel();
        user.setUsername("yousef");
        // A one-element array lets the anonymous callback set the flag. Only onSucess sets it, so
        // on any other reply the wait below never succeeds.
        boolean[] sent = new boolean[1];
        new ServerManger(RuntimeEnvironment.getApplication()).checkUserNameAvilabilty(Apis.CHECK_USER_AVILABILITY, user, new ServerResponse() {
            @Override public void onSucess(JSONObject jsonObject) { sent[0] = true; }
            @Override public void onFailed(JSONObject jsonObject) { }
            @Override public void onNoInternetConnection(String message) { }
            @Override public void onAuth() { }
            @Override public void onConcurentUser() { }
            @Override public void onDownLoadFile(ResponseBody body) { }
        });
        TestMyApp.await(() -> sent[0]);
        // The model is filled only after that wait, so the store has already handled the request
        // when the code is read from it.
        ResetPasswordModel reset = new ResetPasswordModel();
        reset.setUsername("yousef");
        // Account 4 must be the same record whose PictureID is checked after the pick.
        reset.setAccountID(4);
        reset.setVerificationCode(TestMyApp.server.store().resetCode("yousef"));

        ForGetPasswordActivity activity = Robolectric.buildActivity(ForGetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForGetPasswordActivity.class).putExtra("forgetpasswordinfo", reset)).setup().get();
        // Next opens the picture dialog, held in the static ForGetPasswordActivity.alert. The wait
        // needs both the dialog and all six picture rows laid out before any of them is clicked.
        activity.findViewById(R.id.next).performClick();
        TestMyApp.await(() -> ForGetPasswordActivity.alert != null
                && ((RecyclerView) ForGetPasswordActivity.alert.findViewById(R.id.images)).getChildCount() == 6);
        RecyclerView pictures = ForGetPasswordActivity.alert.findViewById(R.id.images);
        // Position 4 is the fifth row, and the test expects it to be saved as PictureID 5.
        pictures.getChildAt(4).findViewById(R.id.selected_image).performClick();
        Button ok = ForGetPasswordActivity.alert.findViewById(R.id.sign_in);
        ok.performClick();
        TestMyApp.await(() -> TestMyApp.server.store().accounts.get(4).get("PictureID").getAsInt() == 5);

        // The confirmation dialog is the newest one once the save is in. Its button is awaited
        // because it may not be shown yet.
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton);
        TestMyApp.await(confirm::isShown);
        confirm.performClick();
        // The activity's shadow returns the intent that the confirm click started.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
