/*
 * Collects a user's details on one screen and submits them to the server as an individual order
 * update. On creation it restores saved input or takes the username from the launching Intent,
 * then loads countries, grades and ages from the server into spinners with a placeholder row at
 * index 0. Pressing the button runs validateField, then validateFieldLength, then verifyEmail; if
 * the username changed, checkUserAvilabilty runs before updateOrderInfo. The chosen spinner
 * positions, gender, birth date and the date-dialog flag live in fields that onSaveInstanceState
 * writes to the Bundle and onCreate reads back. A successful update marks the user logged in and
 * replaces this screen with MainActivity.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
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
 * The serverManger, parserManger and context members are inherited from BaseActivity.
 * onDropDownItemSelect is this class's DropdownMenu.OnItemSelectListener callback.
 */
public class BoxesActivity extends BaseActivity implements DropdownMenu.OnItemSelectListener {

    MyEditText firstname, userName, familyName, phoneNumber, email, fullName;
    CustomSpinnerAdapter countryAdapter, ageAdapter, gradeAdapter;
    TextView birth_date;
    List<DropdownListItem> agesList;
    List<DropdownListItem> gradeDropList;

    /**
     * True while the birth-date dialog is showing, so a recreated activity can reopen it;
     * openDatePicker sets it and the dialog's date-set and cancel listeners clear it.
     */
    boolean isOpen = false;
    Call<Country> callCountry;
    GradeResult gradeModel;
    AgeModel ageModel;
    ArrayList<GradeModel> gradeModelArrayList;
    ArrayList<CountryList> countries;
    DatePickerDialog datePickerDialog;


