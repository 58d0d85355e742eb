/*
 * Runs the parent-details step of sign-up, where the user picks a country and a birth date, can
 * prefill name and email through Google or Facebook sign-in via Firebase, and, for a purchase
 * flow, creates an order and verifies the store receipt. SignUpViewModel LiveData flags (google,
 * faceBook, isBirthDateShow, isPopUpShow) are watched here, and each true value opens the matching
 * dialog or sign-in flow. Each handler sets its flag back to false so the next trigger fires
 * again. Form success arrives through onSucessListener, which stores a ParentInfoObj in the static
 * MyApp.parentInfoObj and calls checkData. That leads to createOrder and then verifyReceipt, or to
 * verifyReceipt directly, and a verified receipt opens RegistrationActivity. Static holders in
 * MyApp (dataObject, parentInfoObj, trialObj) carry values between steps, and onSaveInstanceState
 * writes the keys that onCreate reads back.
 */
package com.braneria.nahlawanahilarabicreader.ui.sign_up;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.adapters.ParentDropDown;
import com.braneria.nahlawanahilarabicreader.databinding.ParentInfoScreenBinding;
import com.braneria.nahlawanahilarabicreader.listener.EventViewListener;
import com.braneria.nahlawanahilarabicreader.listener.ResponseListener;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.Country;
import com.braneria.nahlawanahilarabicreader.model.CountryList;
import com.braneria.nahlawanahilarabicreader.model.OrdersModel;
import com.braneria.nahlawanahilarabicreader.model.ParentInfoObj;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.model.VerifyReceiptObjs;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.RegistrationActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.SplashActivity;
import com.braneria.nahlawanahilarabicreader.ui.dialog.DatePickerListener;
import com.braneria.nahlawanahilarabicreader.ui.dialog.countries.CountryPopUp;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements EventViewListener so the layout binding can report validation errors
 * (onErrorMessageListener) and a completed form (onSucessListener) back to this activity.
 */
public class ParentInfo extends BaseActivity implements EventViewListener {

    /**
     * Selected country id kept as a string; it is saved under COUNTRYID, and an empty value after
     * restore means the copy in MyApp.dataObject is used instead.
     */
    String countryValue = "";
    ParentInfoScreenBinding signUpBinding;
    SignUpViewModel signUpViewModel;
    LoginButton login;
    CallbackManager mCallbackManager;
    /**
     * Set to true in onSaveInstanceState and read back on recreation, so it is true on any
     * instance that was rebuilt from saved state.
     */
    public boolean isChangeOrientation = false;
    ArrayList<Integer> keys;
    ParentDropDown customSpinnerAdapter;
    /**
     * orderId stays 0 until a successful create-order response sets it, and it is then passed to
     * RegistrationActivity under ORDER_ID.
     */
    int currentItem = 0, orderId = 0;
    /**
     * mDay, mMonth and mYear are filled by openDatePicker and used only as the picker's initial
     * selection.
     */
    int mDay;
    int mMonth;
    int mYear;
    /**
     * plan comes from the launching intent or from the saved bundle; plan1 is built in checkData
     * for the transaction path.
     */
    Plan plan,plan1;
    OrdersModel ordersModel;
    /**
     * Read from the "isTransaction" intent extra or the saved bundle; checkData creates an order
     * only when this is true.
     */
    boolean isTransaction = false;

    /**
     * Created lazily on the first country tap and reused afterwards, so its list and listener are
     * the ones captured on that first creation.
     */
    CountryPopUp countryPopUp ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signUpBinding = DataBindingUtil.setContentView(ParentInfo.this, R.layout.parent_info_screen);
         signUpViewModel = ViewModelProviders.of(ParentInfo.this).get(SignUpViewModel.class);
        signUpBinding.setSignUpViewModel(signUpViewModel);
        signUpBinding.setLable(signUpBinding.switcher);
        // Hidden Facebook LoginButton; it is never tapped by the user and is only clicked from
        // code in observeFacebook to start the Facebook login.
        login = signUpBinding.getRoot().findViewById(R.id.login);
        login.setVisibility(View.GONE);
        signUpBinding.setContext(ParentInfo.this);
        signUpBinding.setEventViewListener(this);
        signUpBinding.setLifecycleOwner(this);
        countryPopUp = null;

