/*
 * Runs the login screen. A username typed into the edit text is copied into LoginViewModel, and
 * the keyboard DONE action asks the view model to check that account. The activity observes
 * LiveData streams from the view model (status id, parent-info result, loading flag, fill-username
 * flag, incomplete-order flag) and answers each with a message, a password dialog, or a move to
 * AccountDetails, Boxes, Main, MembershipPlans or ParentInfo. A BillingProcessor reports owned
 * subscriptions, and when one exists the view model loads transactions and the user goes to
 * registration. Dialog callbacks feed back into the view model, and setVerifyReciptObje sends the
 * receipt held in MyApp.dataObject for verification.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyEditText;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.databinding.ActivityLoginBinding;
import com.braneria.nahlawanahilarabicreader.listener.MoveInterface;
import com.braneria.nahlawanahilarabicreader.listener.ViewClickListener;
import com.braneria.nahlawanahilarabicreader.model.DataObject;
import com.braneria.nahlawanahilarabicreader.model.GetUserInfoResponce;
import com.braneria.nahlawanahilarabicreader.model.OrdersModel;
import com.braneria.nahlawanahilarabicreader.model.OrdersModelResult;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.model.UserNameModel;
import com.braneria.nahlawanahilarabicreader.model.VerifyReceiptObjs;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.AccountDetailsActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BoxesActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.EnterEmailOrPhoneNumberActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MembershipPlansActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MempershipPlansDetailsActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.RegistrationActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.SplashActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel;
import com.braneria.nahlawanahilarabicreader.fragment.DeleteRecordDialog;
import com.braneria.nahlawanahilarabicreader.ui.fragments.EnterUserNamePopUp;
import com.braneria.nahlawanahilarabicreader.ui.fragments.RemmberPassDialog;
import com.braneria.nahlawanahilarabicreader.ui.fragments.pass_images.PasswordDialogFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.pass_img_view_model.PassImgViewModel;
import com.braneria.nahlawanahilarabicreader.ui.sign_up.ParentInfo;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the callback interfaces of each dialog it opens and of the billing processor, so
 * their events come straight back into this activity.
 */
