/*
 * Runs a sign-up wizard in which each pager page is a RegisterFragment that collects one child
 * account, and then sends the collected accounts to the server. onCreate reads the plan from the
 * intent, or builds a one-user plan for a guest, and intView plus addToViewPager create one
 * fragment per allowed user in a pager that cannot be swiped. Each fragment reports back through
 * onNextClick, which appends to or replaces entries in the static registerAccountInfoList and
 * advances with setCurrentPosition until the list size reaches accountNumber, then calls
 * RegisterUser; a guest's account goes to registerGuest instead. The static currentPosition is
 * shared by the pager, onBackPressed and the three wizard buttons that handellWizardAndMessages
 * and setCurrentWizardColor relabel and recolor.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import com.braneria.nahlawanahilarabicreader.fragment.RegisterFragment;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.GradeModel;
import com.braneria.nahlawanahilarabicreader.model.GradeResult;
import com.braneria.nahlawanahilarabicreader.model.GuestRequest;
import com.braneria.nahlawanahilarabicreader.model.OrdersModel;
import com.braneria.nahlawanahilarabicreader.model.ParentInfoObj;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.model.RegisterAccountInfo;
import com.braneria.nahlawanahilarabicreader.model.RegisterUser;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivityContainer;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownListItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Receives each page's entered account through the RegisterFragment.nextClick callbacks, because
 * addToViewPager passes this activity to every fragment it creates.
 */
public class RegistrationActivity extends BaseActivity implements RegisterFragment.nextClick {
    /**
     * These static fields outlive the activity instance, so they keep their values across
     * recreation (for example rotation). A fresh launch and a successful RegisterUser response
     * reset registerUser and registerAccountInfoList.
     */
    public static List<DropdownListItem> gradeDropList;
    /**
     * Source for fillGradeResult; its getData list is copied into the dropdown after a leading
     * placeholder entry.
     */
    public static GradeResult gradeModel;
    public static RegisterUser registerUser;
    /**
     * The accounts collected so far, in page order; its size compared with accountNumber decides
     * whether onNextClick advances a page or submits.
     */
    public static ArrayList<RegisterAccountInfo> registerAccountInfoList = new ArrayList<>();
    ViewPagerAdapter viewPagerAdapter;
    TextView title, numberOfAccountTextView;
    LinearLayout wizardLayout;

    /**
     * isUiEmpty and isFinish hold the flags from the latest onNextClick call;
     * handellWizardAndMessages reads isUiEmpty when it draws the third page.
     */
    boolean isFirstLaunch = false, isUiEmpty = false, isFinish = false;
    public RegisterFragment registerFramgent;
    public String firstname = "", name = "";
    public int grade, age;
    /**
     * Index of the pager page on screen, kept static so a recreated activity reopens on the same
     * page; it runs from 0 to plan.getNoOfUsers() - 1.
     */
    public static int currentPosition = 0;
    ArrayList<GradeModel> gradeModelArrayList;
    public static boolean isChangeOrientation = false;
    CustomSwiper customViewPager;
    ParentInfoObj parentInfoObj;
    OrdersModel orderModel;
    Plan plan;
    Button account1, account2, account3;
    /**
     * accountNumber is the number of accounts the plan allows; currentAccount is the 1-based page
     * counter shown as "#n" only when more than three accounts are allowed.
     */
    public int accountNumber = 1, currentAccount = 1;
    /**
     * The list the adapter serves; intView replaces it, so fragments are always added after
     * intView has run.
     */
    ArrayList<Fragment> fragments;
    /**
     * Taken from the intent extras on first creation and from the saved bundle after recreation;
     * it switches onCreate and onNextClick to the guest path.
     */
    boolean isGuest = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setLocale(context);
        setContentView(R.layout.activity_container);
        if (savedInstanceState == null) {
            if (getIntent().getExtras() != null){
                isGuest = getIntent().getExtras().getBoolean("isGuest", false);

            }
        } else {
            isGuest = savedInstanceState.getBoolean("isGuest", false);
        }

