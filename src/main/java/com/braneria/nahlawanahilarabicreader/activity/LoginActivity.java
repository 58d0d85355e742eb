/*
 * Runs the login screen. The user types a user name, and the server is asked whether that student
 * can log in. Depending on the status code that comes back, the screen opens a picture-password
 * dialog, shows an error, or leads to the account or membership-plan screens. The id of the chosen
 * picture is sent as the password; on success the token is stored, student info is fetched and the
 * main screen opens. Alongside this, a billing processor collects the purchase tokens of owned
 * subscriptions and sends them to a transaction check. That check can lead to a
 * renew-or-new-account dialog, a user-name dialog and receipt verification. Many static and
 * instance flags record which dialog is open; they are saved in onSaveInstanceState and read back
 * in onCreate and onResume so dialogs reappear after the activity is recreated.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyEditText;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.fragment.DeleteRecordDialog;
import com.braneria.nahlawanahilarabicreader.fragment.EnterUserNamePopUp;
import com.braneria.nahlawanahilarabicreader.fragment.RemmberPassDialog;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountRequest;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountResponse;
import com.braneria.nahlawanahilarabicreader.model.CheckStudentIndividualAvailabilityResult;
import com.braneria.nahlawanahilarabicreader.model.DataObject;
import com.braneria.nahlawanahilarabicreader.model.GetUserInfoResponce;
import com.braneria.nahlawanahilarabicreader.model.OrdersModel;
import com.braneria.nahlawanahilarabicreader.model.OrdersModelResult;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.model.ReceiptInfo;
import com.braneria.nahlawanahilarabicreader.model.ReceiptsResult;
import com.braneria.nahlawanahilarabicreader.model.Status;
import com.braneria.nahlawanahilarabicreader.model.UserNameModel;
import com.braneria.nahlawanahilarabicreader.model.VerifyReceiptObjs;
import com.braneria.nahlawanahilarabicreader.ui.sign_up.ParentInfo;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Besides click handling, the activity receives callbacks from the picture-password dialog
 * (onSelectPassword, onCloseClick, authenticateAccount), from the renew dialog (onYesClick,
 * onNoClick), from the user-name popup (onItemClick) and from the billing library, so most flows
 * continue in those methods rather than returning values.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, PasswordDialogFragment.selectPassword, DeleteRecordDialog.DeleteRecordingInterface, EnterUserNamePopUp.ClickItem, BillingProcessor.IBillingHandler {

    /**
     * Popup that asks for the user name of an existing account after a transaction check;
     * onSaveInstanceState dismisses it and onResume reopens it while isEnterUsername is set.
     */
    EnterUserNamePopUp enterUserNamePopUp;
    public EditText passwordEditText;
    Button loginButton;
    ImageButton language;
    TextView forgetPasword, signUp;
    PasswordDialogFragment imagesDialog;
    /**
     * Static renew-or-new-account dialog; it is replaced each time inCompleteOrderPopUp runs and
     * is dismissed after a successful receipt verification.
     */
    static DeleteRecordDialog deleteRecordDialog;
    LinearLayout loginLayout;
    /**
     * True while the picture dialog is meant to be visible; onCreate reopens that dialog after
     * recreation when this is set and no pass dialog is pending.
     */
    public static boolean isImagesPopUpShow;
    /**
     * Cleared by most exits from the login flow; intView keeps the static images list only while
     * this is true.
     */
    public static boolean isOpenDialog;
    public static ArrayList<String> images;
    RemmberPassDialog remmberPassDialog;
    /**
     * Id of the picture the user picked or that the server returned for a first login; it is sent
     * as the password, stored as the saved password after success, and appended to the pass-dialog
     * image URL.
     */
    public static String pictuerId = "";
    /**
     * Grid positions handed to the picture dialog; -1 means nothing selected, and resetData and
     * successful login both return them to -1.
     */
    public static int position = -1, positionSelected = -1;
    MyTextView loginMessage;
    public Intent intent;
    public static boolean isBlocked = false;
    /**
     * Static result of the last transaction check; the renew dialog and handellCreateAccount read
     * its first order.
     */
    static OrdersModelResult ordersModelResult;
    /**
     * Set once a transaction check answers, whether it succeeds or fails; sign up and forget
     * password clear it.
     */
    boolean isResponseRturn = false;
    boolean isInCompleteShow = false;
    public boolean isInActive = false;
    boolean isFirstLogin = false, IsIndividual = false;
    /**
     * Last order status from the server: 1, 2 and 3 each pick a different message for the account
     * dialog, 0 means no special message, and -1 is set after the user declines the dialog or taps
     * sign up.
     */
    int lastOrderStatus = 0;
    ArrayList<String> ownedProductIds;
    ArrayList<String> passwordList;
    /**
     * True once a transaction check found an order; while true, a user-name check ends in receipt
     * verification instead of the picture-password login.
     */
    boolean isFromTransaction = false;
    ReceiptsResult receiptsResults;
    ArrayList<ReceiptInfo> receiptInfoList;
    String[] perms = {android.Manifest.permission.READ_PHONE_STATE};
    final static int permsRequestCode = 200;
    BillingProcessor bp;
    String path;
    /**
     * -1 by default and -111 after the server returned that status; handellGoToScreen uses it to
     * choose between the account details screen and the plans screen.
     */
    int isIndivdiualSubscrebtionEnd = -1;
    public MyEditText userNameEditText;
    /**
     * True while the user-name popup should be shown; it is saved and restored with the activity
     * and cleared after a successful receipt verification.
     */
    boolean isEnterUsername = false;
    /**
     * First order from the last successful transaction check.
     */
    OrdersModel model;
    /**
     * Receipt whose product id matches the first order; it supplies the purchase token and the
     * product id used to look up price details.
     */
    ReceiptInfo receiptInfo;
    /**
     * True while the remember-password dialog is open; onResume reopens that dialog when this flag
     * was restored.
     */
    boolean isPassDialogShow = false;
    /**
     * Keeps the transaction check from running again after recreation once it has completed or
     * found nothing to send.
     */
    private boolean isCheckTransactionsCalled = false;
    static CheckStudentIndividualAvailabilityResult checkStudentIndividualAvailabilityResult;

    /**
     * call when activity created
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before intView looks up views, and intView must run before the
        // restore block because restoring touches userNameEditText.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // set default locale
        Locale locale = new Locale(Registry.getValue(context, Constants.LANGUAGE, "en"));
        Locale.setDefault(locale);
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(locale);
        currencyFormat.format(0L);
        intView();
        if (savedInstanceState != null) {
            isPassDialogShow = savedInstanceState.getBoolean("isPassDialogShow", false);
        }
        // The processor loads purchases asynchronously; onBillingInitialized is called when it is
        // ready and may start the transaction check.
        bp = new BillingProcessor(LoginActivity.this, getString(R.string.public_key).trim(), (BillingProcessor.IBillingHandler) LoginActivity.this);
        bp.initialize();
        bp.loadOwnedPurchasesFromGoogle();
        bp.listOwnedProducts();
        // Restore path: flags, owned ids and receipts come back from the bundle written by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            MempershipPlansDetailsActivity.isAgree = false;
            lastOrderStatus = savedInstanceState.getInt(Constants.IS_LAST_ORDER);
            isResponseRturn = savedInstanceState.getBoolean(Constants.IS_RESPONSE_RETURN);
            ownedProductIds = savedInstanceState.getStringArrayList(Constants.OWEND_LIST);
            //handel receipts list that we send
            receiptsResults = (ReceiptsResult) savedInstanceState.getSerializable(Constants.Recipt_result);
            // receiptInfoList is filled only here or in getTransactionsFromGoogle; the check below
            // uses its nullness to decide whether transactions must still be fetched.
            receiptInfoList = receiptsResults.getReceipts();
            isFromTransaction = savedInstanceState.getBoolean(Constants.IS_FROM_TRANSACTION);
            //handel check transactions is call
            isCheckTransactionsCalled = savedInstanceState.getBoolean(Constants.IS_CHECKD_TRANSACTION_CALLED);
            //close soft keyboard
            userNameEditText.clearFocus();
            Util.hideKeyboard(LoginActivity.this, userNameEditText);
            //handel reopen incomplete order pop up
            isInCompleteShow = savedInstanceState.getBoolean(Constants.IS_INCOMPLETE);
            //handel reopen enter user name pop up
            isEnterUsername = savedInstanceState.getBoolean(Constants.IS_USER_NAME);
            ordersModelResult = (OrdersModelResult) savedInstanceState.getSerializable(Constants.ORDERS_MODEL_RESULT);
            // The renew dialog takes precedence; the user-name popup is reopened only when the
            // renew dialog was not showing.
            if (isInCompleteShow) {
                inCompleteOrderPopUp(ordersModelResult);
            } else if (isEnterUsername)
                enterUserNamePopUp();
            ownedProductIds = savedInstanceState.getStringArrayList(Constants.OWEND_LIST);
            String userName = savedInstanceState.getString("username");
            isBlocked = savedInstanceState.getBoolean(Constants.IS_BLOCKED);
            isFirstLogin = savedInstanceState.getBoolean(Constants.IS_FIRST_LOGIN);
            IsIndividual = savedInstanceState.getBoolean(Constants.IS_INDIVIDUAL);
            isOpenDialog = savedInstanceState.getBoolean(Constants.IS_OPEN_DIALOG);
            lastOrderStatus = savedInstanceState.getInt(Constants.IS_LAST_ORDER);
            positionSelected = savedInstanceState.getInt(Constants.POSTION_SELECTED);
            position = savedInstanceState.getInt(Constants.POSITION);
            isInActive = savedInstanceState.getBoolean(Constants.IS_ACTIVE);
            isIndivdiualSubscrebtionEnd = savedInstanceState.getInt(Constants.IS_INDIVIDUAL_SUB_END);
            receiptInfo = (ReceiptInfo) savedInstanceState.get(Constants.RECEIPT_INFO);
            // onSaveInstanceState always writes a user name, so this block runs whenever the
            // bundle came from this activity.
            if (userName != null) {
                // Example: if the account is inactive and lastOrderStatus is 2, the status is
                // reset to 0 first so it is not shown twice, and the account dialog opens with the
                // end-of-trial message.
                if (isInActive && lastOrderStatus != 0) {
                    if (lastOrderStatus == 1) {
                        lastOrderStatus = 0;
                        gotToAccountActivity(getString(R.string.not_subscribe));
                    } else if (lastOrderStatus == 2) {
                        lastOrderStatus = 0;
                        gotToAccountActivity(getString(R.string.end_trial));
                    } else if (lastOrderStatus == 3) {
                        lastOrderStatus = 0;
                        gotToAccountActivity(getString(R.string.subscription_enddate));
                    }
                }

                // When a pass dialog is pending, onResume reopens that dialog instead of the
                // picture dialog.
                if (isImagesPopUpShow&&!isPassDialogShow)
                    imagesDialogFragment();

                userNameEditText.setText(userName);

            }
        } else {
            ownedProductIds = new ArrayList<>();
            receiptsResults = new ReceiptsResult();
        }
        //ceck receitptInfoList
        if (receiptInfoList == null) {
            isInCompleteShow = false;
            isEnterUsername = false;
            bp = new BillingProcessor(LoginActivity.this, getString(R.string.public_key).trim(), (BillingProcessor.IBillingHandler) LoginActivity.this);
            bp.initialize();

        } else {

            if (!isCheckTransactionsCalled)
                checkTansactions();

        }
    }

    /**
     * Builds one ReceiptInfo for each owned subscription that is still active and sends the list
     * to the server. Example: with products a and b owned and only b active, the list holds b and
     * its purchase token. When nothing is owned or active, the check is marked as done so it is
     * not retried.
     */
    public void getTransactionsFromGoogle() {
        if (bp.listOwnedSubscriptions() != null && bp.listOwnedSubscriptions().size() > 0) {
            ownedProductIds = new ArrayList<>();
            bp.listOwnedProducts();
            ownedProductIds.addAll(bp.listOwnedSubscriptions());
            receiptInfoList = new ArrayList<>();
            boolean is = false;
            for (int i = 0; i < ownedProductIds.size(); i++) {
                if (bp.isSubscribed(ownedProductIds.get(i))) {
                    is = true;
                    TransactionDetails transactionDetails = bp.getSubscriptionTransactionDetails(ownedProductIds.get(i));
                    ReceiptInfo receiptInfo = new ReceiptInfo();
                    receiptInfo.setProductID(ownedProductIds.get(i));
                    receiptInfo.setReceipt(transactionDetails.purchaseInfo.purchaseData.purchaseToken);
                    receiptInfoList.add(receiptInfo);
                }
            }


            // A receipt list is sent only when at least one active subscription was found.
            if (is) {
                receiptsResults.setDeviceType(Constants.ANDROID_DEVICE);
                receiptsResults.setReceipts(receiptInfoList);
                checkTansactions();
            } else {
                isCheckTransactionsCalled = true;
            }


        } else {
            isCheckTransactionsCalled = true;
        }
    }

    /**
     * Sends the collected receipts to the server and, on status 0 with at least one order, fills
     * MyApp.dataObject from the first order and branches on its order status.
     */
    public void checkTansactions() {
        Util.ShowProggresDialog(LoginActivity.this, getResources().getString(R.string.loading));
        serverManger.checkTransactions(Apis.CHECK_TRANSACTION, receiptsResults, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                OrdersModelResult ordersModelResults = parserManger.checkTransactionParser(response);
                Util.DismissProggresDialog();
                if (ordersModelResults.getStatus().getID() == 0) {
                    isCheckTransactionsCalled = true;
                    isResponseRturn = true;
                    if (ordersModelResults.getOrders().size() > 0) {
                        model = ordersModelResults.getOrders().get(0);
                        // The receipt matching the order's product id is picked
                        // case-insensitively; if several receipts match, the last one wins.
                        for (int i = 0; i < receiptsResults.getReceipts().size(); i++) {
                            if (model.getProductID().equalsIgnoreCase(receiptsResults.getReceipts().get(i).getProductID()))
                                receiptInfo = receiptsResults.getReceipts().get(i);
                        }
                        deviceId = Util.getMacAddr();
                        MyApp.dataObject.setNetPrice(ordersModelResults.getOrders().get(0).getNetPrice());
                        // The order's price field is read as a percentage discount on the net
                        // price. Example: net price 80 and a value of 20 give 20 / 100 = 0.2, so
                        // the list price is 80 / (1 - 0.2) = 100.
                        float orderDiscount = ordersModelResults.getOrders().get(0).getPrice() / 100.0f;
                        MyApp.dataObject.setPrice(ordersModelResults.getOrders().get(0).getNetPrice() / (1 - orderDiscount));
                        // Currency comes from the store's listing for the matched product and is
                        // set only when the listing is available.
                        SkuDetails skuDetails = bp.getSubscriptionListingDetails(receiptInfo.getProductID());
                        isFromTransaction = true;
                        if (skuDetails != null)
                            MyApp.dataObject.setCurrency(skuDetails.currency);
                        MyApp.dataObject.setDiscount(model.getDiscount());
                        MyApp.dataObject.setRecipt(receiptInfo.getReceipt());
                        MyApp.dataObject.setMemberShipId(model.getMembershipID());
                        if (model != null)
                            MyApp.dataObject.setNumberOfAccount(model.getNoOfAccounts());
                        LoginActivity.ordersModelResult = ordersModelResults;
                        // Status 1 opens the renew dialog unless that dialog or the user-name
                        // popup is already showing; status 2 opens registration with the order;
                        // other statuses do nothing.
                        if (model.getOrderStatus() == 1) {
                            if (!isInCompleteShow && !isEnterUsername)
                                inCompleteOrderPopUp(ordersModelResults);
                        } else {
                            if (model.getOrderStatus() == 2) {
                                MyApp.dataObject.setOrderId(model.getOrderID());
                                MyApp.dataObject.setEmail(model.getEmail());
                                MyApp.dataObject.setName(model.getName());
                                Intent intent = new Intent(context, RegistrationActivity.class);
                                intent.putExtra("order", model);
                                Util.goToActivity(context, intent);
                            }
                        }

                    }

                }

            }

            @Override
            public void onFailed(JSONObject error) {
                // A failure marks the response as returned but leaves isCheckTransactionsCalled
                // false, so a recreated activity with saved receipts runs the check again.
                isResponseRturn = true;
                Util.DismissProggresDialog();
            }

            @Override
            public void onNoInternetConnection(String error) {
                Util.DismissProggresDialog();
                // The second argument of showMessage is false here, while the other error paths in
                // this screen use the one-argument form.
                showMessage(error, false);
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user must pick renew (onYesClick) or new account
     * (onNoClick); the flag lets onResume and onCreate show it again.
     */
    public void inCompleteOrderPopUp(OrdersModelResult ordersModelResults) {
        deleteRecordDialog = new DeleteRecordDialog("", context.getResources().getString(R.string.renew_messages), context.getResources().getString(R.string.renew_exist_account), context.getResources().getString(R.string.new_account), this);
        isInCompleteShow = true;
        deleteRecordDialog.setCancelable(false);
        FragmentManager fm = getSupportFragmentManager();
        deleteRecordDialog.show(fm, "deleterecord");
    }

    /**
     * init all views and setup first data  on it
     */
    public void intView() {
        // Looks up the views and wires their listeners; the user name and, when a payment just
        // succeeded, the greeting are the only visible state set here.
        userNameEditText = (MyEditText) findViewById(R.id.userNameEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(this);
        passwordList = new ArrayList<>();
        loginMessage = (MyTextView) findViewById(R.id.hi_there);
        loginLayout = (LinearLayout) findViewById(R.id.scroll);
        // Tapping empty space in the layout drops focus and hides the keyboard.
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //close soft keyboard
                userNameEditText.clearFocus();
                Util.hideKeyboard(LoginActivity.this, v);
            }
        });

        // The text password field stays hidden because the password is the id of a chosen picture.
        passwordEditText.setVisibility(View.GONE);
        language = (ImageButton) findViewById(R.id.language);
        signUp = (TextView) findViewById(R.id.signup);


        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.language_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // A successful payment passed in the launching intent replaces the greeting with a
        // thank-you message.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean(Constants.IS_PAY_SUCESS, false))
                loginMessage.setText(context.getResources().getString(R.string.login_thanks_message));
        }

        // The static picture list is kept only while a dialog is open; otherwise a new empty list
        // replaces it.
        if (!isOpenDialog)
            images = new ArrayList<String>();
        forgetPasword = (TextView) findViewById(R.id.forget_password);
        // The keyboard's Done action starts the same availability check as the login button but
        // keeps the current isFromTransaction value. It returns true, consuming the action, only
        // when a request was sent; an empty name shows a message and returns false.
        userNameEditText.setOnEditorActionListener(new
                                                           TextView.OnEditorActionListener() {
                                                               @Override
                                                               public boolean onEditorAction(TextView v, int actionId,
                                                                                             KeyEvent event) {
                                                                   if (actionId == EditorInfo.IME_ACTION_DONE) {
                                                                       Util.hideKeyboard(LoginActivity.this);
                                                                       if (userNameEditText.getText().toString().trim().length() == 0) {
                                                                           showMessage(getResources().getString(R.string.fill_username));
                                                                       } else {
                                                                           if (ownedProductIds.size() > 0 && isFromTransaction) {
                                                                               checkStudentIndividualAvailability(userNameEditText.getText().toString(), isFromTransaction);
                                                                           } else
                                                                               checkStudentIndividualAvailability(userNameEditText.getText().toString(), isFromTransaction);
                                                                           return true;
                                                                       }
                                                                   }
                                                                   return false;
                                                               }
                                                           });

        // Disables the full-screen extracted editor that landscape keyboards would otherwise show.
        userNameEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        passwordEditText.setImeOptions(android.view.inputmethod.EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        language.setOnClickListener(this);
        forgetPasword.setOnClickListener(this);
        signUp.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // MyApp.dataObject is replaced with an empty object on every resume, so order data stored
        // in it earlier is cleared at this point.
        Util.hideKeyboard(LoginActivity.this);
        MyApp.dataObject = new DataObject();
        // Any earlier instance of the dialog is dismissed before a new one is shown, so a resume
        // never stacks two copies.
        if (isInCompleteShow) {
            if (deleteRecordDialog != null && !deleteRecordDialog.isHidden())
                deleteRecordDialog.dismiss();
            inCompleteOrderPopUp(ordersModelResult);
        } else if (isEnterUsername) {
            if (enterUserNamePopUp != null && !enterUserNamePopUp.isHidden())
                enterUserNamePopUp.dismiss();
            enterUserNamePopUp();
        }
        if (isPassDialogShow)
            showPassDialog();
        super.onResume();
    }

    /**
     * show images dialog fragment to enter student and select image
     */
    void imagesDialogFragment() {
        // resetData runs before the flags are handed over, so the dialog starts with no picture id
        // and no selected positions; isImagesPopUpShow is then set so recreation reopens the
        // dialog.
        imagesDialog = new PasswordDialogFragment();
        imagesDialog.singInClick = this;
        imagesDialog.isProfile = false;
        FragmentManager fm = getSupportFragmentManager();
        resetData();
        isImagesPopUpShow = true;
        imagesDialog.updateValue(isFirstLogin, isBlocked, IsIndividual, position, positionSelected, isInActive, isOpenDialog, lastOrderStatus);
        imagesDialog.show(fm, "dialog");
    }

    /**
     * check student indivudual
     */
    private void checkStudentIndividualAvailability(String userName, final boolean fromTransaction) {
        UserNameModel userNameModel = new UserNameModel();
        userNameModel.setUsername(userName);
        userNameModel.setPassword("");
        MyApp.getStudent().setUserName(userName);
        Util.ShowProggresDialog(context, getString(R.string.loading));
        serverManger.checkStudentIndividualAvailabilityResult("api/MobileAppApi/CheckStudentIndividualAvailability", userNameModel, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                checkStudentIndividualAvailabilityResult = parserManger.checkStudentIndividualAvailability(response);
                int id = checkStudentIndividualAvailabilityResult.getStatus().getID();
                Util.DismissProggresDialog();

                switch (id) {

                    // With no transaction, this status resets the login state, marks the account
                    // inactive and opens the account dialog with a message chosen by
                    // lastOrderStatus: 1, 2 and 3 pick specific texts, and 0 uses the generic
                    // inactive text. With a transaction, the account id is stored and the receipt
                    // is verified.
                    case -111:
                        if (!fromTransaction) {
                            isIndivdiualSubscrebtionEnd = -111;
                            isOpenDialog = false;
                            positionSelected = -1;
                            position = -1;
                            isBlocked = false;
                            isInActive = true;
                            isFirstLogin = false;
                            lastOrderStatus = checkStudentIndividualAvailabilityResult.getData().getLastOrderStatus();
                            MyApp.getStudent().setFirstLogin(isFirstLogin);
                            if (lastOrderStatus != 0) {
                                if (lastOrderStatus == 1)
                                    gotToAccountActivity(getString(R.string.not_subscribe));
                                else if (lastOrderStatus == 2)
                                    gotToAccountActivity(getString(R.string.end_trial));
                                else if (lastOrderStatus == 3)
                                    gotToAccountActivity(getString(R.string.subscription_enddate));
                            } else
                                gotToAccountActivity(getString(R.string.inactive_account));
                        } else {
                            MyApp.dataObject.setAccountId(checkStudentIndividualAvailabilityResult.getData().getAccountID());
                            verifyReceipt(MyApp.dataObject.getRecipt(), MyApp.dataObject.getMemberShipId());
                        }
                        break;
                    case -110:
                        showMessage(getResources().getString(R.string.account_not_active));
                        break;
                    case -106:
                        showMessage(getResources().getString(R.string.account_not_active));
                        break;
                    // On status 0 without a transaction, the student's flags are copied from the
                    // response. A first login of a non-consumer shows the pass dialog with the
                    // picture id sent by the server; any other case opens the picture grid. With a
                    // transaction, only a message is shown.
                    case 0:

                        if (!fromTransaction) {
                            isBlocked = checkStudentIndividualAvailabilityResult.getData().isBlocked();
                            isFirstLogin = checkStudentIndividualAvailabilityResult.getData().isLoginFirstTime();
                            IsIndividual = checkStudentIndividualAvailabilityResult.getData().isIndividual();
                            lastOrderStatus = checkStudentIndividualAvailabilityResult.getData().getLastOrderStatus();

                            isOpenDialog = true;
                            MyApp.getStudent().setIndividual(checkStudentIndividualAvailabilityResult.getData().isIndividual());
                            MyApp.getStudent().setAccountID(checkStudentIndividualAvailabilityResult.getData().getAccountID());
                            MyApp.getStudent().setFirstLogin(isFirstLogin);
                            if (isFirstLogin && !MyApp.getStudent().isConsumer()) {
                                pictuerId = checkStudentIndividualAvailabilityResult.getData().getPassImageID();
                                showPassDialog();
                            } else {
                                imagesDialogFragment();
                            }
                        } else {
                            showMessage(context.getResources().getString(R.string.account_active));
                        }
                        break;
                    case 500:
                        showMessage(getResources().getString(R.string.invalid_user));
                        break;

                    case -105:
                        showMessage(getResources().getString(R.string.invalid_user));
                        break;
                    case -101:
                        showMessage(getResources().getString(R.string.general_Failed_error));
                        break;
                    // Unlisted status codes show the server's own error text.
                    default:
                        showMessage(checkStudentIndividualAvailabilityResult.getStatus().getErrorMessage());
                        break;
                }
            }

            @Override
            public void onFailed(JSONObject error) {
                Util.DismissProggresDialog();
                showMessage(getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String error) {
                Util.DismissProggresDialog();
                showMessage(getResources().getString(R.string.no_internet));
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }
        });
    }

    /**
     * The picture URL is the server's static URL, a fixed path and pictuerId joined together.
     * Either button clears the flag so onResume won't reopen the dialog; only sign-in goes on to
     * authenticateAccount, which sends that same pictuerId.
     */
    public void showPassDialog() {
        isPassDialogShow = true;
        path = MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() + Constants.BASE_URL_PRINT_AND_DO_PASSWORD_PICTUERS + "" + pictuerId;
        remmberPassDialog = new RemmberPassDialog(path, new RemmberPassDialog.Click() {
            @Override
            public void onSignInClick() {
                isPassDialogShow = false;
                authenticateAccount();
            }

            @Override
            public void onCloseClick() {
                isPassDialogShow = false;
            }
        });
        remmberPassDialog.setCancelable(false);
        remmberPassDialog.show(LoginActivity.this.getSupportFragmentManager(), "remm");
    }

    /**
     * Builds the account-details intent with the user name and last order status, then asks for
     * confirmation in a yes/no dialog whose yes button continues through handelScreens.
     */
    public void gotToAccountActivity(String message) {
        intent = new Intent(context, AccountDetailsActivity.class);
        intent.putExtra(Constants.IS_COME_FROMLOGIN, true);
        intent.putExtra(Constants.FROMLOGIN, true);
        intent.putExtra(Constants.LAST_ORDER_STATUS, lastOrderStatus);
        intent.putExtra("username", userNameEditText.getText().toString());
        intent.putExtra("date", "");
        intent.putExtra("password", passwordEditText.getText().toString());
        ShowAlertDialogWithIntent(context, message, true, intent);
    }


    /**
     * check all fileds in login request indivadual fields
     *
     * @param errorView
     * @param blockedView
     */
    private void validateFields(TextView errorView, FrameLayout blockedView) {

        // Authentication is attempted only when a network is available; otherwise a message is
        // shown and the dialog stays open.
        if (Util.isNetworkAvailable(context)) {
            Util.hideKeyboard(LoginActivity.this);
            authenticateAccount(errorView, blockedView);
        } else {
            showMessage(getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Open dialogs are dismissed before saving so the fragment manager does not restore them;
        // the flags saved here let onCreate and onResume show fresh instances.
        if (isPassDialogShow)
            remmberPassDialog.dismiss();
        savedInstanceState.putBoolean("isPassDialogShow", isPassDialogShow);
        if (imagesDialog != null)
            imagesDialog.dismiss();

        // Receipts and the check flag are saved so a recreated activity can repeat or skip the
        // transaction check.
        savedInstanceState.putSerializable(Constants.Recipt_result, receiptsResults);
        savedInstanceState.putBoolean(Constants.IS_CHECKD_TRANSACTION_CALLED, isCheckTransactionsCalled);
        savedInstanceState.putBoolean(Constants.IS_INCOMPLETE, isInCompleteShow);
        savedInstanceState.putBoolean(Constants.IS_USER_NAME, isEnterUsername);
        if (isInCompleteShow)
            deleteRecordDialog.dismiss();
        if (isEnterUsername)
            enterUserNamePopUp.dismiss();
        savedInstanceState.putBoolean(Constants.IS_FROM_TRANSACTION, isFromTransaction);
        savedInstanceState.putStringArrayList(Constants.OWEND_LIST, ownedProductIds);
        savedInstanceState.putInt(Constants.IS_INDIVIDUAL_SUB_END, isIndivdiualSubscrebtionEnd);
        savedInstanceState.putStringArrayList(Constants.OWEND_LIST, ownedProductIds);
        savedInstanceState.putBoolean(Constants.IS_RESPONSE_RETURN, isResponseRturn);
        savedInstanceState.putBoolean(Constants.IS_OPEN_DIALOG, isOpenDialog);
        savedInstanceState.putInt(Constants.POSTION_SELECTED, positionSelected);
        savedInstanceState.putInt(Constants.POSITION, position);
        savedInstanceState.putBoolean(Constants.IS_ACTIVE, isInActive);
        savedInstanceState.putInt(Constants.IS_LAST_ORDER, lastOrderStatus);
        savedInstanceState.putBoolean(Constants.IS_FIRST_LOGIN, isFirstLogin);
        savedInstanceState.putBoolean(Constants.IS_BLOCKED, isBlocked);
        savedInstanceState.putBoolean(Constants.IS_INDIVIDUAL, IsIndividual);
        savedInstanceState.putString(Constants.PICTUER_ID, pictuerId);
        savedInstanceState.putSerializable(Constants.ORDER_MODE_RESULT, ordersModelResult);
        savedInstanceState.putSerializable(Constants.RECEIPT_INFO, receiptInfo);
        // The user name is always written, which is what makes the restore block in onCreate run.
        if (userNameEditText.getText().toString() != null)
            savedInstanceState.putString("username", userNameEditText.getText().toString());
        else
            savedInstanceState.putString("username", "");
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {

        // Clears the static picture and position state so it does not carry over into the next
        // visit.
        resetData();
        super.onBackPressed();

    }

    /**
     * create auth account object
     */

    @Override
    public void authenticateAccount() {
        // Authenticates with the user name and the picture id from the pass dialog. On status 0
        // the token is stored and student info is fetched. Other statuses either show a message,
        // open the inactive-account dialog, or mark the account blocked. Exceptions raised while
        // building or sending the request are only printed.
        try {
            final AuthenticateAccountRequest authenticateAccountModel = new AuthenticateAccountRequest();
            authenticateAccountModel.setPassword("" + pictuerId);
            authenticateAccountModel.setUsername(userNameEditText.getText().toString().trim());
            Util.ShowProggresDialog(context, getString(R.string.loading));
            serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", authenticateAccountModel, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    AuthenticateAccountResponse authenticateAccountResponse = parserManger.authenticateAccount(jsonObject);
                    Util.DismissProggresDialog();
                    switch (authenticateAccountResponse.getStatus().getID()) {

                        case 0:
                            Registry.setValue(context, Constants.TOKEN, authenticateAccountResponse.getToken());

                            isOpenDialog = false;
                            isImagesPopUpShow = false;
                            getStudentInfo();
                            break;
                        case -111:
                            isIndivdiualSubscrebtionEnd = -111;
                            isOpenDialog = false;
                            positionSelected = -1;
                            position = -1;
                            isBlocked = false;
                            isFirstLogin = false;
                            isInActive = true;
                            intent = new Intent(context, AccountDetailsActivity.class);
                            intent.putExtra(Constants.IS_COME_FROMLOGIN, true);
                            intent.putExtra(Constants.FROMLOGIN, true);
                            intent.putExtra("username", userNameEditText.getText().toString());
                            intent.putExtra("password", passwordEditText.getText().toString());
                            ShowAlertDialogWithIntent(context, getString(R.string.inactive_account), true, intent);
                            break;
                        case -110:
                            showMessage(getResources().getString(R.string.account_not_active));
                            break;
                        case -106:
                            showMessage(getResources().getString(R.string.account_not_active));
                            break;
                        case 500:
                            showMessage(getResources().getString(R.string.invalid_password));
                            break;
                        // The picture dialog may not exist on this path, so it is notified of the
                        // block only when present.
                        case -108:
                            if (imagesDialog != null)
                                imagesDialog.imagesAdapter.notifyBlocked(true);
                            isBlocked = true;
                            break;
                        case -105:
                            showMessage(getResources().getString(R.string.invalid_password));
                            break;
                        case -103:
                            showMessage(getResources().getString(R.string.invalid_password));
                            break;
                        case -101:
                            showMessage(getResources().getString(R.string.general_Failed_error));
                            break;
                        default:
                            showMessage(authenticateAccountResponse.getStatus().getErrorMessage());
                            break;
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {

                }

                @Override
                public void onNoInternetConnection(String error) {
                    Util.DismissProggresDialog();
                    showMessage(error);
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create auth account object
     *
     * @param view
     * @param blockedView
     */
    public void authenticateAccount(final TextView view, final FrameLayout blockedView) {
        // Same request as the no-argument version, but started from the picture dialog. On success
        // the dialog is dismissed, and its views are used to show the blocked and wrong-picture
        // states.
        try {
            final AuthenticateAccountRequest authenticateAccountModel = new AuthenticateAccountRequest();
            authenticateAccountModel.setPassword("" + pictuerId);
            authenticateAccountModel.setUsername(userNameEditText.getText().toString().trim());
            Util.ShowProggresDialog(context, getString(R.string.loading));
            serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", authenticateAccountModel, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    AuthenticateAccountResponse authenticateAccountResponse = parserManger.authenticateAccount(jsonObject);
                    Util.DismissProggresDialog();
                    switch (authenticateAccountResponse.getStatus().getID()) {


                        case 0:

                            Registry.setValue(context, Constants.TOKEN, authenticateAccountResponse.getToken());
                            imagesDialog.dismiss();
                            isOpenDialog = false;
                            isImagesPopUpShow = false;
                            getStudentInfo();
                            break;
                        case -111:
                            isIndivdiualSubscrebtionEnd = -111;
                            isOpenDialog = false;
                            positionSelected = -1;
                            position = -1;
                            isBlocked = false;
                            isFirstLogin = false;
                            isInActive = true;
                            intent = new Intent(context, AccountDetailsActivity.class);
                            intent.putExtra(Constants.IS_COME_FROMLOGIN, true);
                            intent.putExtra(Constants.FROMLOGIN, true);
                            intent.putExtra("username", userNameEditText.getText().toString());
                            intent.putExtra("password", passwordEditText.getText().toString());
                            ShowAlertDialogWithIntent(context, getString(R.string.inactive_account), true, intent);
                            break;
                        case -110:
                            showMessage(getResources().getString(R.string.account_not_active));
                            break;
                        case -106:
                            showMessage(getResources().getString(R.string.account_not_active));
                            break;
                        case 500:
                            showMessage(getResources().getString(R.string.invalid_password));
                            break;
                        // A blocked account shows the overlay; individual accounts get a message
                        // with a clickable link to the email or phone recovery screen, and other
                        // accounts get a plain blocked message.
                        case -108:
                            imagesDialog.imagesAdapter.notifyBlocked(true);
                            isBlocked = true;
                            blockedView.setVisibility(View.VISIBLE);
                            if (IsIndividual)
                                Util.spannableMessage(context, context.getResources().getString(R.string.individual_message), context.getResources().getString(R.string.click_here_individual), view, true, new Intent(context, EnterEmailOrPhoneNumberActivity.class));
                            else
                                view.setText(getResources().getString(R.string.blockedmessage));
                            break;
                        // A wrong picture clears pictuerId and reloads the grid, unless the
                        // account is already blocked.
                        case -105:
                            if (imagesDialog != null) {
                                pictuerId = "";
                                if (!isBlocked)
                                    imagesDialog.refreshImages();
                            }
                            showMessage(getResources().getString(R.string.invalid_password));
                            break;
                        case -103:
                            showMessage(getResources().getString(R.string.invalid_password));
                            break;
                        case -101:
                            showMessage(getResources().getString(R.string.general_Failed_error));
                            break;
                        default:
                            showMessage(authenticateAccountResponse.getStatus().getErrorMessage());
                            break;
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {

                }

                @Override
                public void onNoInternetConnection(String error) {
                    Util.DismissProggresDialog();
                    showMessage(error);
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }


            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the logged-in student's profile with the stored token and decides where the user
     * goes next; only status 0 and -101 are handled, and other codes show nothing.
     */
    public void getStudentInfo() {
        try {
            serverManger.getUserInfo(Apis.GET_USER_INFO, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    GetUserInfoResponce accountInfoResponce = parserManger.getUserInfo(jsonObject);
                    dismissProgressDialog();
                    switch (accountInfoResponce.getStatus().getID()) {
                        case 0:
                            // On an active account the login state is reset, the student is stored
                            // globally, and the user name and picture id are saved as the
                            // remembered credentials before pictuerId is cleared.
                            if (accountInfoResponce.getStudent().isActive()) {
                                MyApp.userImageBitmap = null;
                                positionSelected = -1;
                                position = -1;
                                isBlocked = false;
                                isFirstLogin = false;
                                isOpenDialog = false;
                                MyApp.student = accountInfoResponce.getStudent();
                                Registry.setValue(context, Constants.USER_NAME, userNameEditText.getText().toString().trim());
                                Registry.setValue(context, Constants.USER_PASSWORD, "" + pictuerId);
                                pictuerId = "";
                                // Consumers whose parent info is filled are marked logged in and
                                // go to the main screen. Consumers without it go to the boxes
                                // screen without the logged-in flag. Non-consumers are marked
                                // logged in and no longer first-time before going to the main
                                // screen.
                                if (MyApp.getStudent().isConsumer()) {
                                    if (accountInfoResponce.getStudent().isParentInfoFilled()) {
                                        Registry.setValue(context, Constants.IS_LOGIN, true);
                                        Util.goToActivity(context, MainActivity.class);
                                    } else {
                                        startActivity(new Intent(context, BoxesActivity.class).putExtra("username", userNameEditText.getText().toString().trim()));
                                    }
                                } else {
                                    Registry.setValue(context, Constants.IS_LOGIN, true);
                                    Registry.setValue(context, Constants.FIRST_TIME, false);
                                    Util.goToActivity(context, MainActivity.class);
                                }
                            } else {
                                showMessage(getResources().getString(R.string.account_not_active));
                            }
                            break;
                        case -101:
                            showMessage(getResources().getString(R.string.general_Failed_error));
                            break;
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {
                    dismissProgressDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {

                }

                @Override
                public void onNoInternetConnection(String error) {
                    showMessage(error);
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The click effect is drawn first, and the action runs 100 ms later on a Handler so the effect
     * is visible before any dialog or screen change.
     */
    @Override
    public void onClick(final View v) {
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (v.getId()) {
                    case R.id.loginButton:
                        Util.hideKeyboard(LoginActivity.this);
                        if (userNameEditText.getText().toString().trim().length() == 0) {
                            showMessage(getResources().getString(R.string.fill_username));
                        } else {
                            // Unless both an owned product and a transaction order exist,
                            // isFromTransaction is cleared so the check follows the normal
                            // picture-login path.
                            if (ownedProductIds.size() > 0 && isFromTransaction) {
                                checkStudentIndividualAvailability(userNameEditText.getText().toString(), isFromTransaction);
                            } else {
                                isFromTransaction = false;
                                checkStudentIndividualAvailability(userNameEditText.getText().toString(), isFromTransaction);
                            }
                        }
                        break;

                    // Sign up clears the subscription-end and order markers, so handellGoToScreen
                    // opens the plans screen rather than account details.
                    case R.id.signup:
                        isIndivdiualSubscrebtionEnd = -1;
                        lastOrderStatus = -1;
                        userNameEditText.setText("");
                        isResponseRturn = false;
                        handelScreens();
                        break;
                    case R.id.forget_password:
                        pictuerId = "";
                        isResponseRturn = false;
                        isOpenDialog = false;
                        isBlocked = false;
                        isFirstLogin = false;
                        IsIndividual = false;
                        IsIndividual = false;
                        MempershipPlansDetailsActivity.isAgree = false;
                        startActivity(new Intent(context, EnterEmailOrPhoneNumberActivity.class).putExtra(Constants.USER_NAME, userNameEditText.getText().toString()));
                        break;

                    case R.id.language:

                        // Toggles between Arabic and English; with no stored language the value is
                        // treated as Arabic and switches to English. The splash screen is opened
                        // so the app restarts in the new locale.
                        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("ar")) {
                            Registry.setValue(MyApp.getInstance(), Constants.LANGUAGE, "en");
                            isOpenDialog = false;
                            Util.goToActivity(context, SplashActivity.class);
                        } else {
                            isOpenDialog = false;
                            Registry.setValue(MyApp.getInstance(), Constants.LANGUAGE, "ar");
                            Util.goToActivity(context, SplashActivity.class);
                        }
                        break;
                    case R.id.userNameEditText:
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        break;
                }
            }
        }, 100);
    }

    /**
     * Called by the picture dialog with the chosen picture id; the id is stored statically because
     * authenticateAccount reads it from there.
     */
    @Override
    public void onSelectPassword(TextView view, String pictuerId, FrameLayout blockedView) {
        LoginActivity.pictuerId = pictuerId;
        validateFields(view, blockedView);

    }

    @Override
    public void onCloseClick() {
        resetData();
    }

    /**
     * Clears the picture selection state shared with the picture dialog; it is used on back,
     * close, and before the picture dialog opens.
     */
    public void resetData() {
        isOpenDialog = false;
        pictuerId = "";
        position = -1;
        isImagesPopUpShow = false;
        positionSelected = -1;
    }

    /**
     * After the server returned status -111, the account details screen opens with the user name;
     * otherwise a new order object with order id 0 is created and the membership plans screen
     * opens.
     */
    public void handellGoToScreen() {
        isOpenDialog = false;
        if (isIndivdiualSubscrebtionEnd == -111) {
            intent = new Intent(context, AccountDetailsActivity.class);
            intent.putExtra(Constants.IS_COME_FROMLOGIN, true);
            intent.putExtra(Constants.FROMLOGIN, true);
            intent.putExtra("username", userNameEditText.getText().toString());
            intent.putExtra("password", passwordEditText.getText().toString());
            startActivity(intent);
        } else {
            MyApp.dataObject = new DataObject();
            MyApp.dataObject.setOrderId(0);
            startActivity(new Intent(context, MembershipPlansActivity.class).putExtra(Constants.FROM_PAYMENT_ACTIVITY, false).putExtra(Constants.FROMLOGIN, false));

        }
    }

    /**
     * Opens the store when the package with the given id is not installed.
     */
    public void checkAppInstalled() {
        if (!Util.isAppInstalled(context, "com.braneria.nahlawanahil"))
            Util.goToMarket(context);
    }

    /**
     * Leaves for the next screen at once when a device id can be read. Otherwise, on API 23 and
     * above, the phone-state permission is requested first if it is missing. Exceptions are only
     * printed.
     */
    public void handelScreens() {
        try {
            deviceId = Util.getMacAddr();
            if (deviceId != null && deviceId.length() != 0) {
                handellGoToScreen();
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        // onRequestPermissionsResult continues with handellGoToScreen once the
                        // user answers.
                        requestPermissions(perms, permsRequestCode);
                    } else {
                        handellGoToScreen();
                    }
                } else {
                    handellGoToScreen();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permsRequestCode:
                // Any answer to this request, granted or denied, continues to handellGoToScreen.
                boolean phoneAccepted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                if (phoneAccepted) {
                    if (isIndivdiualSubscrebtionEnd == -111 || isIndivdiualSubscrebtionEnd == -1)
                        handellGoToScreen();
                    else
                        handellGoToScreen();
                } else {
                    handellGoToScreen();
                }
                break;
            default:
                // Results for any other request code clear cipherdeviceId.
                cipherdeviceId = "";
                break;
        }

    }

    /**
     * Shows a message dialog that cannot be cancelled; only its buttons close it. With isLogin the
     * cancel button is shown and the buttons read yes and no. Yes clears the dialog flags and
     * continues through handelScreens; no clears them, sets lastOrderStatus to -1 and stays on
     * this screen.
     */
    public void ShowAlertDialogWithIntent(final Context context, String message, boolean isLogin, final Intent intent) {

        final Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.message_fragment, null);
        Button okButton = (Button) view.findViewById(R.id.confirmButton);
        Button noButton = (Button) view.findViewById(R.id.cancelButton);
        if (isLogin) {
            noButton.setVisibility(View.VISIBLE);
            noButton.setText(context.getString(R.string.no));
            okButton.setText(context.getString(R.string.yes));
        }

        TextView msgTextView = (TextView) view.findViewById(R.id.messageTextView);
        msgTextView.setText(message);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isOpenDialog = false;
                isInActive = false;
                handelScreens();

            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpenDialog = false;
                isInActive = false;
                lastOrderStatus = -1;
                //close soft keyboard
                userNameEditText.clearFocus();
                dialog.dismiss();

            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the billing service connection and any progress dialog so neither outlives the
        // activity.
        if (bp != null)
            bp.release();
        Util.DismissProggresDialog();
        super.onDestroy();

    }

    /**
     * Once billing is ready, owned purchases are reloaded, and transactions are gathered only when
     * subscriptions exist and no receipts were restored.
     */
    @Override
    public void onBillingInitialized() {
        bp.loadOwnedPurchasesFromGoogle();
        bp.listOwnedProducts();
        if (bp.listOwnedSubscriptions().size() > 0 && receiptInfoList == null) {
            getTransactionsFromGoogle();
        }
    }

    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int i, Throwable throwable) {

    }

    @Override
    public void onLogin(boolean b) {

    }

    /**
     * Renew was chosen, so the user-name popup asks which existing account the purchase belongs
     * to.
     */
    @Override
    public void onYesClick() {
        isInCompleteShow = false;
        enterUserNamePopUp();
    }

    /**
     * New account was chosen, so the first order from the last transaction check seeds a fresh
     * registration.
     */
    @Override
    public void onNoClick() {
        isInCompleteShow = false;
        handellCreateAccount(ordersModelResult);

    }

    /**
     * The entered name comes back through onItemClick; the flag lets onResume reopen the popup.
     */
    public void enterUserNamePopUp() {
        enterUserNamePopUp = new EnterUserNamePopUp(this);
        isEnterUsername = true;
        FragmentManager fm = getSupportFragmentManager();
        enterUserNamePopUp.setCancelable(false);
        enterUserNamePopUp.show(fm, "dialog");

    }

    /**
     * After a transaction check isFromTransaction is true, so the availability check ends in
     * receipt verification for this user name.
     */
    @Override
    public void onItemClick(String userName) {
        checkStudentIndividualAvailability(userName, isFromTransaction);

    }

    /**
     * Turns the pending store purchase into a new-account order. The first order's contact fields
     * are cleared, the country is set to -1 and the order id to 0. A Plan is built from the
     * store's price and currency, and both are passed to the parent-info screen with isTransaction
     * set.
     */
    public void handellCreateAccount(OrdersModelResult ordersModelResults) {
        if (bp == null) {
            bp = new BillingProcessor(LoginActivity.this, getString(R.string.public_key).trim(), (BillingProcessor.IBillingHandler) LoginActivity.this);
            bp.initialize();
        }
        SkuDetails skuDetails = bp.getSubscriptionListingDetails(receiptInfo.getProductID());
        Intent intent = new Intent(context, ParentInfo.class);
        ordersModelResults.getOrders().get(0).setEmail("");
        ordersModelResults.getOrders().get(0).setPhoneNumber("");
        ordersModelResults.getOrders().get(0).setName("");
        MyApp.dataObject.setRecipt(receiptInfo.getReceipt());
        // The price is formatted to two decimals and its digits converted to English before
        // parsing, because the default locale set in onCreate may not write ASCII digits. Example:
        // 4.5 becomes "4.50" and then 4.5f.
        String price = Util.convertToEnglishNumber(String.format("%.2f", skuDetails.priceValue));
        if (skuDetails.priceValue != null)
            MyApp.dataObject.setNetPrice(Float.parseFloat(price));
        ordersModelResults.getOrders().get(0).setCountryID(-1);
        ordersModelResults.getOrders().get(0).setOrderID(0);
        Plan plan = new Plan();
        plan.setNoOfUsers(ordersModelResults.getOrders().get(0).getNoOfAccounts());
        MyApp.dataObject.setNetPrice(Float.parseFloat("" + price));
        MyApp.dataObject.setCurrency(skuDetails.currency);
        MyApp.dataObject.setPrice(Float.parseFloat("" + price));
        plan.setNetPrice(MyApp.dataObject.getNetPrice());
        plan.setPrice(MyApp.dataObject.getPrice());
        plan.setGoogleProductID(ordersModelResults.getOrders().get(0).getProductID());
        plan.setCurrency(MyApp.dataObject.getCurrency());
        plan.setMembershipID(MyApp.dataObject.getMemberShipId());
        intent.putExtra("order", ordersModelResults.getOrders().get(0));
        intent.putExtra(Constants.PLAN, plan);
        intent.putExtra("isTransaction", true);
        Util.goToActivity(context, intent);
    }

    /**
     * Builds the verification request from MyApp.dataObject: receipt, membership, the single
     * account id found by the availability check, encrypted prices and discount, device id and
     * order id.
     */
    public void verifyReceipt(String recpit, int membershipId) {
        VerifyReceiptObjs verifyReceiptObjs = new VerifyReceiptObjs();
        Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
        verifyReceiptObjs.setReceipt(MyApp.dataObject.getRecipt());
        verifyReceiptObjs.setMembershipID(MyApp.dataObject.getMemberShipId());
        verifyReceiptObjs.setDeviceType(Constants.ANDROID_DEVICE);
        ArrayList<Integer> accountIds = new ArrayList<>();
        accountIds.add(MyApp.dataObject.getAccountId());
        verifyReceiptObjs.setAccountIDs(accountIds);
        verifyReceiptObjs.setCurrency(MyApp.dataObject.getCurrency());
        verifyReceiptObjs.setPrice(Util.encriptPrice(context, MyApp.dataObject.getPrice()));
        verifyReceiptObjs.setNetPrice(Util.encriptPrice(context, MyApp.dataObject.getNetPrice()));
        verifyReceiptObjs.setDiscount(Util.encriptDiscount(context, MyApp.dataObject.getDiscount()));
        verifyReceiptObjs.setDeviceID(Util.getDeviceId_2());
        verifyReceiptObjs.setOrderID(MyApp.dataObject.getOrderId());
        serverManger.verifyRecept(Apis.VerifyReceipt_API, verifyReceiptObjs, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                Status status = parserManger.verifyReceipt(response);
                Util.DismissProggresDialog();
                // On success both purchase dialogs close and isFromTransaction is cleared, so
                // later logins use the normal picture flow; other statuses show the server's
                // message.
                if (status.getID() == 0) {
                    isEnterUsername = false;
                    enterUserNamePopUp.dismiss();
                    deleteRecordDialog.dismiss();
                    isFromTransaction = false;
                } else
                    showMessage(status.getErrorMessage());
            }

            @Override
            public void onFailed(JSONObject error) {
                Util.DismissProggresDialog();
                showMessage(context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody response) {

            }

            @Override
            public void onNoInternetConnection(String error) {

            }
        });

    }


}
