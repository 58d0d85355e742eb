/*
 * Runs the account-creation wizard: a pager that cannot be swiped holds one RegisterFragment page
 * per account in the plan, and each page hands its form back through onNextClick. Entries gather
 * in the static registerAccountInfoList and registerUser while setCurrentPosition moves ahead,
 * until the count reaches accountNumber and RegisterUser posts them; for a logged-in student
 * saveStudentAccountDetails follows. Plans of two or three accounts show a three-button wizard
 * strip, larger plans a "#n" counter, single plans neither. Static state outlives rotation and is
 * reset after success. In guest mode one page is shown and its form goes to registerGuest.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.CustomSwiper;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AccountDetails;
import com.braneria.nahlawanahilarabicreader.model.GradeModel;
import com.braneria.nahlawanahilarabicreader.model.GradeResult;
import com.braneria.nahlawanahilarabicreader.model.GuestRequest;
import com.braneria.nahlawanahilarabicreader.model.OrdersModel;
import com.braneria.nahlawanahilarabicreader.model.ParentInfoObj;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.model.ProfileInfo;
import com.braneria.nahlawanahilarabicreader.model.RegisterAccountInfo;
import com.braneria.nahlawanahilarabicreader.model.RegisterUser;
import com.braneria.nahlawanahilarabicreader.model.SaveStudentAccountDetailsRequest;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivityContainer;
import com.braneria.nahlawanahilarabicreader.ui.fragments.RegisterFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownListItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RegistrationActivity extends BaseActivity implements RegisterFragment.nextClick {


    /**
     * Wizard-strip buttons for pages 0, 1 and 2; setCurrentWizardColor and
     * handellWizardAndMessages relabel and restyle them even when the strip is hidden.
     */
    Button account1;
    Button account2;
    Button account3;
    /**
     * Passed to intView on launch; onSaveInstanceState stores it as false, so a recreated activity
     * never treats itself as a fresh launch. It is also reused as a flag handed to
     * handellWizardAndMessages.
     */
    boolean isFirstLaunch = false;
    /**
     * Static guard that lets only one registration request run at a time; set in RegisterUser,
     * cleared by that request's success, failure and no-internet callbacks, and cleared on a fresh
     * launch in onCreate.
     */
    private static boolean isCall = false;

    ViewPagerAdapter viewPagerAdapter;
    CustomSwiper customViewPager;
    LinearLayout wizardLayout;
    /**
     * Static grade options for the dropdowns; fillGradeResult appends to it but never creates or
     * clears it, so it must already exist before that call.
     */
    public static List<DropdownListItem> gradeDropList;

    /**
     * Static grade data that fillGradeResult reads through getData().
     */
    public static GradeResult gradeModel;
    public int age,grade;
    AccountDetails details;

    ArrayList<Fragment> fragments;
    /**
     * accountNumber is how many accounts the plan needs; currentAccount is the 1-based number
     * shown as "#n" when there are more than three.
     */
    public int accountNumber = 1, currentAccount = 1;
    /**
     * Static 0-based index of the page being filled; it survives rotation, which is how the wizard
     * returns to the same page, and addToViewPager resets it on a fresh launch.
     */
    public static int currentPosition = 0;
    /**
     * Static flag set when the activity is rebuilt from saved state and cleared when a
     * counter-mode page advances or registration ends.
     */
    public static boolean isChangeOrientation = false;
    /**
     * Static profile of the account holder, taken from the first page submitted in onNextClick and
     * read by saveStudentAccountDetails for email, account ID and phone.
     */
    static ProfileInfo profileInfo;
    Plan plan;
    TextView title, numberOfAccountTextView;
    ParentInfoObj parentInfoObj;
    OrdersModel orderModel;
    /**
     * Flags from the last onNextClick: whether the page's form came back empty, and whether the
     * page reported the flow finished.
     */
    boolean isUiEmpty = false;
    boolean isFinish = false;
    public String firstname = "";
    public String name = "";
    SaveStudentAccountDetailsRequest request;

    //save data
    public static ArrayList<RegisterAccountInfo> registerAccountInfoList = new ArrayList<>();
    /**
     * Static request body sent by RegisterUser; its account list is set from
     * registerAccountInfoList as pages are submitted.
     */
    public static RegisterUser registerUser;
    /**
     * Ends up pointing to the last page built by addToViewPager.
     */
    public RegisterFragment registerFramgent;

    /**
     * Read from the launching intent on a fresh start and from saved state after rotation; when
     * true a single page is built and its entry goes to registerGuest.
     */
    boolean isGuest = false;

    ArrayList<GradeModel> gradeModelArrayList;

    /**
     * The non-guest path reads the order and plan before intView because intView builds one page
     * per plan user and may replace the plan with one built from the order. On rotation the plan
     * is restored from saved state, while accountNumber still comes from the intent's plan. The
     * guest path calls intView before finding the title view; that works because a one-account
     * plan never reaches handellWizardAndMessages, the method that writes the title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setLocale(context);
        setContentView(R.layout.activity_container);

        details = new AccountDetails();
        // isCall is static, so a stale true from an earlier instance is cleared here on a fresh
        // start; after rotation a request in flight keeps blocking duplicates.
        if (savedInstanceState == null)
            isCall = false;
        request = new SaveStudentAccountDetailsRequest();
        if (savedInstanceState == null) {
            if (getIntent().getExtras() != null) {
                isGuest = getIntent().getExtras().getBoolean("isGuest", false);
            }
        } else {
            isGuest = savedInstanceState.getBoolean("isGuest", false);
        }
        if (!isGuest) {
            // get parms from activites call this view


            if (getIntent().getSerializableExtra("order") != null) {
                orderModel = ((OrdersModel) getIntent().getSerializableExtra("order"));
            }
            plan = ((Plan) getIntent().getSerializableExtra(Constants.PLAN));
            if (plan != null) {
                // The plan's user count sets how many pages and entries are needed; with no plan
                // extra accountNumber stays 1 unless intView takes it from an order.
                accountNumber = plan.getNoOfUsers();
            }
            title = findViewById(R.id.title);
            title.setTextColor(Color.parseColor("#717171"));
            parentInfoObj = new ParentInfoObj();

            // if firs time call thi method not by change the orientation
            if (savedInstanceState == null) {
                // profileInfo, registerUser and registerAccountInfoList are static and are
                // recreated only on a fresh launch. A rotation keeps what was already entered.
                profileInfo = new ProfileInfo();
                isFirstLaunch = true;
                intView(isFirstLaunch);


                registerUser = new RegisterUser();
                registerAccountInfoList = new ArrayList<>();

            }
            // if the orientation will change
            else {
                isChangeOrientation = true;

                // Always false here, because onSaveInstanceState stores false.
                isFirstLaunch = savedInstanceState.getBoolean(Constants.isFIRSTLAUNCH);
                plan = (Plan) savedInstanceState.getSerializable(Constants.PLAN);

                // Passing false makes intView derive currentAccount from the kept page and redraw
                // the wizard for that page.
                intView(false);

            }
            name = getIntent().getExtras().getString(Constants.NAME);


            // Replaces any page-specific title written during intView with the generic one for the
            // plan size.
            if (accountNumber > 1) {
                String mes = getString(R.string.create_user_account);
                title.setText(mes);
            } else {
                title.setText(getString(R.string.create_single_user_account));
            }
        } else {
            // Guest mode uses a one-account plan, so only one page is built and the wizard strip
            // is hidden.
            plan = new Plan();
            plan.setNoOfUsers(1);
            accountNumber = plan.getNoOfUsers();
            intView(true);


            parentInfoObj = new ParentInfoObj();
            accountNumber = plan.getNoOfUsers();
            title = findViewById(R.id.title);
            title.setTextColor(Color.parseColor("#717171"));
            // After rotation the static registerUser is kept with what was entered.
            if (savedInstanceState == null) {
                registerUser = new RegisterUser();
            }

            if (accountNumber > 1) {
                String mes = getString(R.string.create_user_account);
                title.setText(mes);
            } else {
                title.setText(getString(R.string.create_single_user_account));
            }

            if (accountNumber == 1) {
                wizardLayout.setVisibility(View.GONE);
            }
        }

        // Highlights the button for currentPosition, overriding any backgrounds set while building
        // the view.
        setCurrentWizardColor();
        // Replaces the ParentInfoObj created above with the one passed in the intent.
        parentInfoObj = (ParentInfoObj) getIntent().getExtras().getSerializable("obj");

    }

    /**
     * Relabels the buttons "child_num 1" to "child_num 3" and sets the title to the first, second
     * or third account message for currentPosition 0, 1 or 2; when isFirstLunch is false the
     * backgrounds depend on how many entries registerAccountInfoList holds. For positions above 2
     * only the final title check runs. The highlight that stays on screen is set by
     * setCurrentWizardColor, which runs after this on each path in this class.
     */
    public void handellWizardAndMessages(boolean isFirstLunch) {
        if (currentPosition == 0) {


            if (isFirstLunch == true) {
                account1.setText(getString(R.string.child_num) + " " + 1);
            }
            if (isFirstLunch == false) {
                // View.setBackground exists only from API 16, hence the version check;
                // setBackgroundResource needs none.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    account2.setBackground(context.getResources().getDrawable(R.drawable.unselected_shape));
                    account3.setBackground(context.getResources().getDrawable(R.drawable.unselected_shape));
                }
                if (registerAccountInfoList.size() == 1) {
                    account1.setBackgroundResource(R.drawable.slected_ahape);
                    account1.setText(getString(R.string.child_num) + " " + 1);
                }
            }
            account2.setText(getString(R.string.child_num) + " " + 2);
            account3.setText(getString(R.string.child_num) + " " + 3);

            String mes = context.getResources().getString(R.string.create_first_account);
            title.setText(mes);
        } else if (currentPosition == 1) {

            account1.setBackgroundResource(R.drawable.slected_ahape);
            if (isFirstLunch != true && registerAccountInfoList.size() == 2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    account3.setBackground(context.getResources().getDrawable(R.drawable.unselected_shape));
                    account2.setBackgroundResource(R.drawable.slected_ahape);
                    account2.setText(getString(R.string.child_num) + " " + 2);
                }

            }
            account3.setText(getString(R.string.child_num) + " " + 3);
            account1.setText(getString(R.string.child_num) + " " + 1);

            String mes = context.getResources().getString(R.string.create_second_account);
            title.setText(mes);

        } else if (currentPosition == 2) {
            account3.setText(getString(R.string.child_num) + " " + 3);
            // On the third page after recreation with a filled form, button 3 is highlighted once
            // all three entries exist; a first launch or an empty form clears it instead.
            if (isFirstLunch != true && isUiEmpty != true) {


                if (registerAccountInfoList.size() == 3) {
                    account3.setBackgroundResource(R.drawable.slected_ahape);


                }

            } else {
                if (registerAccountInfoList.size() == 3) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        account3.setBackground(context.getResources().getDrawable(R.drawable.unselected_shape));

                    }
                }
                account3.setText(getString(R.string.child_num) + " " + 3);

            }
            account2.setBackgroundResource(R.drawable.slected_ahape);
            account1.setBackgroundResource(R.drawable.slected_ahape);
            account1.setText(getString(R.string.child_num) + " " + 1);
            account2.setText(getString(R.string.child_num) + " " + 2);
            if (registerAccountInfoList.size() == 3) {
                account3.setBackgroundResource(R.drawable.slected_ahape);

            } else {
                account3.setText(getString(R.string.child_num) + " " + 3);
            }
            String mes = context.getResources().getString(R.string.create_third_account);

            title.setText(mes);
        }
        // Plans of one or more than three accounts have no per-page wording, so the generic title
        // wins.
        if (accountNumber == 1 || accountNumber > 3) {
            String mes = context.getResources().getString(R.string.create_user_account);


            title.setText(mes);
        }
    }

    /**
     * Builds a fresh adapter and page list; onCreate calls it once in each branch. An order extra
     * takes precedence over the plan extra, supplying the account count, membership ID and the
     * email written to MyApp.dataObject. The strip or counter is then shown for the count: e.g.
     * accountNumber 5 after rotation on page index 3 shows "#4", since currentAccount is rebuilt
     * as currentPosition + 1; on a fresh launch it keeps its initial 1.
     */
    public void intView(boolean isFirstLunch) {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        customViewPager = findViewById(R.id.wizard_pager);
        customViewPager.setPagingEnabled(false);
        wizardLayout = findViewById(R.id.wizard);
        account1 = findViewById(R.id.account1);
        account2 = findViewById(R.id.account2);
        account3 = findViewById(R.id.account3);
        numberOfAccountTextView = findViewById(R.id.accountnumber);
        fragments = new ArrayList<>();

        if (orderModel != null) {
            plan = new Plan();
            plan.setNoOfUsers(orderModel.getNoOfAccounts());
            accountNumber = plan.getNoOfUsers();
            plan.setMembershipID(orderModel.getMembershipID());
            MyApp.dataObject.setEmail(orderModel.getEmail());
        }
        // With two accounts the third button is hidden; counts of zero or below match no branch
        // here and leave the layout as inflated.
        if (accountNumber == 2 || accountNumber == 3) {

            numberOfAccountTextView.setVisibility(View.GONE);
            if (accountNumber == 2) {

                account3.setVisibility(View.GONE);
            } else {

                account1.setVisibility(View.VISIBLE);

            }
        } else if (accountNumber == 1) {
            wizardLayout.setVisibility(View.GONE);
            numberOfAccountTextView.setVisibility(View.GONE);
        } else if (accountNumber > 3) {
            wizardLayout.setVisibility(View.GONE);
            numberOfAccountTextView.setVisibility(View.VISIBLE);
            if (!isFirstLunch)
                currentAccount = currentPosition + 1;
            numberOfAccountTextView.setText("#" + currentAccount);

        }
        if (accountNumber <= 3 && accountNumber > 1) {
            handellWizardAndMessages(isFirstLunch);
        }

        addToViewPager(isFirstLunch);


    }

    /**
     * On a fresh launch the static currentPosition is reset to 0, as it would otherwise hold the
     * page index of an earlier instance. One RegisterFragment is built per plan user, each given
     * its 0-based index, the plan, the guest flag and this activity as callback, and all are added
     * before the adapter is attached so getCount sees the full list. After rotation the wizard is
     * redrawn for the kept position.
     */
    public void addToViewPager(boolean isFirstLunch) {
        if (isFirstLunch) {
            currentPosition = 0;
        }
        for (int i = 0; i < plan.getNoOfUsers(); i++) {

            registerFramgent = new RegisterFragment(context, plan, i, isGuest, this);
            viewPagerAdapter.addFragment(registerFramgent);
        }

        customViewPager.setAdapter(viewPagerAdapter);
        customViewPager.setSaveEnabled(true);
        if (isFirstLunch != true) {
            handellWizardAndMessages(isFirstLunch);

        }

    }

    /**
     * isFirstLaunch is stored as false so the recreated activity takes the rotation path. Plan and
     * guest flag go into the bundle; page position and entries are kept in static fields instead.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        isFirstLaunch = false;
        outState.putSerializable(Constants.PLAN, plan);
        outState.putBoolean(Constants.isFIRSTLAUNCH, isFirstLaunch);
        outState.putBoolean("isGuest", isGuest);
        super.onSaveInstanceState(outState);

    }

    /**
     * Puts a "select grade" placeholder first, then every grade from gradeModel, and appends each
     * as a DropdownListItem with the grade ID as value and the name as text; with three grades,
     * gradeDropList gains four items. Nothing clears the list first, so a second call appends the
     * same items again. The placeholder's value is whatever a new GradeModel returns for its ID.
     */
    public void fillGradeResult() {
        GradeModel defaultGrade = new GradeModel();
        defaultGrade.setGradeName(getString(R.string.select_grade));
        gradeModelArrayList = new ArrayList<>();
        gradeModelArrayList.add(defaultGrade);
        gradeModelArrayList.addAll(gradeModel.getData());
        for (int i = 0; i < gradeModelArrayList.size(); i++) {
            DropdownListItem dropdownListItem = new DropdownListItem();
            dropdownListItem.setValue(gradeModelArrayList.get(i).getGradeID());
            dropdownListItem.setText(gradeModelArrayList.get(i).getGradeName());
            gradeDropList.add(dropdownListItem);
        }
        // currentPosition must be a valid page index here, or fragments.get throws.
        viewPagerAdapter.getItemPosition(fragments.get(currentPosition));


    }

    /**
     * Moves to the next page after an entry is accepted. For two- or three-account plans it steps
     * 0 to 1 or 1 to 2, moving the pager and the wizard text; at 2 it stays. Larger plans step
     * while currentAccount is below accountNumber: with plan 5 and currentAccount 2, position
     * becomes 2, currentAccount 3 and the label "#3". A single-user plan only hides the strip. The
     * button highlight is refreshed at the end in every case.
     */
    public void setCurrentPosition() {

        if (plan.getNoOfUsers() != 1) {
            if (accountNumber == 2 || accountNumber == 3) {
                isFirstLaunch = true;
                if (currentPosition < 0 && currentPosition > 2) {
                    if (currentPosition == 2) {
                        handellWizardAndMessages(true);
                    }

                } else {


                    // At page 0 the pager moves first and the static position follows; at page 1
                    // the position changes first so the wizard text matches page 2 before the
                    // pager moves.
                    if (currentPosition == 0) {
                        customViewPager.setCurrentItem(1);
                        currentPosition = 1;
                        handellWizardAndMessages(isFirstLaunch);
                    } else if (currentPosition == 1) {
                        currentPosition = 2;
                        handellWizardAndMessages(true);
                        customViewPager.setCurrentItem(currentPosition);
                    }

                }


            } else if (currentAccount < accountNumber) {
                currentPosition++;
                isChangeOrientation = false;
                currentAccount++;
                customViewPager.setCurrentItem(currentPosition);
                numberOfAccountTextView.setText("#" + currentAccount);
            }
        } else {
            wizardLayout.setVisibility(View.GONE);
        }
        setCurrentWizardColor();
    }

    /**
     * Sends the collected accounts once; the static isCall flag makes further calls return at once
     * while a request is pending. Order ID and receipt come from MyApp.dataObject. With no
     * logged-in student (account ID 0) registerUser is sent as is; otherwise a copy without the
     * first entry is sent, and that entry's name and age are written to the student by
     * saveStudentAccountDetails after success. E.g. three entries with a student ID of 7 send
     * entries two and three.
     */
    public void RegisterUser() {
        if (!isCall) {
            isCall = true;
            registerUser.setOrderID(MyApp.dataObject.getOrderId());
            registerUser.setReceipt(MyApp.dataObject.getRecipt());
            Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
            // With account ID 0 this variable becomes registerUser itself, not a copy.
            RegisterUser registerUserForGuest = new RegisterUser();
            if (MyApp.student.getAccountID() == 0)
                registerUserForGuest = registerUser;
            else {

                if (MyApp.student.getAccountID() != 0) {
                    ArrayList<RegisterAccountInfo> resetedAccountArray = new ArrayList<>();

                    for (int i = 1; i < registerUser.getAccountsInfo().size(); i++) {
                        resetedAccountArray.add(registerUser.getAccountsInfo().get(i));
                    }
                    registerUserForGuest.setOrderID(registerUser.getOrderID());
                    registerUserForGuest.setReceipt(registerUser.getReceipt());
                    registerUserForGuest.setCountryID(registerUser.getCountryID());
                    registerUserForGuest.setAccountsInfo(resetedAccountArray);
                }

            }


            serverManger.registerUser(Apis.REGISTER_USER, registerUserForGuest, new ServerResponse() {

                @Override
                public void onSucess(JSONObject response) {
                    isCall = false;
                    // Success with no student clears the static state and opens the login screen;
                    // with a student the progress dialog stays open until
                    // saveStudentAccountDetails finishes.
                    if (parserManger.registerUserParser(response).getStatus().getID() == Constants.SUCCESS) {
                        if (MyApp.student.getAccountID() == 0) {
                            currentPosition = 0;
                            isChangeOrientation = false;
                            registerUser = new RegisterUser();
                            registerAccountInfoList = new ArrayList<>();
                            Util.goToHomeScreen(context, LoginActivityContainer.class);
                        } else {
                            saveStudentAccountDetails();
                        }
                    } else {
                        // The server's own error text is shown and the entered pages stay, so the
                        // user can submit again.
                        Util.DismissProggresDialog();
                        showMessage(parserManger.registerUserParser(response).getStatus().getErrorMessage());


                    }
                }

                @Override
                public void onFailed(JSONObject vollyError) {
                    // The failure and no-internet outcomes clear isCall, as success does, so a
                    // later tap can resend.
                    isCall = false;
                    showMessage(context.getResources().getString(R.string.general_Failed_error));

                    Util.DismissProggresDialog();
                }

                @Override
                public void onNoInternetConnection(String message) {
                    isCall = false;
                    showMessage(message);
                    Util.DismissProggresDialog();
                }

                @Override
                public void onDownLoadFile(ResponseBody responsedata) {

                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {

                }

            });
        }
    }


    /**
     * Steps back one page, redrawing the wizard and, for plans above three, lowering the "#n"
     * counter; on the first page it closes the activity. Entries already collected stay in
     * registerAccountInfoList, so resubmitting a page replaces its entry in onNextClick.
     */
    @Override
    public void onBackPressed() {
        if (currentPosition > 0) {
            currentPosition--;
            isFirstLaunch = false;
            customViewPager.setCurrentItem(currentPosition);
            handellWizardAndMessages(isFirstLaunch);
            if (plan.getNoOfUsers() > 3 && currentAccount > 1) {
                currentAccount--;
                numberOfAccountTextView.setText("#" + currentAccount);
            }

        } else {
            finish();
        }
        setCurrentWizardColor();
    }

    /**
     * Serves pages from the outer fragments list, so its count and order follow addFragment calls.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Returns the page's own index, so a data-set change keeps each page in place; an unknown
         * object yields -1, which equals PagerAdapter.POSITION_UNCHANGED. Every page added in this
         * class is a RegisterFragment, so the cast holds.
         */
        @Override
        public int getItemPosition(Object object) {
            RegisterFragment registerFragment = (RegisterFragment) object;
            return fragments.indexOf(registerFragment);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Call before the adapter is attached to the pager, as addToViewPager does; adding later
         * would need the adapter to be notified.
         */
        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }
    }

    /**
     * Keeps the soft keyboard hidden whenever the activity comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }


    /**
     * Writes the first entry's first name and age, plus email, account ID and phone from the
     * static profileInfo, to the logged-in student's account, leaving address and last name blank,
     * grade 0 and password image -1. It runs after RegisterUser succeeds and closes that call's
     * progress dialog. Success, a failed request and no connection all reset the static state and
     * open the login screen, since registration has already gone through; a non-success server
     * status only logs and closes the dialog. Any exception is printed and the screen stays.
     */
    public void saveStudentAccountDetails() {
        try {
            details.setEmail(profileInfo.getEmail());
            details.setAccountID(profileInfo.getAccountID());
            details.setPhoneNumber(profileInfo.getPhoneNumber());
            details.setAddress("");
            details.setFirstName(registerUser.getAccountsInfo().get(0).getFirstName());
            details.setLastName("");
            details.setAgeID(registerUser.getAccountsInfo().get(0).getAgeID());
            details.setGradeID(0);
            details.setPasswordImageID(Integer.parseInt("-1"));
            request.setAccountDetails(details);
            serverManger.saveStudentAccountDetails(Apis.SAVE_STUDENT_ACCOUNT_DETAILS, request, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    if (parserManger.statusResponse(response).getStatus().getID() != Constants.SUCCESS) {
                        Log.d("error", parserManger.statusResponse(response).getStatus().getErrorMessage());
                        Util.DismissProggresDialog();
                    } else {
                        Util.DismissProggresDialog();
                        currentPosition = 0;
                        isChangeOrientation = false;
                        registerUser = new RegisterUser();
                        registerAccountInfoList = new ArrayList<>();
                        Util.goToHomeScreen(context, LoginActivityContainer.class);
                    }
                }

                @Override
                public void onFailed(JSONObject vollyError) {

                    Util.DismissProggresDialog();
                    currentPosition = 0;
                    isChangeOrientation = false;
                    registerUser = new RegisterUser();
                    registerAccountInfoList = new ArrayList<>();
                    Util.goToHomeScreen(context, LoginActivityContainer.class);
                }

                @Override
                public void onNoInternetConnection(String message) {
                    Util.DismissProggresDialog();

                    currentPosition = 0;
                    isChangeOrientation = false;
                    registerUser = new RegisterUser();
                    registerAccountInfoList = new ArrayList<>();
                    Util.goToHomeScreen(context, LoginActivityContainer.class);
                }

                @Override
                public void onDownLoadFile(ResponseBody responsedata) {

                }

                // Session and concurrent-login responses are handed to authenticateAccount and
                // concurrentUser.
                @Override
                public void onAuth() {
                    authenticateAccount();
                }

                @Override
                public void onConcurentUser() {
                    concurrentUser();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Highlights the button for currentPosition with the selected shape and white text and greys
     * the other two; positions above 2, as in plans of more than three accounts, leave colours
     * unchanged. Labels are reset to "child_num 1" to "child_num 3" every time.
     */
    public void setCurrentWizardColor() {
        if (currentPosition == 0) {
            account1.setBackground(context.getResources().getDrawable(R.drawable.slected_ahape));
            account3.setBackground(context.getResources().getDrawable(R.drawable.unselected_shape));
            account2.setBackground(context.getResources().getDrawable(R.drawable.unselected_shape));
            account1.setTextColor(Color.WHITE);
            account2.setTextColor(Color.parseColor("#363636"));
            account3.setTextColor(Color.parseColor("#363636"));
        } else if (currentPosition == 1) {

            account1.setBackground(context.getResources().getDrawable(R.drawable.unselected_shape));
            account3.setBackground(context.getResources().getDrawable(R.drawable.unselected_shape));
            account2.setBackground(context.getResources().getDrawable(R.drawable.slected_ahape));
            account2.setTextColor(Color.WHITE);
            account1.setTextColor(Color.parseColor("#363636"));
            account3.setTextColor(Color.parseColor("#363636"));

        } else if (currentPosition == 2) {
            account1.setBackground(context.getResources().getDrawable(R.drawable.unselected_shape));
            account3.setBackground(context.getResources().getDrawable(R.drawable.slected_ahape));
            account2.setBackground(context.getResources().getDrawable(R.drawable.unselected_shape));
            account3.setTextColor(Color.WHITE);
            account1.setTextColor(Color.parseColor("#363636"));
            account2.setTextColor(Color.parseColor("#363636"));
        }
        account1.setText(getString(R.string.child_num) + " " + 1);
        account2.setText(getString(R.string.child_num) + " " + 2);
        account3.setText(getString(R.string.child_num) + " " + 3);
    }

    /**
     * Returns true when any stored entry has the same username ignoring case, or when the page now
     * shown already has a stored entry. E.g. two entries, current item 1 and a new name: at i = 1
     * the second test matches, so true. onNextClick applies the same test inline and keeps the
     * matching index.
     */
    private boolean checkIsUserNameExsist(RegisterAccountInfo registerAccountInfo) {
        boolean isUserNameExist = false;
        for (int i = 0; i < registerAccountInfoList.size(); i++) {


            if (registerAccountInfoList.get(i).getUsername().equalsIgnoreCase(registerAccountInfo.getUsername()) || ((customViewPager.getCurrentItem() == i) && registerAccountInfoList.size() > customViewPager.getCurrentItem())) {
                isUserNameExist = true;
                break;
            }
        }
        return isUserNameExist;

    }

    /**
     * Callback from a page with its entry. The first entry also supplies profileInfo and, for
     * trial plans, is copied to MyApp.trialObj. Later entries are checked by username: a match at
     * the page's own index replaces its entry, a match elsewhere shows user_name_exist, no match
     * appends; each accepted entry advances a page. Registration starts once the list reaches
     * accountNumber, when a finished page replaces its entry, or on an empty form from the third
     * page on. A full list overwrites the current page's entry and resends. Guest mode skips all
     * of this.
     */
    @Override
    public void onNextClick(ArrayList<RegisterAccountInfo> registerAccountInfos, RegisterAccountInfo registerAccountInfo, boolean isUiEmpty, boolean isFinished, ProfileInfo profileInfoFromEnterPassword) {
        this.isUiEmpty = isUiEmpty;
        this.isFinish = isFinished;
        if (!isGuest) {
            this.isUiEmpty = isUiEmpty;

            // First page submitted; with a one-account plan the list already equals accountNumber,
            // so registration is sent at once.
            if (registerAccountInfoList.size() == 0) {
                profileInfo = profileInfoFromEnterPassword;
                registerAccountInfoList.add(registerAccountInfo);

                if (plan.isHasTrialPeriod()) {
                    MyApp.trialObj.setUsername(registerAccountInfo.getUsername());
                    MyApp.trialObj.setFamilyName(registerAccountInfo.getFamilyName());
                    MyApp.trialObj.setFirstName(registerAccountInfo.getFirstName());
                    MyApp.trialObj.setGradeID(registerAccountInfo.getGradeID());
                    MyApp.trialObj.setAgeID(registerAccountInfo.getAgeID());

                    MyApp.trialObj.setAvatarID(registerAccountInfo.getAvatarID());

                    registerUser.setAccountsInfo(registerAccountInfoList);
                    if (registerAccountInfoList.size() < accountNumber) {
                        setCurrentPosition();
                    } else if (registerAccountInfoList.size() == accountNumber) {
                        RegisterUser();
                    }
                } else {
                    if (registerAccountInfoList.size() < accountNumber) {
                        setCurrentPosition();
                    } else if (registerAccountInfoList.size() == accountNumber) {
                        registerUser.setAccountsInfo(registerAccountInfoList);
                        RegisterUser();
                    }
                }


            } else if (registerAccountInfoList.size() < accountNumber) {
                // From the third page on, an empty form registers only the entries already
                // collected.
                if (currentPosition > 1 && isUiEmpty == true)
                    RegisterUser();
                else {
                    int position = 0;
                    boolean isUserNameExist = false;
                    for (int i = 0; i < registerAccountInfoList.size(); i++) {

                        // Example: a three-account plan where the user returns to page 1 and
                        // resubmits a different name. The list has 2 entries and current item 1: i
                        // = 0 differs in name and index, i = 1 matches by index, so entry 1 is
                        // replaced and the wizard moves on to page 2. A name equal to page 0's,
                        // ignoring case, matches at i = 0 instead and shows the duplicate message.
                        if (registerAccountInfoList.get(i).getUsername().equalsIgnoreCase(registerAccountInfo.getUsername()) || ((customViewPager.getCurrentItem() == i) && registerAccountInfoList.size() > customViewPager.getCurrentItem())) {
                            isUserNameExist = true;
                            position = i;
                            break;
                        }

                    }
                    if (isUserNameExist) {
                        if (customViewPager.getCurrentItem() == position) {
                            registerAccountInfoList.set(position, registerAccountInfo);
                            registerUser.setAccountsInfo(registerAccountInfoList);
                            if (!isFinished)
                                setCurrentPosition();
                            else RegisterUser();
                        } else {
                            isFirstLaunch = false;
                            showMessage(context.getResources().getString(R.string.user_name_exist));
                        }
                    } else {
                        isFirstLaunch = false;

                        registerAccountInfoList.add(registerAccountInfo);
                        registerUser.setAccountsInfo(registerAccountInfoList);
                        setCurrentPosition();
                    }

                    // Once the last entry is appended, that entry is copied to MyApp.trialObj and
                    // registration is sent.
                    if (registerAccountInfoList.size() == accountNumber) {
                        registerUser.setAccountsInfo(registerAccountInfoList);
                        registerUser.setAccountsInfo(registerAccountInfoList);
                        MyApp.trialObj.setUsername(registerAccountInfo.getUsername());
                        MyApp.trialObj.setFamilyName(registerAccountInfo.getFamilyName());
                        MyApp.trialObj.setFirstName(registerAccountInfo.getFirstName());
                        MyApp.trialObj.setGradeID(registerAccountInfo.getGradeID());
                        MyApp.trialObj.setAgeID(registerAccountInfo.getAgeID());
                        MyApp.trialObj.setAvatarID(registerAccountInfo.getAvatarID());
                        RegisterUser();


                    }

                }
            } else if (registerAccountInfoList.size() == accountNumber) {
                // Reached when every entry is already stored, for example after a failed request;
                // the current page's entry is overwritten and the request is sent again.
                registerAccountInfoList.set(customViewPager.getCurrentItem(), registerAccountInfo);
                registerUser.setAccountsInfo(registerAccountInfoList);
                MyApp.trialObj.setUsername(registerAccountInfo.getUsername());
                MyApp.trialObj.setFamilyName(registerAccountInfo.getFamilyName());
                MyApp.trialObj.setFirstName(registerAccountInfo.getFirstName());
                MyApp.trialObj.setGradeID(registerAccountInfo.getGradeID());
                MyApp.trialObj.setAgeID(registerAccountInfo.getAgeID());
                MyApp.trialObj.setAvatarID(registerAccountInfo.getAvatarID());
                RegisterUser();
            }
        } else {
            // Guest sign-up sends the shared MyApp.parentInfoObj with its device type set to the
            // Android constant, plus this page's entry.
            GuestRequest guestRequest = new GuestRequest();
            guestRequest.setParentInfo(MyApp.parentInfoObj);
            guestRequest.getParentInfo().setDeviceType(Constants.ANDROID_DEVICE);
            guestRequest.setUserInfo(registerAccountInfo);
            registerGuest(guestRequest);

        }

    }

    /**
     * Shows a progress dialog until a reply arrives. On success the login screen opens and this
     * activity finishes; an AUTH_ERROR status shows the server's message, and any other status
     * only closes the dialog, leaving the form in place.
     */
    private void registerGuest(GuestRequest request) {
        Util.ShowProggresDialog(this, getString(R.string.loading));
        serverManger.registerGuest(request, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                switch (parserManger.parsGuestResponse(response).getStatus().getID()) {
                    case Constants.SUCCESS: {

                        startActivity(new Intent(RegistrationActivity.this, LoginActivityContainer.class));
                        RegistrationActivity.this.finish();
                        break;
                    }
                    case Constants.AUTH_ERROR: {
                        showMessage(parserManger.parsGuestResponse(response).getStatus().getErrorMessage());
                        break;
                    }
                }
                Util.DismissProggresDialog();
            }

            @Override
            public void onFailed(JSONObject vollyError) {
                showMessage(getString(R.string.general_Failed_error));
                Util.DismissProggresDialog();
            }

            @Override
            public void onNoInternetConnection(String message) {
                Util.DismissProggresDialog();
                showMessage(message);
            }

            @Override
            public void onDownLoadFile(ResponseBody responsedata) {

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
     * Required by RegisterFragment.nextClick; finish and login events from a page do nothing here.
     */
    @Override
    public void onFinishClick(RegisterAccountInfo registerAccountInfo) {

    }

    @Override
    public void onLogin(boolean login) {

    }


}
