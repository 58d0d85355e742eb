/*
 * Collects a parent's name, email, optional phone, country and birth date, then checks the email
 * on the server and opens the next sign-up screen. onCreate wires the views through intView, which
 * builds the sorted plan prices, requests the country list and installs text watchers that copy
 * each form edit into MyApp.dataObject. Saved state is restored after that, and updateUi refills
 * the fields from the shared object. When the country response is handled, fillCountry builds the
 * spinner with a placeholder at position 0, so spinner positions run one ahead of indexes into
 * countries. The next button runs validateField and then verifyEmail, whose callbacks route to
 * AccountDetailsActivity or MempershipPlansDetailsActivity depending on whether the plan has a
 * trial period.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.classes.MyEditText;
import com.braneria.nahlawanahilarabicreader.classes.MyRadioButton;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.adapters.ParentDropDown;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.Country;
import com.braneria.nahlawanahilarabicreader.model.CountryList;
import com.braneria.nahlawanahilarabicreader.model.MembershipPlansResult;
import com.braneria.nahlawanahilarabicreader.model.OrdersModel;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownListItem;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements the billing handler so the BillingProcessor built in onCreate can report to this
 * activity; every callback of that interface is empty here.
 */
public class ParentInfoAvtivity extends BaseActivity implements BillingProcessor.IBillingHandler {
    MyButton next;
    Spinner country;
    public MyEditText username, email, phoneNumber;
    String name, phone;
    ArrayList<String> listOfGoogleProductsIDs;
    String countryValue = "";
    ParentDropDown customSpinnerAdapter;
    boolean isTransaction = false;
    /**
     * currentItem indexes the sorted countries list, while currentitemSelected is the spinner
     * position, which is one higher because position 0 holds the select-country placeholder; for
     * the third country currentItem is 2 and currentitemSelected is 3.
     */
    int currentItem = 0;
    // the selected item that will display by the value of the varible
    public static int currentitemSelected = 0;
    /**
     * Static and public; intView sets it from the plan or the order, and verifyEmail passes it on
     * as Constants.ACCOUNT_NUMBER.
     */
    public static int numberOfAccount = 0;
    /**
     * Set true only inside the bundle written by onSaveInstanceState; after a restore it makes the
     * first spinner callback re-select the saved position instead of trusting the delivered one,
     * and that callback then clears it.
     */
    public boolean isChangeOrientation = false;
    Call<Country> callCountry;
    String dateSelected = "";
    TextView birthDateTv;
    DatePickerDialog datePickerDialog;
    ArrayList<CountryList> countries;
    String em;
    LinearLayout formLayout;
    MyTextView userNameTextView;
    // all plans
    MembershipPlansResult allPlans;
    OrdersModel ordersModel;
    Map<Integer, List<Plan>> mapSorted;
    // all plans who have the same monthe
    ArrayList<Plan> sortedPlans;
    // plans
    ArrayList<Plan> plans;
    Plan plan;
    // plans keys
    ArrayList<Integer> keys;
    // three month tv
    TextView one_user_tv_three_month;
    TextView tow_user_tv_sex_month;
    TextView one_user_tv_sex_month;
    TextView one_user_tv_one_year;
    TextView tow_user_tv_one_year;
    // one tv
    TextView one_user_tv;
    // top title
    TextView title;
    RadioGroup trialRadioGroup;
    MyRadioButton threemonth, sexmonth, oneyear;
    /**
     * Plan length chosen in the radio group: 0 is three months, 1 six months, 2 one year, and -1
     * none; it is saved across rotation and replayed by handelMonthSelected.
     */
    int key = -1;
    List<SkuDetails> skuDetails;
    Country countryObj;
    LinearLayout parentinfo_container;
    List<DropdownListItem> countriesList;
    /**
     * True while the birth-date dialog is showing, so a rotation saves it and the new instance
     * reopens the dialog.
     */
    boolean isOpen = false;
    /**
     * Birth date formatted as MM-dd-yyyy, empty until the user picks one; an empty value blocks
     * the non-trial path in validateField.
     */
    String date = "";
    // date picker
    int mYear, mMonth, mDay;
    // billing process
    BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setLocale(context);
        setContentView(R.layout.parent_info);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        intView();
        birthDateTv = findViewById(R.id.birthDateTv);
        // getExtras is dereferenced without a check here and in updateUi, so this screen must be
        // started with extras.
        if (getIntent().getExtras().getBoolean("isTransaction", false)) {
            isTransaction = getIntent().getExtras().getBoolean("isTransaction", false);
        }
        // purchase process
        bp = new BillingProcessor(this, getString(R.string.public_key).trim(),
                this);

