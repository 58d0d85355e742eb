/*
 * Robolectric tests that drive the registration screens through their own views against the test
 * server in TestMyApp, then read the accounts that server stored. Helpers build each screen after
 * resetting the static state it reads: MyApp.student and MyApp.dataObject,
 * RegistrationActivity.registerAccountInfoList, and the Registry login flag. The helpers then fill
 * fields, pick spinner items and tap next. Every step that waits on a server answer polls with
 * TestMyApp.await before the test reads the result. firstLogin skips the screens and calls the
 * screen's serverManger and parserManger directly. It makes the same two requests a first login
 * makes, in the same order.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountRequest;
import com.braneria.nahlawanahilarabicreader.model.CheckStudentIndividualAvailabilityModel;
import com.braneria.nahlawanahilarabicreader.model.DataObject;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.model.UserNameModel;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivityContainer;
import com.braneria.nahlawanahilarabicreader.ui.fragments.RegisterFragment;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Child and parent details, registering child accounts, guest sign-up. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    static {
        // a spinner tells its listener of a changed selection only, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** The text of the message dialog shown last. */
    public static String message() {
        // Scans from the newest dialog to the oldest, so the message on top wins. Dialogs without
        // messageTextView, such as the date picker, are skipped, as are ones already dismissed. If
        // none is found, the result is null.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int n = shown.size() - 1; n >= 0; n--) {
            TextView text = shown.get(n).findViewById(R.id.messageTextView);
            if (text != null && shown.get(n).isShowing()) return text.getText().toString();
        }
        return null;
    }

    /**
     * The cast fails with ClassCastException if id is not an EditText on this activity.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks the item at position in the spinner, once its list has come from the server. */
    public static void pick(Spinner spinner, int position) {
        // Selecting before the list arrives would point past its end. For example, position 2
        // needs a count of at least 3.
        TestMyApp.await(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        // With real spinner selection on, the listener fires only if position differs from the
        // current item.
        spinner.setSelection(position);
    }

    /** The boxes screen as the login opens it for a family student without parent details. */
    static BoxesActivity boxes() {
        // IS_LOGIN is cleared after signing in, so the later assertion that it is true shows that
        // this screen set it.
        TestMyApp.signIn("child5", 4);
        Registry.setValue(TestMyApp.getInstance(), Constants.IS_LOGIN, false);
        return Robolectric.buildActivity(BoxesActivity.class, new Intent().putExtra("username", "child5")).setup().get();
    }

    static void fillBoxes(BoxesActivity boxes) {
        type(boxes, R.id.firstname, "Rania");
        type(boxes, R.id.familytname, "Nour");
        type(boxes, R.id.name, "Rami Nour");
        type(boxes, R.id.email, "rami@example.com");
        type(boxes, R.id.phone_number, "0790000005");
        // The avatar tapped here is stored as AvatarID 2.
        boxes.findViewById(R.id.nahla).performClick();
        pick(boxes.findViewById(R.id.age), 2);
        pick(boxes.findViewById(R.id.grade), 2);
        pick(boxes.findViewById(R.id.country), 2);
        // The spinner listeners record the picks in these fields. The date is chosen only once all
        // three are seen, so no selection is still pending when next is tapped.
        TestMyApp.await(() -> boxes.ageCurrrentItem == 2 && boxes.gradeCurrentItem == 2 && boxes.currentitemSelected == 2);
        boxes.findViewById(R.id.birthDateTv).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May, stored later as 05-20-1985.
        date.updateDate(1985, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close, so the positive button's date has been applied to
        // birthDateTv.
        TestMyApp.await(() -> !date.isShowing());
    }

    @Test
    public void theDetailsOfAFamilyStudentAreSavedAndLeadToTheDashboard() {
        BoxesActivity boxes = boxes();
        fillBoxes(boxes);
        boxes.findViewById(R.id.next).performClick();
        Intent[] next = new Intent[1];
        // The lambda can only capture effectively final locals, so the started intent is passed
        // out through a one-element array while polling.
        TestMyApp.await(() -> (next[0] = shadowOf(boxes).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(Registry.getValue(boxes, Constants.IS_LOGIN, false));
        JsonObject a = TestMyApp.server.store().account("child5");
        assertEquals("Rania", a.get("FirstName").getAsString());
        assertEquals("Nour", a.get("LastName").getAsString());
        assertEquals("Rami Nour", a.get("ParentName").getAsString());
        assertEquals("rami@example.com", a.get("ParentEmail").getAsString());
        assertEquals("05-20-1985", a.get("DateOfBirth").getAsString());
        assertEquals(2, a.get("AvatarID").getAsInt()); // Nahla
        assertEquals(2, a.get("AgeID").getAsInt());
        assertEquals(2, a.get("GradeID").getAsInt());
        // Here the spinner position and the stored id differ: position 2 gives CountryID 1, while
        // age and grade store position 2 as id 2.
        assertEquals(1, a.get("CountryID").getAsInt()); // Jordan, second after Egypt
        assertTrue(a.get("IsParentInfoFilled").getAsBoolean());
    }

    @Test
    public void aTakenUserNameAndAnEmptyRequiredFieldAreRefused() {
        BoxesActivity boxes = boxes();
        fillBoxes(boxes);
        // An empty required field is refused before any request, so the message is read without
        // waiting.
        type(boxes, R.id.email, "");
        boxes.findViewById(R.id.next).performClick();
        // The expected message is the two strings joined by one space.
        assertEquals(boxes.getString(R.string.please) + " " + boxes.getString(R.string.enter_email), message());
        type(boxes, R.id.email, "rami@example.com");
        // sara already exists in the server's store, so the name check must refuse it.
        type(boxes, R.id.username, "sara");
        boxes.findViewById(R.id.next).performClick();
        TestMyApp.await(() -> boxes.getString(R.string.user_name_exist).equals(message()));
        // FirstName still empty shows that nothing from the form reached the account.
        assertEquals("", TestMyApp.server.store().account("child5").get("FirstName").getAsString());
        assertTrue(shadowOf(boxes).getNextStartedActivity() == null);
    }

    /** Fills the child form on this page of the registration wizard and taps next. */
    public static void registerChild(View page, String user, String first, String family) {
        ((EditText) page.findViewById(R.id.username)).setText(user);
        ((EditText) page.findViewById(R.id.firstname)).setText(first);
        ((EditText) page.findViewById(R.id.familytname)).setText(family);
        // This avatar is the one later expected as Constants.NAHIL.
        page.findViewById(R.id.nahil).performClick();
        // the pages share the lists the selection reads (static), and the page made last fills them from the server
        TestMyApp.await(() -> RegisterFragment.agesList.size() > 2 && RegisterFragment.gradeDropList.size() > 2);
        pick(page.findViewById(R.id.age), 2);
        pick(page.findViewById(R.id.grade), 2);
        // An await whose condition is true at once, placed between the last pick and the tap on
        // next.
        TestMyApp.await(() -> true);
        page.findViewById(R.id.next).performClick();
    }

    /** The status of a first login of a new account with the picture its first login shows, as the login screens make them. */
    public static int firstLogin(BaseActivity screen, String user) {
        // The first request returns the first-login flag and the picture id assigned to the
        // account. The second sends that id as the password, and the parsed status id is returned;
        // the tests expect 0.
        UserNameModel name = new UserNameModel();
        name.setUsername(user);
        JSONObject[] reply = new JSONObject[1];
        screen.serverManger.checkStudentIndividualAvailabilityResult("api/MobileAppApi/CheckStudentIndividualAvailability", name, replyTo(reply));
        TestMyApp.await(() -> reply[0] != null);
        CheckStudentIndividualAvailabilityModel data = screen.parserManger.checkStudentIndividualAvailability(reply[0]).getData();
        // Fails unless the account is still in its first-login state.
        assertTrue(data.isLoginFirstTime());
        AuthenticateAccountRequest login = new AuthenticateAccountRequest();
        login.setUsername(user);
        login.setPassword(data.getPassImageID());
        // Cleared so the next await waits for the authentication reply, not the availability reply
        // already held.
        reply[0] = null;
        screen.serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", login, replyTo(reply));
        TestMyApp.await(() -> reply[0] != null);
        return screen.parserManger.authenticateAccount(reply[0]).getStatus().getID();
    }

    /**
     * Success and failure both store the reply, so the waiting loop ends either way and the parser
     * reads the status. The other callbacks leave reply null, so the wait continues.
     */
    static ServerResponse replyTo(JSONObject[] reply) {
        return new ServerResponse() {
            @Override public void onSucess(JSONObject jsonObject) { reply[0] = jsonObject; }
            @Override public void onFailed(JSONObject jsonObjec) { reply[0] = jsonObjec; }
            @Override public void onAuth() { }
            @Override public void onDownLoadFile(ResponseBody responseBody) { }
            @Override public void onNoInternetConnection(String message) { }
            @Override public void onConcurentUser() { }
        };
    }

    /** The registration for up to three children, as the purchase of the seed's paid order 4 leaves it. */
    static RegistrationActivity registration() {
        // A blank Student stands for no one signed in. paidRegistration alone keeps whatever
        // student is already set.
        MyApp.student = new Student();
        return paidRegistration();
    }

    /** The same registration, for the student now signed in. */
    static RegistrationActivity paidRegistration() {
        // The order id and receipt here match the ones passed as intent extras below.
        MyApp.dataObject = new DataObject();
        MyApp.dataObject.setOrderId(4);
        MyApp.dataObject.setRecipt("store-receipt-0004");
        // The list is static, so children kept by an earlier test would otherwise count toward
        // this one.
        RegistrationActivity.registerAccountInfoList = new ArrayList<>();
        Plan plan = new Plan();
        // Three users give three pages. Tapping next on an empty third page ends the wizard.
        plan.setNoOfUsers(3);
        plan.setMembershipID(2);
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, new Intent()
                .putExtra(Constants.PURCHASE, "store-receipt-0004").putExtra(Constants.ORDER_ID, 4).putExtra("PHONE", "")
                .putExtra("isGuest", false).putExtra(Constants.PLAN, plan)).setup().get();
        // Waits for the first page's view, which registerChild needs.
        TestMyApp.await(() -> registration.fragments.get(0).getView() != null);
        return registration;
    }

    @Test
    public void twoChildrenRegisteredOnAPaidOrderCanEachLogIn() {
        RegistrationActivity registration = registration();
        registerChild(registration.fragments.get(0).getView(), "samir", "Samir", "Saleh");
        // currentPosition is static and moves to 1 only once the first child is accepted.
        TestMyApp.await(() -> RegistrationActivity.currentPosition == 1 && registration.fragments.get(1).getView() != null);
        registerChild(registration.fragments.get(1).getView(), "salma", "Salma", "Saleh");
        TestMyApp.await(() -> RegistrationActivity.currentPosition == 2 && registration.fragments.get(2).getView() != null);
        registration.fragments.get(2).getView().findViewById(R.id.next).performClick(); // no third child
        Intent[] next = new Intent[1];
        TestMyApp.await(() -> (next[0] = shadowOf(registration).getNextStartedActivity()) != null);
        assertEquals(LoginActivityContainer.class.getName(), next[0].getComponent().getClassName());
        JsonObject samir = TestMyApp.server.store().account("samir");
        assertEquals("Samir", samir.get("FirstName").getAsString());
        assertEquals(2, samir.get("AgeID").getAsInt());
        assertEquals(2, samir.get("GradeID").getAsInt());
        assertEquals(Constants.NAHIL, samir.get("AvatarID").getAsInt());
        // No email is typed on these pages, so this value reaches the account from outside the
        // form.
        assertEquals("nadia@example.com", samir.get("ParentEmail").getAsString());
        // Both children log in with the picture assigned to them.
        assertEquals(0, firstLogin(registration, "samir"));
        assertEquals(0, firstLogin(registration, "salma"));
    }

    @Test
    public void aGuestPayingForChildrenFindsTheirOwnAgeOnTheFirstPage() {
        JsonObject guest = TestMyApp.server.store().account("yousef");
        guest.addProperty("IsGuest", true);
        guest.addProperty("AgeID", 4); // 8, where the index of the grade (Grade 2) would give 6
        TestMyApp.signIn("yousef", 2);
        // Clears the cached student so the changed account is read again. The await below waits
        // until the guest flag shows.
        MyApp.student = null;
        TestMyApp.await(() -> MyApp.getStudent().isGuest());
        RegisterFragment first = (RegisterFragment) paidRegistration().fragments.get(0);
        // More than 4 items, so position 4 exists in both lists.
        TestMyApp.await(() -> RegisterFragment.agesList.size() > 4 && RegisterFragment.gradeDropList.size() > 4);
        first.getProfileInfo(true); // once the lists have come: the page's own request may be answered before them
        long answered = System.currentTimeMillis() + 1500; // both requests of the profile are answered
        // Wall-clock wait of 1.5 seconds, polled through await.
        TestMyApp.await(() -> System.currentTimeMillis() > answered);
        // Position 4 is the account's own AgeID, not the 6 the grade would give.
        assertEquals(4, ((Spinner) first.getView().findViewById(R.id.age)).getSelectedItemPosition());
    }

    @Test
    public void aTakenUserNameAndOneNameForTwoChildrenAreRefused() {
        RegistrationActivity registration = registration();
        // sara is taken, so the wizard stays on page 0.
        registerChild(registration.fragments.get(0).getView(), "sara", "Samir", "Saleh");
        TestMyApp.await(() -> registration.getString(R.string.user_name_exist).equals(message()));
        assertEquals(0, RegistrationActivity.currentPosition);
        // A free name is accepted and moves the wizard to page 1.
        registerChild(registration.fragments.get(0).getView(), "samir", "Samir", "Saleh");
        TestMyApp.await(() -> RegistrationActivity.currentPosition == 1 && registration.fragments.get(1).getView() != null);
        // Samir differs from the first child's samir only in case and is still refused, so the
        // comparison ignores case.
        registerChild(registration.fragments.get(1).getView(), "Samir", "Salma", "Saleh");
        TestMyApp.await(() -> registration.messageDialogFragment != null
                && registration.getString(R.string.user_name_exist).equals(registration.messageDialogFragment.message));
        assertEquals(1, RegistrationActivity.currentPosition);
        // Only the first child is kept in the static list.
        assertEquals(1, RegistrationActivity.registerAccountInfoList.size());
        // Children are not created on the server while the wizard is unfinished.
        assertTrue(TestMyApp.server.store().account("samir") == null);
    }
}
