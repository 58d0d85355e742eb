/*
 * Collects a profile (username, first and family name, parent name and email, optional phone,
 * birth date, country, grade, age and one of two avatars) and sends it to the server as an
 * individual order update. On creation it restores the form from saved state, or takes the
 * starting username from the launch intent. It then requests countries, grades and ages; each
 * response fills a spinner that has a prompt at position 0 and reselects any restored position.
 * The button runs validateField, validateFieldLength and verifyEmail, then checkUserAvilabilty
 * only when the username changed, and finally updateOrderInfo. On success, updateOrderInfo marks
 * the user logged in and opens MainActivity.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyEditText;
import com.braneria.nahlawanahilarabicreader.classes.adapters.CustomSpinnerAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponseWithoutJsonObject;
import com.braneria.nahlawanahilarabicreader.model.AgeModel;
import com.braneria.nahlawanahilarabicreader.model.AgeObj;
import com.braneria.nahlawanahilarabicreader.model.Country;
import com.braneria.nahlawanahilarabicreader.model.CountryList;
import com.braneria.nahlawanahilarabicreader.model.GradeModel;
import com.braneria.nahlawanahilarabicreader.model.GradeResult;
import com.braneria.nahlawanahilarabicreader.model.UpdateOrderInfoObj;
import com.braneria.nahlawanahilarabicreader.model.UserNameModel;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownListAdapter;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownListItem;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements DropdownMenu.OnItemSelectListener so a DropdownMenu can report a picked position
 * through onDropDownItemSelect, which writes the same country position field the country spinner
 * uses.
 */
public class   BoxesActivity extends BaseActivity implements DropdownMenu.OnItemSelectListener {

    Button next;
    ImageView nahla, nahil;
    MyEditText firstname, userName, fullName, familyName, email, phoneNumber;
    TextView birth_date;
    /**
     * Day, month index and year used as the date picker's initial selection; openDatePicker
     * recomputes them each time it opens.
     */
    int mDay, mYear, mMonth;
    Spinner country, gradeDropDown, ageDropDown;
    DatePickerDialog datePickerDialog;
    ArrayList<CountryList> countries;
    /**
     * True while the date picker is showing. It is saved in onSaveInstanceState so onCreate
     * reopens the picker after recreation, and it is cleared when a date is set or the dialog is
     * cancelled.
     */
    boolean isOpen = false;
    /**
     * Country spinner position, -1 until a real country is picked; position 0 is the prompt item.
     * validateField and validateFieldLength treat -1 as missing.
     */
    int currentitemSelected = -1;
    CustomSpinnerAdapter countryAdapter;
    /**
     * Value of the chosen country's dropdown item, sent as the country ID; stays 0 until a country
     * is picked.
     */
    int countryValue = 0;
    /**
     * Birth date as MM-dd-yyyy from the picker; empty means not chosen, which blocks submission.
     */
    String date = "";
    /**
     * Request body filled by validateField and sent by updateOrderInfo; the same instance is
     * reused, so each attempt overwrites the values of the previous one.
     */
    UpdateOrderInfoObj updateOrderInfoObj;
    LinearLayout parent_layout, parent_container;
    AgeModel ageModel;
    GradeResult gradeResult;
    Country countryObj;
    CustomSpinnerAdapter gradeAdapter;
    CustomSpinnerAdapter ageAdapter;
    ArrayList<GradeModel> gradeModelArrayList;
    /**
     * Age and grade spinner positions, -1 until picked. The listeners store only positions above
     * 0, so the prompt never counts as a choice.
     */
    int ageCurrrentItem = -1, gradeCurrentItem = -1;
    /**
     * Constants.NAHLA or Constants.NAHIL once an avatar is tapped, -1 before; this constant is
     * sent as the avatar ID.
     */
    int genderValue = -1;
    /**
     * Static, so it is shared by all instances and outlives the activity; onCreate writes the
     * restored grade position into it.
     */
    public static int gradeValue = -1;
    List<DropdownListItem> gradeDropList ;
    List<DropdownListItem> agesList ;
    GradeResult gradeModel;
    /**
     * Static flag set when state is saved and cleared by onDropDownItemSelect.
     */
    public static boolean isOrientationChange = false;
    /**
     * Static values of the last chosen grade and age items, written by the spinner listeners;
     * gradeVlaue is also recomputed when a restored grade position is reselected.
     */
    public static  int gradeVlaue=-1, ageValue=-1;
    /**
     * Username the screen started with, from the intent or saved state. verifyEmail compares the
     * typed username to it, ignoring case, to skip the availability request when it is unchanged.
     */
    String currentUsername = "";
    Call<GradeResult> gradeResultCall;
    Call<Boolean> checkUserNameAvilabiltyCall;
    Call<AgeModel> ageModelCall;
    Call<Country> callCountry;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the layout inflates after the locale is applied.
        Util.setLocale(context);
        setContentView(R.layout.activity_boxes);
        // Views must be bound before the restore branch below writes into them.
        intializeView();

