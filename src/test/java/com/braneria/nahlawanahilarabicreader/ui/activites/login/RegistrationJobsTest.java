package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Child and parent details, registering child accounts, guest sign-up. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobsTest {
    static {
        // a spinner tells its listener of a changed selection only, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** The text of the message dialog shown last. */
    static String message() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int n = shown.size() - 1; n >= 0; n--) {
            TextView text = shown.get(n).findViewById(R.id.messageTextView);
            if (text != null && shown.get(n).isShowing()) return text.getText().toString();
        }
        return null;
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks the item at position in the spinner, once its list has come from the server. */
    static void pick(Spinner spinner, int position) {
        TestMyApp.await(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        spinner.setSelection(position);
    }

    /** The boxes screen as the login opens it for a family student without parent details. */
    static BoxesActivity boxes() {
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
        boxes.findViewById(R.id.nahla).performClick();
        pick(boxes.findViewById(R.id.age), 2);
        pick(boxes.findViewById(R.id.grade), 2);
        pick(boxes.findViewById(R.id.country), 2);
        TestMyApp.await(() -> boxes.ageCurrrentItem == 2 && boxes.gradeCurrentItem == 2 && boxes.currentitemSelected == 2);
        boxes.findViewById(R.id.birthDateTv).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1985, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestMyApp.await(() -> !date.isShowing());
    }

    @Test
    public void theDetailsOfAFamilyStudentAreSavedAndLeadToTheDashboard() {
        BoxesActivity boxes = boxes();
        fillBoxes(boxes);
        boxes.findViewById(R.id.next).performClick();
        Intent[] next = new Intent[1];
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
        assertEquals(1, a.get("CountryID").getAsInt()); // Jordan, second after Egypt
        assertTrue(a.get("IsParentInfoFilled").getAsBoolean());
    }

    @Test
    public void aTakenUserNameAndAnEmptyRequiredFieldAreRefused() {
        BoxesActivity boxes = boxes();
        fillBoxes(boxes);
        type(boxes, R.id.email, "");
        boxes.findViewById(R.id.next).performClick();
        assertEquals(boxes.getString(R.string.please) + " " + boxes.getString(R.string.enter_email), message());
        type(boxes, R.id.email, "rami@example.com");
        type(boxes, R.id.username, "sara");
        boxes.findViewById(R.id.next).performClick();
        TestMyApp.await(() -> boxes.getString(R.string.user_name_exist).equals(message()));
        assertEquals("", TestMyApp.server.store().account("child5").get("FirstName").getAsString());
        assertTrue(shadowOf(boxes).getNextStartedActivity() == null);
    }
}