        signUpBinding.arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores the language code and restarts from SplashActivity so the app is rebuilt
                // with the new language; the English button below does the same with "en".
                Registry.setValue(MyApp.getInstance(), Constants.LANGUAGE,"ar");
                Util.goToActivity(context, SplashActivity.class);
            }
        });


        signUpBinding.english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Registry.setValue(MyApp.getInstance(), Constants.LANGUAGE,"en");
                Util.goToActivity(context, SplashActivity.class);
            }
        });



        signUpViewModel.isPopUpCreate().observe(ParentInfo.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

            }
        });


        // A first launch fetches the country list; a recreation restores the fields instead and,
        // if the saved country id is empty, falls back to MyApp.dataObject.
        if (savedInstanceState == null) {
            signUpViewModel.getCountries();
        } else {
            currentItem = savedInstanceState.getInt(Constants.IS_CURRENTITEM);
            isChangeOrientation = savedInstanceState.getBoolean(Constants.IAS_CHANGE_ORIENTAION);
            currentItem = savedInstanceState.getInt(Constants.CURRENTITEM);
            currentitemSelected = savedInstanceState.getInt(Constants.CURRENTITEM_SELECTED);
            countryValue = savedInstanceState.getString(Constants.COUNTRYID);
            Log.d("countryValue", countryValue);
            if (!countryValue.isEmpty()) {
                MyApp.dataObject.setCountryValue(countryValue);
            } else
                countryValue = MyApp.dataObject.getCountryValue();
        }

        observeCountries();
        observePicker();
        observeGoogle();


        // The SDK is initialised and the CallbackManager created before observeFacebook runs,
        // because that observer registers callbacks on this manager.
        FacebookSdk.sdkInitialize(ParentInfo.this);
        mCallbackManager = CallbackManager.Factory.create();
        observeFacebook();

        // Requires the launching intent to carry an extras bundle, because getExtras() is
        // dereferenced directly.
        if (getIntent().getExtras().getBoolean("isTransaction", false)) {
            isTransaction = getIntent().getExtras().getBoolean("isTransaction", false);

        }
        // On a first launch the plan comes from the intent under Constants.PLAN; after recreation
        // it comes from the bundle key "plan" written in onSaveInstanceState.
        if (savedInstanceState == null)
            plan = (Plan) getIntent().getSerializableExtra(Constants.PLAN);

        else
            plan = (Plan) savedInstanceState.getSerializable("plan");


        // This recreation branch also restores isTransaction and ordersModel, and copies the
        // current ViewModel name and email into MyApp.dataObject with a blank phone.
        if (savedInstanceState != null) {
            isTransaction = savedInstanceState.getBoolean("isTransaction");
            currentItem = savedInstanceState.getInt(Constants.IS_CURRENTITEM);
            isChangeOrientation = savedInstanceState.getBoolean(Constants.IAS_CHANGE_ORIENTAION);
            currentItem = savedInstanceState.getInt(Constants.CURRENTITEM);
            currentitemSelected = savedInstanceState.getInt(Constants.CURRENTITEM_SELECTED);
            countryValue = savedInstanceState.getString(Constants.COUNTRYID);
            Log.d("countryValue", countryValue);
            ordersModel = (OrdersModel) savedInstanceState.getSerializable("ordersModel");
            MyApp.dataObject.setEmail(signUpViewModel.getParentMail().getValue());
            MyApp.dataObject.setPhone("");
            if (!countryValue.isEmpty()) {
                MyApp.dataObject.setCountryValue(countryValue);
            } else
                countryValue = MyApp.dataObject.getCountryValue();
            MyApp.dataObject.setName(signUpViewModel.getUserName().getValue());
            // Copies the static selection index into MyApp.dataObject so later steps read the same
            // value.
            MyApp.dataObject.setCurrentitemSelected(currentitemSelected);

        }


        observeToggleButtons(signUpBinding.switcher);


        signUpBinding.country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCountryAdapter();
            }
        });


        // The "select country" placeholder is set only on a first launch so that a country name
        // restored in the ViewModel is not overwritten after rotation.
        if (savedInstanceState == null)
            signUpViewModel.setName(getResources().getString(R.string.select_country));

        obserinstruction();

    }


    /**
     * Whenever isTeacher turns true, instructionName is cleared; a false value leaves it
     * unchanged.
     */
    private void obserinstruction(){
        signUpViewModel.isTeacher().observe(ParentInfo.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean)
                    signUpViewModel.instructionName.setValue("");
            }
        });
    }
    /**
     * Recolours the switch on every change of the LiveData returned by changeColor: true sets one
     * accent colour for the on state and white for off, and false sets white for on and a
     * different accent for off.
     */
    private void observeToggleButtons(LabeledSwitch labeledSwitch) {

        signUpViewModel.changeColor(labeledSwitch).observe(ParentInfo.this, new Observer<Boolean>() {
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

    /**
     * Each true value registers a fresh callback on the hidden button and then clicks it to start
     * the Facebook login. Every outcome (success, cancel, error) resets both faceBook and google
     * to false so a later tap can trigger the flow again. The login result itself reaches the SDK
     * through onActivityResult.
     */
    private void observeFacebook() {


        signUpViewModel.faceBook.observe(ParentInfo.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {


                    login.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            handleFacebookAccessToken(loginResult.getAccessToken());

                            signUpViewModel.faceBook.setValue(false);
                            signUpViewModel.google.setValue(false);
                        }

                        @Override
                        public void onCancel() {
                            signUpViewModel.faceBook.setValue(false);
                            signUpViewModel.google.setValue(false);
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            signUpViewModel.faceBook.setValue(false);
                            signUpViewModel.google.setValue(false);
                        }
                    });
                    login.performClick();


                }
            }
        });


    }


    /**
     * Turns the Facebook access token into a Firebase credential and signs in with it; on success,
     * the Firebase user's display name and email prefill the form, and on failure only a log line
     * is written.
     */
    private void handleFacebookAccessToken(AccessToken token) {


        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(ParentInfo.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = mAuth.getCurrentUser();
                            signUpViewModel.fillFileds(user.getDisplayName(),user.getEmail());
                        } else {
                            Log.d("ss", "signInWithCredential:failed");

                        }

                    }
                });
    }


    /**
     * Limits the birth date so the user is at least in the year sixteen years back and at most a
     * hundred years back. For today at month index 4, day 10, the max date moves back 16 years,
     * forward 7 months to December, then forward 31 - 10 = 21 days, giving 31 December. Since
     * December has 31 days, any start date ends on 31 December. The min date moves back 100 years,
     * back 4 months to January, then back 9 days, giving 1 January.
     */
    public void openDatePicker() {
        Calendar c = Calendar.getInstance();
        final Calendar minDate = Calendar.getInstance();

        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // latest selectable date: end of the year 16 years ago
        c.add(Calendar.YEAR, -16);
        c.add(Calendar.MONTH, (12 - mMonth - 1));
        // getActualMaximum is evaluated after the month shift, so it reads December's 31 days and
        // not the current month's length.
        c.add(Calendar.DAY_OF_MONTH, (c.getActualMaximum(Calendar.DAY_OF_MONTH) - mDay));
        // mYear is the year of the max date, and the picker opens on today's month and day within
        // that year.
        mYear = c.get(Calendar.YEAR);
        minDate.add(Calendar.YEAR, -100);
        minDate.add(Calendar.MONTH, -mMonth);
        minDate.add(Calendar.DAY_OF_MONTH, -mDay + 1);

        long maxDate = c.getTimeInMillis();
        DatePickerDialog datePickerDialog = new DatePickerDialog(ParentInfo.this, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // The picker's month is zero-based, so it is shifted by one and both parts
                        // are zero-padded. For example month index 2 and day 7 give "03-07-"
                        // followed by the year, which is the MM-dd-yyyy form stored in birthDate.
                        monthOfYear = monthOfYear + 1;
                        String date = dayOfMonth + "";
                        String month = monthOfYear + "";
                        if (date.length() == 1) {
                            date = "0" + dayOfMonth;
                        }
                        if (month.length() == 1) {
                            month = "0" + monthOfYear;
                        }
                        String dateOfBirthSelected =
                                month + "-" +
                                        date + "-" +
                                        year;
                        Log.d("date=", dateOfBirthSelected);

                        // Clearing isBirthDateShow before setting the date lets the observer open
                        // the picker again on the next request.
                        signUpViewModel.isBirthDateShow.setValue(false);
                        signUpViewModel.birthDate.setValue(dateOfBirthSelected);

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling also resets the flag; otherwise isBirthDateShow would stay true and a
                // new true value would be needed to reopen the picker.
                signUpViewModel.isBirthDateShow.setValue(false);
            }
        });
        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(maxDate);
        // Not cancelable by tapping outside or by the back key, so the dialog closes only through
        // its own buttons.
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }

    /**
     * Opens the platform date picker each time isBirthDateShow becomes true; a false value does
     * nothing.
     */
    private void observePicker() {

        signUpViewModel.getBirthDateShow().observe(ParentInfo.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    openDatePicker();
                }
            }
        });
    }

    /**
     * Only logs the size of a non-empty list; setCountryAdapter reads the list directly from the
     * same LiveData when the user taps the country field.
     */
    private void observeCountries() {


        signUpViewModel.getCountriesLiveData().observe(ParentInfo.this, new Observer<ArrayList<CountryList>>() {
            @Override
            public void onChanged(ArrayList<CountryList> countryLists) {
                if (countryLists != null && countryLists.size() > 0) {
                    Log.d("size=", "" + countryLists.size());

                }
            }
        });
    }
    /**
     * The keys written here must match the ones read in onCreate; plan and ordersModel are stored
     * as Serializable, and the country id as a string.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {


        isChangeOrientation = true;
        outState.putInt(Constants.IS_CURRENTITEM, currentItem);
        outState.putBoolean(Constants.IAS_CHANGE_ORIENTAION, isChangeOrientation);
        outState.putString(Constants.NAME,signUpViewModel.getUserName().getValue());
        outState.putString("email",signUpViewModel.getParentMail().getValue());
        outState.putString("PHONE", "");
        outState.putInt(Constants.CURRENTITEM_SELECTED, currentitemSelected);
        outState.putInt(Constants.CURRENTITEM, currentItem);
        outState.putSerializable("plan", plan);
        outState.putString(Constants.COUNTRYID, countryValue);
        outState.putSerializable("ordersModel", ordersModel);
        outState.putBoolean("isTransaction", isTransaction);

        super.onSaveInstanceState(outState);
    }

    /**
     * Shows the app's own date dialog as an alternative to openDatePicker; the date string is
     * stored exactly as the dialog returns it, and closing it resets isBirthDateShow.
     */
    public void datePickerDialog(Context context) {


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


 /**
  * Copies the loaded countries, sorts them by name ignoring case, marks the popup as shown and
  * displays it. The countries LiveData must already hold a list, because addAll on a null value
  * throws. A selection stores the list position (not a country id) in selectedCountry along with
  * the name, then hides the popup.
  */
 private void setCountryAdapter() {

        ArrayList<CountryList> countryCodes = new ArrayList<>();
        CountryList countryList = new CountryList();
        countryList.setCountryID(-1);
        countryList.setCountryName(getString(R.string.select_country));
        countryCodes.addAll(signUpViewModel.getCountriesLiveData().getValue());
        Collections.sort(countryCodes, new IgnoreCaseComparator());

      ArrayList<CountryList>  finalcountryCode1 = new ArrayList<>();
       finalcountryCode1.addAll(countryCodes);
        signUpViewModel.isPopUpShow.setValue(true);
        ArrayList<CountryList> Imagecountry = new ArrayList<>();
        Imagecountry.addAll(new Country().sortCountries(finalcountryCode1));
        // The popup is built once, so later taps show it again with the list from the first build
        // even if the LiveData has since changed.
        if(countryPopUp ==null)
         countryPopUp = new CountryPopUp(finalcountryCode1, new CountryPopUp.ItemListern() {
            @Override
            public void onItemSelected(String name, int position) {

                signUpViewModel.selectedCountry.setValue(position);
                signUpViewModel.setName(name);
                signUpViewModel.isPopUpShow.setValue(false);

            }

            @Override
            public void onClose() {
                signUpViewModel.isPopUpShow.setValue(false);

            }


        });


      countryPopUp.setCancelable(false);

        countryPopUp.show(getSupportFragmentManager(), "pop");


    }

    /**
     * Static, so the value is shared by every instance of this activity; it is saved and restored
     * through CURRENTITEM_SELECTED.
     */
    public static int currentitemSelected;


    /**
     * error is a string resource id, and 0 means no error. The email and country messages get the
     * "please" string placed in front, joined with a space; every other id is shown as it is.
     */
    @Override
    public void onErrorMessageListener(Integer error) {
        if (error != 0) {

            if (error == R.string.enter_email || error == R.string.select_country)
                showMessage(context.getResources().getString(R.string.please) + " " + context.getResources().getString(error),false);
            else
                showMessage(context.getResources().getString(error),false);

        }

    }

    /**
     * The response object must be a ParentInfoObj. Its country id is replaced with the popup's
     * selected position before the object is published in MyApp.parentInfoObj for createOrder and
     * checkData.
     */
    @Override
    public void onSucessListener(Object responseObject) {

     ParentInfoObj parentInfoObj=(ParentInfoObj)responseObject;
     parentInfoObj.setCountryID(signUpViewModel.selectedCountry.getValue());
     MyApp.parentInfoObj=parentInfoObj;
     checkData();

    }

    @Override
    public void onLogin(boolean login) {
    }


    /**
     * Fills MyApp.parentInfoObj from the ViewModel and MyApp.dataObject and mirrors the parent
     * fields into MyApp.trialObj before posting the order. The country value in dataObject must be
     * a decimal integer string, or Integer.parseInt throws NumberFormatException. plan must be
     * non-null because its membership id is read twice.
     */
    public void createOrder(String purchaser){
        MyApp.parentInfoObj.setDeviceID(Util.getDeviceId_2());
        MyApp.parentInfoObj.setDeviceType(Constants.ANDROID_DEVICE);
        MyApp.parentInfoObj.setEmail(signUpViewModel.getParentMail().getValue());
        MyApp.parentInfoObj.setName(signUpViewModel.getUserName().getValue());
        MyApp.parentInfoObj.setPhoneNumber("");
        MyApp.parentInfoObj.setCountryID(Integer.parseInt(MyApp.dataObject.getCountryValue()));
        MyApp.parentInfoObj.setMembershipID(plan.getMembershipID());
        MyApp.trialObj.setParentEmail(MyApp.parentInfoObj.getEmail());
        MyApp.trialObj.setParentName(MyApp.parentInfoObj.getName());
        MyApp.trialObj.setCountryID(MyApp.parentInfoObj.getCountryID());
        MyApp.trialObj.setPhoneNumber(MyApp.parentInfoObj.getPhoneNumber());
        MyApp.dataObject.setMemberShipId(plan.getMembershipID());

        MyApp.parentInfoObj.setDateOfBirth(signUpViewModel.getBirthDate().getValue());


        serverManger.createorder(Apis.CREATE_ORDER, MyApp.parentInfoObj, new ServerResponse() {


                    @Override
                    public void onSucess(JSONObject response) {
                        // A SUCCESS status stores the new order id both in this activity and in
                        // MyApp.dataObject before the stored receipt is verified.
                        if (parserManger.createOrderParser(response).getStatus().getID() == Constants.SUCCESS) {

                            orderId = parserManger.createOrderParser(response).getData().getOrderID();

                            MyApp.dataObject.setOrderId(parserManger.createOrderParser(response).getData().getOrderID());
                            // Resets the static flag on RegistrationActivity before it is launched
                            // by verifyReceipt.
                            RegistrationActivity.isChangeOrientation = false;
                            verifyReceipt(MyApp.dataObject.getRecipt(),plan.getMembershipID());



                        } else {
                            // Any other status shows the server's error message and stops the flow
                            // without verifying.
                            showMessage(parserManger.createOrderParser(response).getStatus().getErrorMessage());

                        }
                    }

                    @Override
                    public void onFailed(JSONObject error) {
                        showMessage(context.getResources().getString(R.string.general_Failed_error));

                    }

                    @Override
                    public void onNoInternetConnection(String message) {
                        showMessage(message);

                    }

                    @Override
                    public void onDownLoadFile(ResponseBody s) {

                    }

                    @Override
                    public void onAuth() {

                    }

                    @Override
                    public void onConcurentUser() {

                    }
                }
        );

    }

    /**
     * When an order id already exists and a receipt is stored, the receipt is verified without
     * creating a new order. With no order, an order is created only in a transaction flow, and in
     * any other case nothing happens.
     */
    private void checkData() {
        if (MyApp.dataObject.getOrderId() != 0) {

            if (!MyApp.dataObject.getRecipt().isEmpty()) {
                verifyReceipt(MyApp.dataObject.getRecipt(),plan1.getMembershipID());
            }

        } else
        {
            if (isTransaction) {
                // plan1 carries the membership id from MyApp.dataObject for the transaction path.
                plan1 = new Plan();
                plan1.setMembershipID(MyApp.dataObject.getMemberShipId());
                createOrder("");
            }
        }
    }


    /**
     * Builds a fallback plan from MyApp.dataObject when none was passed in. It then sends the
     * stored receipt, membership id, currency, encrypted prices, device id and order id to the
     * verify endpoint while a progress dialog shows. The purchase argument travels to
     * RegistrationActivity as the PURCHASE extra.
     */
    public void verifyReceipt(String purchase,int membershipID) {
        if(plan==null) {
            plan = new Plan();
            plan.setPrice(MyApp.dataObject.getNetPrice());
            plan.setNetPrice(MyApp.dataObject.getPrice());
            plan.setCurrency(MyApp.dataObject.getCurrency());

            plan.setDiscount(MyApp.dataObject.getDiscount());

        }

        VerifyReceiptObjs verifyReceiptObjs = new VerifyReceiptObjs();

        Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
        verifyReceiptObjs.setReceipt(MyApp.dataObject.getRecipt());
        verifyReceiptObjs.setMembershipID(MyApp.dataObject.getMemberShipId());
        verifyReceiptObjs.setDeviceType(Constants.ANDROID_DEVICE);
        verifyReceiptObjs.setAccountIDs(new ArrayList<Integer>());
        verifyReceiptObjs.setCurrency(plan.getCurrency());
        // Prices and discount go through Util's encryption helpers instead of being sent as raw
        // values.
        verifyReceiptObjs.setPrice(Util.encriptPrice(context, plan.getPrice()));
        verifyReceiptObjs.setNetPrice(Util.encriptPrice(context, plan.getNetPrice()));
        verifyReceiptObjs.setDiscount(Util.encriptDiscount(context, plan.getDiscount()));
        verifyReceiptObjs.setDeviceID(Util.getDeviceId_2());
        verifyReceiptObjs.setOrderID(MyApp.dataObject.getOrderId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("request", verifyReceiptObjs);
            new Gson().toJson(verifyReceiptObjs);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        serverManger.verifyReceipt(Apis.VERIFY_RECEPIT, verifyReceiptObjs, new ServerResponse() {
                    @Override
                    public void onSucess(JSONObject response) {

                        // On SUCCESS, RegistrationActivity is opened with the purchase, order,
                        // order id and plan, and this activity finishes.
                        if (parserManger.status(response).getID() == Constants.SUCCESS) {

                             startActivity(new Intent(context,
                                            RegistrationActivity.class)
                                            .putExtra(Constants.PURCHASE,purchase)
                                            .putExtra("order", ordersModel)
                                            .putExtra(Constants.ORDER_ID, orderId).putExtra(Constants.PLAN, plan));

                                    finish();
                        } else {
                            // The progress dialog is dismissed on every failure path here so the
                            // user can retry from the form.
                            Util.DismissProggresDialog();
                            showMessage(parserManger.status(response).getErrorMessage());

                        }

                    }

                    @Override
                    public void onFailed(JSONObject error) {
                        Util.DismissProggresDialog();
                        showMessage(context.getResources().getString(R.string.general_Failed_error));
                    }

                    @Override
                    public void onNoInternetConnection(String message) {
                        Util.DismissProggresDialog();
                        showMessage(message);
                    }

                    @Override
                    public void onDownLoadFile(ResponseBody s) {

                    }

                    @Override
                    public void onAuth() {

                    }

                    @Override
                    public void onConcurentUser() {

                    }
                }

        );

    }

    /**
     * Hands the Google account to the ViewModel for Firebase sign-in; on success the Firebase
     * user's name and email prefill the form, and both outcomes reset the google flag.
     */
    private void authWithFirebase(GoogleSignInAccount account) {
        signUpViewModel.firebaseAuthWithGoogle(account, new ResponseListener() {
            @Override
            public void onSucess(Object authResult) {

                AuthResult authResul = (AuthResult) authResult;
                signUpViewModel.fillFileds(authResul.getUser().getDisplayName(),authResul.getUser().getEmail());
                signUpViewModel.google.setValue(false);

            }

            @Override
            public void onFailed(String error) {
                signUpViewModel.google.setValue(false);


            }
        });


    }


    /**
     * Request code 1 is the value onActivityResult checks to recognise the Google sign-in result.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 1);
    }



    /**
     * Signs out of both Firebase and the Google client, but only when a Firebase user is currently
     * signed in.
     */
    private void googleLogOut() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {


            mAuth.signOut();


            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .build();

            mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
            mGoogleSignInClient.signOut();

        }
    }


    /**
     * Each true value builds sign-in options that ask for an ID token for the web client id and
     * for the email. It signs the client out first so the account picker is offered again instead
     * of the last account being reused silently.
     */
    private void observeGoogle() {


        signUpViewModel.google.observe(ParentInfo.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {

                    gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(getString(R.string.default_web_client_id))
                            .requestEmail()
                            .build();


                    mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
                    mGoogleSignInClient.signOut();

                    signIn();


                }

            }
        });
    }


    /**
     * Routes results: request code 1 with RESULT_OK is the Google sign-in result. Otherwise, while
     * the faceBook flag is true, the result goes to the Facebook CallbackManager. In any other
     * case both flags are reset, so a cancelled Google sign-in clears the google flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);


            try {

                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // A successful Google sign-in is then exchanged for a Firebase session, which
                // fills the name and email fields.
                authWithFirebase(account);
            } catch (ApiException e) {
                // Google Sign In failed; ignored
            }
        } else if (signUpViewModel.faceBook.getValue()) {

            // Pass the activity result back to the Facebook SDK
            mCallbackManager.onActivityResult(requestCode, resultCode, data);


        } else {
            signUpViewModel.google.setValue(false);
            signUpViewModel.faceBook.setValue(false);
        }
    }


    /**
     * Orders countries by name without regard to case, for example "egypt" sorts before "Jordan";
     * both names must be non-null.
     */
    class IgnoreCaseComparator implements Comparator<CountryList> {

        @Override
        public int compare(CountryList o1, CountryList o2) {
            return o1.getCountryName().compareToIgnoreCase(o2.getCountryName());
        }
    }


}