        // Restoring runs before the three requests below so the fill methods find the saved
        // spinner positions and reselect them.
        if (savedInstanceState != null) {
            userName.setText(savedInstanceState.getString("username"));
            firstname.setText(savedInstanceState.getString("firstname"));
            familyName.setText(savedInstanceState.getString("familyname"));
            currentUsername = savedInstanceState.getString("currentusername");
            phoneNumber.setText(savedInstanceState.getString("phone"));
            fullName.setText(savedInstanceState.getString("fullname"));
            email.setText(savedInstanceState.getString("email"));
            gradeValue = savedInstanceState.getInt("gradeposition");
            genderValue = savedInstanceState.getInt("gendervalue");
            gradeCurrentItem = savedInstanceState.getInt("gradeposition");
            ageCurrrentItem = savedInstanceState.getInt("ageposition");
            currentitemSelected = savedInstanceState.getInt("countryItem");
            isOpen = savedInstanceState.getBoolean("isOpen", false);
            date = savedInstanceState.getString("date", "");
            if (!date.isEmpty()) {
                birth_date.setTextColor(Color.BLACK);
                birth_date.setText(date);
            }
            // Reopen the picker if it was showing when state was saved; onDestroy dismissed the
            // old dialog.
            if (isOpen) {
                openDatePicker();
            }
        } else {
            // A fresh start reads the "username" extra, defaulting to empty, and uses it for both
            // the field and currentUsername.
            String username = getIntent().getExtras().getString("username", "");
            currentUsername = username;
            userName.setText(username);
        }
        // The three requests are independent; each fills its own spinner whenever its response
        // arrives, in any order.
        getCountries();
        getGrades();
        getAge();
        // Show the check mark for a restored avatar choice.
        updateAvatar();

    }
    
   /**
    * Puts the check image on the avatar that matches genderValue and clears the other one; with -1
    * both images are cleared.
    */
   public void updateAvatar(){
       if (genderValue == Constants.NAHIL){
           nahil.setImageResource(R.drawable.drawcheck);
           nahla.setImageResource(android.R.color.transparent);
       }else if(genderValue == Constants.NAHLA){
           nahla.setImageResource(R.drawable.drawcheck);
           nahil.setImageResource(android.R.color.transparent);
       }else{
           nahil.setImageResource(android.R.color.transparent);
           nahla.setImageResource(android.R.color.transparent);
       }
       
   }
    /**
     * Requests the age list. When the parsed status is SUCCESS, it stores the list in ageModel and
     * builds the age spinner. A failure or a lost connection leaves the spinner unfilled, and an
     * auth response calls authenticateAccount.
     */
    public void getAge() {

        ageModel = new AgeModel();
        serverManger.getAges(Apis.GET_AGES, new Object(), new ServerResponse() {
            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onSucess(JSONObject response) {
                // The response is parsed here for the status check and again on the next line for
                // the stored model.
                if (parserManger.ageParser(response).getStatus().getID() == Constants.SUCCESS) {
                    ageModel = parserManger.ageParser(response);
                    fillAgeDropDownList(ageModel);

                }

            }

            @Override
            public void onFailed(JSONObject response) {

            }

            @Override
            public void onNoInternetConnection(String errorMessage) {

            }

            @Override
            public void onAuth() {
                authenticateAccount();
            }

            @Override
            public void onConcurentUser() {

            }
        });
    }

    /**
     * Builds the age spinner from the ageModel field, which getAge has just set to the same model
     * passed in. Ages are sorted numerically and a prompt item with value -1 is placed at position
     * 0, so positions above 0 map to ages. Example: values 9, 7, 8 give the items prompt, 7, 8, 9,
     * and position 2 yields age 8.
     */
    public void fillAgeDropDownList(AgeModel ageModel) {
        ArrayList<AgeObj> ageObjs = new ArrayList<>();
        agesList = new ArrayList<>();
        ageObjs.addAll(this.ageModel.getData());
        ArrayList<Integer> values = new ArrayList<>();
        for (int i = 0; i < this.ageModel.getData().size(); i++) {
            values.add(Integer.valueOf(this.ageModel.getData().get(i).getValue()));
        }
        // Ascending sort, so the spinner lists the lowest age first.
        Collections.sort(values);

        for (int i = 0; i < values.size(); i++) {
            // The prompt is added only on the first pass, so an empty age list yields a spinner
            // with no prompt at all.
            if(i == 0){
                DropdownListItem dropdownListItem0 = new DropdownListItem();
                dropdownListItem0.setText(context.getResources().getString(R.string.select_age)+" ");
                dropdownListItem0.setValue(-1);
                agesList.add(dropdownListItem0);
            }


            DropdownListItem dropdownListItem = new DropdownListItem();
            dropdownListItem.setText(values.get(i) + " ");
            dropdownListItem.setValue(values.get(i));

            agesList.add(dropdownListItem);

        }

           // Position 0 is ignored, so re-choosing the prompt keeps the earlier age instead of
           // clearing it.
           ageDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int itemSelected,
                                           long arg3) {
                    if (itemSelected > 0) {
                        ageCurrrentItem = itemSelected;
                        ageValue = agesList.get(itemSelected).getValue();
                        clearFocus();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }

            });
        // The adapter receives the current position as its highlighted item, which is -1 when
        // nothing was restored.
        ageAdapter = new CustomSpinnerAdapter(context, agesList, ageCurrrentItem, true);
        ageDropDown.setAdapter(ageAdapter);
        if (Util.isTablet(context)){

            Util.resizeSpinner(ageDropDown);
        }
        // A restored position is reselected and highlighted; otherwise the prompt is shown.
        if (ageCurrrentItem > 0) {
            ageAdapter.setCurrentItemSelected(ageCurrrentItem);
            ageDropDown.setSelection(ageCurrrentItem);
            ageAdapter.notifyDataSetChanged();
        } else {
            ageAdapter.setCurrentItemSelected(0);
            ageDropDown.setSelection(0);
            ageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests grades. On SUCCESS it stores the parsed result in gradeModel and builds the grade
     * spinner; the other callbacks do nothing.
     */
    public void getGrades () {
        gradeModelArrayList = new ArrayList<>();
        gradeDropList = new ArrayList<>();

        gradeResult = new GradeResult();
        serverManger.getGrades(Apis.GET_GRADES, new Object(), new ServerResponse() {
            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onSucess(JSONObject response) {
                // Parsed three times in this branch: for the status check, for the gradeModel
                // field that fillGradeResult reads, and for the argument.
                if (parserManger.gradeParser(response).getStatus().getID() == Constants.SUCCESS) {
                    gradeModel = new GradeResult();
                    gradeModel = parserManger.gradeParser(response);
                    fillGradeResult(parserManger.gradeParser(response));
                }

            }

            @Override
            public void onFailed(JSONObject response) {

            }

            @Override
            public void onNoInternetConnection(String errorMessage) {
            }

            @Override
            public void onAuth() {


            }

            @Override
            public void onConcurentUser() {

            }
        });
    }


    /**
     * Builds the grade spinner from the gradeModel field rather than the argument; onSucess sets
     * both from the same response. A prompt item named with the select_grade string goes first, so
     * list position i is spinner position i and positions above 0 are real grades. Each item
     * carries the grade ID as its value and the grade name as its text.
     */
    public void fillGradeResult (GradeResult gradeResult) {
        GradeModel gradeModel = new GradeModel();
        gradeModel.setGradeName(getString(R.string.select_grade));
        gradeDropList = new ArrayList<>();
        gradeModelArrayList = new ArrayList<>();
        gradeModelArrayList.add(gradeModel);
        gradeModelArrayList.addAll(this.gradeModel.getData());
        for (int i=0; i<gradeModelArrayList.size(); i++){
            DropdownListItem dropdownListItem = new DropdownListItem();
            dropdownListItem.setValue(gradeModelArrayList.get(i).getGradeID());
            dropdownListItem.setText(gradeModelArrayList.get(i).getGradeName());
            gradeDropList.add(dropdownListItem);
        }
        new DropdownListAdapter(context,context.getResources().getString(R.string.select_grade),gradeDropList);

        gradeDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // Position 0 is the prompt and is ignored. A real choice updates the position, the
                // static grade value and the adapter's highlighted item.
                if (i > 0){
                    gradeCurrentItem = i;
                    gradeVlaue = gradeDropList.get(i).getValue();
                    gradeAdapter.setCurrentItemSelected(gradeCurrentItem);
                    gradeDropDown.setSelection(gradeCurrentItem);
                    gradeAdapter.notifyDataSetChanged();
                    clearFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        gradeAdapter = new CustomSpinnerAdapter(context, gradeDropList, gradeCurrentItem, true);
        gradeDropDown.setAdapter(gradeAdapter);
        if (Util.isTablet(context)){
            Util.resizeSpinner(gradeDropDown);
        }
        // A restored position also recomputes gradeVlaue from the fresh list, so the static value
        // matches the reselected item.
        if (gradeCurrentItem > 0) {
            gradeVlaue = gradeDropList.get(gradeCurrentItem).getValue();
            gradeAdapter.setCurrentItemSelected(gradeCurrentItem);
            gradeDropDown.setSelection(gradeCurrentItem);
            gradeAdapter.notifyDataSetChanged();
        } else {
            gradeAdapter.setCurrentItemSelected(0);
            gradeDropDown.setSelection(0);
            gradeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts dp to pixels, adding 0.5 before the int cast so non-negative results round to the
     * nearest pixel. Example: 3 dp at density 2.625 is 7.875, plus 0.5 is 8.375, which gives 8,
     * where a plain cast would give 7.
     */
    public  int getPixelsfromDP(Context context, float dp){
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }


    /**
     * Binds views and wires the click handlers; onCreate calls it before anything reads these
     * fields.
     */
    public void intializeView() {
        userName = (MyEditText) findViewById(R.id.username);

        familyName = (MyEditText) findViewById(R.id.familytname);
        email = (MyEditText) findViewById(R.id.email);
        fullName = (MyEditText) findViewById(R.id.name);
        phoneNumber = (MyEditText) findViewById(R.id.phone_number);
        nahla = (ImageView) findViewById(R.id.nahla);
        firstname = (MyEditText) findViewById(R.id.firstname);
        nahil = (ImageView) findViewById(R.id.nahil);


        next = (Button) findViewById(R.id.next);
        // The button label is set in code to the saves string, replacing whatever the layout
        // holds.
        next.setText(context.getResources().getString(R.string.saves));

        birth_date = (TextView) findViewById(R.id.birthDateTv);
        int[] colors = {birth_date.getHintTextColors().getDefaultColor()};

        birth_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });
        countryObj = new Country();
        countries = new ArrayList<>();
        country = (Spinner) findViewById(R.id.country);

        gradeDropDown = (Spinner) findViewById(R.id.grade);

        ageDropDown = (Spinner) findViewById(R.id.age);

        // Start with no text field focused.
        clearFocus();

        // Taps on either background container hide the keyboard.
        parent_container = (LinearLayout) findViewById(R.id.parent_container);
        parent_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(BoxesActivity.this, v);
            }
        });
        updateOrderInfoObj = new UpdateOrderInfoObj();
        parent_layout = (LinearLayout) findViewById(R.id.parent_layout);
        parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(BoxesActivity.this, v);
            }
        });

        // Tapping an avatar stores its constant in genderValue and moves the check image to it;
        // the nahil handler below mirrors this one.
        nahla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genderValue = Constants.NAHLA;
                nahla.setImageResource(R.drawable.drawcheck);
                clearFocus();
                nahil.setImageResource(android.R.color.transparent);
            }
        });

        nahil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genderValue = Constants.NAHIL;
                nahil.setImageResource(R.drawable.drawcheck);
                clearFocus();
                nahla.setImageResource(android.R.color.transparent);
                InputMethodManager inputManager = (InputMethodManager)
                        BoxesActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);

            }
        });

        // Submission starts in validateField.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateField();
            }
        });

    }
    
    /**
     * Limits the picker to dates from January 1, 100 years back, to December 31, 16 years back,
     * and opens it on today's month and day in that later year. Example with month index 2 and day
     * 10: startMex goes back 16 years, then forward 12-2-1 = 9 months to December, then forward
     * 31-10 = 21 days to December 31. startMin goes back 100 years, then back 2 months to January
     * 10, then back 9 days to January 1.
     */
    public void openDatePicker(){
        final Calendar startMex = Calendar.getInstance();
        Calendar startMin = Calendar.getInstance();
        mMonth = startMex.get(Calendar.MONTH);
        mDay = startMex.get(Calendar.DAY_OF_MONTH);
        // latest selectable date: end of the year, 16 years ago
        startMex.add(Calendar.YEAR, -16);
        startMex.add(Calendar.MONTH, 12 - mMonth - 1);
        // getActualMaximum is read after the month move, so it measures December's length.
        startMex.add(Calendar.DAY_OF_MONTH,
                startMex.getActualMaximum(Calendar.DAY_OF_MONTH) - mDay);
        mYear = startMex.get(Calendar.YEAR);
        // earliest selectable date: start of the year, 100 years ago
        startMin.add(Calendar.YEAR, -100);
        startMin.add(Calendar.MONTH, -mMonth);
        startMin.add(Calendar.DAY_OF_MONTH, -mDay + 1);
        // Set before showing, so a state save while the dialog is up records it as open.
        isOpen = true;
        long max = startMex.getTimeInMillis();
        datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The month arrives zero-based, hence the +1. Both parts are zero-padded, so day 5
                // of month index 2 gives "03-05-" followed by the year.
                isOpen = false;
                String d = "", m = "";
                date = "";
                d = day + "";
                m = (month + 1) + "";
                if (d.length() == 1) {
                    d = "0" + day;
                }
                if (m.length() == 1) {
                    m = "0" + (month + 1);
                }
                date = m + "-" + d + "-" + year;
                // Black text replaces the hint colour once a date exists.
                birth_date.setTextColor(Color.BLACK);
                birth_date.setText(date);

            }
        }, mYear, mMonth, mDay);
        // Cancelling clears the open flag so recreation does not reopen the picker.
        this.datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isOpen = false;
            }
        });
        datePickerDialog.getDatePicker().setMinDate(startMin.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(max);
        // Not cancelable, so the back key and outside touches do not close it.
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }

    /**
     * Asks the server whether the username is taken; the progress dialog stays up until any
     * callback except onDownLoadFile. The body is read as text: "true" in any letter case means
     * the name exists and an alert is shown, and any other text lets updateOrderInfo run. An error
     * while reading the body shows the general failure alert.
     */
    public void checkUserAvilabilty(String userName){
        Util.ShowProggresDialog(context, getString(R.string.loading));
        UserNameModel userNameModel = new UserNameModel();
        userNameModel.setUsername(userName);
        serverManger.checkUserAvilabilty(Apis.CHECKUSERNAME_AVILABILITY, userNameModel, new ServerResponseWithoutJsonObject() {
            @Override
            public void onSucess(ResponseBody response) {
                Util.DismissProggresDialog();
                try {
                    Boolean Avilable = Boolean.parseBoolean(response.string());
                    if (!Avilable)
                        updateOrderInfo();
                    else {
                        Util.ShowAlertDialog(context, context.getString(R.string.user_name_exist));
                    }
                } catch (Exception e) {
                    Util.ShowAlertDialog(context, context.getString(R.string.general_Failed_error));
                }
            }

            @Override
            public void onFailed() {
                Util.ShowAlertDialog(context, context.getString(R.string.general_Failed_error));
                Util.DismissProggresDialog();
            }

            @Override
            public void onNoInternetConnection(String msg) {
                Util.ShowAlertDialog(context, msg);
                Util.DismissProggresDialog();

            }

            @Override
            public void onAuth() {
                Util.DismissProggresDialog();
                authenticateAccount();
            }

            @Override
            public void onConcurentUser() {
                Util.DismissProggresDialog();
                ((BaseActivity)context).concurrentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }

    /**
     * Saves the form text, spinner positions, avatar, date and the picker's open flag, so onCreate
     * can rebuild the screen; the phone number is the only text saved without trimming.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Static flag that marks a save happened; onDropDownItemSelect clears it.
        isOrientationChange = true;

        outState.putString("username", userName.getText().toString().trim());
        outState.putString("familyname", familyName.getText().toString().trim());
        outState.putString("firstname", firstname.getText().toString().trim());
        outState.putString("phone", phoneNumber.getText().toString());
        outState.putString("fullname", fullName.getText().toString().trim());
        outState.putString("email", email.getText().toString().trim());
        outState.putInt("gradeposition", gradeCurrentItem);
        outState.putInt("ageposition", ageCurrrentItem);
        outState.putInt("gendervalue", genderValue);
        outState.putInt("countryItem", currentitemSelected);
        outState.putInt("countryValue", countryValue);
        outState.putString("currentusername", currentUsername);
        outState.putBoolean("isOpen", isOpen);
        outState.putString("date", date);
        super.onSaveInstanceState(outState);
    }

    /**
     * Requests the country list behind a progress dialog, which every callback except
     * onDownLoadFile dismisses. On SUCCESS the parsed result goes to fillCountry. Auth and
     * concurrent-user responses are passed to the base activity's handlers.
     */
    public void getCountries(){
        Util.ShowProggresDialog(context, getString(R.string.loading));
        countryObj = new Country();
        serverManger.getCountries(Apis.GET_COUNTRIES, new Object(), new ServerResponse() {
            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onSucess(JSONObject response) {
                Util.DismissProggresDialog();
                if (parserManger.countryParser(response).getStatus().getID() == Constants.SUCCESS) {
                    fillCountry(parserManger.countryParser(response));
                }

            }

            @Override
            public void onFailed(JSONObject response) {
                Util.DismissProggresDialog();
            }

            @Override
            public void onNoInternetConnection(String errorMessage) {
                Util.DismissProggresDialog();
            }

            @Override
            public void onAuth() {
                Util.DismissProggresDialog();
                authenticateAccount();
            }

            @Override
            public void onConcurentUser() {
                Util.DismissProggresDialog();
                ((BaseActivity)context).concurrentUser();
            }
        });

    }

    /**
     * Builds the country spinner. The server list is appended to countries, sorted by name
     * ignoring case, and placed after a prompt entry with ID -1 and the select_country name.
     * sortCountries turns that list into dropdown items, and the listener reads values from the
     * same list, so a spinner position and its value stay aligned.
     */
    public void fillCountry(Country countryObj) {
        this.countryObj = countryObj;
        CountryList countryList = new CountryList();
        countryList.setCountryID(-1);
        countryList.setCountryName(getString(R.string.select_country));
        // countries keeps its contents between calls, so each response is added to what is already
        // there.
        countries.addAll(countryObj.getData());
        IgnoreCaseComparator c = new IgnoreCaseComparator();
        Collections.sort(countries, c);
        ArrayList<CountryList> countryLists = new ArrayList<>();
        countryLists.add(countryList);
        countryLists.addAll(countries);
        final List<DropdownListItem> countriesDropDown = new ArrayList<>();
        countriesDropDown.addAll(new Country().sortCountries(countryLists));

        country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int currentitemSelected,
                                       long arg3) {

                // The parameter shadows the field, hence the explicit BoxesActivity.this; position
                // 0, the prompt, is ignored.
                if (currentitemSelected > 0) {
                    BoxesActivity.this.currentitemSelected = currentitemSelected;
                    countryValue = countriesDropDown.get(currentitemSelected).getValue();
                    clearFocus();
                    BoxesActivity.this.country.setSelection(currentitemSelected);

                    countryAdapter.setCurrentItemSelected(
                            currentitemSelected);
                    countryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        countryAdapter = new CustomSpinnerAdapter(context, countriesDropDown,
                currentitemSelected, true);
        BoxesActivity.this.country.setAdapter(countryAdapter);
        if (Util.isTablet(context)){
            Util.resizeSpinner(country);
        }
        // Reselect a restored country; without a restored choice the spinner stays on its default
        // position.
        if (currentitemSelected > 0) {

            BoxesActivity.this.country.setSelection(currentitemSelected);

            countryAdapter.setCurrentItemSelected(currentitemSelected);
            countryAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Removes focus from the text fields. The spinner listeners and avatar taps call it so no
     * field stays focused after a non-text choice.
     */
    public void clearFocus(){
        fullName.clearFocus();
        email.clearFocus();
        phoneNumber.clearFocus();
        firstname.clearFocus();
        familyName.clearFocus();
        userName.clearFocus();
        phoneNumber.clearFocus();
    }

    @Override
    public void onLogin(boolean isLogin) {

    }

    /**
     * Checks that every required field is filled and every choice made, then checks the email
     * format. If both pass, it copies the form into updateOrderInfoObj and, when
     * validateFieldLength also passes, starts verifyEmail. An invalid email shows a dialog, and
     * missing data goes to checkFieldData. The first name is tested without trimming, so spaces
     * alone count as filled here.
     */
    public void validateField() {
        if (!userName.getText().toString().trim().isEmpty() && !familyName.getText().toString().trim().isEmpty() && !email.getText().toString().trim().isEmpty() && !fullName.getText().toString().trim().isEmpty()
                && genderValue != -1 && gradeCurrentItem != -1 && ageCurrrentItem != -1
                && !firstname.getText().toString().isEmpty() && currentitemSelected != -1 && !date
                .isEmpty()) {
            if (Util.checkEmail(email.getText().toString())) {
                // The spinner lists age values; the server takes the AgeID of the chosen one.
                for (AgeObj age : ageModel.getData())
                    if (age.getValue() == agesList.get(ageCurrrentItem).getValue())
                        updateOrderInfoObj.setAgeID(age.getAgeID());
                updateOrderInfoObj.setCountryID(countryValue);
                updateOrderInfoObj.setGradeID(gradeDropList.get(gradeCurrentItem).getValue());
                // The avatar constant itself is sent as the avatar ID.
                updateOrderInfoObj.setAvatarID(genderValue);
                updateOrderInfoObj.setFamilyName(familyName.getText().toString().trim());
                updateOrderInfoObj.setFirstName(firstname.getText().toString().trim());
                updateOrderInfoObj.setUsername(userName.getText().toString().trim());
                updateOrderInfoObj.setParentName(fullName.getText().toString().trim());
                updateOrderInfoObj.setParentEmail(email.getText().toString().trim());
                updateOrderInfoObj.setDateOfBirth(date);
                // The phone is optional; an empty field sends an empty string.
                if (phoneNumber.getText().toString().isEmpty()){
                    updateOrderInfoObj.setPhoneNumber("");
                }else{
                    updateOrderInfoObj.setPhoneNumber(phoneNumber.getText().toString().trim());
                }
                // Runs the per-field length rules after the emptiness check above; a failure shows
                // its own dialog and stops the flow here.
                if (validateFieldLength()) {
                    verifyEmail();
                }

            } else {
                validateDialog(context.getResources().getString(R.string.invalid_email));
            }
        } else {

            checkFieldData();
        }
    }

    /**
     * Asks the server to verify the typed email. A result equal to Constants.VALID, ignoring case,
     * goes on to saving, and any other result shows the verification message. A failed request
     * goes on as if the email were valid. In both cases an unchanged username skips the
     * availability request and calls updateOrderInfo directly.
     */
    public void verifyEmail(){
        serverManger.verifyEmail(email.getText().toString(), new ServerResponse() {
            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onSucess(JSONObject response) {
                if (parserManger.parseEmail(response).getResult().equalsIgnoreCase(Constants.VALID)){
                    // Case-insensitive, so changing only the letter case counts as unchanged.
                    if (userName.getText().toString().equalsIgnoreCase(currentUsername)) {
                        updateOrderInfo();
                    } else {
                        checkUserAvilabilty(userName.getText().toString());
                    }
                }else{
                    showMessage(getResources().getString(R.string.verfication_email_msg));
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                if (userName.getText().toString().equalsIgnoreCase(currentUsername)) {
                    updateOrderInfo();
                } else {
                    checkUserAvilabilty(userName.getText().toString());
                }
            }

            @Override
            public void onNoInternetConnection(String errorMessage) {
                showMessage(errorMessage);

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

        });
    }

    /**
     * Shows the all-fields-required dialog only when every listed field is empty and no choice is
     * made; the username is not part of that test. Otherwise validateFieldLength reports the first
     * specific problem, and its result is not used here.
     */
    public void checkFieldData() {
        if (familyName.getText().toString().trim().isEmpty() && email.getText().toString().trim().isEmpty() && fullName.getText().toString().trim().isEmpty()
                && genderValue == -1 && gradeCurrentItem == -1 && ageCurrrentItem == -1
                && firstname.getText().toString().isEmpty() && currentitemSelected == -1 && date
                .isEmpty()) {
            validateDialog(context.getResources().getString(R.string.all_field_required));
        } else {
            validateFieldLength();
        }
    }

    /**
     * Sends updateOrderInfoObj behind a progress dialog. On SUCCESS it stores IS_LOGIN as true in
     * Registry, opens MainActivity and finishes this screen. Every other status, including
     * DUPLICATE_USERNAME, shows the server's error message.
     */
    public void updateOrderInfo() {
        Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
        serverManger.updateIndividualOrderInfo(Apis.UpdateIndividualOrderInfo, updateOrderInfoObj, new ServerResponse() {
            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onSucess(JSONObject response) {

                Util.DismissProggresDialog();
                switch (parserManger.status(response).getID()) {
                    case Constants.SUCCESS:
                        Registry.setValue(context, Constants.IS_LOGIN, true);
                        startActivity(new Intent(context, MainActivity.class));
                        finish();
                        break;
                    // default sits before the last case label but still handles only statuses that
                    // match no case.
                    default:
                        validateDialog(parserManger.status(response).getErrorMessage());
                        break;

                    case Constants.DUPLICATE_USERNAME:
                        validateDialog(parserManger.status(response).getErrorMessage());
                        break;
                }

            }

            @Override
            public void onFailed(JSONObject response) {
                Util.DismissProggresDialog();
                validateDialog(context.getResources().getString(R.string.general_Failed_error));

            }

            @Override
            public void onNoInternetConnection(String errorMessage) {
                Util.DismissProggresDialog();
                validateDialog(errorMessage);

            }

            @Override
            public void onAuth() {
                Util.DismissProggresDialog();
                authenticateAccount();
            }

            @Override
            public void onConcurentUser() {
                Util.DismissProggresDialog();
                ((BaseActivity)context).concurrentUser();
            }
        });

    }

    /**
     * Empty override without super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hide the keyboard each time the screen returns to the foreground.
        Util.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity's window; onCreate
        // reopens it from the saved flag.
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Called by a DropdownMenu with a picked position. Position 0 resets the country position to
     * -1, meaning no choice, and any other position is stored. It also clears the static
     * orientation flag.
     */
    @Override
    public void onDropDownItemSelect(View v, final int position) {
                                    if (isOrientationChange) isOrientationChange = false;
                                    if (position != 0) {
                                        currentitemSelected = position;

                                    } else {
                                        currentitemSelected = -1;
                                    }

    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing one dialog and
     * returning false. A failing text field gets the error background, and a passing one gets the
     * transparent background back; fields after the first failure keep whatever background they
     * had. Returns true only when every check passes.
     */
    public boolean validateFieldLength() {

        if (fullName.getText().toString().isEmpty()) {
            fullName.setBackground(context.getResources().getDrawable(R.drawable.error_shape));
            validateDialog(context.getResources().getString(R.string.fill_fullname));
            return false;

        } else {
            fullName.setBackground(context.getResources().getDrawable(R.drawable.transparent_shape));
        }


        if (email.getText().toString().isEmpty()) {
            email.setBackground(context.getResources().getDrawable(R.drawable.error_shape));
            validateDialog(context.getResources().getString(R.string.please)+" "+getString(R.string.enter_email));
            return false;
        } else {
            email.setBackground(context.getResources().getDrawable(R.drawable.transparent_shape));
        }



        if (currentitemSelected==-1) {
            validateDialog(context.getResources().getString(R.string.please)+" "+context.getResources().getString(R.string.select_country));
            return false;
        }

        // Only lengths 0 and 1 fail: a length under 2 is never 20, so the second test does not
        // change the result.
        if (firstname.length() < 2 && firstname.length() != 20) {
            firstname.setBackground(context.getResources().getDrawable(R.drawable.error_shape));
            validateDialog(context.getResources().getString(R.string.firstname_length));

            return false;

        } else {
            firstname.setBackground(context.getResources().getDrawable(R.drawable.transparent_shape));
        }



        // Fails below MAINMUMFAMILYLENGTH unless the length equals MAXIMUMFAMILYLENGTH; the
        // username test further down follows the same pattern with its own constants.
        if (familyName.length() < Constants.MAINMUMFAMILYLENGTH && familyName.length() != Constants.MAXIMUMFAMILYLENGTH) {
            familyName.setBackground(context.getResources().getDrawable(R.drawable.error_shape));
            validateDialog(context.getResources().getString(R.string.familyname_length));


            return false;

        } else {
            familyName.setBackground(context.getResources().getDrawable(R.drawable.transparent_shape));
        }



        if (date.isEmpty()) {
            birth_date.setBackground(context.getResources().getDrawable(R.drawable.error_shape));
            validateDialog(context.getResources().getString(R.string.value_required));
            return false;

        } else {
            birth_date.setBackground(context.getResources().getDrawable(R.drawable.transparent_shape));
        }

        if (userName.length() < Constants.MINMUMUSERNAMELENGTH && userName.length() != Constants.USERNAMELENGTH) {
            userName.setBackground(context.getResources().getDrawable(R.drawable.error_shape));
            validateDialog(context.getResources().getString(R.string.username_length));
            return false;


        } else {
            userName.setBackground(context.getResources().getDrawable(R.drawable.transparent_shape));

        }

        // The avatar, grade and age checks only test for -1 and mark no field.
        if (genderValue == -1) {
            validateDialog(context.getResources().getString(R.string.select_avatar));
            return false;
        }

        if (gradeCurrentItem == -1) {
            validateDialog(context.getResources().getString(R.string.select_grades));
            return false;
        }

        if (ageCurrrentItem == -1) {
            validateDialog(context.getResources().getString(R.string.select_ages));
            return false;
        }

        return true;
    }

    /**
     * Shows the message in the message_fragment layout. OK dismisses it, and setCancelable(false)
     * keeps the back key and outside touches from closing it.
     */
    public void validateDialog(String message) {
        final Dialog dialog = new Dialog(context);
        View v = getLayoutInflater().inflate(R.layout.message_fragment, null);
        Button ok = (Button) v.findViewById(R.id.confirmButton);
        Button cancel = (Button) v.findViewById(R.id.cancelButton);
        TextView m = (TextView) v.findViewById(R.id.messageTextView);
        m.setText(message);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(v);
        dialog.setCancelable(false);
        dialog.show();


    }

    /**
     * Orders countries by name ignoring case; fillCountry sorts with it before adding the prompt,
     * so the prompt stays first.
     */
    class IgnoreCaseComparator implements Comparator<CountryList> {
        @Override
        public int compare(CountryList o1, CountryList o2) {
            return o1.getCountryName().compareToIgnoreCase(o2.getCountryName());
        }
    }

}