    /**
     * These three fields are static, so their values are shared by every instance of this screen
     * and outlive it; the spinner listeners write ageValue and gradeVlaue.
     */
    public static int gradeValue = -1;
    public static int ageValue = -1, gradeVlaue = -1;
    public static boolean isOrientationChange = false;
    /**
     * Spinner position of the chosen country, or -1 while nothing valid is chosen; position 0 is
     * the placeholder row.
     */
    int currentitemSelected = -1;
    Spinner country;
    /**
     * Country ID read from the dropdown item at currentitemSelected; validateField copies it into
     * the request.
     */
    int countryValue = 0;
    Call<GradeResult> gradeResultCall;
    /**
     * The request body for updateOrderInfo. validateField fills it, and both verifyEmail and
     * checkUserAvilabilty can lead to it being sent.
     */
    UpdateOrderInfoObj updateOrderInfoObj;
    int mYear, mMonth, mDay;
    /**
     * Birth date as MM-dd-yyyy once picked, otherwise empty; validation treats an empty value as
     * not picked.
     */
    String date = "";
    LinearLayout parent_layout, parent_container;
    Spinner gradeDropDown, ageDropDown;
    GradeResult gradeResult;
    Call<AgeModel> ageModelCall;
    Call<Boolean> checkUserNameAvilabiltyCall;
    ImageView nahil, nahla;
    /**
     * Spinner positions of the chosen age and grade, or -1 when none is chosen; they are saved
     * across recreation and reapplied when the lists are rebuilt.
     */
    int ageCurrrentItem = -1, gradeCurrentItem = -1;
    Button next;
    /**
     * Holds Constants.NAHIL or Constants.NAHLA once an avatar is tapped, or -1 for none.
     */
    int genderValue = -1;
    Country countryObj;
    /**
     * The username the screen started with; verifyEmail skips the availability check when the
     * field still matches it, ignoring case.
     */
    String currentUsername = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setLocale(context);
        setContentView(R.layout.activity_boxes);
        // Views must be bound before the restore block below, because it writes straight into
        // them.
        intializeView();
        // A non-null Bundle means the activity is being recreated, for example on rotation; its
        // keys match the ones onSaveInstanceState writes.
        if (savedInstanceState != null) {
            userName.setText(savedInstanceState.getString("username"));
            firstname.setText(savedInstanceState.getString("firstname"));
            familyName.setText(savedInstanceState.getString("familyname"));
            currentUsername = savedInstanceState.getString("currentusername");
            phoneNumber.setText(savedInstanceState.getString("phone"));
            fullName.setText(savedInstanceState.getString("fullname"));
            email.setText(savedInstanceState.getString("email"));
            // gradeValue and gradeCurrentItem are both read from the saved grade position.
            gradeValue = savedInstanceState.getInt("gradeposition");
            genderValue = savedInstanceState.getInt("gendervalue");
            gradeCurrentItem = savedInstanceState.getInt("gradeposition");
            ageCurrrentItem = savedInstanceState.getInt("ageposition");
            currentitemSelected = savedInstanceState.getInt("countryItem");
            // If the date dialog was open when the state was saved, it is shown again so the user
            // keeps picking.
            isOpen = savedInstanceState.getBoolean("isOpen", false);
            date = savedInstanceState.getString("date", "");
            if (!date.isEmpty()) {
                birth_date.setTextColor(Color.BLACK);
                birth_date.setText(date);
            }
            if (isOpen)
                openDatePicker();
        } else {
            // On a fresh start the launching Intent must carry extras. A missing "username" extra
            // falls back to an empty string, and the field is prefilled with it.
            currentUsername = getIntent().getExtras().getString("username", "");
            userName.setText(currentUsername);
        }
        // The three loads run after the restore, so the fill methods can reselect the saved
        // positions once each response arrives.
        getCountries();
        getGrades();
        getAge();
        updateAvatar();
    }


    /**
     * Shows the check drawable on the chosen avatar and clears the other one; with genderValue at
     * -1 both are cleared. onCreate calls it to redraw a restored choice.
     */
    public void updateAvatar() {
        if (genderValue == Constants.NAHIL) {
            nahil.setImageResource(R.drawable.drawcheck);
            nahla.setImageResource(android.R.color.transparent);
        } else if (genderValue == Constants.NAHLA) {
            nahla.setImageResource(R.drawable.drawcheck);
            nahil.setImageResource(android.R.color.transparent);
        } else {
            nahil.setImageResource(android.R.color.transparent);
            nahla.setImageResource(android.R.color.transparent);
        }
    }


    /**
     * Requests the age list; the success callback runs fillAgeDropDownList only when the parsed
     * status ID is 0. The failure and no-connection callbacks do nothing, so the age spinner then
     * gets no adapter. An auth callback calls authenticateAccount.
     */
    public void getAge() {
        ageModel = new AgeModel();
        serverManger.getAges(Apis.GET_AGES, new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {

                // The JSON is parsed once to check the status and again to keep the model in the
                // field that fillAgeDropDownList reads.
                if (parserManger.ageParser(jsonObject).getStatus().getID() == 0) {
                    ageModel = parserManger.ageParser(jsonObject);
                    fillAgeDropDownList(ageModel);
                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {

            }

            @Override
            public void onAuth() {
                authenticateAccount();
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }

            @Override
            public void onNoInternetConnection(String object) {

            }
        });
    }

    /**
     * Builds the age spinner from this.ageModel, which getAge sets just before the call. Ages are
     * converted to integers and sorted ascending, and a "select age" row with value -1 is placed
     * first. For example, server values 7, 5, 6 give rows [select, 5, 6, 7], and picking position
     * 2 sets ageValue to 6.
     */
    public void fillAgeDropDownList(AgeModel ageModel) {
        List<AgeObj> ageObjs = new ArrayList<>();
        agesList = new ArrayList<>();
        ageObjs.addAll(this.ageModel.getData());
        ArrayList<Integer> ageslist = new ArrayList<>();
        // Integer.valueOf is applied to each age's value, so a value that is not numeric would
        // throw here.
        for (int i = 0; i < this.ageModel.getData().size(); i++) {
            ageslist.add(Integer.valueOf(((AgeObj) this.ageModel.getData().get(i)).getValue()));
        }
        Collections.sort(ageslist);
        for (int i = 0; i < ageslist.size(); i++) {
            // The placeholder is added only on the first pass, so it always sits at index 0 ahead
            // of the sorted ages; an empty age list adds no rows at all.
            if (i == 0) {
                DropdownListItem item = new DropdownListItem();
                item.setText(context.getResources().getString(R.string.select_age) + " ");
                item.setValue(-1);
                agesList.add(item);
            }
            DropdownListItem item = new DropdownListItem();
            item.setText(ageslist.get(i) + " ");
            item.setValue(ageslist.get(i));
            agesList.add(item);
        }
        ageDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and is ignored, so the last real choice, or -1,
                // stays in ageCurrrentItem.
                if (position > 0) {
                    ageCurrrentItem = position;
                    ageValue = agesList.get(position).getValue();
                    clearFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The adapter takes the restored position so it can mark it; the selection block below
        // then moves the spinner to that position, or to the placeholder when nothing was chosen.
        ageAdapter = new CustomSpinnerAdapter(context, agesList, ageCurrrentItem, true);
        ageDropDown.setAdapter(ageAdapter);

        if (Util.isTablet(context))
            Util.resizeSpinner(ageDropDown);
        // A restored position above 0 is reselected; otherwise the spinner shows the placeholder
        // row.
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
     * Requests the grade list and, on status ID 0, stores the parsed result in gradeModel before
     * calling fillGradeResult. The auth, failure and no-connection callbacks are empty.
     */
    public void getGrades() {

        gradeModelArrayList = new ArrayList<>();
        gradeDropList = new ArrayList<>();
        gradeResult = new GradeResult();
        serverManger.getGrades(Apis.GET_GRADES, new Object(), new ServerResponse() {

            @Override
            public void onSucess(JSONObject jsonObject) {

                // gradeModel must be assigned before fillGradeResult runs, because that method
                // reads gradeModel.getData() rather than its argument.
                if (parserManger.gradeParser(jsonObject).getStatus().getID() == 0) {
                    gradeModel = new GradeResult();
                    gradeModel = parserManger.gradeParser(jsonObject);
                    fillGradeResult(parserManger.gradeParser(jsonObject));
                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }

            @Override
            public void onNoInternetConnection(String object) {

            }
        });
    }

    /**
     * Builds the grade spinner: a placeholder GradeModel named "select grade" goes first, followed
     * by the server grades in server order. Each row becomes a DropdownListItem whose value is the
     * grade ID. validateField later reads gradeDropList at gradeCurrentItem to get the grade ID it
     * sends.
     */
    public void fillGradeResult(GradeResult gradeResult) {
        GradeModel select_grade = new GradeModel();
        select_grade.setGradeName(getString(R.string.select_grade));
        gradeDropList = new ArrayList<>();
        gradeModelArrayList = new ArrayList<>();
        gradeModelArrayList.add(select_grade);
        gradeModelArrayList.addAll(gradeModel.getData());
        for (int i = 0; i < gradeModelArrayList.size(); i++) {
            DropdownListItem item = new DropdownListItem();
            item.setValue(gradeModelArrayList.get(i).getGradeID());
            item.setText(gradeModelArrayList.get(i).getGradeName());
            gradeDropList.add(item);
        }
        new DropdownListAdapter(context, context.getResources().getString(R.string.select_grade), gradeDropList);
        gradeDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only real grades (position above 0) update gradeCurrentItem and gradeVlaue; the
                // adapter is told the new position so it can mark it.
                if (position > 0) {
                    gradeCurrentItem = position;
                    gradeVlaue = gradeDropList.get(position).getValue();
                    gradeAdapter.setCurrentItemSelected(position);
                    gradeDropDown.setSelection(position);
                    gradeAdapter.notifyDataSetChanged();
                    clearFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        gradeAdapter = new CustomSpinnerAdapter(context, gradeDropList, gradeCurrentItem, true);
        gradeDropDown.setAdapter(gradeAdapter);


        if (Util.isTablet(context))
            Util.resizeSpinner(gradeDropDown);

        // After a restore, gradeVlaue is recomputed from the rebuilt list at the saved position,
        // because the listener has not fired yet.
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
     * Converts dp to pixels by rounding dp times the screen density to the nearest whole number.
     * For example, 10 dp at density 1.5 gives 15 + 0.5 = 15.5, which the int cast truncates to 15.
     */
    public int getPixelsfromDP(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        int pixels = (int) (dp * scale + 0.5f);
        return pixels;
    }

    /**
     * Binds every view and wires the click handlers. The avatar taps set genderValue, the
     * background taps hide the keyboard, the birth-date label opens the picker, and the button
     * starts validateField.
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
        // The button's label is replaced with the "saves" string whatever the layout sets.
        next.setText(context.getResources().getString(R.string.saves));
        birth_date = (TextView) findViewById(R.id.birthDateTv);
        birth_date.getHintTextColors().getDefaultColor();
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
        // clearFocus touches every MyEditText, so it must run only after all of them are bound
        // above.
        clearFocus();
        parent_container = (LinearLayout) findViewById(R.id.parent_container);
        // Tapping empty space in either container hides the soft keyboard.
        parent_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyboard(BoxesActivity.this, view);
            }
        });
        updateOrderInfoObj = new UpdateOrderInfoObj();
        parent_layout = (LinearLayout) findViewById(R.id.parent_layout);
        parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyboard(BoxesActivity.this, view);
            }
        });

        // Each avatar tap stores its constant in genderValue, shows the check on itself and clears
        // the other avatar, matching what updateAvatar draws.
        nahla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderValue = Constants.NAHLA;

                nahla.setImageResource(R.drawable.drawcheck);
                clearFocus();
                nahil.setImageResource(android.R.color.transparent);
            }
        });
        nahil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderValue = Constants.NAHIL;
                nahil.setImageResource(R.drawable.drawcheck);
                clearFocus();

                nahla.setImageResource(android.R.color.transparent);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
        });


        // Every submit goes through validateField; nothing is sent to the server from here
        // directly.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateField();
            }
        });
    }


    /**
     * Opens a non-cancelable date dialog that limits the birth date to between the start of the
     * year 100 years ago and the end of the year 16 years ago. It starts on today's month and day
     * in that latest year. A pick writes the zero-padded date into the date field and the label.
     */
    public void openDatePicker() {
        final Calendar c = Calendar.getInstance();

        Calendar minDate = Calendar.getInstance();
        // mMonth and mDay are read before c is moved, so the dialog opens on today's month and
        // day.
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        int CurrentMonth = c.get(Calendar.MONTH);
        int CurrentDay = c.get(Calendar.DAY_OF_MONTH);
        // latest selectable date: end of the year 16 years ago
        c.add(Calendar.YEAR, -16);
        // Adds the months left until December. For example, in May (index 4) with day 10, c moves
        // from May 10 to December 10 of the year 16 years back.
        int AvilabiltyMonth = 12 - CurrentMonth - 1;
        c.add(Calendar.MONTH, AvilabiltyMonth);
        // December has 31 days, so adding 31 minus the current day lands on December 31; with day
        // 10 that adds 21.
        int EndDayofMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH) - CurrentDay;
        c.add(Calendar.DAY_OF_MONTH, EndDayofMonth);
        // mYear takes the shifted year, which is the year 16 years before now.
        mYear = c.get(Calendar.YEAR);

        // earliest selectable date: start of the year 100 years ago
        minDate.add(Calendar.YEAR, -100);
        // Subtracting the month index and then day minus one moves to January 1. For example, from
        // May 10 it goes back 4 months to January 10, then back 9 days to January 1.
        minDate.add(Calendar.MONTH, -CurrentMonth);
        minDate.add(Calendar.DAY_OF_MONTH, -CurrentDay + 1);
        // Set before show(), so a state save while the dialog is up records it as open.
        isOpen = true;
        long LastSelectedDay = c.getTimeInMillis();
        datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        isOpen = false;
                        date = "";
                        // Day and month are padded to two digits, and the month index is shifted
                        // from 0-based to 1-based. For example, month index 2 and day 5 give
                        // "03-05-" followed by the year.
                        String DayDate = "" + dayOfMonth;
                        String MonthDate = "" + (monthOfYear + 1);
                        if (DayDate.length() == 1)
                            DayDate = "" + "0" + dayOfMonth;
                        if (MonthDate.length() == 1)
                            MonthDate = "" + "0" + (monthOfYear + 1);
                        date = (MonthDate + "-"
                                + DayDate + "-" + year);
                        birth_date.setTextColor(Color.BLACK);
                        birth_date.setText(date);
                    }
                }, mYear, mMonth, mDay);
        // The cancel listener only clears isOpen; the dialog stays non-cancelable by back press or
        // outside touch because of setCancelable(false).
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                isOpen = false;
            }
        });
        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(LastSelectedDay);
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }

    /**
     * Asks the server whether the username is taken, showing a progress dialog until a callback
     * dismisses it. The body is read as plain text and parsed as a boolean. Only "true", in any
     * letter case, counts as taken and shows the exists alert; any other text lets updateOrderInfo
     * run. A read error shows the general failure alert.
     */
    public void checkUserAvilabilty(final String userName) {
        Util.ShowProggresDialog(context, getString(R.string.loading));
        UserNameModel userNameModel = new UserNameModel();
        userNameModel.setUsername(userName);
        serverManger.checkUserAvilabilty(Apis.CHECKUSERNAME_AVILABILITY, userNameModel, new ServerResponseWithoutJsonObject() {
            @Override
            public void onSucess(ResponseBody response) {
                Util.DismissProggresDialog();

                try {

                    // Boolean.parseBoolean returns false for anything except "true" in any case,
                    // so an unexpected body is treated as "available".
                    Boolean status = Boolean.valueOf(Boolean.parseBoolean(response.string()));
                    if (!status) {
                        updateOrderInfo();
                    } else
                        Util.ShowAlertDialog(context, context.getString(R.string.user_name_exist));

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
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }

            @Override
            public void onNoInternetConnection(String object) {
                Util.ShowAlertDialog(context, object);
                Util.DismissProggresDialog();
            }
        });
    }


    /**
     * Saves the typed text and every selection so onCreate can rebuild the screen. The names and
     * email are trimmed, but the phone is saved as typed. The static isOrientationChange flag is
     * raised here and cleared in onDropDownItemSelect.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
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
     * Shows a progress dialog and requests the country list. Every callback except onDownLoadFile
     * dismisses it. Status ID 0 leads to fillCountry, an auth response calls authenticateAccount,
     * and a concurrent-user response calls concurrentUser on the activity.
     */
    public void getCountries() {
        Util.ShowProggresDialog(context, getString(R.string.loading));
        countryObj = new Country();

        serverManger.getCountries(Apis.GET_COUNTRIES, new Object(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {

                // The dialog is dismissed before parsing, so it closes even if the status check
                // fails.
                Util.DismissProggresDialog();

                if (parserManger.countryParser(jsonObject).getStatus().getID() == 0) {
                    fillCountry(parserManger.countryParser(jsonObject));
                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                Util.DismissProggresDialog();
            }

            @Override
            public void onNoInternetConnection(String object) {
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

                ((BaseActivity) context).concurrentUser();
            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }
        });
    }

    /**
     * Sorts the server countries by name, ignoring case, and puts a placeholder with ID -1 in
     * front. The list is converted to dropdown items by Country.sortCountries and loaded into the
     * country spinner. A position saved across recreation is reselected once the adapter is set.
     */
    public void fillCountry(Country countryModel) {
        countryObj = countryModel;
        CountryList selectCountry = new CountryList();
        selectCountry.setCountryID(-1);
        selectCountry.setCountryName(getString(R.string.select_country));
        // The countries field is created once in intializeView and only added to here, so every
        // call appends to what is already there.
        countries.addAll(countryObj.getData());
        Comparator<CountryList> mCompare = new IgnoreCaseComparator();
        Collections.sort(countries, mCompare);
        ArrayList<CountryList> countrylist = new ArrayList<>();
        // The placeholder is added after sorting, so it stays at position 0, which the listener
        // and validation treat as "no country".
        countrylist.add(selectCountry);
        countrylist.addAll(countries);
        List<DropdownListItem> countriesDropDown = new ArrayList<>();

        // The rows the listener reads by position come from sortCountries, so the
        // position-to-value mapping depends on that method's order.
        countriesDropDown.addAll(new Country().sortCountries(countrylist));
        country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only real countries (position above 0) update currentitemSelected and
                // countryValue; choosing the placeholder keeps the previous values.
                if (position > 0) {
                    currentitemSelected = position;
                    countryValue = countriesDropDown.get(position).getValue();
                    clearFocus();
                    country.setSelection(position);
                    countryAdapter.setCurrentItemSelected(position);
                    countryAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        countryAdapter = new CustomSpinnerAdapter(context, countriesDropDown, currentitemSelected, true);
        country.setAdapter(countryAdapter);


        if (Util.isTablet(context))
            Util.resizeSpinner(country);
        // Unlike the age and grade spinners, there is no branch for the placeholder; with no saved
        // choice the spinner keeps its default first row.
        if (currentitemSelected > 0) {
            country.setSelection(currentitemSelected);
            countryAdapter.setCurrentItemSelected(currentitemSelected);
            countryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes focus from every text field so a spinner or avatar tap does not leave a field
     * focused; phoneNumber is cleared twice, which has no extra effect.
     */
    public void clearFocus() {
        fullName.clearFocus();
        email.clearFocus();
        phoneNumber.clearFocus();
        firstname.clearFocus();
        familyName.clearFocus();
        userName.clearFocus();
        phoneNumber.clearFocus();


    }

    /**
     * Entry point of the submit button. When all required fields are filled and every selection is
     * set, and the email passes Util.checkEmail, it copies the form into updateOrderInfoObj. It
     * then runs validateFieldLength and, if that passes, verifyEmail. A bad email shows the
     * invalid-email dialog, and missing data goes to checkFieldData. The phone number is optional.
     */
    public void validateField() {
        // Every selection index must differ from -1 and the text fields must be non-empty; the
        // first name is checked without trimming, unlike the others.
        if (!userName.getText().toString().trim().isEmpty() &&
                !familyName.getText().toString().trim().isEmpty() &&
                !email.getText().toString().trim().isEmpty() && !fullName.getText().toString().trim().isEmpty() &&
                genderValue != -1 && gradeCurrentItem != -1 && ageCurrrentItem != -1 && !firstname.getText().toString().isEmpty() &&
                currentitemSelected != -1 && !date.isEmpty()) {
            if (Util.checkEmail(email.getText().toString())) {

                // The spinner lists age values; the server takes the AgeID of the chosen one.
                for (AgeObj age : ageModel.getData())
                    if (age.getValue() == agesList.get(ageCurrrentItem).getValue())
                        updateOrderInfoObj.setAgeID(age.getAgeID());
                // The country, grade and avatar IDs are read from the stored selections, not from
                // the spinner views.
                updateOrderInfoObj.setCountryID(countryValue);
                updateOrderInfoObj.setGradeID(gradeDropList.get(gradeCurrentItem).getValue());
                updateOrderInfoObj.setAvatarID(genderValue);
                updateOrderInfoObj.setFamilyName(familyName.getText().toString().trim());
                updateOrderInfoObj.setFirstName(firstname.getText().toString().trim());
                updateOrderInfoObj.setUsername(userName.getText().toString().trim());
                updateOrderInfoObj.setParentName(fullName.getText().toString().trim());
                updateOrderInfoObj.setParentEmail(email.getText().toString().trim());
                updateOrderInfoObj.setDateOfBirth(date);
                // An empty phone is sent as an empty string, otherwise the trimmed text.
                if (phoneNumber.getText().toString().isEmpty())
                    updateOrderInfoObj.setPhoneNumber("");
                else
                    updateOrderInfoObj.setPhoneNumber(phoneNumber.getText().toString().trim());

                // The request object is filled before the length checks, so a failed check still
                // leaves it holding the latest input.
                if (validateFieldLength()) {
                    verifyEmail();
                }


            } else{
                validateDialog(context.getResources().getString(R.string.invalid_email));
            }
        } else
            checkFieldData();
    }

    /**
     * Checks the typed email with the server. A result equal to Constants.VALID, ignoring case,
     * moves on to the username step; any other result shows the verification message. The username
     * step calls updateOrderInfo directly when the username is unchanged, otherwise
     * checkUserAvilabilty.
     */
    public void verifyEmail() {
        serverManger.verifyEmail(email.getText().toString(), new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                // An unchanged username (case-insensitive match with currentUsername) skips the
                // availability call, since it already belongs to this user.
                if (parserManger.parseEmail(jsonObject).getResult().equalsIgnoreCase(Constants.VALID)) {
                    if (userName.getText().toString().equalsIgnoreCase(currentUsername))
                        updateOrderInfo();
                    else
                        checkUserAvilabilty(userName.getText().toString());
                } else {
                    showMessage(getResources().getString(R.string.verfication_email_msg));
                }


            }

            // A failed verification request does not block submission; it takes the same username
            // step as a VALID result.
            @Override
            public void onFailed(JSONObject jsonObject) {
                if (userName.getText().toString().equalsIgnoreCase(currentUsername))
                    updateOrderInfo();
                else
                    checkUserAvilabilty(userName.getText().toString());
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }

            @Override
            public void onNoInternetConnection(String object) {
                showMessage(object);
            }
        });
    }

    /**
     * Reached when validateField's combined check fails. If every field except the username is
     * empty and every selection is unset, it shows one "all fields required" dialog. Otherwise
     * validateFieldLength shows the first specific problem. Its boolean result is ignored here.
     */
    public void checkFieldData() {

        if (familyName.getText().toString().trim().isEmpty() &&
                email.getText().toString().trim().isEmpty() && fullName.getText().toString().trim().isEmpty() &&
                genderValue == -1 && gradeCurrentItem == -1 && ageCurrrentItem == -1 && firstname.getText().toString().isEmpty() &&
                currentitemSelected == -1 && date.isEmpty()) {
            validateDialog(context.getResources().getString(R.string.all_field_required));
        } else {
            validateFieldLength();
        }
    }


    /**
     * Sends updateOrderInfoObj with a progress dialog that the success, failure and no-connection
     * callbacks each dismiss. Status ID 0 counts as success; any other ID, including -102, shows
     * the server's error message in validateDialog.
     */
    public void updateOrderInfo() {
        Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
        serverManger.updateIndividualOrderInfo(Apis.UpdateIndividualOrderInfo, updateOrderInfoObj, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {

                Util.DismissProggresDialog();
                switch (parserManger.status(jsonObject).getID()) {
                    case 0:
                        // The login flag is stored before MainActivity starts, and finish()
                        // removes this screen so the user does not come back to it.
                        Registry.setValue(context, Constants.IS_LOGIN, true);
                        startActivity(new Intent(context, MainActivity.class));
                        finish();
                        break;

                    case -102:
                        validateDialog(parserManger.status(jsonObject).getErrorMessage());
                        break;
                    default:
                        validateDialog(parserManger.status(jsonObject).getErrorMessage());
                        break;
                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                Util.DismissProggresDialog();
                validateDialog(context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }

            @Override
            public void onNoInternetConnection(String object) {
                Util.DismissProggresDialog();
                validateDialog(object);
            }
        });

    }


    /**
     * The keyboard is hidden every time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Util.hideKeyboard(this);
    }

    /**
     * DropdownMenu callback: it lowers the static rotation flag and stores the position in
     * currentitemSelected, mapping position 0, the placeholder, to -1.
     */
    @Override
    public void onDropDownItemSelect(View view, int position) {
        if (BoxesActivity.isOrientationChange)
            BoxesActivity.isOrientationChange = false;
        if (position != 0)
            currentitemSelected = position;
        else
            currentitemSelected = -1;
    }

    /**
     * The empty override without super means the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Runs the checks in order and stops at the first failure, showing its message and returning
     * false. A field that fails gets the error background, and one that passes is reset to the
     * transparent background. The order is full name, email, country, first name, family name,
     * birth date, username, avatar, grade, age.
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
            validateDialog(context.getResources().getString(R.string.please) + " " + getString(R.string.enter_email));
            return false;
        } else {
            email.setBackground(context.getResources().getDrawable(R.drawable.transparent_shape));
        }

        if (currentitemSelected == -1) {

            validateDialog(context.getResources().getString(R.string.please) + " " + context.getResources().getString(R.string.select_country));
            return false;
        }

        // The first name and family name fail at zero or one character; the username check below
        // fails under four characters.
        if (firstname.length() < 2 && firstname.length() != 20) {
            firstname.setBackground(context.getResources().getDrawable(R.drawable.error_shape));
            validateDialog(context.getResources().getString(R.string.firstname_length));
            return false;
        } else {
            firstname.setBackground(context.getResources().getDrawable(R.drawable.transparent_shape));
        }

        if (familyName.length() < 2 && familyName.length() != 20) {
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

        // For example, a three-character username fails here and shows the username-length
        // message.
        if (userName.length() < 4 && userName.length() != 16) {
            userName.setBackground(context.getResources().getDrawable(R.drawable.error_shape));
            validateDialog(context.getResources().getString(R.string.username_length));
            return false;
        } else {
            userName.setBackground(context.getResources().getDrawable(R.drawable.transparent_shape));
        }


        // The avatar, grade and age checks show a dialog but change no background, since they are
        // not text fields.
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
     * Shows a message in a custom one-button dialog inflated from message_fragment; only the
     * confirm button's listener is set, and it dismisses the dialog.
     */
    public void validateDialog(String messageText) {
        final Dialog dialog = new Dialog(context);
        LayoutInflater mInflater = getLayoutInflater();
        View v1 = mInflater.inflate(R.layout.message_fragment, null);
        Button confirmButton = (Button) v1.findViewById(R.id.confirmButton);
        Button cancelButton = (Button) v1.findViewById(R.id.cancelButton);
        TextView messageTextView = (TextView) v1.findViewById(R.id.messageTextView);
        messageTextView.setText(messageText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v1);
        // With cancelable off, back press and outside taps do nothing, so the confirm button is
        // the only way to close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onLogin(boolean isLogin) {

    }

    /**
     * Orders countries by name ignoring letter case, so fillCountry sorts mixed-case names
     * together.
     */
    class IgnoreCaseComparator implements Comparator<CountryList> {

        @Override
        public int compare(CountryList obj1, CountryList obj2) {

            return obj1.getCountryName().compareToIgnoreCase(obj2.getCountryName());
        }

    }
}
