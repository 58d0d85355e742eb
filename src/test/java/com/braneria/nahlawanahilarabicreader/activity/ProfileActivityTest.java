/*
 * Robolectric tests of the profile screen, reached as a user would: sign in through TestMyApp,
 * build the dashboard, wait for its greeting, tap the avatar and build ProfileActivity from the
 * intent the dashboard started. The tests then edit the name, choose a new picture password,
 * upload a gallery photo and try invalid input. Each outcome is checked both on screen and in the
 * server's store, and the picture test also checks the stored password in Registry. The tests
 * share the server, Registry and the static fields of ProfileActivity and MyApp, which is why
 * openProfile resets the chosen picture and the upload test clears the header bitmap before
 * relying on them.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountRequest;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.RegistrationTest;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The static block runs once, when the class is initialised, so the spinner setting is in place
 * before any test builds a screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    static {
        // a spinner tells its listener of a changed selection only, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** The dashboard of a signed-in student, and the profile opened from its avatar. */
    static ProfileActivity openProfile(String user, int picture) {
        // The field is static, so it is reset before each profile opens rather than relying on
        // whatever an earlier profile left in it.
        ProfileActivity.newPictuerId = "-1"; // no picture chosen yet in this process
        // Signing in leaves a remembered login in Registry, which is what lets the dashboard built
        // next start as a signed-in student.
        TestMyApp.signIn(user, picture);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.studentNameTextView);
        // A non-empty greeting means the student's data has arrived, so the avatar tap below acts
        // on a loaded dashboard.
        TestMyApp.await(() -> name.getText().length() > 0);
        main.findViewById(R.id.studentImageView).performClick();
        Intent[] next = new Intent[1];
        // The intent is kept inside the lambda because getNextStartedActivity removes it from the
        // queue, so a second call would not return it again.
        TestMyApp.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(ProfileActivity.class.getName(), next[0].getComponent().getClassName());
        // Building from the same intent hands the profile whatever extras the dashboard put in it.
        return Robolectric.buildActivity(ProfileActivity.class, next[0]).setup().get();
    }

    @Test
    public void anEditedNameIsSavedAndShownAgain() {
        ProfileActivity profile = openProfile("yousef", 2);
        EditText first = profile.findViewById(R.id.fNameEditText);
        // Waiting for the server's first name to fill the field keeps the later load from
        // overwriting the edited text.
        TestMyApp.await(() -> "Yousef".contentEquals(first.getText()));
        first.setText("Yusuf");
        profile.findViewById(R.id.saveButton).performClick();
        // The store is polled because the save is answered on another thread; the account's
        // FirstName changes only once the request is handled.
        TestMyApp.await(() -> "Yusuf".equals(TestMyApp.server.store().account("yousef").get("FirstName").getAsString()));
        TextView name = profile.findViewById(R.id.nameTv);
        // The header shows the full name, so the edited first name appears together with the
        // surname from the account.
        TestMyApp.await(() -> name.getText().toString().contains("Yusuf Odeh"));
    }

    /** The status of a login with this picture, through the app's own ServerManger as the login screens make it. */
    static int login(BaseActivity screen, String user, String pictureId) {
        AuthenticateAccountRequest request = new AuthenticateAccountRequest();
        request.setUsername(user);
        request.setPassword(pictureId);
        JSONObject[] reply = new JSONObject[1];
        screen.serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", request, new ServerResponse() {
            @Override public void onSucess(JSONObject jsonObject) { reply[0] = jsonObject; }
            // A rejected login also fills the reply, so the await below ends with a status instead
            // of failing after thirty seconds.
            @Override public void onFailed(JSONObject jsonObjec) { reply[0] = jsonObjec; }
            @Override public void onAuth() { }
            @Override public void onDownLoadFile(ResponseBody responseBody) { }
            @Override public void onNoInternetConnection(String message) { }
            @Override public void onConcurentUser() { }
        });
        TestMyApp.await(() -> reply[0] != null);
        // The status ID is read with the app's own parser, so the test sees the same code the
        // login screens would act on.
        return screen.parserManger.authenticateAccount(reply[0]).getStatus().getID();
    }

    @Test
    public void aNewPictureIsSavedAndStoredSoThatItLogsIn() {
        ProfileActivity profile = openProfile("yousef", 2);
        // The change-password button is tapped only once the profile's data has loaded.
        TestMyApp.await(() -> profile.profileInfo != null);
        profile.findViewById(R.id.changePassword).performClick();
        TestMyApp.await(() -> profile.passwordDialogFragment != null && profile.passwordDialogFragment.getDialog() != null);
        RecyclerView images = profile.passwordDialogFragment.getDialog().findViewById(R.id.images);
        // The dialog's list is laid out on a later frame; position 4 is the fifth picture, which
        // the server then records as PictureID 5.
        TestMyApp.await(() -> images.findViewHolderForAdapterPosition(4) != null);
        images.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.selected_image).performClick();
        // sign_in confirms the choice in the dialog, and the profile's save button then sends it
        // to the server.
        profile.passwordDialogFragment.getDialog().findViewById(R.id.sign_in).performClick();
        profile.findViewById(R.id.saveButton).performClick();
        TestMyApp.await(() -> TestMyApp.server.store().account("yousef").get("PictureID").getAsInt() == 5);
        // The remembered password in Registry follows the new picture, so a stored login keeps
        // working after the change.
        TestMyApp.await(() -> "5".equals(Registry.getValue(profile, Constants.USER_PASSWORD, "")));
        // The new picture id from Registry logs in with status 0, and the old id 2 is refused
        // below.
        assertEquals(0, login(profile, "yousef", Registry.getValue(profile, Constants.USER_PASSWORD, "")));
        assertEquals(-103, login(profile, "yousef", "2")); // -103: the password is not correct
    }

    @Test
    public void anUploadedPhotoIsStoredAndItsUrlIsWhatTheHeaderLoads() throws Exception {
        ProfileActivity profile = openProfile("yousef", 2);
        // a photo in the gallery: the media provider tells its file, as on a device
        File photo = new File(profile.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 JPEG is written so that the uploaded bytes can be compared byte for
            // byte with the file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The single _data column holds the file's path, which is the column the screen's query is
        // expected to read.
        MatrixCursor media = new MatrixCursor(new String[]{"_data"});
        media.addRow(new Object[]{photo.getPath()});
        // Registered under the media authority, this provider answers every query with the same
        // row whatever the URI, projection or selection.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return media; }
            @Override public String getType(Uri uri) { return "image/jpeg"; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // With the screen's permissions already granted, tapping the avatar goes straight to the
        // choice dialog instead of asking first.
        shadowOf(profile.getApplication()).grantPermissions(profile.PERMISSIONS);
        profile.findViewById(R.id.studentImageView).performClick();
        TestMyApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // choose from the gallery
        // The pick request is taken from the queue, and its own intent is passed back so the
        // result is matched to that request.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Any id in this URI gives the same file, because the provider ignores its arguments.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        String path = "Resources/Images/Account/ProfilePicture/4/lg.jpg";
        // The upload reaches the server on another thread, so the store is polled until the path
        // appears.
        TestMyApp.await(() -> TestMyApp.server.store().uploads.containsKey(path));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), TestMyApp.server.store().uploads.get(path));
        // the next dashboard loads the header from the uploaded photo's address
        MyApp.userImageBitmap = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        TestMyApp.await(() -> MyApp.userImageBitmap != null);
        // The student's image path is the server's base address joined with the stored upload
        // path.
        assertEquals(TestMyApp.server.baseUrl() + path, MyApp.getStudent().getProfileImagePath());
    }

    @Test
    public void aShortNameAndAnInvalidEmailAreNotSaved() {
        ProfileActivity profile = openProfile("sara", 3);
        EditText first = profile.findViewById(R.id.fNameEditText);
        // Waiting for the loaded name keeps the profile load from replacing the short name set
        // next.
        TestMyApp.await(() -> "Sara".contentEquals(first.getText()));
        first.setText("S");
        profile.findViewById(R.id.saveButton).performClick();
        // The one-letter first name is expected to give the first-name message and stop the save.
        TestMyApp.await(() -> profile.getString(R.string.first_name_message).equals(RegistrationTest.message()));
        first.setText("Sarah");
        ((EditText) profile.findViewById(R.id.emailEditText)).setText("sara@school");
        profile.findViewById(R.id.saveButton).performClick();
        TestMyApp.await(() -> profile.getString(R.string.invalid_email).equals(RegistrationTest.message()));
        // The server still holds Sara, so neither of the two attempts reached the account.
        assertEquals("Sara", TestMyApp.server.store().account("sara").get("FirstName").getAsString());
    }
}
