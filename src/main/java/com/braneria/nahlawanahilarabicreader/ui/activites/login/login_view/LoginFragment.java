/*
 * Runs a username-first login screen: the user types a username, LoginViewModel checks it with the
 * server, and the fragment turns the resulting status code into a picture-password dialog, a
 * remembered-password dialog, an account or subscription screen, or an error message. Observers
 * registered in onCreateView carry view-model results back here, and static dialog fields let
 * later callbacks reach dialogs shown earlier. A BillingProcessor loads owned subscriptions, and
 * once it is ready, a subscription with no loaded receipt list starts a transaction lookup that
 * can lead to registration. An incomplete-order dialog lets the user attach such a purchase to an
 * existing username or to a new account. Bound layout clicks arrive through onViewClick.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view;

import android.Manifest;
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
import android.view.ViewGroup;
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
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BoxesActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.EnterEmailOrPhoneNumberActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MembershipPlansActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MempershipPlansDetailsActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.RegistrationActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.SplashActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel;
import com.braneria.nahlawanahilarabicreader.ui.fragments.BaseFragment;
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

/**
 * Implements five callback interfaces so that the bound layout, the picture-password dialog, the
 * incomplete-order dialog, the username popup and the billing processor all report back to this
 * one fragment.
 */
public class LoginFragment extends BaseFragment implements ViewClickListener, PasswordDialogFragment.selectPassword, DeleteRecordDialog.DeleteRecordingInterface, EnterUserNamePopUp.ClickItem, BillingProcessor.IBillingHandler {

