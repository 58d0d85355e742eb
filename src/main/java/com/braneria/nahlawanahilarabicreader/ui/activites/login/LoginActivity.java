/*
 * Runs the reader's login screen. A username is checked with the server, the user then proves
 * identity by picking a password picture, and on success a token and the student record are stored
 * before the app moves to the main or setup screen. Alongside this, the in-app billing library
 * reads the Google Play subscriptions owned on the device and sends their purchase tokens to the
 * server. Depending on the returned order status, the screen either asks whether to renew an
 * existing account or create a new one, or opens registration. Static fields and the
 * saved-instance bundle carry flags, receipts and open popups across recreation:
 * onSaveInstanceState dismisses the fragment dialogs, and onCreate and onResume show them again.
 * Server answers arrive in ServerResponse callbacks, which close the progress dialog and branch on
 * the parsed status ID.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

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
import com.braneria.nahlawanahilarabicreader.ui.fragments.DeleteRecordDialog;
import com.braneria.nahlawanahilarabicreader.ui.fragments.EnterUserNamePopUp;
import com.braneria.nahlawanahilarabicreader.ui.fragments.RemmberPassDialog;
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
 * The activity is the callback target for the picture dialog, the order popup, the username popup
 * and the billing processor, so those components call back into the methods below.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, PasswordDialogFragment.selectPassword, DeleteRecordDialog.DeleteRecordingInterface, EnterUserNamePopUp.ClickItem, BillingProcessor.IBillingHandler {
    public EditText passwordEditText;
    /**
     * Static, so it outlives this activity instance. It is set while the picture-selection dialog
     * is up, and onCreate reads it to show that dialog again after recreation.
     */
    public static boolean isImagesPopUpShow = false;
    /**
     * Result of the last transaction check. It is static, so it is still set when onResume
     * rebuilds the incomplete-order popup or when a new account is created from it.
     */
    static OrdersModelResult ordersModelResult;
    TextView signUp;
    TextView forgetPasword;
    /**
     * Set after a successful username check and cleared by most paths that end or cancel the
     * password step, including resetData and every dialog button.
     */
    public static boolean isOpenDialog = false;
    /**
     * -1 means no picture position is chosen; resetData and successful logins put it back to -1.
     */
    public static int positionSelected = -1;
    public static int position = -1;
    /**
     * Id of the chosen password picture. It is sent as the password and, after a full login,
     * stored as the user's saved password.
     */
    public static String pictuerId = "";
    ArrayList<String> passwordList;
    Button loginButton;
    PasswordDialogFragment imagesDialog;
    static CheckStudentIndividualAvailabilityResult checkStudentIndividualAvailabilityResult;
    /**
     * Static, so it survives recreation; intView replaces it with an empty list only when no
     * dialog is open.
     */
    public static ArrayList<String> images;
    ImageButton language;
    MyTextView loginMessage;
    RemmberPassDialog remmberPassDialog;
    public static boolean isBlocked = false;
    OrdersModel model;
    /**
     * Latest account-details intent built by gotToAccountActivity or the -111 branches.
     */
    public Intent intent;
    LinearLayout loginLayout;
    /**
     * True while the remember-picture dialog from showPassDialog is open; it is saved so the
     * dialog can be rebuilt in onResume.
     */
    boolean isPassDialogShow = false;
    /**
     * Set once the server matches a device subscription to an order; while true, username checks
     * take the receipt-verification branch.
     */
    boolean isFromTransaction = false;
    public MyEditText userNameEditText;
    BillingProcessor bp;
    ReceiptsResult receiptsResults;
    ArrayList<ReceiptInfo> receiptInfoList;
    /**
     * Product ids of owned subscriptions, filled by getTransactionsFromGoogle and saved across
     * recreation.
     */
    ArrayList<String> ownedProductIds;
    boolean isResponseRturn = false;
    /**
     * Set while the renew-or-new popup should be visible; onSaveInstanceState dismisses it and
     * onResume shows it again.
     */
    boolean isInCompleteShow = false;
    public boolean isInActive = false;
    boolean isFirstLogin = false;
    boolean IsIndividual = false;
    /**
     * Server's last order status for the account. Values 1, 2 and 3 each pick a different
     * account-screen message, 0 means none, and sign-up or a cancelled prompt sets -1.
     */
    int lastOrderStatus = 0;
    static DeleteRecordDialog deleteRecordDialog;
    String path;
    ReceiptInfo receiptInfo;
    EnterUserNamePopUp enterUserNamePopUp;
    /**
     * Set while the username popup should be visible, handled like isInCompleteShow.
     */
    boolean isEnterUsername = false;
    /**
     * True once the subscription check has finished or found nothing to send, so onCreate does not
     * run it again after recreation.
     */
    private boolean isCheckTransactionsCalled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The stored language, defaulting to "en", becomes the JVM default locale, so later
        // default-locale formatting such as String.format in handellCreateAccount follows it.
        Locale myLocale = new Locale(Registry.getValue(context, Constants.LANGUAGE, "en"));
        Locale.setDefault(myLocale);
        NumberFormat.getCurrencyInstance(myLocale).format(0);
        // Views are bound before the state restore below, which writes into userNameEditText.
        intView();

        if (savedInstanceState != null)
            isPassDialogShow = savedInstanceState.getBoolean("isPassDialogShow", false);
        // The billing processor reports back to this activity; onBillingInitialized runs once
        // initialize() completes and may start the subscription lookup.
        bp = new BillingProcessor(LoginActivity.this, getString(R.string.public_key).trim(), LoginActivity.this);
        bp.initialize();
        bp.loadOwnedPurchasesFromGoogle();
        bp.listOwnedProducts();

        if (savedInstanceState != null) {
            // Recreation clears the plans screen's static agreement flag.
            MempershipPlansDetailsActivity.isAgree = false;
            lastOrderStatus = savedInstanceState.getInt(Constants.IS_LAST_ORDER);
            isResponseRturn = savedInstanceState.getBoolean(Constants.IS_RESPONSE_RETURN);
            ownedProductIds = savedInstanceState.getStringArrayList(Constants.OWEND_LIST);
            isFromTransaction = savedInstanceState.getBoolean(Constants.IS_FROM_TRANSACTION);
            isCheckTransactionsCalled = savedInstanceState.getBoolean(Constants.IS_CHECKD_TRANSACTION_CALLED);

            // The receipts gathered before recreation come back here; receiptInfoList being
            // non-null later decides whether the server check is repeated.
            receiptsResults = (ReceiptsResult) savedInstanceState.getSerializable(Constants.Recipt_result);
            receiptInfoList = receiptsResults.getReceipts();
            userNameEditText.clearFocus();
            Util.hideKeyboard(this, userNameEditText);
            isInCompleteShow = savedInstanceState.getBoolean(Constants.IS_INCOMPLETE);
            isEnterUsername = savedInstanceState.getBoolean(Constants.IS_USER_NAME);
            ordersModelResult = (OrdersModelResult) savedInstanceState.getSerializable(Constants.ORDERS_MODEL_RESULT);
            // Only one popup is rebuilt, and the incomplete-order choice takes priority over the
            // username popup.
            if (isInCompleteShow) {
                inCompleteOrderPopUp(ordersModelResult);
            } else if (isEnterUsername) {
                enterUserNamePopUp();
            }

            ownedProductIds = savedInstanceState.getStringArrayList(Constants.OWEND_LIST);
            String username = savedInstanceState.getString("username");
            isBlocked = (savedInstanceState.getBoolean(Constants.IS_BLOCKED));
            isFirstLogin = (savedInstanceState.getBoolean(Constants.IS_FIRST_LOGIN));
            IsIndividual = (savedInstanceState.getBoolean(Constants.IS_INDIVIDUAL));
            isOpenDialog = savedInstanceState.getBoolean(Constants.IS_OPEN_DIALOG);
            lastOrderStatus = savedInstanceState.getInt(Constants.IS_LAST_ORDER);
            positionSelected = savedInstanceState.getInt(Constants.POSTION_SELECTED);
            position = savedInstanceState.getInt(Constants.POSITION);
            isInActive = savedInstanceState.getBoolean(Constants.IS_ACTIVE);
            isIndivdiualSubscrebtionEnd = savedInstanceState.getInt(Constants.IS_INDIVIDUAL_SUB_END);
            receiptInfo = (ReceiptInfo) savedInstanceState.get(Constants.RECEIPT_INFO);
            // onSaveInstanceState always writes this key, so this block runs on every restore.
            if (username != null) {
                // An inactive account with a pending order status reopens its prompt. The status
                // is cleared first so that a second recreation does not prompt again. Example:
                // lastOrderStatus 2 becomes 0, and the end-of-trial message is shown.
                if (isInActive) {
                    if (lastOrderStatus != 0) {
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
                }
                // The picture dialog is reopened only when it was showing and the remember-picture
                // dialog was not, since onResume rebuilds that one.
                if (isImagesPopUpShow && !isPassDialogShow) {
                    imagesDialogFragment();
                }

                userNameEditText.setText(username);
            }
        } else {
            // A fresh start begins with no owned products and an empty receipts request.
            ownedProductIds = new ArrayList<>();
            receiptsResults = new ReceiptsResult();
        }

        // With no receipts from a saved state, popup flags are cleared and a newly initialised
        // billing processor is created; its onBillingInitialized callback collects the
        // subscriptions. With restored receipts, the server check is repeated only if it had not
        // finished before recreation.
        if (receiptInfoList == null) {
            isInCompleteShow = false;
            isEnterUsername = false;
            bp = new BillingProcessor(LoginActivity.this, getString(R.string.public_key).trim(), LoginActivity.this);
            bp.initialize();
        } else {
            if (!isCheckTransactionsCalled) {
                checkTansactions();
            }   }
    }

    /**
     * Builds one ReceiptInfo per owned subscription that is still subscribed, holding its product
     * id and purchase token, then sends them with checkTansactions. With no owned subscriptions,
     * or none still active, it only marks the check as done. Example: two owned ids, of which one
     * is active, produce a one-receipt request.
     */
    public void getTransactionsFromGoogle() {
        if (bp.listOwnedSubscriptions() == null || bp.listOwnedSubscriptions().size() <= 0) {
            isCheckTransactionsCalled = true;
            return;
        }
        // The id list and the receipt list are replaced rather than appended to, so a repeated
        // call does not duplicate receipts.
        ownedProductIds = new ArrayList<>();
        bp.listOwnedProducts();
        ownedProductIds.addAll(bp.listOwnedSubscriptions());
        receiptInfoList = new ArrayList<>();
        boolean isGetAllRecepts = false;
        for (int i = 0; i < ownedProductIds.size(); i++) {
            if (bp.isSubscribed(ownedProductIds.get(i))) {
                TransactionDetails transactionDetails = bp.getSubscriptionTransactionDetails(ownedProductIds.get(i));
                ReceiptInfo receiptInfo = new ReceiptInfo();
                receiptInfo.setProductID(ownedProductIds.get(i));
                receiptInfo.setReceipt(transactionDetails.purchaseInfo.purchaseData.purchaseToken);
                receiptInfoList.add(receiptInfo);
                isGetAllRecepts = true;
            }
        }
        // Device type and receipts are written into the shared request object only when at least
        // one receipt was found.
        if (isGetAllRecepts) {
            receiptsResults.setDeviceType(Constants.ANDROID_DEVICE);
            receiptsResults.setReceipts(receiptInfoList);
            checkTansactions();
        } else {
            isCheckTransactionsCalled = true;
        }
    }

    /**
     * Posts the collected receipts to the server, which answers with matching orders. On status 0
     * only the first order is used. Its matching receipt, price data and membership go into
     * MyApp.dataObject. Order status 1 then opens the renew-or-new popup, and status 2 opens
     * registration with the order.
     */
    public void checkTansactions() {


        Util.ShowProggresDialog(LoginActivity.this, getResources().getString(R.string.loading));
        serverManger.checkTransactions(Apis.CHECK_TRANSACTION, receiptsResults, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                OrdersModelResult checkTransactionsResult = parserManger.checkTransactionParser(response);
                if (checkTransactionsResult.getStatus().getID() == 0) {
                    isCheckTransactionsCalled = true;
                    isResponseRturn = true;
                    Util.DismissProggresDialog();
                    if (checkTransactionsResult.getOrders().size() > 0) {
                        model = checkTransactionsResult.getOrders().get(0);
                        // Picks the receipt whose product id equals the order's, ignoring case. If
                        // several match, the last one wins; if none matches, receiptInfo keeps its
                        // previous value.
                        for (int i = 0; i < receiptsResults.getReceipts().size(); i++) {
                            if (model.getProductID().equalsIgnoreCase(receiptsResults.getReceipts().get(i).getProductID())) {
                                receiptInfo = receiptsResults.getReceipts().get(i);
                            }   }

                        deviceId = Util.getMacAddr();
                        MyApp.dataObject.setNetPrice(checkTransactionsResult.getOrders().get(0).getNetPrice());
                        // The order's price field is read as a discount percentage, and the list
                        // price is rebuilt from the net price. Example: net 80 with 20 gives
                        // discount 0.2 and price 80 / 0.8 = 100.
                        float discount = checkTransactionsResult.getOrders().get(0).getPrice() / 100f;
                        MyApp.dataObject.setPrice((checkTransactionsResult.getOrders().get(0).getNetPrice() / (1 - discount)));
                        // The currency comes from the store listing and is set only when the
                        // listing is available.
                        SkuDetails skuDetails = bp.getSubscriptionListingDetails(receiptInfo.getProductID());
                        isFromTransaction = true;
                        if (skuDetails != null)
                            MyApp.dataObject.setCurrency(skuDetails.currency);
                        MyApp.dataObject.setDiscount(model.getDiscount());
                        MyApp.dataObject.setRecipt(receiptInfo.getReceipt());
                        MyApp.dataObject.setMemberShipId(model.getMembershipID());

                        if (model != null) {
                            MyApp.dataObject.setNumberOfAccount(model.getNoOfAccounts());
                        }

                        ordersModelResult = checkTransactionsResult;
                        // Status 1 shows the popup only when neither the order popup nor the
                        // username popup is already up, so a repeated check does not stack
                        // dialogs.
                        if (model.getOrderStatus() == 1) {
                            if (!isInCompleteShow) {
                                if (!isEnterUsername) {
                                    inCompleteOrderPopUp(checkTransactionsResult);
                                }
                            }
                        } else if (model.getOrderStatus() == 2) {
                            MyApp.dataObject.setOrderId(model.getOrderID());
                            MyApp.dataObject.setEmail(model.getEmail());
                            MyApp.dataObject.setName(model.getName());
                            Intent registerIntent = new Intent(context, RegistrationActivity.class);
                            registerIntent.putExtra("order", model);
                            Util.goToActivity(context, registerIntent);
                        }
                    }
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                // A failed check marks the response as returned but leaves
                // isCheckTransactionsCalled false, so a later restore runs the check again.
                isResponseRturn = true;
                Util.DismissProggresDialog();
            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }

            @Override
            public void onNoInternetConnection(String message) {
                showMessage(message, false);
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
     * Shows the non-cancelable choice between renewing an existing account and creating a new one,
     * with this activity as listener. Setting isInCompleteShow lets onSaveInstanceState dismiss
     * the popup and onResume or onCreate show it again.
     */
    public void inCompleteOrderPopUp(final OrdersModelResult checkTransactionsResult) {
        deleteRecordDialog = new DeleteRecordDialog("", context.getResources().getString(R.string.renew_messages)
                , LoginActivity.this.context.getResources().getString(R.string.renew_exist_account), LoginActivity.this.context.getResources().getString(R.string.new_account), LoginActivity.this);
        isInCompleteShow = true;
        deleteRecordDialog.setCancelable(false);
        FragmentManager manager = getSupportFragmentManager();
        deleteRecordDialog.show(manager, "deleterecord");
    }

    /**
     * Binds the views and their listeners; onCreate runs it before any state restore.
     */
    public void intView() {
        userNameEditText = findViewById(R.id.userNameEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        loginButton = findViewById(R.id.loginButton);
        loginButton.setOnClickListener(this);
        passwordList = new ArrayList<>();
        loginMessage = findViewById(R.id.hi_there);

        loginLayout = findViewById(R.id.scroll);
        // Tapping the background clears focus from the username box and hides the keyboard.
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userNameEditText.clearFocus();
                Util.hideKeyboard(LoginActivity.this, v);
            }
        });
        // The password box stays hidden because the password is a picture id chosen in a dialog.
        // Nothing shown here writes text into it, yet later intents read it.
        passwordEditText.setVisibility(View.GONE);
        language = findViewById(R.id.language);
        signUp = findViewById(R.id.signup);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.language_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // After a successful payment, the caller passes IS_PAY_SUCESS, and the greeting becomes a
        // thank-you message.
        if (getIntent().getExtras() != null)
            if (getIntent().getExtras().getBoolean(Constants.IS_PAY_SUCESS, false))
                loginMessage.setText(context.getResources().getString(R.string.login_thanks_message));
        // The picture list is kept while a dialog is open, so an open picture dialog keeps its
        // images across recreation.
        if (!isOpenDialog) {
            images = new ArrayList<>();
        }

        forgetPasword = findViewById(R.id.forget_password);
        // The keyboard's Done action runs the same username check as the login button. Unlike the
        // button, it never clears isFromTransaction.
        userNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    Util.hideKeyboard(LoginActivity.this);
                    if (userNameEditText.getText().toString().trim().length() == 0) {
                        showMessage(getResources().getString(R.string.fill_username));

                    } else {
                        if (ownedProductIds.size() > 0 && isFromTransaction) {
                            checkStudentIndividualAvailability(userNameEditText.getText().toString(), isFromTransaction);
                        } else {
                            checkStudentIndividualAvailability(userNameEditText.getText().toString(), isFromTransaction);
                        }

                        handled = true;
                    }
                }
                return handled;
            }
        });
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from switching to a full-screen editor in
        // landscape.
        userNameEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        passwordEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        language.setOnClickListener(this);
        forgetPasword.setOnClickListener(this);
        signUp.setOnClickListener(this);
    }

    /**
     * Each resume starts a fresh shared DataObject, so values written to it before a pause are
     * dropped. It then rebuilds whichever popup was marked open, dismissing an old instance first
     * so two copies do not show.
     */
    @Override
    protected void onResume() {

        Util.hideKeyboard(this);
        MyApp.dataObject = new DataObject();
        if (isInCompleteShow) {
            if (deleteRecordDialog != null) {
                if (!deleteRecordDialog.isHidden()) {
                    deleteRecordDialog.dismiss();
                }
            }
            inCompleteOrderPopUp(ordersModelResult);
        } else if (isEnterUsername) {
            if (enterUserNamePopUp != null) {
                if (!enterUserNamePopUp.isHidden()) {
                    enterUserNamePopUp.dismiss();
                }
            }
            enterUserNamePopUp();
        }
        // The remember-picture dialog is rebuilt independently of the order and username popups.
        if (isPassDialogShow) {
            showPassDialog();
        }
        super.onResume();
    }

    /**
     * Opens the password-picture dialog with this activity as its callback. resetData runs before
     * isImagesPopUpShow is set, because resetData clears that flag; the current login flags are
     * then handed to the dialog.
     */
    void imagesDialogFragment() {
        imagesDialog = new PasswordDialogFragment();
        imagesDialog.singInClick = LoginActivity.this;
        imagesDialog.isProfile = false;
        FragmentManager manager = getSupportFragmentManager();
        resetData();
        isImagesPopUpShow = true;
        imagesDialog.updateValue(isFirstLogin, isBlocked, IsIndividual
                , position, positionSelected, isInActive, isOpenDialog, lastOrderStatus);
        imagesDialog.show(manager, "dialog");
    }

    /**
     * Checks a username with the server before any password step, setting the student's username
     * in MyApp before the answer arrives. The flag chooses between two flows: a normal login opens
     * a picture dialog, while the transaction flow (true) treats an ended subscription as the
     * account whose receipt should be verified.
     */
    private void checkStudentIndividualAvailability(String userName, final boolean isFromTransactionsss) {
        UserNameModel userNameModel = new UserNameModel();
        userNameModel.setUsername(userName);
        // Only the username is checked here, so the password is sent empty.
        userNameModel.setPassword("");
        MyApp.getStudent().setUserName(userName);
        Util.ShowProggresDialog(context, getString(R.string.loading));
        serverManger.checkStudentIndividualAvailabilityResult("api/MobileAppApi/CheckStudentIndividualAvailability", userNameModel, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {

                checkStudentIndividualAvailabilityResult = parserManger.checkStudentIndividualAvailability(response);

                int responceCode = checkStudentIndividualAvailabilityResult.getStatus().getID();
                Util.DismissProggresDialog();
                switch (responceCode) {
                    case 0:
                        // In a normal login, status 0 stores the account flags and opens the
                        // password step. In the transaction flow, it only reports that the account
                        // is already active.
                        if (!isFromTransactionsss) {
                            isBlocked = (checkStudentIndividualAvailabilityResult.getData().isBlocked());
                            isFirstLogin = (checkStudentIndividualAvailabilityResult.getData().isLoginFirstTime());
                            IsIndividual = (checkStudentIndividualAvailabilityResult.getData().isIndividual());
                            lastOrderStatus = checkStudentIndividualAvailabilityResult.getData().getLastOrderStatus();

                            isOpenDialog = true;
                            MyApp.getStudent().setIndividual(checkStudentIndividualAvailabilityResult.getData().isIndividual());

                            MyApp.getStudent().setAccountID(checkStudentIndividualAvailabilityResult.getData().getAccountID());
                            MyApp.getStudent().setFirstLogin(isFirstLogin);
                            // On the first login of a non-consumer account, the server supplies
                            // the picture id to remember; showPassDialog shows that picture, and
                            // sign-in sends its id as the password. Otherwise the user picks a
                            // picture from the grid.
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
                    // Both codes map to the invalid-user message.
                    case -105:
                    case 500:
                        showMessage(getResources().getString(R.string.invalid_user));
                        break;
                    case -110:
                    case -106:
                        showMessage(getResources().getString(R.string.account_not_active));
                        break;
                    case -101:
                        showMessage(getResources().getString(R.string.general_Failed_error));
                        break;
                    // -111: the account's subscription has ended
                    case -111:
                        // In a normal login, the picture state is reset, the account is marked
                        // inactive, and the account-screen prompt for lastOrderStatus 1, 2 or 3
                        // opens, or the inactive-account message when it is 0; other values show
                        // nothing. In the transaction flow, the account id is stored and the Play
                        // receipt is verified against it.
                        if (!isFromTransactionsss) {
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
                                if (lastOrderStatus == 1) {
                                    gotToAccountActivity(getString(R.string.not_subscribe));
                                } else if (lastOrderStatus == 2) {
                                    gotToAccountActivity(getString(R.string.end_trial));
                                } else if (lastOrderStatus == 3) {
                                    gotToAccountActivity(getString(R.string.subscription_enddate));
                                }
                            } else {
                                gotToAccountActivity(getString(R.string.inactive_account));
                            }
                        } else {
                            MyApp.dataObject.setAccountId(checkStudentIndividualAvailabilityResult.getData().getAccountID());
                            // Example: after the renew choice, the username entered in the popup
                            // reaches here, and the receipt and membership stored by
                            // checkTansactions are verified for this account.
                            verifyReceipt(MyApp.dataObject.getRecipt(), MyApp.dataObject.getMemberShipId());
                        }
                        break;

                    // Unlisted codes show the server's own error message.
                    default:
                        showMessage(checkStudentIndividualAvailabilityResult.getStatus().getErrorMessage());
                        break;
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                Util.DismissProggresDialog();
                showMessage(getResources().getString(R.string.general_Failed_error));

            }

            @Override
            public void onDownLoadFile(ResponseBody body) {

            }

            @Override
            public void onNoInternetConnection(String message) {
                Util.DismissProggresDialog();
                // The fixed no-internet string is shown instead of the callback's message.
                showMessage(getResources().getString(R.string.no_internet));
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
     * Shows the picture the user must remember, loaded from the static-file base URL plus the
     * password-pictures path and pictuerId; it needs MyApp's update-status response to be loaded.
     * Sign-in authenticates with that same picture id, and closing only clears isPassDialogShow.
     */
    public void showPassDialog() {
        isPassDialogShow = true;
        path = MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() + Constants.BASE_URL_PRINT_AND_DO_PASSWORD_PICTUERS + pictuerId;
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
        remmberPassDialog.show(getSupportFragmentManager(), "remm");
    }

    /**
     * Prepares an account-details intent with the username, the password field, an empty date and
     * the current lastOrderStatus, and keeps it in the intent field. It then shows a yes/no prompt
     * with the given message; answering yes continues through handelScreens.
     */
    public void gotToAccountActivity(String message) {
        intent = new Intent(context, AccountDetailsActivity.class);
        intent.putExtra(Constants.IS_COME_FROMLOGIN, true);
        intent.putExtra(Constants.FROMLOGIN, true);
        intent.putExtra(Constants.LAST_ORDER_STATUS, lastOrderStatus);
        intent.putExtra("username", userNameEditText.getText().toString());
        intent.putExtra("date", "");
        intent.putExtra("password", passwordEditText.getText().toString());
        ShowAlertDialogWithIntent(context, message
                , true, intent);
    }

    /**
     * Authenticates only when a network is available and shows the no-internet message otherwise;
     * the error views belong to the picture dialog.
     */
    private void validateFields(TextView error, FrameLayout messageFram) {
        if (Util.isNetworkAvailable(context)) {
            Util.hideKeyboard(this);
            authenticateAccount(error, messageFram);
        } else {
            showMessage(getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Dismisses every open fragment dialog before saving, because onCreate and onResume show them
     * again from the saved flags. It then writes the receipts, the transaction and popup flags,
     * the login state and the typed username.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only showPassDialog sets isPassDialogShow, and it creates remmberPassDialog in the same
        // call.
        if (isPassDialogShow) {
            remmberPassDialog.dismiss();
        }
        outState.putBoolean("isPassDialogShow", isPassDialogShow);
        if (imagesDialog != null) {
            imagesDialog.dismiss();
        }
        outState.putSerializable(Constants.Recipt_result, receiptsResults);
        outState.putBoolean(Constants.IS_CHECKD_TRANSACTION_CALLED, isCheckTransactionsCalled);
        outState.putBoolean(Constants.IS_INCOMPLETE, isInCompleteShow);
        outState.putBoolean(Constants.IS_USER_NAME, isEnterUsername);
        // These references are set whenever their flags are true, since enterUserNamePopUp and
        // inCompleteOrderPopUp assign the dialog and the flag together.
        if (isInCompleteShow) {
            deleteRecordDialog.dismiss();
        }
        if (isEnterUsername) {
            enterUserNamePopUp.dismiss();
        }
        outState.putBoolean(Constants.IS_FROM_TRANSACTION, isFromTransaction);
        outState.putStringArrayList(Constants.OWEND_LIST, ownedProductIds);
        outState.putInt(Constants.IS_INDIVIDUAL_SUB_END, isIndivdiualSubscrebtionEnd);
        outState.putStringArrayList(Constants.OWEND_LIST, ownedProductIds);
        outState.putBoolean(Constants.IS_RESPONSE_RETURN, isResponseRturn);
        outState.putBoolean(Constants.IS_OPEN_DIALOG, isOpenDialog);
        outState.putInt(Constants.POSTION_SELECTED, positionSelected);
        outState.putInt(Constants.POSITION, position);
        outState.putBoolean(Constants.IS_ACTIVE, isInActive);
        outState.putInt(Constants.IS_LAST_ORDER, lastOrderStatus);
        outState.putBoolean(Constants.IS_FIRST_LOGIN, isFirstLogin);
        outState.putBoolean(Constants.IS_BLOCKED, isBlocked);
        outState.putBoolean(Constants.IS_INDIVIDUAL, IsIndividual);
        outState.putString(Constants.PICTUER_ID, pictuerId);
        outState.putSerializable(Constants.ORDER_MODE_RESULT, ordersModelResult);
        outState.putSerializable(Constants.RECEIPT_INFO, receiptInfo);
        if (userNameEditText.getText().toString() != null) {
            outState.putString("username", userNameEditText.getText().toString());
        } else {
            outState.putString("username", "");
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * The static picture-selection state would otherwise outlive this screen, so it is cleared
     * before leaving.
     */
    @Override
    public void onBackPressed() {
        resetData();
        super.onBackPressed();
    }

    /**
     * Called from the remember-picture dialog's sign-in in showPassDialog. It sends the username
     * with pictuerId as the password. Status 0 stores the returned token, clears the dialog flags
     * and loads the student with getStudentInfo. -108 marks the picture grid blocked when that
     * dialog exists, -111 resets the login state and offers the account screen, and other codes
     * show messages.
     */
    @Override
    public void authenticateAccount() {
        try {
            AuthenticateAccountRequest accountRequest = new AuthenticateAccountRequest();
            accountRequest.setPassword("" + pictuerId);
            accountRequest.setUsername(userNameEditText.getText().toString().trim());
            Util.ShowProggresDialog(context, getString(R.string.loading));
            serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", accountRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    AuthenticateAccountResponse authenticateAccountResponse = parserManger.authenticateAccount(response);
                    Util.DismissProggresDialog();
                    int responceCode = authenticateAccountResponse.getStatus().getID();
                    switch (responceCode) {
                        case 0:
                            // The token is written before getStudentInfo runs.
                            Registry.setValue(context, Constants.TOKEN, authenticateAccountResponse.getToken());
                            isOpenDialog = false;
                            isImagesPopUpShow = false;
                            getStudentInfo();
                            break;
                        case -101:
                            showMessage(getResources().getString(R.string.general_Failed_error));
                            break;
                        case -103:
                            showMessage(getResources().getString(R.string.invalid_password));
                            break;
                        case -110:
                        case -106:
                            showMessage(getResources().getString(R.string.account_not_active));
                            break;
                        // -108: the account is blocked
                        case -108:
                            if (imagesDialog != null)
                                imagesDialog.imagesAdapter.notifyBlocked(true);
                            isBlocked = true;
                            break;
                        case 500:
                            showMessage(getResources().getString(R.string.invalid_password));
                            break;

                        case -105:
                            showMessage(getResources().getString(R.string.invalid_password));
                            break;
                        // -111: the account's subscription has ended
                        case -111:
                            // The picture state is reset and the account marked inactive, then a
                            // yes/no prompt with the inactive-account message is shown.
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
                            ShowAlertDialogWithIntent(context, getString(R.string.inactive_account)
                                    , true, intent);
                            break;
                        default:
                            showMessage(authenticateAccountResponse.getStatus().getErrorMessage());
                            break;
                    }
                }


                @Override
                public void onFailed(JSONObject response) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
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

                @Override
                public void onConcurentUser() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant used by the picture-selection dialog. It sends the same request with the same
     * outcomes, but it also updates that dialog: success dismisses it, -108 shows a blocked
     * message in the dialog's frame, and -105 clears the choice and reloads the pictures. Success
     * and -108 use imagesDialog directly, so they expect imagesDialogFragment to have opened it.
     */
    public void authenticateAccount(final TextView textView, final FrameLayout messageFram) {
        try {
            AuthenticateAccountRequest accountRequest = new AuthenticateAccountRequest();
            accountRequest.setPassword("" + pictuerId);
            accountRequest.setUsername(userNameEditText.getText().toString().trim());
            Util.ShowProggresDialog(context, getString(R.string.loading));
            serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", accountRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    AuthenticateAccountResponse authenticateAccountResponse = parserManger.authenticateAccount(response);
                    Util.DismissProggresDialog();
                    int responceCode = authenticateAccountResponse.getStatus().getID();
                    switch (responceCode) {
                        case 0:
                            Registry.setValue(context, Constants.TOKEN, authenticateAccountResponse.getToken());
                            imagesDialog.dismiss();
                            isOpenDialog = false;
                            isImagesPopUpShow = false;
                            getStudentInfo();
                            break;
                        case -101:
                            showMessage(getResources().getString(R.string.general_Failed_error));
                            break;
                        case -103:
                            showMessage(getResources().getString(R.string.invalid_password));
                            break;
                        case -110:
                        case -106:
                            showMessage(getResources().getString(R.string.account_not_active));
                            break;
                        // -108: the account is blocked
                        case -108:
                            imagesDialog.imagesAdapter.notifyBlocked(true);
                            isBlocked = true;
                            messageFram.setVisibility(View.VISIBLE);
                            // Non-individual accounts get a plain blocked message. Individual
                            // accounts get a message with a tappable part that opens
                            // EnterEmailOrPhoneNumberActivity.
                            if (!IsIndividual) {
                                textView.setText(getResources().getString(R.string.blockedmessage));
                            } else {
                                Intent intent = new Intent(context, EnterEmailOrPhoneNumberActivity.class);
                                Util.spannableMessage(LoginActivity.this.context, LoginActivity.this.context.getResources().getString(R.string.individual_message), LoginActivity.this.context.getResources().getString(R.string.click_here_individual), textView, true, intent);
                            }

                            break;
                        case 500:
                            showMessage(getResources().getString(R.string.invalid_password));
                            break;
                        case -105:
                            // After a wrong picture, the choice is cleared and, unless the account
                            // is blocked, a new picture set is loaded before the message shows.
                            if (imagesDialog != null) {
                                pictuerId = "";
                                if (!isBlocked)
                                    imagesDialog.refreshImages();
                            }
                            showMessage(getResources().getString(R.string.invalid_password));
                            break;


                        // -111: the account's subscription has ended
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
                            ShowAlertDialogWithIntent(context, getString(R.string.inactive_account)
                                    , true, intent);
                            break;
                        default:
                            showMessage(authenticateAccountResponse.getStatus().getErrorMessage());
                            break;
                    }
                }


                @Override
                public void onFailed(JSONObject response) {
                    Util.DismissProggresDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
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

                @Override
                public void onConcurentUser() {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the logged-in student's record. When the student is active, it resets the picture
     * state, saves the student in MyApp and the username and picture id in Registry, then routes:
     * consumers with parent info and all non-consumers get IS_LOGIN and MainActivity, while
     * consumers without it go to BoxesActivity and are not yet marked logged in.
     */
    public void getStudentInfo() {
        try {
            serverManger.getUserInfo(Apis.GET_USER_INFO, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    GetUserInfoResponce getUserInfoResponce = parserManger.getUserInfo(response);

                    dismissProgressDialog();
                    int responceCode = getUserInfoResponce.getStatus().getID();
                    // Only 0 and -101 are handled; any other status closes the progress dialog and
                    // shows nothing.
                    switch (responceCode) {
                        case 0:
                            if (getUserInfoResponce.getStudent().isActive()) {
                                MyApp.userImageBitmap = null;
                                positionSelected = -1;
                                position = -1;
                                isBlocked = false;
                                isFirstLogin = false;
                                isOpenDialog = false;
                                MyApp.student = getUserInfoResponce.getStudent();
                                Registry.setValue(context, Constants.USER_NAME, userNameEditText.getText().toString().trim());
                                // The password is saved before pictuerId is cleared on the next
                                // line; swapping the two lines would store an empty password.
                                Registry.setValue(context, Constants.USER_PASSWORD, ("" + pictuerId));
                                pictuerId = "";
                                if (MyApp.getStudent().isConsumer()) {
                                    // A consumer whose parent info is not yet filled goes to
                                    // BoxesActivity with the trimmed username.
                                    if (getUserInfoResponce.getStudent().isParentInfoFilled()) {
                                        Registry.setValue(context, Constants.IS_LOGIN, true);
                                        Util.goToActivity(context, MainActivity.class);
                                    } else {
                                        startActivity(new Intent(context, BoxesActivity.class).putExtra("username", userNameEditText.getText().toString().trim()));
                                    }
                                } else {
                                    Registry.setValue(context, Constants.IS_LOGIN, true);
                                    // Non-consumer accounts also have FIRST_TIME cleared.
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
                public void onFailed(JSONObject response) {
                    dismissProgressDialog();
                    showMessage(getResources().getString(R.string.general_Failed_error));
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

                @Override
                public void onConcurentUser() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds -111 after the server reported an ended subscription for this login and -1 otherwise.
     * It decides whether handellGoToScreen opens the account screen or the plans screen, and it is
     * saved across recreation.
     */
    int isIndivdiualSubscrebtionEnd = -1;

    /**
     * Plays the click effect, then runs the action 100 ms later through a Handler on the main
     * thread; the clicked view's id is read when that delayed runnable runs.
     */
    @Override
    public void onClick(final View v) {
        Util.addClickEffect(v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (v.getId()) {
                    case R.id.signup: {
                        // Sign-up clears the subscription-end marker, the order status and the
                        // typed username first, so handelScreens opens the membership plans screen
                        // rather than the account screen.
                        isIndivdiualSubscrebtionEnd = -1;
                        lastOrderStatus = -1;
                        userNameEditText.setText("");
                        isResponseRturn = false;
                        handelScreens();;
                        break;
                    }

                    case R.id.loginButton: {
                        Util.hideKeyboard(LoginActivity.this);
                        if (userNameEditText.getText().toString().trim().length() == 0) {
                            showMessage(getResources().getString(R.string.fill_username));
                        } else {
                            // The transaction flow is reused only when the device owns products
                            // and a server order was matched. Otherwise the flag is cleared so the
                            // normal password step runs. Example: isFromTransaction true with no
                            // owned ids sets the flag to false and gives a plain login.
                            if (ownedProductIds.size() > 0 && isFromTransaction) {
                                checkStudentIndividualAvailability(userNameEditText.getText().toString(), isFromTransaction);
                            } else {
                                isFromTransaction = false;
                                checkStudentIndividualAvailability(userNameEditText.getText().toString(), isFromTransaction);
                            }
                        }
                        break;
                    }
                    case R.id.userNameEditText: {
                        // Shows the keyboard and resizes the window so the field stays visible.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        break;
                    }

                    // Clears the login state and opens EnterEmailOrPhoneNumberActivity with the
                    // typed username so the account can be recovered there.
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
                        // Toggles between Arabic and English. This read defaults to "ar" while
                        // onCreate defaults to "en", so with no stored value the first tap stores
                        // "en". SplashActivity then starts the flow again, and onCreate applies
                        // the stored language when this screen next opens.
                        if (Registry.getValue(context, Constants.LANGUAGE, ("ar")).equals("ar")) {
                            Registry.setValue(MyApp.getInstance(), Constants.LANGUAGE, "en");
                            isOpenDialog = false;
                            Util.goToActivity(context, SplashActivity.class);
                        } else {
                            isOpenDialog = false;
                            Registry.setValue(MyApp.getInstance(), Constants.LANGUAGE, "ar");
                            Util.goToActivity(context, SplashActivity.class);
                        }
                        break;
                }
            }
        }, 100);

    }


    /**
     * Callback from the picture dialog with the chosen picture id and the dialog's error views.
     * The id becomes pictuerId and is authenticated when the network is up.
     */
    @Override
    public void onSelectPassword(TextView error, String capatext, FrameLayout messageFram) {
        pictuerId = capatext;
        validateFields(error, messageFram);
    }

    /**
     * Closing the picture dialog discards the chosen picture and positions.
     */
    @Override
    public void onCloseClick() {
        resetData();
    }

    /**
     * Clears the static picture-selection state: no open dialog, no chosen picture, positions back
     * to -1. Because these fields are static, this runs on back, on close and before each picture
     * dialog opens.
     */
    public void resetData() {
        isOpenDialog = false;
        pictuerId = "";
        position = -1;
        isImagesPopUpShow = false;
        positionSelected = -1;
    }

    /**
     * After an ended subscription, the next screen is the account details with the username and
     * password field. Otherwise a fresh DataObject with order id 0 is created and the membership
     * plans screen opens with both origin flags false.
     */
    public void handellGoToScreen() {
        isOpenDialog = false;
        if (isIndivdiualSubscrebtionEnd != -111) {
            MyApp.dataObject = new DataObject();
            MyApp.dataObject.setOrderId(0);
            startActivity(new Intent(context, MembershipPlansActivity.class)
                    .putExtra(Constants.FROM_PAYMENT_ACTIVITY, false).putExtra(Constants.FROMLOGIN, false));
        } else {
            intent = new Intent(context, AccountDetailsActivity.class);
            intent.putExtra(Constants.IS_COME_FROMLOGIN, true);
            intent.putExtra(Constants.FROMLOGIN, true);
            intent.putExtra("username", userNameEditText.getText().toString());
            intent.putExtra("password", passwordEditText.getText().toString());
            startActivity(intent);
        }
    }


    /**
     * Opens the store through Util.goToMarket when the package named here is not installed.
     */
    public void checkAppInstalled() {
        if (!Util.isAppInstalled(context, "com.braneria.nahlawanahil")) {
            Util.goToMarket(context);
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult; the only permission asked for is
     * READ_PHONE_STATE.
     */
    static final int permsRequestCode = 200;
    String[] perms = {android.Manifest.permission.READ_PHONE_STATE};

    /**
     * Reads the device id into the inherited deviceId field, then opens the next screen through
     * handellGoToScreen, possibly after a permission request.
     */
    public void handelScreens() {
        try {
            deviceId = Util.getMacAddr();
            // Every branch opens the next screen. When the device ID is empty on API 23 or later
            // and READ_PHONE_STATE is missing, it is requested and the screen opens from
            // onRequestPermissionsResult.
            if (deviceId == null || deviceId.length() == 0) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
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
     * For the phone-state request, the next screen opens whether the permission was granted or
     * denied, so denying it does not block the flow. Other request codes only clear
     * cipherdeviceId.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permsRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isIndivdiualSubscrebtionEnd == -111 || isIndivdiualSubscrebtionEnd == -1) {
                        handellGoToScreen();
                    } else {
                        handellGoToScreen();
                    }
                } else {
                    handellGoToScreen();
                }
                break;
            default:
                cipherdeviceId = "";
        }
    }

    /**
     * Shows a non-cancelable message dialog built from message_fragment. With twochoice, the
     * cancel button is made visible and the buttons read no and yes. Confirm clears isOpenDialog
     * and isInActive and continues with handelScreens. Cancel clears the same flags, sets
     * lastOrderStatus to -1 and leaves the user on this screen.
     */
    public void ShowAlertDialogWithIntent(final Context context, String message, boolean twochoice, final Intent intent) {
        final Dialog dialog = new Dialog(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.message_fragment, null);
        final Button confirmButton = view.findViewById(R.id.confirmButton);
        Button cancelButton = view.findViewById(R.id.cancelButton);

        if (twochoice) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(context.getString(R.string.no));
            confirmButton.setText(context.getString(R.string.yes));
        }

        TextView messageTextView = view.findViewById(R.id.messageTextView);
        messageTextView.setText(message);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isOpenDialog = false;
                isInActive = false;
                handelScreens();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpenDialog = false;
                isInActive = false;
                lastOrderStatus = -1;
                userNameEditText.clearFocus();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Releases the billing processor and closes any progress dialog so it does not outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (bp != null)
            bp.release();
        Util.DismissProggresDialog();
        super.onDestroy();
    }


    /**
     * Called by the billing processor once initialize() completes. When the device owns
     * subscriptions and no receipts were restored from a saved state, it collects them. When
     * receipts were restored, onCreate handles the server check instead, so the lookup is not
     * repeated.
     */
    @Override
    public void onBillingInitialized() {
        bp.loadOwnedPurchasesFromGoogle();
        bp.listOwnedProducts();
        if (bp.listOwnedSubscriptions().size() > 0) {
            if (receiptInfoList == null) {
                getTransactionsFromGoogle();
            }
        }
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

    /**
     * The renew choice marks the order popup closed and opens the username popup, whose entry
     * arrives in onItemClick.
     */
    @Override
    public void onYesClick() {
        isInCompleteShow = false;

        enterUserNamePopUp();
    }

    /**
     * The new-account choice marks the order popup closed and starts account creation from the
     * saved check result.
     */
    @Override
    public void onNoClick() {
        isInCompleteShow = false;
        handellCreateAccount(ordersModelResult);
    }

    /**
     * Shows the non-cancelable username popup and marks it open so it survives recreation like the
     * order popup.
     */
    public void enterUserNamePopUp() {
        enterUserNamePopUp = new EnterUserNamePopUp(LoginActivity.this);
        isEnterUsername = true;
        FragmentManager manager = getSupportFragmentManager();
        enterUserNamePopUp.setCancelable(false);
        enterUserNamePopUp.show(manager, "dialog");
    }

    /**
     * Starts a new account from a matched store subscription. It clears the first order's contact
     * fields, country (-1) and order id (0), builds a Plan with its account count, product id,
     * membership and the store price, then opens ParentInfo with the order, the plan and
     * isTransaction set.
     */
    public void handellCreateAccount(OrdersModelResult checkTransactionsResult) {
        // A billing processor is created and initialised only if none exists.
        if (bp == null) {
            bp = new BillingProcessor(this, getString(R.string.public_key).trim(), this);
            bp.initialize();
        }
        SkuDetails skuDetails = bp.getSubscriptionListingDetails(receiptInfo.getProductID());
        Intent parentInfo = new Intent(context, ParentInfo.class);
        checkTransactionsResult.getOrders().get(0).setEmail("");
        checkTransactionsResult.getOrders().get(0).setPhoneNumber("");
        checkTransactionsResult.getOrders().get(0).setName("");
        MyApp.dataObject.setRecipt(receiptInfo.getReceipt());
        // String.format uses the default locale set in onCreate, which can produce digits or
        // separators that Float.parseFloat cannot read, so the text is converted before parsing.
        // Example: a priceValue of 4.5 is formatted as "4.50" and parsed as 4.5.
        String price = Util.convertToEnglishNumber(String.format("%.2f", skuDetails.priceValue));
        if (skuDetails.priceValue != null) {
            MyApp.dataObject.setNetPrice(Float.parseFloat(price));
        }

        checkTransactionsResult.getOrders().get(0).setCountryID(-1);
        checkTransactionsResult.getOrders().get(0).setOrderID(0);
        Plan data = new Plan();
        data.setNoOfUsers(checkTransactionsResult.getOrders().get(0).getNoOfAccounts());
        // Net price and price are both set to the store price, so the plan carries no discount.
        MyApp.dataObject.setNetPrice(Float.parseFloat("" + price));
        MyApp.dataObject.setCurrency(skuDetails.currency);
        MyApp.dataObject.setPrice(Float.parseFloat("" + price));
        data.setNetPrice(MyApp.dataObject.getNetPrice());
        data.setPrice(MyApp.dataObject.getPrice());
        data.setGoogleProductID(checkTransactionsResult.getOrders().get(0).getProductID());
        data.setCurrency(MyApp.dataObject.getCurrency());
        data.setMembershipID(MyApp.dataObject.getMemberShipId());
        parentInfo.putExtra("order", checkTransactionsResult.getOrders().get(0));
        parentInfo.putExtra(Constants.PLAN, data);
        parentInfo.putExtra("isTransaction", true);
        Util.goToActivity(context, parentInfo);
    }

    @Override
    public void onLogin(boolean isTrue) {

    }

    /**
     * The username from the popup is checked with the current isFromTransaction, which is true
     * after a matched order, so status -111 leads to verifyReceipt.
     */
    @Override
    public void onItemClick(String userename) {
        checkStudentIndividualAvailability(userename, isFromTransaction);
    }

    /**
     * Verifies the device's subscription receipt for a single account. The request is filled from
     * MyApp.dataObject (receipt, membership, account id, currency, order id). Price, net price and
     * discount pass through the Util encryption helpers, and the device id comes from
     * Util.getDeviceId_2. On status 0 both popups are dismissed and isFromTransaction is cleared;
     * other statuses show the server message.
     */
    public void verifyReceipt(String receipt, int membershipId) {
        VerifyReceiptObjs verifyReceiptObjs = new VerifyReceiptObjs();
        Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
        verifyReceiptObjs.setReceipt(MyApp.dataObject.getRecipt());
        verifyReceiptObjs.setMembershipID(MyApp.dataObject.getMemberShipId());
        verifyReceiptObjs.setDeviceType(Constants.ANDROID_DEVICE);
        ArrayList<Integer> accountIds = new ArrayList<>();
        // The request carries a list of account ids, filled here with the single id stored by
        // checkStudentIndividualAvailability.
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
                if (status.getID() == 0) {
                    // Clearing the flag keeps onResume from reopening the username popup, and
                    // clearing isFromTransaction returns later username checks to the normal login
                    // flow.
                    isEnterUsername = false;
                    enterUserNamePopUp.dismiss();
                    deleteRecordDialog.dismiss();
                    isFromTransaction = false;
                } else {
                    showMessage(status.getErrorMessage());
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                Util.DismissProggresDialog();
                showMessage(context.getResources().getString(R.string.general_Failed_error));
            }


            @Override
            public void onDownLoadFile(ResponseBody body) {

            }

            @Override
            public void onNoInternetConnection(String message) {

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