        // Paid path: the plan comes from the Constants.PLAN extra, and an optional "order" extra
        // replaces it inside intView.
        if (!isGuest) {
            if (getIntent().getSerializableExtra("order") != null) {
                orderModel = (OrdersModel) getIntent().getSerializableExtra("order");
            }
            plan = (Plan) getIntent().getSerializableExtra(Constants.PLAN);
            accountNumber = plan.getNoOfUsers();
            title = findViewById(R.id.title);
            title.setTextColor(Color.parseColor("#717171"));
            parentInfoObj = new ParentInfoObj();
            // On first creation intView(true) resets currentPosition to 0 through addToViewPager,
            // and the shared registration state starts empty.
            if (savedInstanceState == null) {
                isFirstLaunch = true;
                intView(true);
                registerUser = new RegisterUser();
                registerAccountInfoList = new ArrayList<RegisterAccountInfo>();
            } else {
                // After recreation the plan from the saved bundle replaces the intent's, and
                // intView(false) keeps the static currentPosition so the wizard and the "#n"
                // counter resume on the same page.
                isChangeOrientation = true;
                isFirstLaunch = savedInstanceState.getBoolean(Constants.isFIRSTLAUNCH);
                plan = (Plan) savedInstanceState.getSerializable(Constants.PLAN);
                intView(false);
            }

            // Needs non-null intent extras on this path.
            name = getIntent().getExtras().getString(Constants.NAME);
            if (accountNumber > 1)
                title.setText(getString(R.string.create_user_account));
            else
                title.setText(getString(R.string.create_single_user_account));
        } else {
            // Guest path: a plan allowing exactly one account, so the wizard row is hidden and the
            // title uses the single-account text.
            plan = new Plan();
            plan.setNoOfUsers(1);
            accountNumber = plan.getNoOfUsers();
            intView(true);
            parentInfoObj = new ParentInfoObj();

            accountNumber = plan.getNoOfUsers();
            title = findViewById(R.id.title);
            title.setTextColor(Color.parseColor("#717171"));

            // A new RegisterUser is made only on first creation; after recreation the static one
            // from the earlier instance is kept.
            if (savedInstanceState == null) {
                registerUser = new RegisterUser();
                addToViewPager(true);
            } else {
                addToViewPager(false);
            }

            if (accountNumber > 1)
                title.setText(getString(R.string.create_user_account));
            else
                title.setText(getString(R.string.create_single_user_account));

            if (accountNumber == 1)
                wizardLayout.setVisibility(View.GONE);

        }

