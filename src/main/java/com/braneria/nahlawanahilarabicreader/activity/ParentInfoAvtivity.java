/*
 * Collects a parent's name, email, optional phone, country and birth date, then checks the email
 * with the server and opens the next sign-up screen with all of it as intent extras. intView
 * builds the screen: it groups and sorts the plans from MyApp.plans into price labels, wires the
 * listeners, applies updateUi and starts the country request that ends in fillCountry filling the
 * spinner. Text watchers mirror every edit into the shared MyApp.dataObject, and
 * onSaveInstanceState plus the restore block in onCreate carry the form, the open date picker and
 * the selections across recreation. Pressing next runs validateField, which either reports the
 * first missing field or calls verifyEmail; the plan's trial flag picks the target screen.
 */
package com.braneria.nahlawanahilarabicreader.activity;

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
import com.braneria.nahlawanahilarabicreader.ui.activites.login.AccountDetailsActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MempershipPlansDetailsActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.RegistrationActivity;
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
 * Implements the billing handler so a BillingProcessor can be built with this activity as its
 * callback; the billing callbacks near the end do nothing, and the processor is only used for
 * price lookups in takePriceFromGoogle.
 */
public class ParentInfoAvtivity extends BaseActivity implements BillingProcessor.IBillingHandler{
	public MyEditText username, email, phoneNumber;
	/**
	 * Static, so it is shared by every instance; intView sets it from the plan's user count or the
	 * order's account count, and it is sent on as ACCOUNT_NUMBER.
	 */
	public static int numberOfAccount;
	MyTextView userNameTextView;
	MyButton next;
	Spinner country;
	Country countryObj;
	ArrayList<CountryList> countries;
	/**
	 * countryValue holds the chosen country id as a decimal string, and "" means no country is
	 * chosen; validateField tests it for emptiness and the trial branch parses it with
	 * Integer.parseInt.
	 */
	String name, countryValue = "", em, phone;
	Call<Country> callCountry;
	LinearLayout parentinfo_container, formLayout;
	TextView title, one_user_tv, one_user_tv_three_month, one_user_tv_sex_month, tow_user_tv_sex_month, tow_user_tv_one_year, one_user_tv_one_year;
	Plan plan;
	ArrayList<Plan> plans;
	TextView birthDateTv;
	DatePickerDialog datePickerDialog;
	/**
	 * mMonth and mDay hold today's 0-based month and day, and mYear holds the year sixteen years
	 * back; together they set the picker's first date.
	 */
	int mYear, mMonth, mDay;
	RadioGroup trialRadioGroup;
	MyRadioButton threemonth, sexmonth, oneyear;
	OrdersModel ordersModel;
	List<DropdownListItem> countriesList;
	ParentDropDown customSpinnerAdapter;
	boolean isTransaction = false;
	/**
	 * Spinner position including the placeholder at position 0, so the country at index i of
	 * countries sits at position i + 1; static like numberOfAccount.
	 */
	public static int currentitemSelected;
	/**
	 * Index into the sorted countries list, always the spinner position minus one.
	 */
	int currentItem = 0;
	/**
	 * True only after recreation from a bundle, because onSaveInstanceState always stores true; it
	 * makes fillCountry keep the restored selection and sends the first spinner callback down its
	 * restoring branch.
	 */
	public boolean isChangeOrientation = false;
	String dateSelected = "";
	Map<Integer, List<Plan>> mapSorted;
	ArrayList<Integer> keys;
	ArrayList<Plan> sortedPlans;
	MembershipPlansResult allPlans;
	BillingProcessor bp;
	ArrayList<String> listOfGoogleProductsIDs;
	List<SkuDetails> skuDetails;
	/**
	 * Plan duration from the radio group: 0, 1 or 2, and -1 while none is chosen.
	 */
	int key = -1;
	/**
	 * True while the date picker is showing, so that recreation can show it again.
	 */
	boolean isOpen = false;
	/**
	 * Birth date as MM-dd-yyyy, and "" until the user picks one.
	 */
	String date = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.setLocale(context);
		setContentView(R.layout.parent_info);
		getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);

		// intView finds the views, wires the listeners, fills the plan labels, applies updateUi
		// and starts the country request; the restore block below runs afterwards and overwrites
		// fields it set.
		intView();
		birthDateTv = findViewById(R.id.birthDateTv);

		// getExtras() is dereferenced directly, so the launching intent must carry an extras
		// bundle; a missing flag reads as false.
		if (getIntent().getExtras().getBoolean("isTransaction", false)) {
			isTransaction = getIntent().getExtras().getBoolean("isTransaction", false);
		}
		// The processor is released in onDestroy.
		bp = new BillingProcessor(this, getString(R.string.public_key).trim(), this);

		birthDateTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.hideKeyboard(ParentInfoAvtivity.this);
				openDatePicker();

			}
		});
		if (savedInstanceState != null) {
			isTransaction = savedInstanceState.getBoolean("isTransaction");
			// IS_CURRENTITEM and CURRENTITEM are both saved from currentItem, so the second read
			// yields the same value.
			currentItem = savedInstanceState.getInt(Constants.IS_CURRENTITEM);
			isChangeOrientation = savedInstanceState.getBoolean(Constants.IAS_CHANGE_ORIENTAION);
			currentItem = savedInstanceState.getInt(Constants.CURRENTITEM);
			isOpen = savedInstanceState.getBoolean("isOpen", false);
			date = savedInstanceState.getString("date", "");

			if (!date.isEmpty()) {
				birthDateTv.setTextColor(Color.BLACK);
				birthDateTv.setText(date);
			}
			// The new picker starts from its default date, not from the date the user was
			// scrolling to before recreation.
			if (isOpen) {
				openDatePicker();
			}
			key=savedInstanceState.getInt("key",-1);

			// handelMonthSelected is only called when a plan duration was chosen before
			// recreation.
			if (key!= -1){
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
			// An empty restored country falls back to the value kept in dataObject.
			if (!countryValue.isEmpty()) {
				MyApp.dataObject.setCountryValue(countryValue);
			} else {
				countryValue = MyApp.dataObject.getCountryValue();
			}
			MyApp.dataObject.setName(name);
			MyApp.dataObject.setCurrentitemSelected(currentitemSelected);
		}
		// Writes dataObject back into the fields; the text watchers registered in intView fire on
		// these setText calls and store the same values again.
		updateUi();

	}

	/**
	 * Shows a non-cancelable picker that allows dates from January 1 a hundred years back through
	 * December 31 sixteen years back, both counted from today's date.
	 */
	public void openDatePicker() {

		Calendar current = Calendar.getInstance();
		//pick 16 years ago
		final Calendar c = Calendar.getInstance();
		final Calendar minCalender = Calendar.getInstance();
		// Today's 0-based month and day are reused for the first date shown and for both limits.
		mMonth = current.get(Calendar.MONTH);
		mDay = current.get(Calendar.DAY_OF_MONTH);

		// Calculate 16 years ago from current date
		c.add(Calendar.YEAR, -16);

		// Calculate how many months from current month to complete the year
		c.add(Calendar.MONTH, 12 - mMonth - 1);

		// Calculate how many days from current day to complete the month
		c.add(Calendar.DATE, c.getActualMaximum(Calendar.DATE)-mDay);

		// The dialog opens on today's month and day in that year, which never lies past the
		// maximum.
		mYear = c.get(Calendar.YEAR);

		// Calculate 100 years ago from current date

		minCalender.add(Calendar.YEAR, -100);

		// Go back to the first month of that year
		minCalender.add(Calendar.MONTH, -1 * (mMonth));

		// Go back to the first day of that month
		minCalender.add(Calendar.DATE, -1 * (mDay) + 1);

		// Set before the dialog is shown so that a state save while it is open records it; cleared
		// when a date is set or the dialog is cancelled.
		isOpen = true;
		// Example with today at month index 3, day 10: c goes back 16 years, forward 12 - 3 - 1 =
		// 8 months to December 10, then forward 31 - 10 = 21 days, giving December 31 sixteen
		// years back.
		long maxDate = c.getTimeInMillis();

		datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				isOpen = false;
				date = "";
                String strDay = "" + dayOfMonth;
                String strMonth = "" + (monthOfYear + 1);

                if (strDay.length() == 1)
                    strDay = "0" + dayOfMonth;

                if (strMonth.length() == 1)
                    strMonth = "0" + (monthOfYear + 1);

                // DatePicker months are 0-based and both parts are zero padded: monthOfYear 2 and
                // day 5 give "03-05-" followed by the year.
                date = strMonth + "-" + strDay + "-" + year;
				birthDateTv.setTextColor(Color.BLACK);
				birthDateTv.setText(date);
			}
		}, mYear, mMonth, mDay);
		datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				isOpen = false;
			}
		});

		// Same example for the minimum: minCalender goes back 100 years, back 3 months to January,
		// then back 10 - 1 = 9 days to the 1st.
		datePickerDialog.getDatePicker().setMinDate(minCalender.getTimeInMillis());
		datePickerDialog.getDatePicker().setMaxDate(maxDate);
		// The back key and taps outside the dialog do not close it, so it closes only through its
		// own buttons.
		datePickerDialog.setCancelable(false);
		datePickerDialog.show();
	}

	/**
	 * Fills the text fields from dataObject; when the intent carries an order, its email,
	 * membership, account count, name and country replace the values in dataObject.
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
			// The position is i + 1 because of the placeholder. countries is empty until
			// fillCountry adds the server data, so a match can only be found after that, and
			// fillCountry repeats the same lookup.
			for (int i = 0; i < countries.size(); i++) {
				if (countries.get(i).getCountryID() == ordersModel.getCountryID()) {
					currentitemSelected = i + 1;
				}
			}
			MyApp.dataObject.setCountryValue("" + ordersModel.getCountryID());
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {

		savedInstanceState.putInt(Constants.IS_CURRENTITEM, currentItem);
		// Always true, so any recreation from this bundle is treated as a restore.
		savedInstanceState.putBoolean(Constants.IAS_CHANGE_ORIENTAION, true);
		savedInstanceState.putString(Constants.NAME, username.getText().toString());
		savedInstanceState.putString("email", email.getText().toString());
		// Saves the phone field kept by the watcher, while name and email are read straight from
		// the widgets.
		savedInstanceState.putString("PHONE", phone);
		savedInstanceState.putInt(Constants.CURRENTITEM_SELECTED, currentitemSelected);
		savedInstanceState.putInt(Constants.CURRENTITEM, currentItem);
		savedInstanceState.putString(Constants.COUNTRYID, countryValue);
		savedInstanceState.putSerializable("ordersModel", ordersModel);
		savedInstanceState.putInt("key",key);
		savedInstanceState.putBoolean("isTransaction",isTransaction);
		savedInstanceState.putBoolean("isOpen", isOpen);
		savedInstanceState.putString("date", date);


		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Maps key 0 to threemonth, 1 to sexmonth and any other value to oneyear; checking a button
	 * fires the group listener, which writes the same key back.
	 */
	public void handelMonthSelected() {
		if (key == 0) {
			threemonth.setChecked(true);

		}else if (key == 1){
			sexmonth.setChecked(true);

		}else {
			oneyear.setChecked(true);

		}
	}

	public void intView() {
		username = findViewById(R.id.name);
		email = findViewById(R.id.email);
		userNameTextView = findViewById(R.id.username);
		next = findViewById(R.id.next);
		country = findViewById(R.id.country);
		phoneNumber = findViewById(R.id.phone_number);
		title = findViewById(R.id.title);
		one_user_tv_sex_month = findViewById(R.id.one_user_tv_sex_month);
		tow_user_tv_sex_month = findViewById(R.id.tow_user_tv_sex_month);
		title.setText(getString(R.string.parent_info));
		userNameTextView.setText(getString(R.string.hit_there));
		trialRadioGroup=findViewById(R.id.trialRadioGroup);
		threemonth=findViewById(R.id.threemonth);
		sexmonth=findViewById(R.id.sexmonth);
		oneyear=findViewById(R.id.oneyear);
		one_user_tv=findViewById(R.id.one_user_tv);
		one_user_tv_three_month=findViewById(R.id.one_user_tv_three_month);
		tow_user_tv_one_year=findViewById(R.id.tow_user_tv_one_year);
		one_user_tv_one_year=findViewById(R.id.one_user_tv_one_year);
		mapSorted = new TreeMap<>();

		// The plan radio buttons and every price label below start hidden.
		oneyear.setVisibility(View.GONE);
		threemonth.setVisibility(View.GONE);
		sexmonth.setVisibility(View.GONE);
		// Each key of MyApp.plans is one group; its plans are copied and sorted by ascending user
		// count into mapSorted, which leaves MyApp.plans unchanged. Example: plans with 2, 1 and 4
		// users become 1, 2, 4.
		keys = new ArrayList<>(MyApp.plans.keySet());
		for (int i = 0; i < keys.size(); i++) {
			plans = new ArrayList<>(MyApp.plans.get(keys.get(i)));
			sortedPlans = new ArrayList<>();
			Collections.sort(plans, new SortCompartor());
			for (int j = 0; j < MyApp.plans.get(keys.get(i)).size(); j++) {
				sortedPlans.add(plans.get(j));

			}
			mapSorted.put(keys.get(i), sortedPlans);
		}
		one_user_tv.setVisibility(View.GONE);
		one_user_tv_three_month.setVisibility(View.GONE);
		one_user_tv_sex_month.setVisibility(View.GONE);
		tow_user_tv_sex_month.setVisibility(View.GONE);
		one_user_tv_one_year.setVisibility(View.GONE);
		tow_user_tv_one_year.setVisibility(View.GONE);
		// i follows the order of the keys list, not the TreeMap order. For the first three groups
		// the plan with the fewest users fills the first label and the plan with the most users
		// fills the second; middle plans and later groups are not shown. A group with one plan
		// fills only the first label, because j == 0 is tested first.
		for (int i = 0; i < mapSorted.size(); i++) {
			for (int j = 0; j < mapSorted.get(keys.get(i)).size(); j++) {
				if (i == 0) {
					if (j == 0) {
						one_user_tv.setText(mapSorted.get(keys.get(i)).get(j).getPrice() + mapSorted.get(keys.get(i)).get(j).getCurrency());
					} else if (j == (mapSorted.get(keys.get(i)).size()) - 1) {
						one_user_tv_three_month.setText(mapSorted.get(keys.get(i)).get(j).getPrice() + mapSorted.get(keys.get(i)).get(j).getCurrency());
					}
				} else if (i == 1) {
					if (j == 0) {
						one_user_tv_sex_month.setText(mapSorted.get(keys.get(i)).get(j).getPrice() + mapSorted.get(keys.get(i)).get(j).getCurrency());
					} else if (j == (mapSorted.get(keys.get(i)).size()) - 1) {
						tow_user_tv_sex_month.setText(mapSorted.get(keys.get(i)).get(j).getPrice() + mapSorted.get(keys.get(i)).get(j).getCurrency());
					}

				} else if (i == 2) {
					if (j == 0) {
						one_user_tv_one_year.setText(mapSorted.get(keys.get(i)).get(j).getPrice() + mapSorted.get(keys.get(i)).get(j).getCurrency());
					} else if (j == (mapSorted.get(keys.get(i)).size()) - 1) {
						tow_user_tv_one_year.setText(mapSorted.get(keys.get(i)).get(j).getPrice() + mapSorted.get(keys.get(i)).get(j).getCurrency());
					}

				}
			}
		}


		parentinfo_container = findViewById(R.id.parentinfo_container);

		// Done on the phone keyboard hides it and consumes the event; other actions keep their
		// default handling.
		phoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				if (i == EditorInfo.IME_ACTION_DONE) {
					Util.hideKeyboard(ParentInfoAvtivity.this);
					return true;
				}
				return false;
			}
		});
		// Tapping the background hides the keyboard, and formLayout forwards its taps here.
		parentinfo_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Util.hideKeyboard(ParentInfoAvtivity.this, view);
			}
		});

		// Stops the name field from opening the full-screen extract editor in landscape.
		username.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		// Records the chosen duration in key and clears the background of the other two buttons.
		trialRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if (threemonth.isChecked()) {
					oneyear.setBackgroundColor(context.getResources().getColor(R.color.transparent));
					sexmonth.setBackgroundColor(context.getResources().getColor(R.color.transparent));
					key=0;
				} else if (sexmonth.isChecked()) {
					threemonth.setBackgroundColor(context.getResources().getColor(R.color.transparent));
					oneyear.setBackgroundColor(context.getResources().getColor(R.color.transparent));
					key=1;
				} else if (oneyear.isChecked()) {
					threemonth.setBackgroundColor(context.getResources().getColor(R.color.transparent));
					sexmonth.setBackgroundColor(context.getResources().getColor(R.color.transparent));
					key=2;
				}
			}
		});


		countriesList = new ArrayList<>();
		// countries must exist before updateUi below, which loops over it.
		countries = new ArrayList<>();
		allPlans = new MembershipPlansResult();
		formLayout = findViewById(R.id.formlayout);
		formLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				parentinfo_container.performClick();
			}
		});
		// Replaces the empty result created above with the plans passed in the intent.
		allPlans = (MembershipPlansResult) getIntent().getSerializableExtra(Constants.ALL_PLANS);
		plan = (Plan) getIntent().getSerializableExtra(Constants.PLAN);
		// These watchers are registered before updateUi runs, so they also fire when updateUi sets
		// the text.
		username.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// keep the entered name in the shared data object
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
				// keep the entered phone in the shared data object
				phone = s.toString();

				// An empty phone is not written, so clearing the field leaves the previous phone
				// in dataObject while the phone field becomes "".
				if (!s.toString().isEmpty()) {
					MyApp.dataObject.setPhone(s.toString());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		email.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// keep the entered email in the shared data object
				em = email.getText().toString();
				MyApp.dataObject.setEmail(em);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		countryObj = new Country();

		// Besides filling the fields, this sets ordersModel from the intent, which the
		// account-count block below reads.
		updateUi();

		getCountries();




		// The plan's user count is used unless no plan was passed and an order exists, in which
		// case the order's account count is used. A missing plan is replaced by an empty Plan so
		// that later isHasTrialPeriod calls have an object.
		boolean accountsFromOrder = false;
		if (plan == null) {
			plan = new Plan();
			if (ordersModel != null) {
				numberOfAccount = ordersModel.getNoOfAccounts();
				accountsFromOrder = true;
			}
		}
		if (!accountsFromOrder) {
			numberOfAccount = plan.getNoOfUsers();
		}


		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				validateField();
			}
		});

	}


	public void getCountries() {
		// Every response path except onConcurentUser and onAuth dismisses the progress dialog.
		Util.ShowProggresDialog(context, getString(R.string.loading));
		countryObj = new Country();
		serverManger.getCountries(Apis.GET_COUNTRIES, new Object(), new ServerResponse() {
			@Override
			public void onSucess(JSONObject JsonObject) {
				Util.DismissProggresDialog();
				// The response is parsed again for each use; a status other than SUCCESS shows the
				// server's error message instead of filling the spinner.
				if (parserManger.countryParser(JsonObject).getStatus().getID() != Constants.SUCCESS) {
					showMessage(parserManger.countryParser(JsonObject).getStatus().getErrorMessage(), true);
				} else {
					fillCountry(parserManger.countryParser(JsonObject));
				}

			}

			@Override
			public void onFailed(JSONObject JsonObject) {
				Util.DismissProggresDialog();
				showMessage(context.getResources().getString(R.string.general_Failed_error));

			}

			@Override
			public void onConcurentUser() {

			}

			@Override
			public void onDownLoadFile(ResponseBody body) {

			}

			@Override
			public void onNoInternetConnection(String message) {
				Util.DismissProggresDialog();
				showMessage(message);
			}

			@Override
			public void onAuth() {

			}
		});
	}

	/**
	 * Asks the billing processor for the listing of every plan's product id, then overwrites the
	 * net price, list price and currency of each plan that matches a returned product id, ignoring
	 * case. The passed list is changed in place and returned; if the lookup returns null, no plan
	 * is changed.
	 */
	public ArrayList<Plan> takePriceFromGoogle(ArrayList<Plan> plans) {

		listOfGoogleProductsIDs = new ArrayList<>();
		for (int i = 0; i < plans.size(); i++) {
			listOfGoogleProductsIDs.add(plans.get(i).getGoogleProductID());
		}
		ArrayList<String> skuList = new ArrayList<>();
		skuDetails = bp.getSubscriptionListingDetails(listOfGoogleProductsIDs);
		if (skuDetails != null) {
			for (int i = 0; i < plans.size(); i++) {
				for (int j = 0; j < skuDetails.size(); j++) {
					if (plans.get(i).getGoogleProductID().equalsIgnoreCase(skuDetails.get(j).productId)) {
						// String.format uses the default locale, so the digits are converted to
						// English ones before Float.parseFloat reads them.
						String newPrice=Util.convertToEnglishNumber(String.format("%.2f",skuDetails.get(j).priceValue));
						plans.get(i).setNetPrice(Float.parseFloat(newPrice));
						// Example: net price 7.50 and discount 25 give x = 0.25, so the list price
						// is 7.50 / 0.75 = 10.00.
						float x = plans.get(i).getDiscount() / 100.0F;
						// price before discount
						plans.get(i).setPrice(plans.get(i).getNetPrice() / (1.0F - x));
						// The currency code is shown as a symbol for the saved language, which
						// defaults to "ar".
						plans.get(i).setCurrency(Util.symbol(skuDetails.get(j).currency, Registry.getValue(context, Constants.LANGUAGE, "ar")));
					}
				}


			}

		}

		return plans;
	}


	/**
	 * Sorts the server countries by name, puts the placeholder first, and binds the spinner with
	 * the restored or order-derived position selected.
	 */
	public void fillCountry(Country countryModel) {
		countryObj = countryModel;
		// placeholder first item of the dropdown
		CountryList selectCountryItem = new CountryList();
		// Id -1 marks the placeholder; it goes only into the adapter list, never into countries.
		selectCountryItem.setCountryID(-1);
		selectCountryItem.setCountryName(getString(R.string.select_country));
		countries.addAll(countryObj.getData());
		// sort countries
		IgnoreCaseComparator ignoreCaseComparator = new IgnoreCaseComparator();
		Collections.sort(countries, ignoreCaseComparator);
		// The order's country is looked up only on a fresh start; after recreation the restored
		// position is kept.
		if (ordersModel != null && !isChangeOrientation) {
			for (int i = 0; i < countries.size(); i++) {
				if (countries.get(i).getCountryID() == ordersModel.getCountryID()) {
					currentitemSelected = i + 1;
				}
			}
		}
		ArrayList<CountryList> countriesForSort = new ArrayList<>();
		countriesForSort.add(selectCountryItem);
		countriesForSort.addAll(countries);
		// This local list, not the countriesList field, feeds the adapter.
		List<DropdownListItem> countriesList = new ArrayList<>();
		countriesList.addAll(new Country().sortCountries(countriesForSort));
		// The listener indexes countries with position - 1, which relies on the adapter list
		// holding the placeholder followed by countries in the same order. Example: with countries
		// A (id 5) and B (id 9), position 2 sets currentItem 1 and countryValue "9"; position 0
		// clears the choice.
		country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The first callback after recreation clears the flag, re-selects the restored
				// position and takes the id from the position reported by the callback.
				if (isChangeOrientation) {
					isChangeOrientation = false;
					if (position > 0) {
						country.setSelection(currentitemSelected);
						countryValue = countries.get(position - 1).getCountryID() + "";
						MyApp.dataObject.setCountryValue(countryValue);
						MyApp.dataObject.setCurrentitemSelected(currentitemSelected);
						customSpinnerAdapter.setCurrentItemSelected(currentitemSelected);
						customSpinnerAdapter.notifyDataSetChanged();

					} else {
						currentitemSelected = 0;
						currentItem = 0;
						MyApp.dataObject.setCountryValue("");
						countryValue = "";
						MyApp.dataObject.setCurrentitemSelected(0);
						customSpinnerAdapter.currentItemSelected = 0;
					}

				} else {
					if (position > 0) {
						currentItem = position - 1;
						country.setSelection(position);
						currentitemSelected = position;
						MyApp.dataObject.setCurrentitemSelected(currentitemSelected);
						countryValue = countries.get(currentItem).getCountryID() + "";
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
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		customSpinnerAdapter = new ParentDropDown(context, countriesList, currentitemSelected, true);
		country.setAdapter(customSpinnerAdapter);
		if (Util.isTablet(context)) {
			Util.resizeSpinner(country);
		}
		// The selection applied here reaches the listener above, which stores the country id.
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
	 * Checks the trimmed email with the server. Plans without a trial go to AccountDetailsActivity
	 * with the birth date, and plans with a trial go to MempershipPlansDetailsActivity without it.
	 */
	public void verifyEmail() {

		serverManger.verifyEmail(email.getText().toString().trim(), new ServerResponse() {

			@Override
			public void onSucess(JSONObject JsonObject) {
				if (parserManger.parseEmail(JsonObject).getResult().equalsIgnoreCase(Constants.VALID)) {
					if (!plan.isHasTrialPeriod()) {
						startActivity(new Intent(context, AccountDetailsActivity.class)
								.putExtra(Constants.ACCOUNT_NUMBER, numberOfAccount)
								.putExtra("email", em)
								.putExtra(Constants.PLAN, plan)
								.putExtra(Constants.NAME, name)
								.putExtra(Constants.COUNTRYID, countryValue)
								.putExtra(Constants.PLAN, plan)
								.putExtra(Constants.ALL_PLANS, allPlans)
								.putExtra("isTransaction", isTransaction)
								.putExtra("date",date)
								.putExtra(Constants.PHONE, phone));
					} else {
						startActivity(new Intent(context, MempershipPlansDetailsActivity.class)
								.putExtra(Constants.ACCOUNT_NUMBER, numberOfAccount)
								.putExtra("email", em)
								.putExtra(Constants.PLAN, plan)
								.putExtra(Constants.NAME, name)
								.putExtra(Constants.COUNTRYID, countryValue)
								.putExtra(Constants.PLAN, plan)
								.putExtra(Constants.ALL_PLANS, allPlans)
								.putExtra("isTransaction", isTransaction)
								.putExtra(Constants.PHONE, phone));
					}

				} else {
					// Only a result other than VALID blocks the user; a failed request still moves
					// on in onFailed.
					showMessage(getResources().getString(R.string.verfication_email_msg));
				}

			}

			@Override
			public void onFailed(JSONObject JsonObject) {
				if (!plan.isHasTrialPeriod()) {
					startActivity(new Intent(context, AccountDetailsActivity.class)
							.putExtra(Constants.ACCOUNT_NUMBER, numberOfAccount)
							.putExtra("email", em)
							.putExtra(Constants.PLAN, plan)
							.putExtra(Constants.NAME, name)
							.putExtra(Constants.COUNTRYID, countryValue)
							.putExtra(Constants.PLAN, plan)
							.putExtra(Constants.ALL_PLANS, allPlans)
							.putExtra("isTransaction", isTransaction)
							.putExtra("date",date)
							.putExtra(Constants.PHONE, phone));
				} else {
					startActivity(new Intent(context, MempershipPlansDetailsActivity.class)
							.putExtra(Constants.ACCOUNT_NUMBER, numberOfAccount)
							.putExtra("email", em)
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
			public void onConcurentUser() {

			}

			@Override
			public void onDownLoadFile(ResponseBody body) {

			}

			@Override
			public void onNoInternetConnection(String message) {
				showMessage(message);
			}

			@Override
			public void onAuth() {

			}
		});
	}

	/**
	 * Reads name and email from the widgets, and splits on the plan's trial flag once name, email
	 * and country are all filled.
	 */
	public void validateField() {
		name = username.getText().toString();
		em = email.getText().toString();

		if (!name.isEmpty()
				&& !em.isEmpty() && !countryValue.isEmpty() && !plan.isHasTrialPeriod()) {
			if (Util.checkEmail(em) && !em.isEmpty()) {
				// A phone of 1 to 15 characters is kept, and anything longer is dropped to "".
				if (!phoneNumber.getText().toString().isEmpty() && phoneNumber.getText().length() > 0 && phoneNumber.getText().length() <= 15) {
					phone = phoneNumber.getText().toString();
				} else {
					phone = "";
				}
				// Without a trial a birth date is required before the server check.
				if (date.isEmpty()){
					showMessage(getString(R.string.value_required));
				}else {
					verifyEmail();
				}

			} else {
				showMessage(getString(R.string.invalid_email));
			}
		} else if (!name.isEmpty()
				&& !em.isEmpty() && !countryValue.isEmpty() && plan.isHasTrialPeriod()) {
			if (Util.checkEmail(em) && !em.isEmpty()) {

				// The trial path copies the data into the shared trial and parent-info objects;
				// countryValue is non-empty here and holds a numeric id from the spinner, so
				// parseInt can read it.
				MyApp.trialObj.setParentEmail(MyApp.dataObject.getEmail());
				MyApp.trialObj.setParentName(MyApp.dataObject.getName());
				MyApp.trialObj.setCountryID(Integer.parseInt(MyApp.dataObject.getCountryValue()));
				MyApp.trialObj.setPhoneNumber(MyApp.dataObject.getPhone());
				MyApp.parentInfoObj.setName(name);
				MyApp.parentInfoObj.setEmail(em);
				MyApp.parentInfoObj.setCountryID(Integer.parseInt(countryValue));

				if (plan.isHasTrialPeriod()) {
					ArrayList<Plan> listOfPlanSelected = new ArrayList<>();
					listOfPlanSelected.addAll(allPlans.getData());
					// Trial plans are put first before the list goes on with the next screen.
					ArrayList<Plan> sortedListOfPlan = sortListOfPlanSelected(listOfPlanSelected);
					allPlans.setData(sortedListOfPlan);
					verifyEmail();
				} else {
					startActivity(new Intent(context, RegistrationActivity.class)
							.putExtra(Constants.ACCOUNT_NUMBER, numberOfAccount)
							.putExtra("email", em)
							.putExtra(Constants.NAME, name)
							.putExtra(Constants.COUNTRYID, countryValue)
							.putExtra(Constants.PLAN, plan)
							.putExtra(Constants.ALL_PLANS, allPlans)
					);
				}



			} else {
				showMessage(getString(R.string.invalid_email));
			}

		} else {
			// Reached only when name, email or country is empty: all fields empty gives the
			// general message, otherwise the first empty one among name, email and country is
			// reported.
			if (countryValue.isEmpty()
					&& name.isEmpty()
					&& em.isEmpty() && date.isEmpty()) {
				showMessage(getString(R.string.all_field_required));
			} else if (name.isEmpty()) {
				showMessage(getString(R.string.fill_fullname));
			} else if (em.isEmpty()) {
				showMessage(getString(R.string.please) + " " + getString(R.string.enter_email));
			} else if (countryValue.isEmpty()) {
				showMessage(getString(R.string.please) + " " + getString(R.string.please_selected_country));
			}else if (key==-1){
				showMessage(getString(R.string.please) + " " + getString(R.string.please_selected_plan));

			}else if (date.isEmpty()) {
				showMessage(getString(R.string.value_required));
			}
		}

	}






	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the soft keyboard hidden whenever the screen comes back.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onDestroy() {
		// The picker is dismissed before the activity goes so its window does not outlive it, and
		// the billing processor is released.
		if (datePickerDialog != null && datePickerDialog.isShowing()) {
			datePickerDialog.dismiss();
		}
		if (bp != null) {
			bp.release();
		}
		super.onDestroy();
	}

	class IgnoreCaseComparator implements Comparator<CountryList> {

		@Override
		public int compare(CountryList lhs, CountryList rhs) {
			// Orders countries by name without regard to case.
			return lhs.getCountryName().compareToIgnoreCase(rhs.getCountryName());
		}
	}


	public class SortCompartor implements Comparator<Plan> {
		@Override
		public int compare(Plan obj1, Plan obj2) {
			// Ascending number of users; the subtraction is exact for ordinary user counts.
			return obj1.getNoOfUsers() - obj2.getNoOfUsers();
		}
	}


	/**
	 * Purchases are not handled here, so the billing callbacks are left empty.
	 */
	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {

	}

	@Override
	public void onPurchaseHistoryRestored() {

	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {

	}

	@Override
	public void onBillingInitialized() {

	}

	@Override
	public void onLogin(boolean loggedIn) {

	}

	/**
	 * Splits plans into trial and non-trial lists, keeps trial plans in their incoming order and
	 * sorts the rest by ascending users; Collections.sort is stable. Example: P(trial, 3), Q(4),
	 * R(trial, 1), S(2) gives P, R, S, Q.
	 */
	public ArrayList<Plan> sortListOfPlanSelected(ArrayList<Plan> listOfPlanSelected) {
		ArrayList<Plan> planWithFreetrial = new ArrayList<>();
		ArrayList<Plan> planWithotfreetrial = new ArrayList<>();
		ArrayList<Plan> finalListSorted = new ArrayList<>();
		for (int i = 0; i < listOfPlanSelected.size(); i++) {
			if (listOfPlanSelected.get(i).isHasTrialPeriod()) {
				planWithFreetrial.add(listOfPlanSelected.get(i));
			} else {
				planWithotfreetrial.add(listOfPlanSelected.get(i));
			}
		}

		// sort planWithotfreetrial
		Collections.sort(planWithotfreetrial, new SortCompartor());

		finalListSorted.addAll(planWithFreetrial);
		finalListSorted.addAll(planWithotfreetrial);
		return finalListSorted;

	}
}