public class LoginActivity extends BaseActivity implements
        ViewClickListener,
        PasswordDialogFragment.selectPassword,
        DeleteRecordDialog.DeleteRecordingInterface,
        EnterUserNamePopUp.ClickItem ,
        BillingProcessor.IBillingHandler{

    /**
     * Its text is read to fill intent extras, while the value sent for the account check comes
     * from loginViewModel.userNameValue, which the text watcher in onCreate keeps in step with it.
     */
    public MyEditText userNameEditText;


    /**
     * Shared by the branches that open AccountDetailsActivity; each one overwrites it before use.
     */
    public Intent intent;


    /**
     * Static list that intView sets to a new empty list each time the screen is created.
     */
    public static ArrayList<String> images;

    /**
     * Held so that the callbacks and setVerifyReciptObje can dismiss or update the dialogs.
     */
    DeleteRecordDialog deleteRecordDialog;
    /**
     * Assigned only in enterUserNamePopUp(), which onYesClick calls.
     */
    EnterUserNamePopUp enterUserNamePopUp;
    /**
     * Replaced each time imagesDialogFragment() shows a new picture dialog.
     */
    PasswordDialogFragment imagesDialog;
    PassImgViewModel passImgViewModel;
    /**
     * Released in onDestroy; handellCreateAccount builds a new one if this is null.
     */
    BillingProcessor bp; // for in app billing process
    /**
     * The request code passed to requestPermissions, matched by case 200 in
     * onRequestPermissionsResult.
     */
    final static int permsRequestCode = 200;
    /**
     * perms is the permission list handelScreens requests; path is built in showPassDialog.
     */
    String path, perms[] = {"android.permission.READ_PHONE_STATE"};
    ViewClickListener changeLanguageInterface;
    /**
     * Stays at -1 until the INDIVIDUAL_SUBSCRIPTION_END status is seen on a non-transaction login;
     * handellGoToScreen reads it to choose between the plans screen and AccountDetails, and
     * signUpEvent resets it to -1.
     */
    int isIndivdiualSubscrebtionEnd = -1;


    /**
     * Set to true when the username pop-up is shown and back to false in onCreate.
     */
    boolean isEnterUsername = false;
    /**
     * A tap on this layout clears focus and hides the keyboard.
     */
    LinearLayout loginLayout;

    /**
     * Shows the thank-you text when the screen is opened after a successful payment.
     */
    MyTextView loginMessage;

    /**
     * Created empty in onCreate; the DONE handler reads its size.
     */
    ArrayList<String> ownedProductIds ;
    RemmberPassDialog remmberPassDialog;
    LoginViewModel loginViewModel;

    /**
     * Binding, locale and view models come first. The observers are then registered once with this
     * activity as lifecycle owner, so they stop delivering after destroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // Uses the stored language, or "en" when none is stored, as the default locale for the
        // rest of the process.
        Locale.setDefault(new Locale(Registry.getValue(context, Constants.LANGUAGE, "en")));

        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // The layout gets the view model for two-way values and this activity as its click
        // handler; clicks reach onViewClick.
        binding.setLoginviewmodel(loginViewModel);
        changeLanguageInterface = this;
        binding.setChange(this);
        // Without a lifecycle owner, LiveData bound in the layout would not refresh the views.
        binding.setLifecycleOwner(this);
        passImgViewModel = ViewModelProviders.of(this).get(PassImgViewModel.class);

        checkIncompletePopUop();

        // Must run before the text watcher below is added, because it assigns userNameEditText.
        intView();

        showHideLoadingProgress();

        getShowMessageObservable();

        checkIsParentInfoFilled();

        checkStatusId();

        // The sign-up button is hidden only when MyApp.isHuwawiBuild is set.
        if (MyApp.isHuwawiBuild){
            binding.signup.setVisibility(View.GONE);
        }else {
            binding.signup.setVisibility(View.VISIBLE);
        }

        userNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke copies the full current text, so userNameValue always matches the
                // field, including surrounding spaces.
                loginViewModel.userNameValue.setValue(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

              // Builds the billing processor from the trimmed public key in resources; the library
              // reports readiness through onBillingInitialized.
              bp = new BillingProcessor(this, getString(R.string.public_key).trim(), this);
        bp.initialize();
        bp.loadOwnedPurchasesFromGoogle();
        bp.listOwnedProducts();
        // Created here, after intView, but read only later when the DONE key is pressed.
        ownedProductIds = new ArrayList<>();
        isEnterUsername = false ;
         // for in app billing process
        bp = new BillingProcessor(this, getString(R.string.public_key).trim(), this);// for in app billing process
        bp.initialize();
    }

    /**
     * Shows the renew-or-new-account dialog whenever the view model's flag turns true; a false
     * value does nothing.
     */
    private void checkIncompletePopUop() {

        loginViewModel.checkIncompletePopUop().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                if (aBoolean)
                    inCompleteOrderPopUp();
            }
        });
    }

    /**
     * Clears the static agree flag on MempershipPlansDetailsActivity, then passes the typed
     * username on to the email/phone screen.
     */
    public void goToForgetPass() {
        MempershipPlansDetailsActivity.isAgree = false;
        startActivity(new Intent(context, EnterEmailOrPhoneNumberActivity.class).putExtra(Constants.USER_NAME, userNameEditText.getText().toString()));
    }

    /**
     * Decides where a checked user goes. An inactive account gets only a message. An active
     * consumer with parent info filled is marked logged in and sent to Main. An active consumer
     * without parent info goes to Boxes with the trimmed username and is not marked logged in. An
     * active non-consumer is marked logged in, FIRST_TIME is cleared, and the user goes to Main.
     */
    private void checkIsParentInfoFilled() {
        loginViewModel.checkIsParentInfoFilled().observe(this, new Observer<GetUserInfoResponce>() {
            @Override
            public void onChanged(GetUserInfoResponce getUserInfoResponce) {

                if (getUserInfoResponce.getStudent().isActive()) {
                    // The consumer flag is read from MyApp.getStudent(), not from the response
                    // being observed.
                    if (MyApp.getStudent().isConsumer()) {
                        if (getUserInfoResponce.getStudent().isParentInfoFilled()) {

                            Registry.setValue(context, Constants.IS_LOGIN, true);
                            Util.goToActivity(context, MainActivity.class);

                        } else {
                            startActivity(new Intent(context, BoxesActivity.class)
                                    .putExtra("username", userNameEditText.getText().toString().trim()));
                        }
                    } else {
                        Registry.setValue(context, Constants.IS_LOGIN, true);
                        Registry.setValue(context, Constants.FIRST_TIME, false);
                        Util.goToActivity(context, MainActivity.class);
                    }
                } else {
                    showMessage(getResources().getString(R.string.account_not_active));
                }

            }
        });
    }

    /**
     * Dispatches on each status id the view model publishes. Every listed case turns the loading
     * indicator off; ids not listed here leave the screen unchanged.
     */
    private void checkStatusId() {
        loginViewModel.checkStatusId().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer statusId) {

                switch (statusId) {
                    case Constants.INTERNAL_ERROR: {

                        loginViewModel.setShowHideLoading(false);
                        showMessage(getResources().getString(R.string.general_Failed_error));
                        break;
                    }
                    case Constants.INCORRECT_USER_NAME: {
                        // This id shows the invalid-password text, while INCORRECT_USERNAME below
                        // shows the invalid-user text.
                        showMessage(getResources().getString(R.string.invalid_password));
                        loginViewModel.setShowHideLoading(false);
                        break;
                    }
                    case Constants.INVALID_USERNAME: {
                        // Replaces the stored status with -2 before the message is shown.
                        loginViewModel.setStatusId(-2);
                        loginViewModel.setShowHideLoading(false);
                        showMessage(getResources().getString(R.string.invalid_user));
                        // Asks the picture view model to load the password images again.
                        passImgViewModel.getImages();
                        break;
                    }
                    case Constants.isBlocked: {


                        loginViewModel.setShowHideLoading(false);
                        // imagesDialog exists only once imagesDialogFragment() has run, not on a first
                        // login through the remembered-password dialog.
                        PasswordDialogFragment.isBlocked = true;
                        if (imagesDialog != null) {
                            imagesDialog.imagesAdapter.notifyBlocked(true);
                            imagesDialog.disableView();
                            imagesDialog.setUserName(loginViewModel.getUserName().getValue());
                        }
                        break;
                    }
                    case Constants.STUDENT_SUBSCRIPTION_END: {
                        loginViewModel.setShowHideLoading(false);
                        showMessage(getResources().getString(R.string.account_not_active));
                        break;
                    }
                    case Constants.ACCOUNT_INACTIVE: {
                        loginViewModel.setShowHideLoading(false);
                        showMessage(getResources().getString(R.string.account_not_active));
                        break;
                    }
                    case Constants.INDIVIDUAL_SUBSCRIPTION_END: {




                        // isFromTransaction is unboxed here. A normal login picks a message from
                        // lastOrderStatus, while a login after a purchase records the account id
                        // and opens AccountDetails directly.
                        if (!loginViewModel.isFromTransaction.getValue()) {
                            // Remembered so that a later sign-up tap is routed by
                            // handellGoToScreen to AccountDetails rather than the plans screen.
                            isIndivdiualSubscrebtionEnd = Constants.INDIVIDUAL_SUBSCRIPTION_END;

                            // Maps the last order status to a message: 0 gives inactive_account,
                            // NotPaid gives not_subscribe, End_Trial gives end_trial, and
                            // End_Subscription gives subscription_enddate. Any other value shows
                            // nothing, but loading is still turned off below.
                            if (loginViewModel.lastOrderStatus.getValue() == 0) {

                                // With this build flag set, the message goes through
                                // ShowAlertDialog, which shows only an OK button.
                                if (MyApp.isHuwawiBuild){
                                    intent = new Intent(context, AccountDetailsActivity.class);
                                    intent.putExtra(Constants.IS_COME_FROMLOGIN, true);
                                    intent.putExtra(Constants.FROMLOGIN, true);
                                    intent.putExtra(Constants.LAST_ORDER_STATUS, loginViewModel.lastOrderStatus.getValue());
                                    intent.putExtra("username", userNameEditText.getText().toString());
                                    intent.putExtra("password", "");

                                    ShowAlertDialog(context, getString(R.string.inactive_account), true, intent);

                                }else {
                                    gotToAccountActivity(getString(R.string.inactive_account));
                                }

                            } else if (loginViewModel.lastOrderStatus.getValue() == Constants.NotPaid) {
                                gotToAccountActivity(getString(R.string.not_subscribe));
                            } else if (loginViewModel.lastOrderStatus.getValue() == Constants.End_Trial) {
                                gotToAccountActivity(getString(R.string.end_trial));
                            } else if (loginViewModel.lastOrderStatus.getValue() == Constants.End_Subscription) {
                                gotToAccountActivity(getString(R.string.subscription_enddate));
                            }
                        } else {
                            // Copies the account id from the availability result into the shared
                            // order data that setVerifyReciptObje later reads.
                            MyApp.dataObject.setAccountId(loginViewModel.checkStudentIndividualAvailabilityResult.getValue().getData().getAccountID());
                            moveToAccountDetails(loginViewModel.userName.getValue());
                        }
                        loginViewModel.setShowHideLoading(false);
                        break;
                    }

                    case Constants.INCORRECT_USERNAME: {
                        loginViewModel.setStatusId(-2);
                        loginViewModel.setShowHideLoading(false);
                        showMessage(context.getResources().getString(R.string.invalid_user));
                        break;
                    }
                    case Constants.SUCCESS: {

                        // On success, a transaction login just reports the account as active.
                        // Otherwise, a non-consumer's first login opens the remembered-picture
                        // dialog with the picture id from the result. A later login opens the
                        // picture grid only when checkIfImgPassShow is true.
                        if ((boolean) loginViewModel.checkIsTransaction().getValue()) {
                            showMessage(context.getResources().getString(R.string.account_active));
                        }else {
                            if (loginViewModel.isFirstLogin.getValue() && !MyApp.getStudent().isConsumer()) {
                                loginViewModel.pictuerId.setValue(loginViewModel.checkStudentIndividualAvailabilityResult.getValue().getData().getPassImageID());
                                showPassDialog();
                            } else if ((boolean) loginViewModel.checkIfImgPassShow().getValue()) {
                               passImgViewModel.isShowPopUp.setValue(true);
                               imagesDialogFragment();
                            }
                        }
                        loginViewModel.setShowHideLoading(false);
                        break;
                    }
                }

            }
        });

    }


    /**
     * When the flag turns true, shows the fill-username message; confirming it sets the flag back
     * to false, so the message is not shown again on the next change.
     */
    private void getShowMessageObservable() {

        loginViewModel.getShowMessage().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showMessage(getResources().getString(R.string.fill_username), new MoveInterface() {
                        @Override
                        public void onMove(Object object) {
                            loginViewModel.setShowMessage(false);
                        }

                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onNoInterNetConnection() {

                        }


                    });
                }
            }
        });
    }

    /**
     * Maps true and false onto showing or dismissing the progress dialog held by Util.
     */
    private void showHideLoadingProgress() {
        loginViewModel.showHideLoadingProgress().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
                } else {
                    Util.DismissProggresDialog();
                }
            }
        });
    }

    @Override
    protected void onPause() {

        // Marks the image dialog as not shown whenever the screen is left.
        loginViewModel.setImageDialogShow(false);

        // The null check comes first because the flag may hold no value yet, and unboxing null
        // would throw.
        if (loginViewModel.getShowMessage().getValue() != null)
            if ((boolean) loginViewModel.getShowMessage().getValue())
                dismissPopUp();

        super.onPause();
    }



    /**
     * Non-cancelable, so the user must answer; the answers arrive in onYesClick and onNoClick.
     */
    public void inCompleteOrderPopUp() {

        deleteRecordDialog = new DeleteRecordDialog("", context.getResources().getString(R.string.renew_messages), context.getResources().getString(R.string.renew_exist_account), context.getResources().getString(R.string.new_account), this);
        deleteRecordDialog.setCancelable(false);
        FragmentManager fm = getSupportFragmentManager();
        deleteRecordDialog.show(fm, "deleterecord");
    }

    /**
     * Finds the views, wires the keyboard and tap handling, and resets the static images list.
     */
    public void intView() {
        userNameEditText = (MyEditText) findViewById(R.id.userNameEditText);
        loginMessage = findViewById(R.id.hi_there);
        loginLayout = findViewById(R.id.scroll);

        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userNameEditText.clearFocus();
                Util.hideKeyboard(LoginActivity.this, view);
            }
        });

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.language_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // Only an intent carrying IS_PAY_SUCESS true swaps in the thank-you text.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean(Constants.IS_PAY_SUCESS, false)) {

                loginMessage.setText(context.getResources().getString(R.string.login_thanks_message));

            }
        }
        images = new ArrayList<>();


        // On DONE with a field that is blank after trimming, shows the fill-username message and
        // returns false. Otherwise it sends the untrimmed userNameValue with the transaction flag
        // and reports the action handled. Other actions return false, so the keyboard's default
        // handling runs.
        userNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Util.hideKeyboard(LoginActivity.this);
                    if (userNameEditText.getText().toString().trim().length() == 0) {
                        showMessage(getResources().getString(R.string.fill_username));
                    } else {

                        if (ownedProductIds.size() > 0 && loginViewModel.isFromTransaction.getValue())
                            loginViewModel.checkStudentIndividualAvailability(loginViewModel.userNameValue.getValue(), loginViewModel.isFromTransaction.getValue());
                        else
                            loginViewModel.checkStudentIndividualAvailability(loginViewModel.userNameValue.getValue(), loginViewModel.isFromTransaction.getValue());

                        handled = true;
                    }
                }
                return handled;
            }


        });

        // Keeps the keyboard from opening the full-screen extract editor, for example in
        // landscape.
        userNameEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);


    }

    @Override
    protected void onResume() {
        // Placed before super. Each resume starts a fresh shared DataObject, so order data left by
        // another screen is dropped on return here.
        Util.hideKeyboard(this);
        MyApp.dataObject = new DataObject();
        super.onResume();
    }


    /**
     * Stored in a field so that onSelectPassword and the -108 branch can reach the dialog.
     */
    void imagesDialogFragment() {
        // The dialog reports picture choices to this activity and is told it is not shown from a
        // profile.
        imagesDialog = new PasswordDialogFragment();
        imagesDialog.singInClick = this;
        imagesDialog.isProfile = false;

        FragmentManager fm = getSupportFragmentManager();

        // Copies the first-login, blocked, order-status and username values from the view model
        // into the dialog before it is shown.
        imagesDialog.updateValue(loginViewModel.isFirstLogin.getValue(), loginViewModel.isBlocked.getValue(), false, false, false, loginViewModel.lastOrderStatus.getValue(), loginViewModel.getUserName().getValue());

        imagesDialog.show(fm, "dialog");

    }

    /**
     * Stores the username on the shared student before the view model's check, with the
     * transaction flag read from checkIsTransaction.
     */
    private void checkStudentIndividualAvailability(String userName, boolean isTransaction) {

        UserNameModel user = new UserNameModel();
        user.setUsername(userName);
        user.setPassword("");
        MyApp.getStudent().setUserName(userName);
        loginViewModel.checkStudentIndividualAvailability(userName, loginViewModel.checkIsTransaction().getValue());

    }





    /**
     * Builds the picture URL from the static URL in the update-status response, a fixed prefix and
     * the picture id; with picture id 12 the path ends in the prefix followed by 12. Sign-in runs
     * authenticateAccount, close does nothing, and the dialog cannot be cancelled.
     */
    public void showPassDialog() {

        path = MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() + Constants.BASE_URL_PRINT_AND_DO_PASSWORD_PICTUERS + loginViewModel.pictuerId.getValue();
        remmberPassDialog = new RemmberPassDialog(path, new RemmberPassDialog.Click() {
            @Override
            public void onSignInClick() {
                loginViewModel.authenticateAccount();
            }

            @Override
            public void onCloseClick() {

            }
        });
        remmberPassDialog.setCancelable(false);
        remmberPassDialog.show(getSupportFragmentManager(), "remm");

    }


    /**
     * Opens AccountDetails at once with isTrans set, unlike gotToAccountActivity, which first asks
     * the user.
     */
    public void moveToAccountDetails(String username) {
        intent = new Intent(context, AccountDetailsActivity.class);
        intent.putExtra(Constants.IS_COME_FROMLOGIN, true);
        intent.putExtra(Constants.FROMLOGIN, true);
        intent.putExtra(Constants.LAST_ORDER_STATUS, loginViewModel.lastOrderStatus.getValue());
        intent.putExtra("username", username);
        intent.putExtra("isTrans", true);
        intent.putExtra("password", "");
        startActivity(intent);

    }

    /**
     * Asks with a yes/no dialog. Yes runs handelScreens, which leads to AccountDetails when
     * isIndivdiualSubscrebtionEnd has been set.
     */
    public void gotToAccountActivity(String msgTitle) {

        intent = new Intent(context, AccountDetailsActivity.class);
        intent.putExtra(Constants.IS_COME_FROMLOGIN, true);
        intent.putExtra(Constants.FROMLOGIN, true);
        intent.putExtra(Constants.LAST_ORDER_STATUS, loginViewModel.lastOrderStatus.getValue());
        intent.putExtra("username", userNameEditText.getText().toString());
        intent.putExtra("password", "");
        ShowAlertDialogWithIntent(context, msgTitle, true, intent);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Reached from the picture dialog, which registered this activity as singInClick, so
     * imagesDialog is already set when this runs.
     */
    @Override
    public void onSelectPassword(TextView textView, String pitureId, FrameLayout frameLayout) {
      loginViewModel.pictuerId.setValue(pitureId);
        imagesDialog.setUserName(loginViewModel.getUserName().getValue());
    }


    /**
     * Resetting the flag sends handellGoToScreen to the plans screen. Clearing the text also fires
     * the text watcher, which empties userNameValue.
     */
    public void signUpEvent() {

            isIndivdiualSubscrebtionEnd = -1;
            userNameEditText.setText("");
            handelScreens();

    }


    @Override
    public void onCloseClick() {
        // Clears the view model's isPassImageShow flag.
        loginViewModel.isPassImageShow.setValue(false);
    }




    /**
     * With isIndivdiualSubscrebtionEnd at -1, the user starts a new order (order id 0) on the
     * plans screen. With INDIVIDUAL_SUBSCRIPTION_END, the user goes to AccountDetails with the
     * typed username and no last-order status.
     */
    public void handellGoToScreen() {

        if (isIndivdiualSubscrebtionEnd != Constants.INDIVIDUAL_SUBSCRIPTION_END) {
            MyApp.dataObject = new DataObject();
            MyApp.dataObject.setOrderId(0);
            startActivity(new Intent(context, MembershipPlansActivity.class).putExtra(Constants.FROM_PAYMENT_ACTIVITY, false).putExtra(Constants.FROMLOGIN, false));

        } else {
            intent = new Intent(context, AccountDetailsActivity.class);
            intent.putExtra(Constants.IS_COME_FROMLOGIN, true);
            intent.putExtra(Constants.FROMLOGIN, true);
            intent.putExtra("username", userNameEditText.getText().toString());
            intent.putExtra("password", "");
            startActivity(intent);
        }
    }

    /**
     * Navigates at once when Util.getMacAddr gives a non-empty id. Otherwise, on API 23 and up,
     * READ_PHONE_STATE must be granted first (0 equals PERMISSION_GRANTED). Any exception is
     * printed and swallowed, so no screen opens.
     */
    public void handelScreens() {
        try {
            deviceId = Util.getMacAddr();

            if (deviceId != null && deviceId.length() != 0) {
                handellGoToScreen();
            } else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                        handellGoToScreen();
                    } else {
                        // The result callback calls handellGoToScreen once the user answers.
                        requestPermissions(perms, permsRequestCode);
                    }

                } else {
                    handellGoToScreen();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        // The parameter has the same name as the field. For request 200, a granted or denied
        // answer both end in handellGoToScreen; any other code clears the inherited
        // cipherdeviceId.
        switch (permsRequestCode) {
            case 200:
                // An empty result array, such as from a cancelled request, counts as denied.
                boolean read_phone_state_a = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (read_phone_state_a) {


                    if (isIndivdiualSubscrebtionEnd == Constants.INDIVIDUAL_SUBSCRIPTION_END || isIndivdiualSubscrebtionEnd == -1) {
                        handellGoToScreen();
                    } else
                        handellGoToScreen();
                } else {
                    handellGoToScreen();
                }
                break;

            default:
                cipherdeviceId = "";
        }
    }


    /**
     * Non-cancelable message dialog. With IsYesNo true only the cancel button, labelled OK, is
     * visible; it resets the status and last order status to 0 and clears focus. With IsYesNo
     * false both buttons keep their layout labels, and confirm performs the same resets and then
     * runs handelScreens.
     */
    public void ShowAlertDialog(final Context context, String msgTitle, boolean IsYesNo, Intent intent) {


        final Dialog dialog = new Dialog(context);

        View view = LayoutInflater.from(context).inflate(R.layout.message_fragment, null);

        Button confirmButton = (Button) view.findViewById(R.id.confirmButton);
        Button cancelButton = view.findViewById(R.id.cancelButton);

        if (IsYesNo) {
            cancelButton.setVisibility(View.VISIBLE);

            cancelButton.setText(context.getString(R.string.ok));
            confirmButton.setText(context.getString(R.string.yes));
            confirmButton.setVisibility(View.GONE);


        }
        TextView messageTextView = view.findViewById(R.id.messageTextView);
        messageTextView.setText(msgTitle);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loginViewModel.setStatusId(0);
                loginViewModel.lastOrderStatus.setValue(0);
                handelScreens();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginViewModel.setStatusId(0);
                loginViewModel.lastOrderStatus.setValue(0);
                userNameEditText.clearFocus();
                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows both buttons, labelled no and yes, when IsYesNo is true. Either button sets the status
     * to -1 and the last order status to 0; only yes goes on to handelScreens.
     */
    public void ShowAlertDialogWithIntent(final Context context, String msgTitle, boolean IsYesNo, Intent intent) {


        final Dialog dialog = new Dialog(context);

        View view = LayoutInflater.from(context).inflate(R.layout.message_fragment, null);

        Button confirmButton = (Button) view.findViewById(R.id.confirmButton);
        Button cancelButton = view.findViewById(R.id.cancelButton);

        if (IsYesNo) {
            cancelButton.setVisibility(View.VISIBLE);

            cancelButton.setText(context.getString(R.string.no));
            confirmButton.setText(context.getString(R.string.yes));


        }
        TextView messageTextView = view.findViewById(R.id.messageTextView);
        messageTextView.setText(msgTitle);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                loginViewModel.setStatusId(-1);
                loginViewModel.lastOrderStatus.setValue(0);
                handelScreens();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginViewModel.setStatusId(-1);
                loginViewModel.lastOrderStatus.setValue(0);
                userNameEditText.clearFocus();
                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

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
    public void onLogin(boolean isLogin) {

    }

    @Override
    protected void onDestroy() {
        // Releases the billing service binding; the progress dialog is dismissed so it does not
        // outlive this window.
        if (bp != null)
            bp.release();
        Util.DismissProggresDialog();
        super.onDestroy();
    }


    /**
     * Yes on the incomplete-order dialog: clears the transaction flag and asks for a username,
     * whose pop-up answers through onItemClick.
     */
    @Override
    public void onYesClick() {
        loginViewModel.setShowHideLoading(false);
        loginViewModel.ishaveTransaction.setValue(false);
        enterUserNamePopUp();
    }
    @Override
    public void onNoClick() {
        loginViewModel.setShowHideLoading(false);
        loginViewModel.ishaveTransaction.setValue(false);
        handellCreateAccount(loginViewModel.ordersModelResult1.getValue());
    }
    public void enterUserNamePopUp() {
        enterUserNamePopUp = new EnterUserNamePopUp(this);
        isEnterUsername = true;
        FragmentManager fm = getSupportFragmentManager();
        enterUserNamePopUp.setCancelable(false);

        enterUserNamePopUp.show(fm, "dialog");
    }
    /**
     * Needs at least one order, a loaded receiptInfo and a SKU for its product id. It blanks the
     * first order's email, phone and name, sets country -1 and order 0, copies the receipt into
     * MyApp.dataObject, and passes the order and a Plan to ParentInfo. For a SKU price of 4.5, the
     * formatted text is "4.50" and both price and net price become 4.5f.
     */
    public void handellCreateAccount(OrdersModelResult ordersModelResult) {
        if (bp == null) {
            bp = new BillingProcessor(this, getString(R.string.public_key).trim(), this);
            bp.initialize();
        }

        SkuDetails productSkuDetails = bp.getSubscriptionListingDetails(loginViewModel.receiptInfo.getValue().getProductID());
        Intent intent = new Intent(context, ParentInfo.class);
        ordersModelResult.getOrders().get(0).setEmail("");
        ordersModelResult.getOrders().get(0).setPhoneNumber("");
        ordersModelResult.getOrders().get(0).setName("");
        MyApp.dataObject.setRecipt(loginViewModel.receiptInfo.getValue().getReceipt());
        // Formats with the default locale, which may be Arabic, so the digits are converted before
        // Float.parseFloat reads them.
        String netPrice = Util.convertToEnglishNumber(String.format("%.2f", productSkuDetails.priceValue));

        if (productSkuDetails.priceValue != null)
            MyApp.dataObject.setNetPrice(Float.parseFloat(netPrice));
        ordersModelResult.getOrders().get(0).setCountryID(-1);
        ordersModelResult.getOrders().get(0).setOrderID(0);

        Plan plan = new Plan();
        plan.setNoOfUsers(ordersModelResult.getOrders().get(0).getNoOfAccounts());
        MyApp.dataObject.setNetPrice(Float.parseFloat(netPrice + ""));
        MyApp.dataObject.setCurrency(productSkuDetails.currency);
        MyApp.dataObject.setPrice(Float.parseFloat(netPrice + ""));
        plan.setNetPrice(MyApp.dataObject.getNetPrice());
        plan.setPrice(MyApp.dataObject.getPrice());
        plan.setGoogleProductID(ordersModelResult.getOrders().get(0).getProductID());
        plan.setCurrency(MyApp.dataObject.getCurrency());
        // The membership id comes from the shared DataObject, not from the order.
        plan.setMembershipID(MyApp.dataObject.getMemberShipId());
        intent.putExtra("order", (Serializable) ordersModelResult.getOrders().get(0));
        intent.putExtra(Constants.PLAN, plan);
        intent.putExtra("isTransaction", true);
        Util.goToActivity(context, intent);

    }

    @Override
    public void onItemClick(String userName) {
            // Username chosen in the pop-up; it is stored and then checked with the current
            // transaction flag.
            loginViewModel.userName.setValue(userName);
            checkStudentIndividualAvailability(userName,loginViewModel.checkIsTransaction().getValue());

    }


    /**
     * Builds the receipt check from MyApp.dataObject with a single account id. On success it
     * dismisses both dialogs, so both must already have been shown.
     */
    public void setVerifyReciptObje(){
        // Prices and discount are passed through Util's encryption helpers before sending, and the
        // account list holds the single id from MyApp.dataObject.
        VerifyReceiptObjs verifyReciptObj = new VerifyReceiptObjs();
        verifyReciptObj.setReceipt(MyApp.dataObject.getRecipt());
        verifyReciptObj.setMembershipID(MyApp.dataObject.getMemberShipId());
        verifyReciptObj.setDeviceType(Constants.ANDROID_DEVICE);
        ArrayList<Integer> accounIds = new ArrayList<>();

        accounIds.add(MyApp.dataObject.getAccountId());
        verifyReciptObj.setAccountIDs(accounIds);
        verifyReciptObj.setCurrency(MyApp.dataObject.getCurrency());
        verifyReciptObj.setPrice(Util.encriptPrice(context, MyApp.dataObject.getPrice()));
        verifyReciptObj.setNetPrice(Util.encriptPrice(context, MyApp.dataObject.getNetPrice()));
        verifyReciptObj.setDiscount(Util.encriptDiscount(context, MyApp.dataObject.getDiscount()));
        verifyReciptObj.setDeviceID(Util.getDeviceId_2());
        verifyReciptObj.setOrderID(MyApp.dataObject.getOrderId());

        // On success both dialogs are dismissed and the transaction flag is cleared; on failure a
        // message is shown and the dialogs stay open.
        loginViewModel.verifyReceipt(verifyReciptObj, new MoveInterface() {
            @Override
            public void onMove(Object object) {
                enterUserNamePopUp.dismiss();
                deleteRecordDialog.dismiss();
                loginViewModel.setTrasnaction(false);

            }

            @Override
            public void onError() {
                showMessage(context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInterNetConnection() {
                showMessage(context.getResources().getString(R.string.no_internet));
            }
        });
    }




    /**
     * Reloads owned purchases once billing is ready. Only when a subscription is owned and no
     * receipt list is loaded yet does it fetch transactions, so a loaded list stops the fetch from
     * repeating. onMove receives an OrdersModel and opens RegistrationActivity with it.
     */
    @Override
    public void onBillingInitialized() {
        bp.loadOwnedPurchasesFromGoogle();
        bp.listOwnedProducts();

        if (bp.listOwnedSubscriptions().size() > 0 && loginViewModel.receiptInfoList.getValue()==null){
            Log.d("above","above");
            loginViewModel.getTransactionsFromGoogle(new MoveInterface() {
                @Override
                public void onMove(Object object) {
                    Intent intent = new Intent(context,RegistrationActivity.class);
                    intent.putExtra("order", (OrdersModel) object);
                    Util.goToActivity(context,intent);

                }


                @Override
                public void onError() {
                    showMessage(context.getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onNoInterNetConnection() {
                    showMessage(context.getResources().getString(R.string.no_internet));
                }
            });
        }else {
            Log.d("above","else");

        }
    }

    /**
     * Click handler set through data binding in onCreate.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.forget_password:
                goToForgetPass();
                break;
            case R.id.signup:
                signUpEvent();
                break;
            case R.id.language:

                // With nothing stored the read yields "ar", so the first tap stores "en". Either
                // way the app restarts from SplashActivity so onCreate applies the new locale.
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").
                        equals("ar")) {

                    Registry.setValue(MyApp.getInstance(), Constants.LANGUAGE, "en");
                    Util.goToActivity(context, SplashActivity.class);


                } else {

                    Registry.setValue(MyApp.getInstance(), Constants.LANGUAGE, "ar");
                    Util.goToActivity(context, SplashActivity.class);
                }


        }
    }


}