    /**
     * Static list that intView replaces with an empty list each time the view is built.
     */
    public static ArrayList<String> images;
    String path;
    /**
     * Static so the success callback in setVerifyReciptObje can dismiss the incomplete-order
     * dialog; it is assigned in inCompleteOrderPopUp.
     */
    static DeleteRecordDialog deleteRecordDialog;
    public MyEditText userNameEditText;
    MyTextView loginMessage;
    LinearLayout loginLayout;
    ViewClickListener changeLanguageInterface;
    public Intent intent;
    PassImgViewModel passImgViewModel;
    /**
     * Permission asked by handelScreens when no device identifier can be read; the request code
     * below is matched again in onRequestPermissionsResult.
     */
    String[] perms = {Manifest.permission.READ_PHONE_STATE};
    static final int permsRequestCode = 200;
    LoginViewModel loginViewModel;
    /**
     * Assigned by imagesDialogFragment and read by the blocked status case and by
     * onSelectPassword, which run after the dialog was created.
     */
    static PasswordDialogFragment imagesDialog;
    /**
     * Assigned by enterUserNamePopUp and dismissed once receipt verification succeeds.
     */
    static EnterUserNamePopUp enterUserNamePopUp;
    RemmberPassDialog remmberPassDialog;
    /**
     * -1 means no subscription-end status has been seen. checkStatusId sets it to
     * Constants.INDIVIDUAL_SUBSCRIPTION_END, signUpEvent resets it, and handellGoToScreen uses it
     * to pick the next screen.
     */
    int isIndivdiualSubscrebtionEnd = -1;
    BillingProcessor bp;
    /**
     * Starts empty in onCreateView and is only read by a size check in the editor action.
     */
    ArrayList<String> ownedProductIds;
    boolean isEnterUsername = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and not attached; the fragment manager attaches the returned
        // root itself.
        final ActivityLoginBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.activity_login, null, false);
        // Scoped to this fragment, so the same LoginViewModel instance survives configuration
        // changes and its LiveData values persist.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        binding.setLoginviewmodel(loginViewModel);
        changeLanguageInterface = this;
        // Bound layout click handlers are routed to onViewClick through this listener.
        binding.setChange(this);
        // Without a lifecycle owner, bound LiveData expressions in the layout would not update the
        // views.
        binding.setLifecycleOwner(this);

        // Used to reload the password images when a username is rejected.
        passImgViewModel = ViewModelProviders.of(this).get(PassImgViewModel.class);

        // Each of these observes with the view lifecycle owner, so callbacks stop when the view is
        // destroyed and only arrive once the view is started, after intView has set
        // userNameEditText.
        checkIncompletePopUop();
        intView(binding.getRoot());
        showHideLoadingProgress();
        getShowMessageObservable();
        checkIsParentInfoFilled();
        checkStatusId();
        if (MyApp.isHuwawiBuild) {
            binding.signup.setVisibility(View.GONE);

        } else {
            binding.signup.setVisibility(View.GONE);

        }


        // Copies every edit into userNameValue, which is the value the Done action sends for
        // checking.
        userNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                loginViewModel.userNameValue.setValue(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Passing this as the handler makes the library call onBillingInitialized and the other
        // IBillingHandler methods below.
        bp = new BillingProcessor(getActivity(), getString(R.string.public_key).trim(), this);
        bp.initialize();
        //Get the list of all the purchases
        bp.loadOwnedPurchasesFromGoogle();
        bp.listOwnedProducts();
        ownedProductIds = new ArrayList<>();


        // Arabic is the default when no language is stored; on phones only, the remember-me label
        // gets a leading space.
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
            if (!Util.isTablet(context)) {
                String text = " " + getResources().getString(R.string.remmber_me);
                binding.remmberMe.setText(text);
            }
        }

        // A recreated view starts without the username popup marked as shown.
        isEnterUsername = false;
        bp = new BillingProcessor(getActivity(), getString(R.string.public_key).trim(), this);
        bp.initialize();

        return binding.getRoot();
    }

    /**
     * Shows the incomplete-order dialog whenever the view model emits true; false is ignored.
     */
    private void checkIncompletePopUop() {
        loginViewModel.checkIncompletePopUop().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    inCompleteOrderPopUp();
                }

            }
        });
    }

    /**
     * Clears the static agreement flag before leaving and passes whatever username has been typed
     * so far.
     */
    public void goToForgetPass() {
        MempershipPlansDetailsActivity.isAgree = false;
        startActivity(new Intent(context, EnterEmailOrPhoneNumberActivity.class).putExtra(Constants.USER_NAME, userNameEditText.getText().toString()));
    }

    /**
     * Routes the user after account info arrives: inactive accounts get a message, consumers
     * without parent info go to BoxesActivity with the trimmed username, and everyone else is
     * marked logged in and sent to MainActivity.
     */
    private void checkIsParentInfoFilled() {
        loginViewModel.checkIsParentInfoFilled().observe(getViewLifecycleOwner(), new Observer<GetUserInfoResponce>() {
            @Override
            public void onChanged(GetUserInfoResponce getUserInfoResponce) {
                if (getUserInfoResponce.getStudent().isActive()) {
                    // The consumer check reads the shared student object, not the response just
                    // received.
                    if (MyApp.getStudent().isConsumer()) {
                        if (getUserInfoResponce.getStudent().isParentInfoFilled()) {
                            Registry.setValue(context, Constants.IS_LOGIN, true);
                            Util.goToActivity(context, MainActivity.class);
                        } else {
                            // The login flag is not set on this path, so the user is not yet
                            // treated as logged in.
                            startActivity(new Intent(context, BoxesActivity.class).putExtra("username", userNameEditText.getText().toString().trim()));
                        }
                    } else {
                        Registry.setValue(context, Constants.IS_LOGIN, true);
                        // Non-consumer accounts also clear the first-time flag, which the consumer
                        // path leaves untouched.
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
     * Central dispatch for the server status of a username check or login; each case decides the
     * next screen or message and most hide the loading dialog.
     */
    private void checkStatusId() {
        loginViewModel.checkStatusId().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer statusId) {
                //-111 subscription ended or missing
                //-110 not active
                //-108  blocked
                //-106 not active account yet
                //-105 invalid user
                //-103 password wrong
                //-101 failed
                switch (statusId) {
                    // Outside a purchase transaction, the subscription end is remembered for
                    // handellGoToScreen and lastOrderStatus picks the message. Inside one, the
                    // account id is stored for receipt verification and the user goes straight to
                    // account details.
                    case Constants.INDIVIDUAL_SUBSCRIPTION_END: {
                        if (!loginViewModel.isFromTransaction.getValue()) {
                            isIndivdiualSubscrebtionEnd = Constants.INDIVIDUAL_SUBSCRIPTION_END;
                            if (loginViewModel.lastOrderStatus.getValue() == 0) {
                                //0 => No Subscription
                                if (MyApp.isHuwawiBuild) {
                                    intent = new Intent(context, AccountDetailsActivity.class);
                                    intent.putExtra(Constants.IS_COME_FROMLOGIN, true);
                                    intent.putExtra(Constants.FROMLOGIN, true);
                                    intent.putExtra(Constants.LAST_ORDER_STATUS, loginViewModel.lastOrderStatus.getValue());
                                    intent.putExtra("username", userNameEditText.getText().toString());
                                    intent.putExtra("password", "");
                                    ShowAlertDialog(context, getString(R.string.inactive_account), true, intent);
                                } else {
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
                            MyApp.dataObject.setAccountId(loginViewModel.checkStudentIndividualAvailabilityResult.getValue().getData().getAccountID());
                            moveToAccountDetails(loginViewModel.userName.getValue());
                        }
                        // Runs on every path of this case, so the loading dialog never stays open
                        // after a subscription-end result.
                        loginViewModel.setShowHideLoading(false);
                        break;
                    }
                    case Constants.INCORRECT_USERNAME: {
                        // Overwrites the status, so the stored value no longer holds this error
                        // code after the message is shown.
                        loginViewModel.setStatusId(-2);
                        loginViewModel.setShowHideLoading(false);
                        showMessage(context.getResources().getString(R.string.invalid_user));

                        break;
                    }
                    case Constants.INVALID_USERNAME: {
                        loginViewModel.setStatusId(-2);
                        loginViewModel.setShowHideLoading(false);
                        showMessage(getResources().getString(R.string.invalid_user));
                        // Besides the message, the password images are reloaded for the next
                        // attempt.
                        passImgViewModel.getImages();

                        break;
                    }
                    case Constants.INTERNAL_ERROR: {
                        loginViewModel.setShowHideLoading(false);
                        showMessage(getResources().getString(R.string.general_Failed_error));
                        break;
                    }

                    // imagesDialog exists only once imagesDialogFragment() has run, not on a first
                    // login through the remembered-password dialog. The blocked state goes to the
                    // static PasswordDialogFragment flag, and to its adapter and view when it exists.
                    case Constants.isBlocked: {
                        loginViewModel.setShowHideLoading(false);
                        PasswordDialogFragment.isBlocked = true;
                        if (imagesDialog != null) {
                            imagesDialog.imagesAdapter.notifyBlocked(true);
                            imagesDialog.disableView();
                            imagesDialog.setUserName(loginViewModel.getUserName().getValue());
                        }
                        break;
                    }
                    case Constants.ACCOUNT_INACTIVE: {
                        loginViewModel.setShowHideLoading(false);
                        showMessage(getResources().getString(R.string.account_not_active));
                        break;
                    }
                    // Student subscription end gives the same message as an inactive account.
                    case Constants.STUDENT_SUBSCRIPTION_END: {
                        loginViewModel.setShowHideLoading(false);
                        showMessage(getResources().getString(R.string.account_not_active));
                        break;
                    }
                    case Constants.SUCCESS: {
                        // Outside a transaction, a first login of a non-consumer shows the
                        // remembered-password dialog with the picture id from the response;
                        // otherwise the picture-password dialog opens when the view model asks for
                        // it.
                        if (!loginViewModel.checkIsTransaction().getValue()) {
                            if (loginViewModel.isFirstLogin.getValue() && !MyApp.getStudent().isConsumer()) {
                                loginViewModel.pictuerId.setValue(loginViewModel.checkStudentIndividualAvailabilityResult.getValue().getData().getPassImageID());
                                showPassDialog();
                            } else if (loginViewModel.checkIfImgPassShow().getValue()) {
                                passImgViewModel.isShowPopUp.setValue(true);
                                imagesDialogFragment();
                            }
                        } else {
                            if (loginViewModel.IsGuest.getValue()) {
                                MyApp.dataObject.setAccountId(loginViewModel.checkStudentIndividualAvailabilityResult.getValue().getData().getAccountID());
                                setVerifyReciptObje();
                            } else {
                                showMessage(context.getResources().getString(R.string.account_active));
                            }
                        }
                        loginViewModel.setShowHideLoading(false);

                        break;
                    }
                    case Constants.INCORRECT_USER_NAME: {
                        // This status shows the invalid-password message.
                        showMessage(getResources().getString(R.string.invalid_password));
                        loginViewModel.setShowHideLoading(false);

                        break;
                    }

                    // Status codes not listed here are ignored.
                    default: {
                        break;
                    }

                }
            }
        });
    }

    /**
     * Builds the receipt verification request from MyApp.dataObject, which must already hold the
     * receipt, membership id, prices and order id. The account list holds the single account found
     * by the username check. Price, net price and discount pass through the Util encoding helpers
     * before sending.
     */
    public void setVerifyReciptObje() {
        VerifyReceiptObjs objs = new VerifyReceiptObjs();
        objs.setReceipt(MyApp.dataObject.getRecipt());
        objs.setMembershipID(MyApp.dataObject.getMemberShipId());
        objs.setDeviceType(Constants.ANDROID_DEVICE);
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(MyApp.dataObject.getAccountId());
        objs.setAccountIDs(arrayList);
        objs.setCurrency(MyApp.dataObject.getCurrency());
        objs.setPrice(Util.encriptPrice(context, MyApp.dataObject.getPrice()));
        objs.setNetPrice(Util.encriptPrice(context, MyApp.dataObject.getNetPrice()));
        objs.setDiscount(Util.encriptDiscount(context, MyApp.dataObject.getDiscount()));
        objs.setDeviceID(Util.getDeviceId_2());
        objs.setOrderID(MyApp.dataObject.getOrderId());

        // On success, the incomplete-order dialog and the username popup are closed and the
        // transaction flag is cleared. On failure, only a message is shown and both dialogs stay
        // open.
        loginViewModel.verifyReceipt(objs, new MoveInterface() {
            @Override
            public void onMove(Object version) {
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
     * Shows the fill-username message when the view model flags it; confirming the message clears
     * the flag so it is not shown again.
     */
    private void getShowMessageObservable() {
        loginViewModel.getShowMessage().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showMessage(getResources().getString(R.string.fill_username), new MoveInterface() {
                        @Override
                        public void onMove(Object version) {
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
     * Maps the loading flag onto the single progress dialog kept by Util.
     */
    private void showHideLoadingProgress() {
        loginViewModel.showHideLoadingProgress().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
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
    public void onPause() {
        // The null check is needed because the message LiveData may not have been given a value
        // yet.
        loginViewModel.setImageDialogShow(false);
        if (loginViewModel.getShowMessage().getValue() != null && loginViewModel.getShowMessage().getValue())
            dismissPopUp();

        super.onPause();
    }

    /**
     * Non-cancelable, so the user must choose: onYesClick then asks for an existing username, and
     * onNoClick starts a new account from the stored order.
     */
    public void inCompleteOrderPopUp() {

        deleteRecordDialog = new DeleteRecordDialog("", context.getResources().getString(R.string.renew_messages),
                context.getResources().getString(R.string.renew_exist_account),
                context.getResources().getString(R.string.new_account), this);
        deleteRecordDialog.setCancelable(false);

        // The child fragment manager ties the dialog to this fragment's lifecycle.
        FragmentManager fm = getChildFragmentManager();
        deleteRecordDialog.show(fm, "deleterecord");
    }

    public void intView(View view) {
        userNameEditText = view.findViewById(R.id.userNameEditText);

        loginMessage = view.findViewById(R.id.hi_there);

        loginLayout = view.findViewById(R.id.scroll);
        // Tapping the background removes focus from the username field and hides the keyboard.
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                userNameEditText.clearFocus();

                Util.hideKeyboard(getActivity(), view);
            }
        });
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                R.array.language_array, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        images = new ArrayList<>();
        // The Done key checks the username. Blank or whitespace-only input shows a message;
        // otherwise userNameValue is sent as typed, because only the emptiness check trims.
        userNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE)

                {
                    Util.hideKeyboard(getActivity());
                    if (userNameEditText.getText().toString().trim().length() == 0) {
                        showMessage(getResources().getString(R.string.fill_username));
                    } else {
                        if (ownedProductIds.size() > 0 && loginViewModel.isFromTransaction.getValue()) {
                            loginViewModel.checkStudentIndividualAvailability(loginViewModel.userNameValue.getValue(), loginViewModel.isFromTransaction.getValue());
                        } else {
                            loginViewModel.checkStudentIndividualAvailability(loginViewModel.userNameValue.getValue(),loginViewModel.isFromTransaction.getValue());
                        }
                        // Returning true consumes the Done action; false leaves other actions and
                        // blank input to default handling.
                        return true;
                    }
                }
                return false;
            }
        });


        // Stops the keyboard from switching to full-screen text entry in landscape.
        userNameEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }


    @Override
    public void onResume() {
        Util.hideKeyboard(getActivity());
        // Shared purchase data is reset each time the screen resumes, so values from an earlier
        // flow never carry into a new login.
        MyApp.dataObject = new DataObject();

        super.onResume();
    }

    /**
     * A new dialog is created on every call and stored in the static field. The static singInClick
     * hook lets the dialog call onSelectPassword here, and updateValue passes the first-login,
     * blocked and last-order-status state along with the username.
     */
    void imagesDialogFragment() {


        // Create an instance of the dialog fragment and show it
        imagesDialog = new PasswordDialogFragment();
        PasswordDialogFragment.singInClick = this;

        imagesDialog.isProfile = false;
        FragmentManager fragment = getChildFragmentManager();
        imagesDialog.updateValue(loginViewModel.isFirstLogin.getValue(), loginViewModel.isBlocked.getValue(), false, false, false, loginViewModel.lastOrderStatus.getValue(), loginViewModel.getUserName().getValue());
        imagesDialog.show(fragment, "dialog");
    }

    /**
     * Records the username on the shared student object, then asks the view model to check it,
     * passing the current transaction flag from the view model.
     */
    private void checkStudentIndividualAvailability(String username, boolean fromTransaction) {
        UserNameModel userNameModel = new UserNameModel();
        userNameModel.setUsername(username);
        userNameModel.setPassword("");
        MyApp.getStudent().setUserName(username);
        loginViewModel.checkStudentIndividualAvailability(username, loginViewModel.checkIsTransaction().getValue());
    }

    public void showPassDialog() {

        // The image URL is the static base URL from the app update response, then a fixed picture
        // path, then the picture id; for example, id 7 is appended as the final segment.
        path = MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() + Constants.BASE_URL_PRINT_AND_DO_PASSWORD_PICTUERS + loginViewModel.pictuerId.getValue();
        // Sign-in authenticates the account through the view model; closing does nothing, and the
        // dialog cannot be dismissed by tapping outside.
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
        remmberPassDialog.show(getChildFragmentManager(), "remm");
    }

    /**
     * Used when a subscription-end status arrives during a transaction; it marks the visit as a
     * transaction and sends an empty password.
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
     * Shows the message in a yes/no dialog; choosing yes continues through handelScreens.
     */
    public void gotToAccountActivity(String message) {
        intent = new Intent(context, AccountDetailsActivity.class);
        intent.putExtra(Constants.IS_COME_FROMLOGIN, true);
        intent.putExtra(Constants.FROMLOGIN, true);
        intent.putExtra(Constants.LAST_ORDER_STATUS, loginViewModel.lastOrderStatus.getValue());
        intent.putExtra("username", userNameEditText.getText().toString());
        intent.putExtra("password", "");
        ShowAlertDialogWithIntent(context, message, true, intent);
    }


    /**
     * Called by the dialog created in imagesDialogFragment, so imagesDialog is set; the chosen
     * picture id is stored for authentication and the username is passed back to the dialog.
     */
    @Override
    public void onSelectPassword(TextView view, String pictuerId, FrameLayout frameLayout) {
        loginViewModel.pictuerId.setValue(pictuerId);
        imagesDialog.setUserName(loginViewModel.getUserName().getValue());
    }


    /**
     * Resetting the marker to -1 makes handellGoToScreen open the membership plans rather than
     * account details.
     */
    public void signUpEvent() {
        isIndivdiualSubscrebtionEnd = -1;
        userNameEditText.setText("");
        handelScreens();


    }

    @Override
    public void onCloseClick() {
        // Marks the picture-password dialog as no longer shown.
        loginViewModel.isPassImageShow.setValue(false);
    }

    /**
     * Picks the destination from the subscription-end marker. With -1, shared purchase data is
     * reset with order id 0 and the membership plans open; after a subscription-end status, the
     * account details screen opens with the typed username and an empty password.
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
     * Reads the device identifier into the inherited deviceId field. When it is empty on API 23 or
     * later and phone-state permission is missing, permission is requested first; in every other
     * case the flow continues at once. An exception is printed and ends the flow.
     */
    public void handelScreens() {
        try {
            deviceId = Util.getMacAddr();

            if (deviceId == null || deviceId.length() == 0) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        // The result callback calls handellGoToScreen once the user answers.
                        requestPermissions(perms, permsRequestCode);

                    } else {
                        handellGoToScreen();
                    }
                } else {
                    handellGoToScreen();
                }
            } else {
                handellGoToScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * The plans or account screen opens whether permission was granted or denied; an empty result
     * array, which a cancelled request gives, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case permsRequestCode: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (isIndivdiualSubscrebtionEnd == Constants.INDIVIDUAL_SUBSCRIPTION_END || isIndivdiualSubscrebtionEnd == -1) {
                        handellGoToScreen();
                    } else {
                        handellGoToScreen();
                    }

                } else {
                    handellGoToScreen();
                }
            }
            break;
            default:
                // Other request codes clear the inherited cipherdeviceId field.
                cipherdeviceId = "";
                break;

        }
    }

    /**
     * With showBuutton true, the confirm button is hidden and the cancel button is relabelled OK,
     * so the dialog only informs. Dismissing resets the status and last order status to 0. The
     * dialog is non-cancelable, so only the buttons close it.
     */
    public void ShowAlertDialog(Context context, String message, boolean showBuutton, Intent intent) {
        final Dialog dialog = new Dialog(context);

        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.message_fragment, null);
        Button ok = (Button) view.findViewById(R.id.confirmButton);
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);

        if (showBuutton) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(context.getString(R.string.ok));
            ok.setText(context.getString(R.string.yes));
            ok.setVisibility(View.GONE);
        }
        TextView messageTv = (TextView) view.findViewById(R.id.messageTextView);

        messageTv.setText(message);
        ok.setOnClickListener(new View.OnClickListener() {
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
     * Yes/no variant: both buttons reset the status to -1 and the last order status to 0; yes then
     * continues through handelScreens, and no only clears focus and closes.
     */
    public void ShowAlertDialogWithIntent(Context context, String message, boolean showBuutton, Intent intent) {
        final Dialog dialog = new Dialog(context);

        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.message_fragment, null);
        Button ok = (Button) view.findViewById(R.id.confirmButton);
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);

        if (showBuutton) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(context.getString(R.string.no));
            ok.setText(context.getString(R.string.yes));
        }
        TextView messageTv = (TextView) view.findViewById(R.id.messageTextView);

        messageTv.setText(message);
        ok.setOnClickListener(new View.OnClickListener() {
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
    public void onDestroy() {
        // Releases the billing service connection; bp is null only if the view was never created.
        if (bp != null) {
            bp.release();
        }
        Util.DismissProggresDialog();
        super.onDestroy();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        /*
         * Called when BillingProcessor was initialized and it's ready to purchase
         */

        //Get the list of all the purchases
        bp.loadOwnedPurchasesFromGoogle();
        bp.listOwnedProducts();
        // A transaction lookup starts only when owned subscriptions exist and no receipt list has
        // been loaded yet, so a later initialization does not repeat it. On success the returned
        // order opens RegistrationActivity.
        if (bp.listOwnedSubscriptions().size() > 0&&loginViewModel.receiptInfoList.getValue()==null) {
            Log.d("above","above");
            loginViewModel.getTransactionsFromGoogle(new MoveInterface() {
                @Override
                public void onMove(Object version) {
                    Intent intent=new Intent(context, RegistrationActivity.class);
                    intent.putExtra("order",(OrdersModel)version);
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

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }


    @Override
    public void onPurchaseHistoryRestored() {
        /*
         * Called when purchase history was restored and the list of all owned PRODUCT ID's
         * was loaded from Google Play
         */
    }
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.forget_password: {
                goToForgetPass();
                break;
            }
            case R.id.language: {
                // Toggles the stored language: "ar" becomes "en" and any other value becomes "ar".
                // The splash screen then restarts so the new language applies.
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("ar")) {
                    Registry.setValue(MyApp.getInstance(), Constants.LANGUAGE, "en");
                    Util.goToActivity(context, SplashActivity.class);
                } else {
                    Registry.setValue(MyApp.getInstance(), Constants.LANGUAGE, "ar");
                    Util.goToActivity(context, SplashActivity.class);
                }
                break;
            }
            case R.id.signup: {
                signUpEvent();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onLogin(boolean isLogin) {
    }


    /**
     * Existing-account choice of the incomplete-order dialog: hides loading, clears the
     * pending-transaction flag and asks for the username.
     */
    @Override
    public void onYesClick() {
        loginViewModel.setShowHideLoading(false);

        loginViewModel.ishaveTransaction.setValue(false);
        enterUserNamePopUp();
    }

    /**
     * New-account choice: hides loading, clears the pending-transaction flag and builds the
     * registration data from the stored order result.
     */
    @Override
    public void onNoClick() {
        loginViewModel.setShowHideLoading(false);

        loginViewModel.ishaveTransaction.setValue(false);
        handellCreateAccount(loginViewModel.ordersModelResult1.getValue());

    }


    /**
     * The popup is non-cancelable and reports the entered name to onItemClick.
     */
    public void enterUserNamePopUp() {
        enterUserNamePopUp = new EnterUserNamePopUp(this);
        isEnterUsername = true;
        FragmentManager fragment = getChildFragmentManager();
        enterUserNamePopUp.setCancelable(false);
        enterUserNamePopUp.show(fragment, "dialog");

    }

    /**
     * Prepares registration for a new account from the first order of the result, which must hold
     * at least one order. Its contact fields are blanked, and country -1 with order id 0 marks a
     * fresh order. Prices come from the store listing of the receipt's product and are stored in
     * both MyApp.dataObject and a Plan sent with the intent.
     */
    public void handellCreateAccount(OrdersModelResult ordersModelResult) {
        // The billing processor is recreated when it has been cleared.
        if (bp == null) {
            bp = new BillingProcessor(context, getString(R.string.public_key).trim(), this);
            bp.initialize();
        }
        SkuDetails mySku = bp.getSubscriptionListingDetails(loginViewModel.receiptInfo.getValue().getProductID());
        Intent intent = new Intent(context, ParentInfo.class);
        ordersModelResult.getOrders().get(0).setEmail("");
        ordersModelResult.getOrders().get(0).setPhoneNumber("");
        ordersModelResult.getOrders().get(0).setName("");
        MyApp.dataObject.setRecipt(loginViewModel.receiptInfo.getValue().getReceipt());
        // The store price is formatted with two decimals and converted to English digits so
        // parseFloat accepts it; for example, 4.5 becomes "4.50" and then 4.5f.
        String price = Util.convertToEnglishNumber(String.format("%.2f", mySku.priceValue));
        if (mySku.priceValue != null) {
            MyApp.dataObject.setNetPrice(Float.parseFloat(price));
        }
        ordersModelResult.getOrders().get(0).setCountryID(-1);
        ordersModelResult.getOrders().get(0).setOrderID(0);
        Plan plan = new Plan();

        plan.setNoOfUsers(ordersModelResult.getOrders().get(0).getNoOfAccounts());
        MyApp.dataObject.setNetPrice(Float.parseFloat("" + price));
        MyApp.dataObject.setCurrency(mySku.currency);
        MyApp.dataObject.setPrice(Float.parseFloat("" + price));
        plan.setNetPrice(MyApp.dataObject.getNetPrice());
        plan.setPrice(MyApp.dataObject.getPrice());
        plan.setGoogleProductID(ordersModelResult.getOrders().get(0).getProductID());
        plan.setCurrency(MyApp.dataObject.getCurrency());
        plan.setMembershipID(MyApp.dataObject.getMemberShipId());
        intent.putExtra("order", (Serializable) ordersModelResult.getOrders().get(0));
        intent.putExtra(Constants.PLAN, plan);
        intent.putExtra("isTransaction", true);
        Util.goToActivity(context, intent);

    }

    /**
     * Stores the username entered in the popup, then checks it with the current transaction flag.
     */
    @Override
    public void onItemClick(String userName) {
        loginViewModel.userName.setValue(userName);
        checkStudentIndividualAvailability(userName, loginViewModel.checkIsTransaction().getValue());
    }
}
