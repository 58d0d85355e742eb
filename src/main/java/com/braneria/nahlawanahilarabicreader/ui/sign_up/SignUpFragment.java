/*
 * Fragment for the sign-up form. It binds the layout to a SignUpViewModel shared at activity scope
 * and turns the model's LiveData flags into actions: opening the country popup, the birth-date
 * picker, Google sign-in or the hidden Facebook login button. The Google and date-picker flows set
 * their flag back to false when they finish or are cancelled, so the next true value triggers them
 * again. Google sign-in runs from signIn through onActivityResult to authWithFirebase, which fills
 * the name and email. Rotation state and the chosen country value are written in
 * onSaveInstanceState and read back in onCreateView.
 */
package com.braneria.nahlawanahilarabicreader.ui.sign_up;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.ParentDropDown;
import com.braneria.nahlawanahilarabicreader.databinding.SignUpBinding;
import com.braneria.nahlawanahilarabicreader.listener.EventViewListener;
import com.braneria.nahlawanahilarabicreader.listener.ResponseListener;
import com.braneria.nahlawanahilarabicreader.model.Country;
import com.braneria.nahlawanahilarabicreader.model.CountryList;
import com.braneria.nahlawanahilarabicreader.model.ParentInfoObj;
import com.braneria.nahlawanahilarabicreader.model.ReceiptsResult;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.RegistrationActivity;
import com.braneria.nahlawanahilarabicreader.ui.dialog.DatePickerListener;
import com.braneria.nahlawanahilarabicreader.ui.dialog.countries.CountriesViewModel;
import com.braneria.nahlawanahilarabicreader.ui.dialog.countries.CountryPopUp;
import com.braneria.nahlawanahilarabicreader.ui.fragments.BaseFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class SignUpFragment extends BaseFragment implements EventViewListener {
    ParentDropDown customSpinnerAdapter;
    /**
     * Saved under both IS_CURRENTITEM and CURRENTITEM. The read from CURRENTITEM comes last in
     * onCreateView, so it is the value kept.
     */
    int currentItem;
    public boolean isChangeOrientation = false;
    SignUpViewModel signUpViewModel;
    SignUpBinding signUpBinding;
    FirebaseAuth firebaseAuth;
    /**
     * Static, so one value is shared by every instance of this fragment and outlives each of them.
     * It is also saved and restored with the instance state.
     */
    public static int currentitemSelected = 0;
    LoginButton login;
    CountriesViewModel countriesViewModel;
    /**
     * Built on first use after each view creation and reused afterwards. onCreateView resets it to
     * null.
     */
    CountryPopUp countryPopUp;
    ReceiptsResult receiptsResults;
    /**
     * Null when the no-argument constructor is used, which is the one the system calls when it
     * recreates the fragment. observeFacebook checks for null.
     */
    FaceBookLoginListener listener;

    /**
     * Lets the host receive the hidden Facebook LoginButton just before this fragment clicks it.
     */
    public interface FaceBookLoginListener {
        public void listener(LoginButton loginButton);
    }

    public SignUpFragment() {
    }

    public SignUpFragment(FaceBookLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        signUpBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.sign_up, null, false);
        // Both view models are scoped to the activity, so their state is shared with the
        // activity's other fragments and outlives this fragment's view.
        signUpViewModel = ViewModelProviders.of(getActivity()).get(SignUpViewModel.class);
        countriesViewModel = ViewModelProviders.of(getActivity()).get(CountriesViewModel.class);
        signUpBinding.setSignUpViewModel(signUpViewModel);
        signUpBinding.setLable(signUpBinding.switcher);
        signUpBinding.setContext(getActivity());
        signUpBinding.setEventViewListener(this);
        signUpBinding.setLifecycleOwner(this);
        // Cleared so that a recreated view builds a fresh popup instead of reusing the one from a
        // previous view.
        countryPopUp = null;
        // LiveData delivers its current value when observing starts, so a true value left from
        // before recreation reopens the popup at once.
        signUpViewModel.isPopUpCreate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean)
                    setCountryAdapter();
            }
        });

        // mAuth, gso and mGoogleSignInClient are inherited fields used by the sign-in helpers
        // below.
        mAuth = FirebaseAuth.getInstance();
        // Countries are fetched only on a fresh start. On recreation the fetch is skipped and the
        // activity-scoped model is relied on to hold them.
        if (savedInstanceState == null) {
            signUpViewModel.getCountries();

        } else {
            currentItem = savedInstanceState.getInt(Constants.IS_CURRENTITEM);
            isChangeOrientation = savedInstanceState.getBoolean(Constants.IAS_CHANGE_ORIENTAION);
            currentItem = savedInstanceState.getInt(Constants.CURRENTITEM);
            currentitemSelected = savedInstanceState.getInt(Constants.CURRENTITEM_SELECTED);
            countryValue = savedInstanceState.getString(Constants.COUNTRYID);
            Log.d("countryValue", countryValue);
            // A non-empty saved value is pushed to MyApp.dataObject, and an empty one is replaced
            // by what dataObject holds, so the two agree.
            if (!countryValue.isEmpty()) {
                MyApp.dataObject.setCountryValue(countryValue);
            } else {
                countryValue = MyApp.dataObject.getCountryValue();
            }
        }
        observeCountries();
        observePicker();
        observeGoogle();
        obserinstruction();
        // Google sign-out runs only on a fresh start, so recreation leaves an existing sign-in
        // untouched.
        if (savedInstanceState == null)
            googleLogOut();
        signUpBinding.country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCountryAdapter();
            }
        });

        FacebookSdk.sdkInitialize(getActivity());
        firebaseAuth = FirebaseAuth.getInstance();
        // The Facebook button is hidden and is driven only through performClick in
        // observeFacebook.
        login = ((LoginButton) signUpBinding.getRoot().findViewById(R.id.login));
        login.setVisibility(View.GONE);
        // Unlike googleLogOut, this runs on every creation, including after rotation. If a
        // Firebase user exists, it signs out of both Facebook and Firebase.
        log();
        observeFacebook();
        observeToggleButtons(signUpBinding.switcher);
        // Setting the placeholder only on a fresh start keeps a country that was chosen before
        // rotation.
        if (savedInstanceState == null)
            signUpViewModel.setName(getResources().getString(R.string.select_country));
        return signUpBinding.getRoot();
    }

    private void observeToggleButtons(final LabeledSwitch labeledSwitch) {
        // True gives a red on color and false gives a green off color. In each case the other
        // color is set to white.
        signUpViewModel.changeColor(labeledSwitch).observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    labeledSwitch.setColorOn(Color.parseColor("#E56161"));
                    labeledSwitch.setColorOff(Color.WHITE);
                } else {
                    labeledSwitch.setColorOff(Color.parseColor("#44A677"));
                    labeledSwitch.setColorOn(Color.WHITE);
                }
            }
        });
    }

    String countryValue = "";

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // Request code 1 is the value onActivityResult checks to recognise this result.
        startActivityForResult(signInIntent, 1);
    }

    private void googleLogOut() {
        // Signs out only when Firebase has a current user. The Google client is rebuilt with
        // default options just so it can be signed out.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            mAuth.signOut();
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
            mGoogleSignInClient.signOut();
        }
    }

    private void observeFacebook() {
        signUpViewModel.faceBook.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // The listener gets the button before performClick runs, so the host has it
                    // before the click fires.
                    if (listener != null)
                        listener.listener(login);
                    login.performClick();
                }
            }
        });
    }

    private void observeGoogle() {
        signUpViewModel.google.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // The ID token is requested because authWithFirebase passes the account on to
                    // Firebase. Signing out first clears the cached account, so the sign-in intent
                    // asks for an account again.
                    gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(getString(R.string.default_web_client_id))
                            .requestEmail()
                            .build();
                    mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
                    mGoogleSignInClient.signOut();
                    signIn();
                }
            }
        });
    }

    private void log() {
        if (mAuth.getCurrentUser() != null) {
            LoginManager.getInstance().logOut();
            mAuth.signOut();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled result sets both social flags to false, so either
        // button can be tried again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                authWithFirebase(account);
            } catch (ApiException e) {
                // A failed Google sign-in is only logged, and no flag is changed here.
                Log.d("E", "s");
            }
        } else {
            signUpViewModel.google.setValue(false);
            signUpViewModel.faceBook.setValue(false);
        }
    }

    public void updateFileds(String name, String email) {
        signUpViewModel.fillFileds(name, email);
    }

    public void resetViewModel() {
        signUpViewModel.google.setValue(false);
        signUpViewModel.faceBook.setValue(false);

    }

    private void authWithFirebase(GoogleSignInAccount googleSignInAccount) {
        // Both outcomes reset the google flag. On success, the Firebase user's display name and
        // email fill the form.
        signUpViewModel.firebaseAuthWithGoogle(googleSignInAccount, new ResponseListener() {
            @Override
            public void onSucess(Object data) {
                AuthResult result = (AuthResult) data;
                signUpViewModel.fillFileds(result.getUser().getDisplayName(), result.getUser().getEmail());
                signUpViewModel.google.setValue(false);
            }

            @Override
            public void onFailed(String message) {
                signUpViewModel.google.setValue(false);
            }
        });
    }

    int mDay, mMonth, mYear;

    private void observePicker() {
        signUpViewModel.getBirthDateShow().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean)
                    openDatePicker();
            }
        });
    }

    private void observeCountries() {
        signUpViewModel.getCountriesLiveData().observe(getViewLifecycleOwner(), new Observer<ArrayList<CountryList>>() {
            @Override
            public void onChanged(ArrayList<CountryList> countryLists) {

                // A non-empty list enables the country field and null disables it. An empty list
                // leaves the field as it was.
                if (countryLists != null) {
                    if (countryLists.size() > 0) {
                        Log.d("size=", countryLists.size() + "");
                        signUpBinding.country.setEnabled(true);
                    }
                } else {
                    signUpBinding.country.setEnabled(false);
                }
            }
        });
    }

    private void obserinstruction() {
        signUpViewModel.isTeacher().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // When teacher is selected, any instruction name already entered is cleared.
                if (aBoolean)
                    signUpViewModel.instructionName.setValue("");
            }
        });
    }

    public void openDatePicker() {
        // Allowed range: from the start of the year 100 years ago to the end of the year 16 years ago
        Calendar maxCalendar = Calendar.getInstance();
        Calendar minCalendar = Calendar.getInstance();
        mMonth = maxCalendar.get(Calendar.MONTH);
        mDay = maxCalendar.get(Calendar.DAY_OF_MONTH);
        maxCalendar.add(Calendar.YEAR, -16);
        maxCalendar.add(Calendar.MONTH, 12 - mMonth - 1);
        // getActualMaximum is read after the month shift, so it returns December's length, 31, and
        // the day lands on the last day of December.
        maxCalendar.add(Calendar.DAY_OF_MONTH, maxCalendar.getActualMaximum(Calendar.DATE) - mDay);
        // The dialog opens on the latest allowed year, but on today's month and day, which were
        // read before the shifts.
        mYear = maxCalendar.get(Calendar.YEAR);
        minCalendar.add(Calendar.YEAR, -100);
        minCalendar.add(Calendar.MONTH, -mMonth);
        minCalendar.add(Calendar.DAY_OF_MONTH, -mDay + 1);
        long max = maxCalendar.getTimeInMillis();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                String dd, mm;
                int monthOfYear;
                dd = day + "";
                // DatePicker months start at zero, so 1 is added. For example, day 5 with month
                // index 2 in year Y gives 03-05-Y, in month-day-year order.
                monthOfYear = month + 1;
                mm = monthOfYear + "";
                if (dd.length() == 1)
                    dd = "0" + day;
                if (mm.length() == 1)
                    mm = "0" + monthOfYear;
                String date = mm + "-" + dd + "-" + year;
                Log.d("date=", date);
                // Resetting the show flag before storing the date lets the next true value open
                // the picker again.
                signUpViewModel.isBirthDateShow.setValue(false);
                signUpViewModel.birthDate.setValue(date);

            }
        }, mYear, mMonth, mDay);
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                signUpViewModel.isBirthDateShow.setValue(false);
            }
        });
        datePickerDialog.getDatePicker().setMinDate(minCalendar.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(max);
        // Back presses and taps outside do not dismiss the dialog.
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }

    public void datePickerDialog(Context context) {
        // Uses the app's own picker dialog class, which updates the same two LiveData values as
        // openDatePicker.
        new com.braneria.nahlawanahilarabicreader.ui.dialog.DatePickerDialog(context, new DatePickerListener() {
            @Override
            public void onDateSelect(String date) {
                Log.d("date=", date);
                signUpViewModel.isBirthDateShow.setValue(false);
                signUpViewModel.birthDate.setValue(date);
            }

            @Override
            public void onClosePicker() {
                signUpViewModel.isBirthDateShow.setValue(false);
            }
        }).showDatePicker();
    }

    private void setCountryAdapter() {
        ArrayList<CountryList> countryLists = new ArrayList<>();
        CountryList countryList = new CountryList();
        countryList.setCountryID(-1);
        countryList.setCountryName(getString(R.string.select_country));
        // Needs the countries to be loaded already, since getValue is copied directly. The copy is
        // then sorted by name, ignoring case, before it goes to the popup.
        countryLists.addAll(signUpViewModel.getCountriesLiveData().getValue());
        Collections.sort(countryLists, new IgnoreCaseComparator());
        ArrayList<CountryList> countryListss = new ArrayList<>();
        countryListss.addAll(countryLists);
        new ArrayList<CountryList>().addAll(new Country().sortCountries(countryListss));
        // isPopUpShow is cleared before showing, and again when a country is selected or the popup
        // is closed.
        signUpViewModel.isPopUpShow.setValue(false);
        // The popup and its list are built once per view. Later calls show the same instance with
        // the list it received first.
        if (countryPopUp == null)
            countryPopUp = new CountryPopUp(countryListss, new CountryPopUp.ItemListern() {
                @Override
                public void onItemSelected(String countryName, int current) {
                    // The int the popup reports is stored here. onSucessListener later copies it
                    // into the parent object as its country ID.
                    signUpViewModel.selectedCountry.setValue(current);
                    signUpViewModel.setName(countryName);
                    signUpViewModel.isPopUpShow.setValue(false);
                }

                @Override
                public void onClose() {
                    signUpViewModel.isPopUpShow.setValue(false);
                }
            });
        countryPopUp.setCancelable(false);
        countryPopUp.show(getChildFragmentManager(), "pop");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before saving so that the restored instance reads true.
        isChangeOrientation = true;
        outState.putInt(Constants.IS_CURRENTITEM, currentItem);
        outState.putBoolean(Constants.IAS_CHANGE_ORIENTAION, isChangeOrientation);
        outState.putInt(Constants.CURRENTITEM_SELECTED, currentitemSelected);
        outState.putInt(Constants.CURRENTITEM, currentItem);
        outState.putString(Constants.COUNTRYID, countryValue);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onErrorMessageListener(Integer message) {

        // Zero means there is no message. Email and country errors get the please string put in
        // front.
        if (message != 0) {
            if ((message == R.string.enter_email || message == R.string.select_country)) {
                showMessage(context.getResources().getString(R.string.please) + " " + context.getResources().getString(message), new boolean[]{false});
            } else {
                showMessage(context.getResources().getString(message), new boolean[]{false});
            }
        }
    }
    @Override
    public void onSucessListener(Object object) {
        // The object has to be a ParentInfoObj. The selected country value is copied into it, then
        // it is stored in MyApp and passed to RegistrationActivity with isGuest set to true.
        ParentInfoObj parentInfoObj = (ParentInfoObj) object;
        parentInfoObj.setCountryID(signUpViewModel.selectedCountry.getValue());
        MyApp.parentInfoObj = parentInfoObj;
        startActivity(new Intent(context, RegistrationActivity.class).putExtra("isGuest", true).putExtra("obj", parentInfoObj));
    }

    @Override
    public void onLogin(boolean sucess) {

    }

    public void logoutFacebook() {
    }

    /**
     * Orders countries alphabetically by name, ignoring case.
     */
    class IgnoreCaseComparator implements Comparator<CountryList> {
        public int compare(CountryList str1, CountryList str2) {
            return (str1.getCountryName().compareToIgnoreCase(str2.getCountryName()));
        }
    }
}