        // open date picker
        birthDateTv.setOnClickListener(v -> {
            // The keyboard is hidden first so it does not stay over the date dialog.
            Util.hideKeyboard(ParentInfoAvtivity.this);
            openDatePicker();

        });

        // Restoration runs after intView, so the values read here replace those set while the
        // views were wired; fillCountry reads currentitemSelected when the country response is
        // handled, and updateUi below refills the text fields from MyApp.dataObject.
        if (savedInstanceState != null) {
            // getting state
            isTransaction = savedInstanceState.getBoolean("isTransaction");
            currentItem = savedInstanceState.getInt(Constants.IS_CURRENTITEM);
            isChangeOrientation = savedInstanceState.getBoolean(Constants.IAS_CHANGE_ORIENTAION);
            currentItem = savedInstanceState.getInt(Constants.CURRENTITEM);
            isOpen = savedInstanceState.getBoolean("isOpen", false);
            date = savedInstanceState.getString("date", "");
            if (!date.isEmpty()) {
                birthDateTv.setTextColor(Color.BLACK);
                birthDateTv.setText(date);
            }
            // Reopening builds a fresh dialog from today's month and day; only the saved date
            // string survives, not a value being edited in the old dialog.
            if (isOpen) {
                openDatePicker();
            }
            key = savedInstanceState.getInt("key", -1);
            if (key != -1) {
                handelMonthSelected();
            }
            currentitemSelected = savedInstanceState.getInt(Constants.CURRENTITEM_SELECTED);
            em = savedInstanceState.getString("email");
            name = savedInstanceState.getString(Constants.NAME);
            phone = savedInstanceState.getString("PHONE");
            countryValue = savedInstanceState.getString(Constants.COUNTRYID);
            Log.d("countryValue", countryValue);
            ordersModel = (OrdersModel) savedInstanceState.getSerializable("ordersModel");
            MyApp.dataObject.setEmail(em);
            MyApp.dataObject.setPhone(phone);

            // A blank saved country falls back to the shared object's value, so a country already
            // stored in MyApp.dataObject survives a restore in which this field was empty.
            if (!countryValue.isEmpty()) {
                MyApp.dataObject.setCountryValue(countryValue);
            } else {
                countryValue = MyApp.dataObject.getCountryValue();
            }
            MyApp.dataObject.setName(name);
            MyApp.dataObject.setCurrentitemSelected(currentitemSelected);

        }
        // Second updateUi call; the fields now show what the restored state, or the first call
        // inside intView, stored in MyApp.dataObject.
        updateUi();

    }

    public void openDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        final Calendar startDate = Calendar.getInstance();
        // geting current date
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // latest selectable date: end of the year sixteen years ago
        calendar.add(Calendar.YEAR, -16);
        // Worked example: with month index 2 and day 15, the calendar moves 12 - 2 - 1 = 9 months
        // forward into December, getActualMaximum then returns 31, and adding 31 - 15 = 16 days
        // lands on December 31.
        calendar.add(Calendar.MONTH, 12 - mMonth - 1);
        calendar.add(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - mDay);
        // mYear is read after the shift, so the dialog opens on today's month and day in that
        // year, between the two bounds.
        mYear = calendar.get(Calendar.YEAR);
        // earliest selectable date: start of the year a hundred years ago
        {
            // With month index 2 and day 15, this goes back 100 years, then back 2 months to
            // January, then back 14 days to day 1.
            startDate.add(Calendar.YEAR, -100);
            startDate.add(Calendar.MONTH, -mMonth);
            startDate.add(Calendar.DATE, -mDay + 1);
        }
        // Marked open before the dialog is built; onDateSet and onCancel clear it again.
        isOpen = true;
        long maxDate = calendar.getTimeInMillis();
        datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                isOpen = false;
                date = "";
                // Day and month are padded to two digits, and the month is incremented because
                // DatePicker months start at 0, so month index 0 with day 5 gives 01-05 followed
                // by the year.
                String dayStr = dayOfMonth + "";
                String monthStr = (month + 1) + "";
                if (dayStr.length() == 1) {
                    dayStr = "0" + dayOfMonth;
                }
                if (monthStr.length() == 1) {
                    monthStr = "0" + (month + 1);
                }
                date =
                        monthStr
                                + "-"
                                + dayStr
                                + "-"
                                + year;
                birthDateTv.setTextColor(Color.BLACK);
                birthDateTv.setText(date);
            }
        }, mYear, mMonth, mDay);

        // Cancelling clears isOpen so a later rotation does not reopen the dialog;
        // setCancelable(false) below stops the back key and outside taps from dismissing it.
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isOpen = false;
            }
        });
        datePickerDialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(maxDate);
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }


    /**
     * Fills the three fields from MyApp.dataObject, and setText fires the text watchers, which
     * write the same values back. With an order extra, the order's email, membership, account
     * count, name and country overwrite the shared object, and the country's spinner position is
     * found by ID plus one for the placeholder. When intView calls this, countries is still empty,
     * so only fillCountry's later search can set that position.
     */
    public void updateUi() {
        username.setText(MyApp.dataObject.getName());
        email.setText(MyApp.dataObject.getEmail());
        phoneNumber.setText(MyApp.dataObject.getPhone());
        currentitemSelected = MyApp.dataObject.getCurrentitemSelected();
        if (getIntent().getExtras().getSerializable(Constants.ORDER) != null) {
            ordersModel = (OrdersModel) getIntent().getExtras().getSerializable(Constants.ORDER);
            MyApp.dataObject.setEmail(ordersModel.getEmail());
            MyApp.dataObject.setMemberShipId(ordersModel.getMembershipID());
            MyApp.dataObject.setNumberOfAccount(ordersModel.getNoOfAccounts());
            MyApp.dataObject.setName(ordersModel.getName());
            for (int x = 0; x < countries.size(); x++) {
                if (countries.get(x).getCountryID() == ordersModel.getCountryID()) {
                    currentitemSelected = x + 1;
                }
            }
            MyApp.dataObject.setCountryValue(ordersModel.getCountryID() + "");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The flag is true only in the bundle and is reset right after, so the running instance
        // keeps its normal spinner handling.
        isChangeOrientation = true;
        outState.putInt(Constants.IS_CURRENTITEM, currentItem);
        outState.putBoolean(Constants.IAS_CHANGE_ORIENTAION, isChangeOrientation);
        isChangeOrientation = false;
        outState.putString(Constants.NAME, username.getText().toString());
        outState.putString("email", email.getText().toString());
        // phone is the field kept by the phone watcher or by validateField, not text read from the
        // view as name and email are.
        outState.putString("PHONE", phone);
        outState.putInt(Constants.CURRENTITEM_SELECTED, currentitemSelected);
        outState.putInt(Constants.CURRENTITEM, currentItem);
        outState.putString(Constants.COUNTRYID, countryValue);
        outState.putSerializable("ordersModel", ordersModel);
        outState.putInt("key", key);
        outState.putBoolean("isTransaction", isTransaction);
        outState.putBoolean("isOpen", isOpen);
        outState.putString("date", date);
        super.onSaveInstanceState(outState);
    }

    /**
     * Any key other than 0 or 1 checks the one-year button; onCreate calls this only when the
     * saved key is not -1.
     */
    public void handelMonthSelected() {
        if (key == 0) {
            threemonth.setChecked(true);
        } else if (key == 1) {
            sexmonth.setChecked(true);
        } else {
            oneyear.setChecked(true);
        }
    }

    // initiation all views
    public void intView() {
        username = (MyEditText) findViewById(R.id.name);
        email = (MyEditText) findViewById(R.id.email);
        userNameTextView = (MyTextView) findViewById(R.id.username);
        next = (MyButton) findViewById(R.id.next);
        country = (Spinner) findViewById(R.id.country);
        phoneNumber = (MyEditText) findViewById(R.id.phone_number);
        title = (TextView) findViewById(R.id.title);
        one_user_tv_sex_month = (TextView) findViewById(R.id.one_user_tv_sex_month);
        tow_user_tv_sex_month = (TextView) findViewById(R.id.tow_user_tv_sex_month);
        // set the top title

        title.setText(getString(R.string.parent_info));
        userNameTextView.setText(getString(R.string.hit_there));

        trialRadioGroup = (RadioGroup) findViewById(R.id.trialRadioGroup);
        threemonth = (MyRadioButton) findViewById(R.id.threemonth);
        sexmonth = (MyRadioButton) findViewById(R.id.sexmonth);
        oneyear = (MyRadioButton) findViewById(R.id.oneyear);
        one_user_tv = (TextView) findViewById(R.id.one_user_tv);

        one_user_tv_three_month = (TextView) findViewById(R.id.one_user_tv_three_month);
        tow_user_tv_one_year = (TextView) findViewById(R.id.tow_user_tv_one_year);
        one_user_tv_one_year = (TextView) findViewById(R.id.one_user_tv_one_year);

        // Keyed by the plan keys of MyApp.plans; each value is a sorted copy, so MyApp.plans keeps
        // its own order.
        mapSorted = new TreeMap<Integer, List<Plan>>();

        // hide months

        oneyear.setVisibility(View.GONE);
        threemonth.setVisibility(View.GONE);
        sexmonth.setVisibility(View.GONE);

        // keys keeps the key-set order of MyApp.plans, and the display loop below walks it by
        // index j, treating the first three keys as three months, six months and one year.
        keys = new ArrayList<Integer>(MyApp.plans.keySet());

        for (int j = 0; j < keys.size(); j++) {
            // The copy is sorted by SortCompartor, so index 0 holds the plan with the fewest users
            // and the last index the plan with the most.
            plans = new ArrayList<Plan>(MyApp.plans.get(keys.get(j)));
            sortedPlans = new ArrayList<Plan>();
            Collections.sort(plans, new SortCompartor());
            for (int x = 0; x < MyApp.plans.get(keys.get(j)).size(); x++) {
                sortedPlans.add(plans.get(x));
            }

            mapSorted.put(keys.get(j), sortedPlans);
        }

        // with the new update user field will hidden
        one_user_tv.setVisibility(View.GONE);
        one_user_tv_three_month.setVisibility(View.GONE);
        one_user_tv_sex_month.setVisibility(View.GONE);
        tow_user_tv_sex_month.setVisibility(View.GONE);
        one_user_tv_one_year.setVisibility(View.GONE);
        tow_user_tv_one_year.setVisibility(View.GONE);

        // update ui
        for (int j = 0; j < mapSorted.size(); j++) {
            // For each of the first three keys, the first plan's price goes to one view and the
            // last plan's price to a second view, with the currency appended directly and no
            // space. A key with a single plan fills only the first view, and keys past the third
            // are ignored.
            for (int x = 0; x < mapSorted.get(keys.get(j)).size(); x++) {
                // 3 months
                if (j == 0) {
                    if (x == 0) {
                        one_user_tv.setText(mapSorted.get(keys.get(j)).get(x).getPrice() +
                                mapSorted.get(keys.get(j)).get(x).getCurrency());
                    } else if (x == mapSorted.get(keys.get(j)).size() - 1) {
                        one_user_tv_three_month.setText(mapSorted.get(keys.get(j)).get(x).getPrice() + mapSorted.get(keys.get(j)).get(x).getCurrency());
                    }
                }
                // for 6 month
                else if (j == 1) {
                    if (x == 0) {
                        one_user_tv_sex_month.setText(mapSorted.get(keys.get(j)).get(x).getPrice() + mapSorted.get(keys.get(j)).get(x).getCurrency());
                    } else if (x == mapSorted.get(keys.get(j)).size() - 1) {
                        tow_user_tv_sex_month.setText(mapSorted.get(keys.get(j)).get(x).getPrice() + mapSorted.get(keys.get(j)).get(x).getCurrency());
                    }
                }
                // one year
                else if (j == 2) {
                    if (x == 0) {
                        one_user_tv_one_year.setText(mapSorted.get(keys.get(j)).get(x).getPrice() + mapSorted.get(keys.get(j)).get(x).getCurrency());
                    } else if (x == mapSorted.get(keys.get(j)).size() - 1) {
                        tow_user_tv_one_year.setText(mapSorted.get(keys.get(j)).get(x).getPrice() + mapSorted.get(keys.get(j)).get(x).getCurrency());
                    }
                }

            }
        }

        parentinfo_container = (LinearLayout) findViewById(R.id.parentinfo_container);
        // when the done system been selected
        phoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed; any other action returns false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // hide the soft keyboard
                    Util.hideKeyboard(ParentInfoAvtivity.this);
                    return true;
                }
                return false;
            }
        });
        parentinfo_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(ParentInfoAvtivity.this, v);
            }
        });

        // IME_FLAG_NO_EXTRACT_UI keeps the name field from opening the full-screen extracted
        // editor in landscape.
        username.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        trialRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button sets key and clears the background colour of the other two
                // buttons; the checked button's own background is not touched.
                if (threemonth.isChecked() == true) {
                    oneyear.setBackgroundColor(context.getResources().getColor(
                            R.color.transparent));
                    sexmonth.setBackgroundColor(context.getResources().getColor(
                            R.color.transparent));
                    key = 0;
                } else if (sexmonth.isChecked() == true) {
                    threemonth.setBackgroundColor(context.getResources().getColor(
                            R.color.transparent));
                    oneyear.setBackgroundColor(context.getResources().getColor(
                            R.color.transparent));
                    key = 1;
                } else if (oneyear.isChecked() == true) {
                    threemonth.setBackgroundColor(context.getResources().getColor(
                            R.color.transparent));
                    sexmonth.setBackgroundColor(context.getResources().getColor(
                            R.color.transparent));
                    key = 2;
                }
            }
        });

        // get country list
        countriesList = new ArrayList<>();
        countries = new ArrayList<>();
        allPlans = new MembershipPlansResult();
        formLayout = (LinearLayout) findViewById(R.id.formlayout);
        // Taps on the form are forwarded to the container's click handler, so the keyboard hides
        // there as well.
        formLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentinfo_container.performClick();
            }
        });

        // retrieve plan data from the main form
        allPlans = (MembershipPlansResult) getIntent().getSerializableExtra(
                Constants.ALL_PLANS);
        // get the object of the plan

        plan = (Plan) getIntent().getSerializableExtra(Constants.PLAN);

        // The name, email and phone watchers copy each edit into MyApp.dataObject, which updateUi
        // reads back after a restore.
        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                name = username.getText().toString();
                MyApp.dataObject.setName(name);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // phone always follows the field, but the shared object changes only for non-empty
                // text, so clearing the field leaves the last non-empty number in
                // MyApp.dataObject.
                phone = s.toString();
                if (!s.toString().isEmpty()) {
                    MyApp.dataObject.setPhone(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // email field
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                em = email.getText().toString();
                MyApp.dataObject.setEmail(em);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        countryObj = new Country();
        updateUi();
        // get countries
        getCountries();

        // Without a plan extra a default Plan is used, and numberOfAccount takes the order's
        // account count if an order was passed, else the plan's user count.
        if (plan == null) {
            plan = new Plan();
            numberOfAccount = plan.getNoOfUsers();
            if (ordersModel != null) {
                numberOfAccount = ordersModel.getNoOfAccounts();
            }
        } else {
            numberOfAccount = plan.getNoOfUsers();
        }

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateField();
            }
        });


    }

    /**
     * Shows a progress dialog, requests the country list and, on success, hands the parsed Country
     * to fillCountry. A non-zero status ID shows the server's error message instead, and failure
     * or no connection dismisses the dialog and shows a message.
     */
    public void getCountries() {
        Util.ShowProggresDialog(context, getString(R.string.loading));
        countryObj = new Country();
        serverManger.getCountries(Apis.GET_COUNTRIES, new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                Util.DismissProggresDialog();
                // The response is parsed again for each use; a status ID of 0 means success.
                if (parserManger.countryParser(response).getStatus().getID() != 0) {
                    showMessage(parserManger.countryParser(response).getStatus().getErrorMessage(), new boolean[]{true});
                } else {
                    fillCountry(parserManger.countryParser(response));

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
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }


    // get the price from the google product
    public ArrayList<Plan> takePriceFromGoogle(ArrayList<Plan> plans) {
        // Looks up store subscription listings for every plan's product ID, matches them to plans
        // ignoring case, and overwrites the matched plans in place; the same list is returned, and
        // it comes back unchanged if the lookup returns null.
        listOfGoogleProductsIDs = new ArrayList<>();
        for (int x = 0; x < plans.size(); x++) {
            listOfGoogleProductsIDs.add(plans.get(x).getGoogleProductID());
        }
        skuDetails = bp.getSubscriptionListingDetails(listOfGoogleProductsIDs);
        if (skuDetails != null) {
            for (int x = 0; x < plans.size(); x++) {
                for (int j = 0; j < skuDetails.size(); j++) {
                    if (plans.get(x).getGoogleProductID()
                            .equalsIgnoreCase(skuDetails.get(j).productId)) {
                        // String.format uses the default locale, which may produce non-Latin
                        // digits, so the two-decimal price is converted to English digits before
                        // parseFloat.
                        String val = java.lang.String.format("%.2f", skuDetails.get(j).priceValue);
                        // set price before the discount from the net price
                        val = Util.convertToEnglishNumber(val);
                        plans.get(x).setNetPrice(Float.parseFloat(val));
                        // The list price is rebuilt from the store's net price and the discount
                        // percentage: a net price of 7.50 with a discount of 25 gives 7.50 / (1 -
                        // 0.25) = 10.00. Casting before dividing by 100 keeps the fraction, so 25
                        // becomes 0.25 rather than 0.
                        float discountFraction = ((float) plans.get(x).getDiscount()) / 100;
                        plans.get(x).setPrice(plans.get(x).getNetPrice() / (1 - discountFraction));
                        // The currency symbol comes from the store's currency code and the saved
                        // language, which defaults to "ar".
                        plans.get(x).setCurrency(Util.symbol(skuDetails.get(j).currency, Registry.getValue(context, Constants.LANGUAGE, "ar")));
                    }
                }
            }
        }
        return plans;
    }


    // fill country
    public void fillCountry(Country countryObj) {
        // Appends the server's countries to countries, sorts them by name ignoring case, and
        // builds the spinner items with a select-country placeholder of ID -1 at position 0.
        this.countryObj = countryObj;
        CountryList SelectCountry = new CountryList();
        SelectCountry.setCountryID(-1);
        SelectCountry.setCountryName(getString(R.string.select_country));
        countries.addAll(countryObj.getData());
        // Filling country list
        IgnoreCaseComparator cmp = new IgnoreCaseComparator();
        java.util.Collections.sort(countries, cmp);
        // An order's country decides the selection only when no position was restored or chosen;
        // the matching index plus one is its spinner position.
        if (ordersModel != null && currentitemSelected == 0) {
            for (int x = 0; x < countries.size(); x++) {
                if (countries.get(x).getCountryID() == ordersModel.getCountryID()) {
                    currentitemSelected = x + 1;
                }
            }
        }

        ArrayList<CountryList> countires = new ArrayList<>();
        countires.add(SelectCountry);
        countires.addAll(countries);
        List<DropdownListItem> list = new ArrayList<>();
        list.addAll(new Country().sortCountries(countires));
        country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // After a restore, the first callback re-selects the saved position and clears the
                // flag, so later callbacks take the normal branch. The country ID still comes from
                // position - 1, so position 3 reads countries.get(2).
                if (isChangeOrientation) {
                    isChangeOrientation = false;
                    if (position > 0) {
                        country.setSelection(currentitemSelected);
                        countryValue =
                                countries
                                        .get(position - 1)
                                        .getCountryID()
                                        + "";
                        MyApp.dataObject.setCountryValue(countryValue);
                        MyApp.dataObject.setCurrentitemSelected(currentitemSelected);
                        customSpinnerAdapter.setCurrentItemSelected(currentitemSelected);
                        customSpinnerAdapter.notifyDataSetChanged();
                    } else {
                        // Position 0 is the placeholder, so the selection and the country value
                        // are cleared both here and in MyApp.dataObject.
                        currentitemSelected = 0;
                        currentItem = 0;
                        MyApp.dataObject.setCountryValue("");
                        countryValue = "";
                        MyApp.dataObject.setCurrentitemSelected(0);
                        customSpinnerAdapter.currentItemSelected = 0;
                    }
                } else {
                    if (position > 0) {
                        // Position 1 maps to countries.get(0), the first name in alphabetical
                        // order, and currentitemSelected stays equal to the spinner position.
                        currentItem = position - 1;
                        country.setSelection(position);
                        currentitemSelected = position;
                        MyApp.dataObject.setCurrentitemSelected(currentitemSelected);
                        countryValue =
                                countries
                                        .get(currentItem)
                                        .getCountryID()
                                        + "";
                        MyApp.dataObject.setCountryValue(countryValue);
                        customSpinnerAdapter.setCurrentItemSelected(MyApp.dataObject.getCurrentitemSelected());
                        customSpinnerAdapter.notifyDataSetChanged();
                    } else {
                        currentitemSelected = 0;
                        currentItem = 0;
                        MyApp.dataObject.setCurrentitemSelected(0);
                        MyApp.dataObject.setCountryValue("");
                        customSpinnerAdapter.currentItemSelected = 0;
                        countryValue = "";
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The adapter is created after the listener and gets the current position; a position
        // above 0 is selected, otherwise -1 goes to both the adapter and the spinner.
        customSpinnerAdapter = new ParentDropDown(context, list, currentitemSelected, true);
        country.setAdapter(customSpinnerAdapter);
        if (Util.isTablet(context)) {
            Util.resizeSpinner(country);
        }
        if (currentitemSelected > 0) {
            customSpinnerAdapter.setCurrentItemSelected(currentitemSelected);
            country.setSelection(currentitemSelected);
            customSpinnerAdapter.notifyDataSetChanged();
        } else {
            customSpinnerAdapter.setCurrentItemSelected(-1);
            country.setSelection(-1);
            customSpinnerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Checks the trimmed email on the server. A VALID result or an onFailed response both move
     * forward: a plan without a trial opens AccountDetailsActivity with the birth date, and a
     * trial plan opens MempershipPlansDetailsActivity without it. A non-VALID result shows the
     * verification message instead.
     */
    public void verifyEmail() {
        serverManger.verifyEmail(email.getText().toString().trim(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if (parserManger.parseEmail(response).getResult().equalsIgnoreCase(Constants.VALID)) {
                    if (!plan.isHasTrialPeriod()) {
                        // The extras carry name, em and phone as captured by validateField and the
                        // country ID as a string, not values read again from the views.
                        startActivity(new Intent(context, AccountDetailsActivity.class).putExtra(Constants.ACCOUNT_NUMBER, numberOfAccount).putExtra("email", em)
                                .putExtra(Constants.PLAN, plan)
                                .putExtra(Constants.NAME, name)
                                .putExtra(Constants.COUNTRYID, countryValue)
                                .putExtra(Constants.PLAN, plan)
                                .putExtra(Constants.ALL_PLANS, allPlans)
                                .putExtra("isTransaction", isTransaction)
                                .putExtra("date", date)
                                .putExtra(Constants.PHONE, phone));
                    } else {
                        startActivity(new Intent(context, MempershipPlansDetailsActivity.class).putExtra(Constants.ACCOUNT_NUMBER, numberOfAccount).putExtra("email", em)
                                .putExtra(Constants.PLAN, plan)
                                .putExtra(Constants.NAME, name)
                                .putExtra(Constants.COUNTRYID, countryValue)
                                .putExtra(Constants.PLAN, plan)
                                .putExtra(Constants.ALL_PLANS, allPlans)
                                .putExtra("isTransaction", isTransaction)
                                .putExtra(Constants.PHONE, phone));

                    }
                } else {
                    showMessage(getResources().getString(R.string.verfication_email_msg));
                }

            }

            @Override
            public void onFailed(JSONObject error) {
                if (!plan.isHasTrialPeriod()) {
                    startActivity(new Intent(context, AccountDetailsActivity.class).putExtra(Constants.ACCOUNT_NUMBER, numberOfAccount).putExtra("email", em)
                            .putExtra(Constants.PLAN, plan)
                            .putExtra(Constants.NAME, name)
                            .putExtra(Constants.COUNTRYID, countryValue)
                            .putExtra(Constants.PLAN, plan)
                            .putExtra(Constants.ALL_PLANS, allPlans)
                            .putExtra("isTransaction", isTransaction)
                            .putExtra("date", date)
                            .putExtra(Constants.PHONE, phone));
                } else {
                    startActivity(new Intent(context, MempershipPlansDetailsActivity.class).putExtra(Constants.ACCOUNT_NUMBER, numberOfAccount).putExtra("email", em)
                            .putExtra(Constants.PLAN, plan)
                            .putExtra(Constants.NAME, name)
                            .putExtra(Constants.COUNTRYID, countryValue)
                            .putExtra(Constants.PLAN, plan)
                            .putExtra(Constants.ALL_PLANS, allPlans)
                            .putExtra("isTransaction", isTransaction)
                            .putExtra(Constants.PHONE, phone));

                }
            }

            @Override
            public void onNoInternetConnection(String message) {
                showMessage(message);
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }

    /**
     * With name, email and country all present, a non-trial plan also needs a valid email and a
     * birth date, and keeps the phone only when it has 1 to 15 characters. A trial plan needs only
     * a valid email; it copies the shared form data into MyApp.trialObj and reorders allPlans
     * before verification. Otherwise the first empty field among name, email and country is
     * reported, or one combined message when those three and the date are all empty.
     */
    public void validateField() {
        name = username.getText().toString();
        em = email.getText().toString();
        if (!name.isEmpty() && !em.isEmpty() && !countryValue.isEmpty() && !plan.isHasTrialPeriod()) {
            if (Util.checkEmail(em) && !em.isEmpty()) {
                // A 16-character number, for example, is not rejected; it is sent on as an empty
                // phone.
                if (phoneNumber.getText().toString().isEmpty() || phoneNumber.getText().length() <= 0 || phoneNumber.getText().length() > 15) {
                    phone = "";
                } else {
                    phone = phoneNumber.getText().toString();
                }

                if (date.isEmpty()) {
                    showMessage(getString(R.string.value_required));
                } else {
                    verifyEmail();

                }

            } else {
                showMessage(getString(R.string.invalid_email));
            }
        } else if (!name.isEmpty() && !em.isEmpty() && !countryValue.isEmpty() && plan.isHasTrialPeriod()) {

            {
                if (Util.checkEmail(em) && !em.isEmpty()) {

                    MyApp.trialObj.setParentEmail(MyApp.dataObject.getEmail());
                    MyApp.trialObj.setParentName(MyApp.dataObject.getName());
                    MyApp.trialObj.setCountryID(Integer.parseInt(MyApp.dataObject.getCountryValue()));
                    MyApp.trialObj.setPhoneNumber(MyApp.dataObject.getPhone());
                    if (plan.isHasTrialPeriod()) {
                        ArrayList<Plan> sortedPlan = new ArrayList<>();
                        // Trial plans move to the front and the others are ordered by user count
                        // before allPlans is passed to the next screen.
                        sortedPlan.addAll(sortListOfPlanSelected(allPlans.getData()));
                        allPlans.setData(sortedPlan);
                        verifyEmail();

                    } else {
                        startActivity(new Intent(context, RegistrationActivity.class).putExtra(Constants.ACCOUNT_NUMBER, numberOfAccount).putExtra("email", em)
                                .putExtra(Constants.NAME, name)
                                .putExtra(Constants.COUNTRYID, countryValue)
                                .putExtra(Constants.PLAN, plan)
                                .putExtra(Constants.ALL_PLANS, allPlans));
                    }

                } else {
                    showMessage(getString(R.string.invalid_email));
                }
            }
        } else if (countryValue.isEmpty() && name.isEmpty() && em.isEmpty() && date.isEmpty()) {
            showMessage(getString(R.string.all_field_required));
        } else if (name.isEmpty()) {
            showMessage(getString(R.string.fill_fullname));
        } else if (em.isEmpty()) {
            showMessage(getString(R.string.please) + " " + getString(R.string.enter_email));
        } else if (countryValue.isEmpty()) {
            showMessage(getString(R.string.please) + " " + getString(R.string.please_selected_country));
        } else if (key == -1) {
            showMessage(getString(R.string.please) + " " + getString(R.string.please_selected_plan));
        } else if (date.isEmpty()) {
            showMessage(getString(R.string.value_required));
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on every resume so the keyboard does not open by itself when the user
        // returns to the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        // Releases the billing processor created in onCreate.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    /**
     * Orders plans by ascending noOfUsers: a 1-user plan comes before a 3-user plan because 1 - 3
     * is negative.
     */
    public class SortCompartor implements Comparator<Plan> {

        @Override
        public int compare(Plan plan1, Plan plan2) {
            return plan1.getNoOfUsers() - plan2.getNoOfUsers();
        }

    }

    // sort plan: trial plans first, then the rest by number of users
    public ArrayList<Plan> sortListOfPlanSelected(ArrayList<Plan> allPlan) {
        // Trial plans keep their incoming order and only non-trial plans are sorted; for example,
        // [trial A, 5 users, 2 users] becomes [trial A, 2 users, 5 users].
        ArrayList<Plan> trialList = new ArrayList<>();
        ArrayList<Plan> nonTrialList = new ArrayList<>();
        ArrayList<Plan> sortedList = new ArrayList<>();
        for (int x = 0; x < allPlan.size(); x++) {
            if (allPlan.get(x).isHasTrialPeriod()) {
                trialList.add(allPlan.get(x));
            } else {
                nonTrialList.add(allPlan.get(x));
            }
        }
        java.util.Collections.sort(nonTrialList, new SortCompartor());
        sortedList.addAll(trialList);
        sortedList.addAll(nonTrialList);
        return sortedList;
    }


    /**
     * Compares country names ignoring case, so lower-case names fall among capitalised ones
     * instead of sorting after all of them.
     */
    class IgnoreCaseComparator implements Comparator<CountryList> {
        @Override
        public int compare(CountryList c1, CountryList c2) {

            return c1.getCountryName().compareToIgnoreCase(c2.getCountryName());

        }
    }

    /**
     * The purchase and billing callbacks are empty; in this class the processor is used only for
     * the listing lookup in takePriceFromGoogle and for release in onDestroy.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onLogin(boolean fbloggedIn) {

    }
}