        // Runs on both paths once the wizard buttons are bound, highlighting the button for
        // currentPosition.
        setCurrentWizardColor();
        // Replaces the ParentInfoObj built above with the one passed as the "obj" extra;
        // createOrder later fills in this object.
        parentInfoObj = (ParentInfoObj) getIntent().getExtras().getSerializable("obj");
    }

    /**
     * Relabels the three wizard buttons and sets the title to the first, second or third account
     * text for currentPosition; a false flag also resets backgrounds according to how many
     * accounts are stored. Example: position 1, flag false, two stored accounts gives button 2 the
     * selected shape and button 3 the unselected one.
     */
    public void handellWizardAndMessages(boolean isFirstLaunch) {


        if (currentPosition == 0) {

            if (isFirstLaunch) {
                account1.setText(getString(R.string.child_num) + " 1");
            } else {
                // View.setBackground exists only from API level 16, so older devices skip these
                // resets.
                if (Build.VERSION.SDK_INT >= 16) {
                    account2.setBackground(context.getResources().getDrawable(R.drawable.unselected_shape));
                    account3.setBackground(context.getResources().getDrawable(R.drawable.unselected_shape));
                }
                if (registerAccountInfoList.size() == 1) {
                    account1.setBackgroundResource(R.drawable.slected_ahape);
                    account1.setText(getString(R.string.child_num) + " 1");
                }
            }

            account2.setText(getString(R.string.child_num) + " 2");
            account3.setText(getString(R.string.child_num) + " 3");
            title.setText(context.getResources().getString(R.string.create_first_account));

        } else if (currentPosition == 1) {
            account1.setBackgroundResource(R.drawable.slected_ahape);

            if (!isFirstLaunch && registerAccountInfoList.size() == 2 && Build.VERSION.SDK_INT >= 16) {
                account3.setBackground(context.getResources().getDrawable(R.drawable.unselected_shape));
                account2.setBackgroundResource(R.drawable.slected_ahape);
                account2.setText(getString(R.string.child_num) + " 2");
            }

            account3.setText(getString(R.string.child_num) + " 3");
            account1.setText(getString(R.string.child_num) + " 1");

            title.setText(context.getResources().getString(R.string.create_second_account));

        } else if (currentPosition == 2) {

            account3.setText(getString(R.string.child_num) + " 3");
            // On the third page, a first launch or an empty-UI flag from the fragment leaves
            // button 3 unselected even when three accounts are stored.
            if (isFirstLaunch || isUiEmpty) {
                if (registerAccountInfoList.size() == 3) {
                    if (Build.VERSION.SDK_INT >= 16)
                        account3.setBackground(context.getResources().getDrawable(R.drawable.unselected_shape));
                }
                account3.setText(getString(R.string.child_num) + " 3");
            } else if (registerAccountInfoList.size() == 3)
                account3.setBackgroundResource(R.drawable.slected_ahape);


            account2.setBackgroundResource(R.drawable.slected_ahape);
            account1.setBackgroundResource(R.drawable.slected_ahape);

            account1.setText(getString(R.string.child_num) + " 1");
            account2.setText(getString(R.string.child_num) + " 2");


            if (registerAccountInfoList.size() == 3)
                account3.setBackgroundResource(R.drawable.slected_ahape);
            else
                account3.setText(getString(R.string.child_num) + " 3");

            title.setText(context.getResources().getString(R.string.create_third_account));
        }

        // With one account or more than three the wizard buttons are hidden, so the generic title
        // replaces the per-page one.
        if (accountNumber == 1 || accountNumber > 3)
            title.setText(context.getResources().getString(R.string.create_user_account));

    }

    /**
     * Binds the views, creates a fresh adapter and fragment list, derives accountNumber from the
     * plan, shows the wizard or the counter, then fills the pager; a true flag means first
     * creation.
     */
    public void intView(boolean isFristTime) {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        customViewPager = findViewById(R.id.wizard_pager);
        // With swiping off, pages change only through the setCurrentItem calls in
        // setCurrentPosition and onBackPressed, which keeps currentPosition in step with the
        // pager.
        customViewPager.setPagingEnabled(false);


        wizardLayout = findViewById(R.id.wizard);
        account1 = findViewById(R.id.account1);
        account2 = findViewById(R.id.account2);
        account3 = findViewById(R.id.account3);
        numberOfAccountTextView = findViewById(R.id.accountnumber);
        fragments = new ArrayList<>();


        // if coming from an order, the plan is built from it
        if (orderModel != null) {
            plan = new Plan();
            plan.setNoOfUsers(orderModel.getNoOfAccounts());
            plan.setMembershipID(orderModel.getMembershipID());
            // Also stores the order's email in MyApp.dataObject, where createOrder reads it back.
            MyApp.dataObject.setEmail(orderModel.getEmail());
        }


        accountNumber = plan.getNoOfUsers();
        // Two or three accounts use the wizard buttons and hide the counter; with two accounts the
        // third button is hidden.
        if (accountNumber == 2 || accountNumber == 3) {

            numberOfAccountTextView.setVisibility(View.GONE);
            if (accountNumber == 2)
                account3.setVisibility(View.GONE);
            else {
                account1.setVisibility(View.VISIBLE);
            }

        } else if (accountNumber == 1) {
            wizardLayout.setVisibility(View.GONE);
            numberOfAccountTextView.setVisibility(View.GONE);
        } else if (accountNumber > 3) {
            wizardLayout.setVisibility(View.GONE);
            numberOfAccountTextView.setVisibility(View.VISIBLE);
            if (!isFristTime)
                currentAccount = currentPosition + 1;
            numberOfAccountTextView.setText("#" + currentAccount);
        }

        if (accountNumber <= 3 && accountNumber > 1) {
            handellWizardAndMessages(isFristTime);
        }
        addToViewPager(isFristTime);


    }

    /**
     * Creates one RegisterFragment per allowed user, each given its page index and this activity
     * as listener; a plan of 3 gives fragments 0, 1 and 2. A true flag resets currentPosition to
     * the first page.
     */
    public void addToViewPager(boolean isFirstime) {

        if (isFirstime) {
            currentPosition = 0;
        }
        for (int i = 0; i < plan.getNoOfUsers(); i++) {
            registerFramgent = new RegisterFragment(context, plan, i, isGuest, this);
            viewPagerAdapter.addFragment(registerFramgent);
        }
        // The adapter is attached after all fragments are added, because getCount reads the size
        // of the fragments list.
        customViewPager.setAdapter(viewPagerAdapter);

        customViewPager.setSaveEnabled(true);
        // After recreation the wizard is redrawn for the restored position; on first creation
        // intView has already drawn it.
        if (!isFirstime)
            handellWizardAndMessages(isFirstime);

    }

    /**
     * Saves the plan, the guest flag and a false first-launch flag, so the recreated activity
     * takes the restore branch and draws the wizard as not first launch.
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
     * Builds dropdown items from gradeModel.getData() behind a "select grade" placeholder, so 3
     * grades give 4 items. It appends to gradeDropList without clearing it, and that list has no
     * initializer here, so it must already exist.
     */
    public void fillGradeResult() {
        DropdownListItem dropdownListItem;
        GradeModel gradeModelDefault = new GradeModel();
        gradeModelDefault.setGradeName(getString(R.string.select_grade));

        gradeModelArrayList = new ArrayList<>();
        gradeModelArrayList.add(gradeModelDefault);
        gradeModelArrayList.addAll(gradeModel.getData());

        for (int i = 0; i < gradeModelArrayList.size(); i++) {
            dropdownListItem = new DropdownListItem();
            dropdownListItem.setValue(gradeModelArrayList.get(i).getGradeID());
            dropdownListItem.setText(gradeModelArrayList.get(i).getGradeName());
            gradeDropList.add(dropdownListItem);
        }
        viewPagerAdapter.getItemPosition(fragments.get(currentPosition));


    }


    /**
     * Fills parentInfoObj from MyApp.dataObject and the plan and posts CREATE_ORDER; on success it
     * stores the order id, which RegisterUser then attaches to the request. getCountryValue() must
     * hold a decimal integer, or Integer.parseInt throws NumberFormatException.
     */
    public void createOrder() {
        parentInfoObj.setDeviceID(Util.getDeviceId_2());
        parentInfoObj.setDeviceType(Constants.ANDROID_DEVICE);
        parentInfoObj.setEmail(MyApp.dataObject.getEmail());
        parentInfoObj.setName(MyApp.dataObject.getName());
        parentInfoObj.setPhoneNumber(MyApp.dataObject.getPhone());
        parentInfoObj.setCountryID(Integer.parseInt(MyApp.dataObject.getCountryValue()));
        parentInfoObj.setMembershipID(plan.getMembershipID());

        serverManger.createorder(Apis.CREATE_ORDER, parentInfoObj, new ServerResponse() {
            @Override
            public void onSucess(JSONObject result) {
                Util.DismissProggresDialog();
                // A status ID of 0 means success; any other ID shows the server's error message.
                if (parserManger.createOrderParser(result).getStatus().getID() == 0) {
                    isChangeOrientation = false;
                    MyApp.dataObject.setOrderId(parserManger.createOrderParser(result).getData().getOrderID());

                    RegisterUser();

                } else {
                    Util.DismissProggresDialog();
                    showMessage(parserManger.createOrderParser(result).getStatus().getErrorMessage());
                }
            }

            @Override
            public void onFailed(JSONObject result) {
                Util.DismissProggresDialog();
                showMessage(context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String message) {
                Util.DismissProggresDialog();
                showMessage(message);
            }

            // Authentication, concurrent-user and download callbacks take no action for this
            // request.
            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody data) {

            }
        });

    }


    /**
     * Moves to the next page after an account is accepted. With two or three accounts it steps
     * from page 0 to 1, then 1 to 2, redrawing the wizard; with more than three it advances while
     * currentAccount < accountNumber. Example: accountNumber 5, currentAccount 2 goes to page
     * index 2 and shows "#3".
     */
    public void setCurrentPosition() {
        if (plan.getNoOfUsers() != 1) {

            if (accountNumber == 2 || accountNumber == 3) {
                isFirstLaunch = true;
                if (currentPosition < 0 && currentPosition > 2) {
                    if (currentPosition == 2)
                        handellWizardAndMessages(true);
                } else if (currentPosition == 0) {
                    customViewPager.setCurrentItem(1);
                    currentPosition = 1;
                    handellWizardAndMessages(isFirstLaunch);

                } else if (currentPosition == 1) {
                    currentPosition = 2;
                    handellWizardAndMessages(true);
                    customViewPager.setCurrentItem(currentPosition);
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
     * Attaches the order id and receipt from MyApp.dataObject, shows a progress dialog and posts
     * REGISTER_USER with every collected account.
     */
    public void RegisterUser() {


        registerUser.setOrderID(MyApp.dataObject.getOrderId());
        registerUser.setReceipt(MyApp.dataObject.getRecipt());
        Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
        serverManger.registerUser(Apis.REGISTER_USER, registerUser, new ServerResponse() {
            @Override
            public void onSucess(JSONObject result) {
                if (parserManger.registerUserParser(result).getStatus().getID() == 0) {
                    // The static wizard state outlives the activity, so it is reset here to let
                    // the next launch start on page 0 with empty lists.
                    currentPosition = 0;
                    isChangeOrientation = false;
                    registerUser = new RegisterUser();
                    registerAccountInfoList = new ArrayList<RegisterAccountInfo>();
                    Util.goToHomeScreen(context, LoginActivityContainer.class);
                } else {
                    Util.DismissProggresDialog();
                    showMessage(parserManger.registerUserParser(result).getStatus().getErrorMessage());
                }
            }

            @Override
            public void onFailed(JSONObject result) {

                showMessage(context.getResources().getString(R.string.general_Failed_error));
                Util.DismissProggresDialog();
            }

            @Override
            public void onNoInternetConnection(String message) {

                showMessage(message);
                Util.DismissProggresDialog();
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody data) {

            }
        });
    }


    /**
     * Steps back one page instead of leaving, and closes the activity only from the first page.
     * Example: five accounts, page index 2, currentAccount 3 goes back to page index 1 and shows
     * "#2".
     */
    @Override
    public void onBackPressed() {
        if (currentPosition > 0) {
            --currentPosition;
            isFirstLaunch = false;
            customViewPager.setCurrentItem(currentPosition);
            handellWizardAndMessages(isFirstLaunch);
            if (plan.getNoOfUsers() > 3 && currentAccount > 1) {
                numberOfAccountTextView.setText("#" + --currentAccount);
            }
        } else

            finish();
        setCurrentWizardColor();
    }

    /**
     * Serves the activity's fragments list, so adding a fragment here also adds it to that list.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the fragment's index in the list; a fragment not in the list gives -1, which
         * PagerAdapter reads as POSITION_UNCHANGED. Any object that is not a RegisterFragment
         * makes the cast throw ClassCastException.
         */
        @Override
        public int getItemPosition(Object object) {
            RegisterFragment fragment = (RegisterFragment) object;
            return fragments.indexOf(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Keeps the soft keyboard hidden each time the activity comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Gives the button for currentPosition the selected shape and white text, and gives the others
     * the unselected shape and dark text. Positions above 2, used in counter mode, leave the
     * colors unchanged and only reset the three labels.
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

        account1.setText(getString(R.string.child_num) + " 1");
        account2.setText(getString(R.string.child_num) + " 2");
        account3.setText(getString(R.string.child_num) + " 3");
    }

    /**
     * Called by a page once its account is entered. Outside guest mode the first account is
     * appended, and later ones replace the entry for their page, are appended, or are rejected
     * when their username is already taken; once the list reaches accountNumber the accounts are
     * submitted. In guest mode the account is sent at once as a GuestRequest.
     */
    @Override
    public void onNextClick(ArrayList<RegisterAccountInfo> registerAccountInfo, RegisterAccountInfo registerAccountInfo2, boolean isUpdateUi1, boolean isFinish) {
        this.isUiEmpty = isUpdateUi1;
        this.isFinish = isFinish;
        if (!isGuest) {
            if (registerAccountInfoList.size() == 0) {
                registerAccountInfoList.add(registerAccountInfo2);
                // On a trial plan the first account is also copied into MyApp.trialObj, and a
                // one-account plan submits right away.
                if (plan.isHasTrialPeriod()) {

                    MyApp.trialObj.setUsername(registerAccountInfo2.getUsername());
                    MyApp.trialObj.setFamilyName(registerAccountInfo2.getFamilyName());
                    MyApp.trialObj.setFirstName(registerAccountInfo2.getFirstName());
                    MyApp.trialObj.setGradeID(registerAccountInfo2.getGradeID());
                    MyApp.trialObj.setAgeID(registerAccountInfo2.getAgeID());
                    MyApp.trialObj.setAvatarID(registerAccountInfo2.getAvatarID());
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

                boolean isExist = false;
                int pos = 0;
                // From page index 2 onward, an empty-UI flag from the fragment submits the
                // accounts already stored.
                if (currentPosition > 1 && isUpdateUi1) {
                    RegisterUser();
                } else {

                    // look for an entry with the same user name or the one on the current page
                    for (int i = 0; i < registerAccountInfoList.size(); i++) {
                        // Matches a username equal apart from case, or an entry already stored at
                        // the current page's index. Example: list [a], current page 1, username
                        // "A" matches entry 0 by name; page 1 is not 0, so the user-exists message
                        // is shown.
                        if (registerAccountInfoList.get(i).getUsername().equalsIgnoreCase(registerAccountInfo2.getUsername()) || (customViewPager.getCurrentItem() == i && registerAccountInfoList.size() > customViewPager.getCurrentItem())) {
                            isExist = true;
                            pos = i;
                            break;
                        }


                    }
                    if (isExist && !isFinish) {

                        // Re-entering a page that already has an account replaces that entry and
                        // moves on.
                        if (customViewPager.getCurrentItem() == pos) {
                            registerAccountInfoList.set(pos, registerAccountInfo2);
                            registerUser.setAccountsInfo(registerAccountInfoList);
                            setCurrentPosition();
                        } else {
                            isFirstLaunch = false;
                            showMessage(context.getResources().getString(R.string.user_name_exist));
                        }

                    } else {
                        isFirstLaunch = false;

                        // A matched entry is not appended again; with isFinish set, the list is
                        // submitted as it stands and the last account is copied into the trial
                        // object.
                        if (!isExist)
                            registerAccountInfoList.add(registerAccountInfo2);
                        registerUser.setAccountsInfo(registerAccountInfoList);

                        if (!isFinish) {
                            setCurrentPosition();
                        } else {
                            registerUser.setAccountsInfo(registerAccountInfoList);
                            registerUser.setAccountsInfo(registerAccountInfoList);

                            MyApp.trialObj.setUsername(registerAccountInfo2.getUsername());
                            MyApp.trialObj.setFamilyName(registerAccountInfo2.getFamilyName());
                            MyApp.trialObj.setFirstName(registerAccountInfo2.getFirstName());
                            MyApp.trialObj.setGradeID(registerAccountInfo2.getGradeID());
                            MyApp.trialObj.setAgeID(registerAccountInfo2.getAgeID());
                            MyApp.trialObj.setAvatarID(registerAccountInfo2.getAvatarID());
                            RegisterUser();
                        }
                    }
                    // If this append filled the list, the accounts are submitted without waiting
                    // for another page.
                    if (!isFinish && registerAccountInfoList.size() == accountNumber) {
                        registerUser.setAccountsInfo(registerAccountInfoList);
                        registerUser.setAccountsInfo(registerAccountInfoList);
                        MyApp.trialObj.setUsername(registerAccountInfo2.getUsername());
                        MyApp.trialObj.setFamilyName(registerAccountInfo2.getFamilyName());
                        MyApp.trialObj.setFirstName(registerAccountInfo2.getFirstName());
                        MyApp.trialObj.setGradeID(registerAccountInfo2.getGradeID());
                        MyApp.trialObj.setAgeID(registerAccountInfo2.getAgeID());
                        MyApp.trialObj.setAvatarID(registerAccountInfo2.getAvatarID());
                        RegisterUser();
                    }


                }


            } else if (registerAccountInfoList.size() == accountNumber) {
                registerUser.setAccountsInfo(registerAccountInfoList);
                MyApp.trialObj.setUsername(registerAccountInfo2.getUsername());
                MyApp.trialObj.setFamilyName(registerAccountInfo2.getFamilyName());
                MyApp.trialObj.setFirstName(registerAccountInfo2.getFirstName());
                MyApp.trialObj.setGradeID(registerAccountInfo2.getGradeID());
                MyApp.trialObj.setAgeID(registerAccountInfo2.getAgeID());
                MyApp.trialObj.setAvatarID(registerAccountInfo2.getAvatarID());
                RegisterUser();
            }
        } else {


            // Combines the shared MyApp.parentInfoObj, marked as an Android device, with the
            // single entered account.
            GuestRequest guestRequest = new GuestRequest();
            guestRequest.setParentInfo(MyApp.parentInfoObj);
            guestRequest.getParentInfo().setDeviceType(Constants.ANDROID_DEVICE);
            guestRequest.setUserInfo(registerAccountInfo2);

            registerGuest(guestRequest);

        }


    }

    /**
     * Nothing happens here; finishing goes through the isFinish flag of onNextClick.
     */
    @Override
    public void onFinishClick(RegisterAccountInfo registerAccountInfo) {

    }

    /**
     * Shows a progress dialog and posts the guest request. Status 0 opens the login screen and
     * closes this activity, status -108 shows the server's message, and any other status only
     * dismisses the dialog.
     */
    private void registerGuest(GuestRequest guestRequest) {
        Util.ShowProggresDialog(RegistrationActivity.this, getString(R.string.loading));
        serverManger.registerGuest(guestRequest, new ServerResponse() {
            @Override
            public void onSucess(JSONObject result) {
                switch (parserManger.parsGuestResponse(result).getStatus().getID()) {
                    case -108:
                        showMessage(parserManger.parsGuestResponse(result).getStatus().getErrorMessage());
                        break;
                    case 0:
                        startActivity(new Intent(RegistrationActivity.this, LoginActivityContainer.class));
                        finish();
                        break;
                }
                Util.DismissProggresDialog();


            }

            @Override
            public void onFailed(JSONObject result) {
                showMessage(getString(R.string.general_Failed_error));
                Util.DismissProggresDialog();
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
            public void onDownLoadFile(ResponseBody data) {

            }
        });
    }

    /**
     * Login notifications from the fragments take no action in this activity.
     */
    @Override
    public void onLogin(boolean isLogin) {

    }
}
