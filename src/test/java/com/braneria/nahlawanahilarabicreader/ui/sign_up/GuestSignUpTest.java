/*
 * Runs a guest sign-up under Robolectric against the TestMyApp server, from the login container
 * through to the library. The parent's page is filled and submitted, and the RegistrationActivity
 * it starts registers one child. The stored account is then checked field by field, and the child
 * signs in and opens the guest book list. Each step waits on a condition because the screens and
 * the server answer asynchronously.
 */
package com.braneria.nahlawanahilarabicreader.ui.sign_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;
import com.braneria.nahlawanahilarabicreader.model.DataObject;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.RegistrationActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.RegistrationTest;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivityContainer;
import com.braneria.nahlawanahilarabicreader.ui.dialog.countries.CountryPopUp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Guest sign-up: the parent's form, one child, then the child logs in as a guest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-normal-port")
public class GuestSignUpTest {
    static {
        // a spinner tells its listener of a changed selection only, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Test
    public void aGuestSignedUpLogsInAsAGuestAndSeesTheGuestLibrary() {
        // The static student, data object and registered-account list are reset so the sign-up
        // starts empty.
        MyApp.student = new Student();
        MyApp.dataObject = new DataObject();
        RegistrationActivity.registerAccountInfoList = new ArrayList<>();
        LoginActivityContainer container = Robolectric.buildActivity(LoginActivityContainer.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) container.findViewById(R.id.container)).setCurrentItem(1); // the "new account" page
        // The pager creates SignUpFragment on its own, so it is searched for among the container's
        // fragments on every poll until its view exists and three countries have loaded.
        SignUpFragment[] page = new SignUpFragment[1];
        TestMyApp.await(() -> {
            for (Fragment f : container.getSupportFragmentManager().getFragments()) if (f instanceof SignUpFragment) page[0] = (SignUpFragment) f;
            return page[0] != null && page[0].getView() != null && page[0].signUpViewModel.getCountriesLiveData().getValue().size() == 3;
        });
        page[0].signUpBinding.userNameEditText.setText("Hana Odeh");
        page[0].signUpBinding.parentEmail.setText("hana@example.com");
        // The country picker is a CountryPopUp in the page's child fragment manager under tag
        // "pop", and its list is read on every poll because the dialog and its rows appear later.
        page[0].signUpBinding.country.performClick();
        RecyclerView[] countries = new RecyclerView[1];
        TestMyApp.await(() -> {
            CountryPopUp popUp = (CountryPopUp) page[0].getChildFragmentManager().findFragmentByTag("pop");
            countries[0] = popUp == null || popUp.getDialog() == null ? null : popUp.getDialog().findViewById(R.id.rv);
            return countries[0] != null && countries[0].findViewHolderForAdapterPosition(1) != null;
        });
        countries[0].findViewHolderForAdapterPosition(1).itemView.performClick(); // Jordan
        page[0].signUpBinding.db.performClick();
        TestMyApp.await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 is March; the account later stores the date
        // in month-day-year order as 03-14-1988.
        date.updateDate(1988, 2, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestMyApp.await(() -> !date.isShowing());
        page[0].signUpBinding.agree.setChecked(true);
        page[0].signUpBinding.signup.performClick();

        Intent[] next = new Intent[1];
        // Submitting the parent page starts RegistrationActivity, which is built by hand here
        // since Robolectric only records the intent.
        TestMyApp.await(() -> (next[0] = shadowOf(container).getNextStartedActivity()) != null);
        RegistrationActivity child = Robolectric.buildActivity(RegistrationActivity.class, next[0]).setup().get();
        TestMyApp.await(() -> !child.getSupportFragmentManager().getFragments().isEmpty() && child.getSupportFragmentManager().getFragments().get(0).getView() != null);
        View form = child.getSupportFragmentManager().getFragments().get(0).getView();
        // registerChild fills and submits the child's form; the account then appears in the
        // server's store under the child's username.
        RegistrationTest.registerChild(form, "hadi", "Hadi", "Odeh");
        TestMyApp.await(() -> TestMyApp.server.store().account("hadi") != null);
        JsonObject hadi = TestMyApp.server.store().account("hadi");
        // The parent's name, email, chosen country and birth date must be carried over from the
        // parent page onto the child's account.
        assertTrue(hadi.get("IsGuest").getAsBoolean());
        assertEquals("Hana Odeh", hadi.get("ParentName").getAsString());
        assertEquals("hana@example.com", hadi.get("ParentEmail").getAsString());
        assertEquals(1, hadi.get("CountryID").getAsInt());
        assertEquals("03-14-1988", hadi.get("DateOfBirth").getAsString());
        // After registering, the child screen must return to the login container.
        TestMyApp.await(() -> (next[0] = shadowOf(child).getNextStartedActivity()) != null);
        assertEquals(LoginActivityContainer.class.getName(), next[0].getComponent().getClassName());

        assertEquals(0, RegistrationTest.firstLogin(child, "hadi"));
        // The sign-in uses the picture id the server stored for the new account.
        TestMyApp.signIn("hadi", hadi.get("PictureID").getAsInt());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen loads the student asynchronously, so the read button is clicked only
        // once the student is flagged a guest.
        TestMyApp.await(() -> MyApp.getStudent().isGuest());
        main.findViewById(R.id.readButton).performClick();
        RecyclerView[] books = new RecyclerView[1];
        // The book list is searched from the window's decor view on each poll, and it must hold
        // two books under the free-books heading.
        TestMyApp.await(() -> (books[0] = main.getWindow().getDecorView().findViewById(R.id.recyclerView)) != null && books[0].isShown()
                && books[0].getAdapter() != null && books[0].getAdapter().getItemCount() == 2);
        assertEquals(main.getString(R.string.free_books), ((TextView) main.findViewById(R.id.subjectNameTextView)).getText().toString());
    }
}
