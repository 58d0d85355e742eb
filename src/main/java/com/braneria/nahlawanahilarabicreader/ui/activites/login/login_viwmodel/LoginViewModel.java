/*
 * Runs the login screen. It reads Google Play subscriptions and checks them with the server, looks
 * up a username to learn the account's state, signs in with a chosen picture id as the password,
 * and then loads the student's info. Each server call goes through Client on an io thread and is
 * observed on the main thread. Results go into MutableLiveData fields that the screen watches,
 * into MyApp's shared dataObject and student, and into Registry preferences. The expected order is
 * checkStudentIndividualAvailability, then authenticateAccount, which calls getStudentInfo only
 * after saving the token; getTransactionsFromGoogle feeds checkTansactions.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel;

import android.app.Application;
import android.util.Log;
import android.widget.EditText;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyEditText;
import com.braneria.nahlawanahilarabicreader.data.remote.Client;
import com.braneria.nahlawanahilarabicreader.listener.MoveInterface;
import com.braneria.nahlawanahilarabicreader.mangers.ParserManger;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountRequest;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountResponse;
import com.braneria.nahlawanahilarabicreader.model.CheckStudentIndividualAvailabilityResult;
import com.braneria.nahlawanahilarabicreader.model.GetUserInfoResponce;
import com.braneria.nahlawanahilarabicreader.model.OrdersModel;
import com.braneria.nahlawanahilarabicreader.model.OrdersModelResult;
import com.braneria.nahlawanahilarabicreader.model.ReceiptInfo;
import com.braneria.nahlawanahilarabicreader.model.ReceiptsResult;
import com.braneria.nahlawanahilarabicreader.model.UserNameModel;
import com.braneria.nahlawanahilarabicreader.model.VerifyReceiptObjs;
import com.braneria.nahlawanahilarabicreader.ui.BaseViewModel;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements IBillingHandler so it can be passed as the callback to its own BillingProcessor. The
 * observable, observer, showHideLoading and isInterNetConnection fields it uses are inherited from
 * BaseViewModel, and each server call overwrites observable and observer.
 */
public class LoginViewModel extends BaseViewModel implements BillingProcessor.IBillingHandler {

    public static ArrayList<String> images;
    public EditText passwordEditText;
    public MyEditText userNameEditText;
    /**
     * Starts false in the constructor and is not changed anywhere else in this class.
     */
    public MutableLiveData<Boolean> isInCompleteShow = new MutableLiveData<>();
    /**
     * Set true after a successful username lookup outside the transaction flow, so the screen
     * moves on to the picture-password step; setImageDialogShow can reset it.
     */
    public MutableLiveData<Boolean> isPassImageShow = new MutableLiveData<>();

    public MutableLiveData<Boolean> isFirstLogin = new MutableLiveData<>();
    /**
     * Has no initial value, so it stays null until the first successful lookup outside the
     * transaction flow.
     */
    public MutableLiveData<Boolean> IsIndividual = new MutableLiveData<>();
    /**
     * Starts at 0 and is overwritten with the server's last order status on each lookup that
     * returns data.
     */
    public MutableLiveData<Integer> lastOrderStatus = new MutableLiveData<>();

    /**
     * -1 means no server status has arrived yet. It takes the status id from the username lookup
     * or from a failed authentication.
     */
    public MutableLiveData<Integer> stausId = new MutableLiveData<>();
    /**
     * Set true by checkUsernameLength when the entered username is empty; it has no initial value.
     */
    public MutableLiveData<Boolean> isShowMessage = new MutableLiveData<>();

    /**
     * After a successful transaction check this field points to the same LiveData instance as
     * ordersModelResult1.
     */
    public MutableLiveData<OrdersModelResult> ordersModelResult = new MutableLiveData<>();
    /**
     * Holds the request body that checkTansactions posts, so it must be filled before that call.
     */
    MutableLiveData<ReceiptsResult> receiptsResults = new MutableLiveData<>();
    public MutableLiveData<ArrayList<ReceiptInfo>> receiptInfoList = new MutableLiveData<>();
    /**
     * Set true when no active subscription is found, which tells the screen that no server
     * transaction check will follow.
     */
    MutableLiveData<Boolean> isCheckTransactionsCalled = new MutableLiveData<>();
    /**
     * The username the screen edits. getUserName returns it, and getStudentInfo saves it to
     * Registry once login succeeds.
     */
    public MutableLiveData<String> userNameValue = new MutableLiveData<>();
    Application application;

    /**
     * Subscription product ids read from Google Play; rebuilt on each getTransactionsFromGoogle
     * run that finds subscriptions.
     */
    ArrayList<String> ownedProductIds;
    public MutableLiveData<String> userName;
    /**
     * Defaults to true, so the first isRemmber call saves true unless setRemmberMe ran first.
     */
    MutableLiveData<Boolean> remmberMe;
    ParserManger parserManger;
    /**
     * True while login belongs to a purchase flow. While it is true, the username lookup skips
     * copying account flags, and a successful receipt verification clears it.
     */
    public MutableLiveData<Boolean> isFromTransaction;
    public MutableLiveData<Boolean> isBlocked;
    public MutableLiveData<Boolean> IsGuest;
    public MutableLiveData<CheckStudentIndividualAvailabilityResult> checkStudentIndividualAvailabilityResult;
    /**
     * Cleared after a successful receipt verification.
     */
    public MutableLiveData<Boolean> isEnterUsername;
    /**
     * The picture chosen as the password. authenticateAccount sends it, and getStudentInfo clears
     * it once it has been saved.
     */
    public MutableLiveData<String> pictuerId;
    /**
     * Parsed result of the latest successful transaction check; the first order in it drives
     * checkTansactions.
     */
    public MutableLiveData<OrdersModelResult> ordersModelResult1;
    /**
     * Receives the status id of every parsed user-info reply, whether or not the student is
     * active.
     */
    public MutableLiveData<Integer> userInfoObservable;

    /**
     * Reset to -1 on a successful login, together with position.
     */
    public MutableLiveData<Integer> positionSelected;
    /**
     * Set true when the server reports order status 1; checkIncompletePopUop exposes it.
     */
    public MutableLiveData<Boolean> ishaveTransaction;
    public MutableLiveData<Integer> position;
    /**
     * The receipt whose product id matches the first order returned by the transaction check.
     */
    public MutableLiveData<ReceiptInfo> receiptInfo;
    public MutableLiveData<GetUserInfoResponce> getUserInfoResponce;
    String deviceId;
    /**
     * First order from the latest transaction check, shared across the steps of onNext.
     */
    OrdersModel model;
    BillingProcessor bp;

    /**
     * Sets the defaults the screen relies on before any reply arrives, then creates and
     * initializes the billing processor with this instance as its handler.
     */
    public LoginViewModel(Application application) {
        super(application);
        this.application = application;
        ownedProductIds = new ArrayList<>();

        userName = new MutableLiveData<>();
        userName.setValue("");

        remmberMe = new MutableLiveData<>(true);
        isCheckTransactionsCalled = new MutableLiveData<>();
        isFromTransaction = new MutableLiveData<>();
        isBlocked = new MutableLiveData<>();
        IsGuest = new MutableLiveData<>(false);
        lastOrderStatus.setValue(0);
        isBlocked.setValue(false);
        isFromTransaction.setValue(false);
        checkStudentIndividualAvailabilityResult = new MutableLiveData<>();
        isCheckTransactionsCalled.setValue(false);
        parserManger = new ParserManger(application);
        userNameValue.setValue("");
        isFirstLogin.setValue(false);
        isEnterUsername = new MutableLiveData<>();
        isEnterUsername.setValue(false);
        isInCompleteShow.setValue(false);
        pictuerId = new MutableLiveData<>();
        isPassImageShow.setValue(false);
        pictuerId.setValue("");
        ordersModelResult1 = new MutableLiveData<>();

        userInfoObservable = new MutableLiveData<>();
        positionSelected = new MutableLiveData<>();
        ishaveTransaction = new MutableLiveData<>();
        ishaveTransaction.setValue(false);
        position = new MutableLiveData<>();
        isCheckTransactionsCalled.setValue(false);
        isCheckTransactionsCalled.setValue(false);
        receiptInfo = new MutableLiveData<>();
        // -1 stands for "no status yet", which is distinct from any status the server sets.
        stausId.setValue(-1);
        showHideLoading = new MutableLiveData<>();
        showHideLoading.setValue(false);
        getUserInfoResponce = new MutableLiveData<>();
        receiptsResults = new MutableLiveData<>();

        // The license key comes from a string resource and is trimmed of surrounding whitespace.
        // initialize() must run before owned purchases can be loaded.
        bp = new BillingProcessor(application, application.getString(R.string.public_key).trim(), this);
        bp.initialize();
    }

    public LiveData<Boolean> isInterNetConnection() {
        return isInterNetConnection;
    }

    public void setRemmberMe(boolean isCheck) {
        remmberMe.setValue(isCheck);
    }

    /**
     * Reading this writes the current remember-me value to Registry under REMMBERME as a side
     * effect, so calling it is what saves the choice.
     */
    public LiveData<Boolean> isRemmber() {
        Registry.setValue(MyApp.getInstance(), Constants.REMMBERME, remmberMe.getValue());
        return remmberMe;
    }

    /**
     * Returns ishaveTransaction, which checkTansactions sets true when the first order's status is
     * 1.
     */
    public MutableLiveData<Boolean> checkIncompletePopUop() {
        return this.ishaveTransaction;
    }

    public LiveData<Boolean> checkIsTransaction() {
        return this.isFromTransaction;
    }

    /**
     * Returns getUserInfoResponce, which is set only when the logged-in student is active.
     */
    public LiveData<GetUserInfoResponce> checkIsParentInfoFilled() {
        return this.getUserInfoResponce;
    }

    public LiveData<Integer> checkStatusId() {
        return this.stausId;
    }

    public void setStatusId(int statuesid) {
        this.stausId.setValue(statuesid);
    }

    public LiveData<Boolean> checkIfImgPassShow() {
        return this.isPassImageShow;
    }

    public void setImageDialogShow(boolean isShow) {
        this.isPassImageShow.setValue(isShow);
    }

    public void setTrasnaction(boolean isTranscation) {
        this.isFromTransaction.setValue(isTranscation);
    }

    /**
     * Loads owned purchases from Google Play. For each owned subscription that is still
     * subscribed, it builds a ReceiptInfo holding the product id and purchase token. If at least
     * one is found, the receipts are wrapped in an Android ReceiptsResult and checkTansactions
     * runs; otherwise isCheckTransactionsCalled becomes true. Example: owned subscriptions a and
     * b, with only a subscribed, give one receipt for a and start the server check.
     */
    public void getTransactionsFromGoogle(MoveInterface moveInterface) {
        bp.loadOwnedPurchasesFromGoogle();
        bp.listOwnedProducts();
        // A null list and an empty list both end with isCheckTransactionsCalled set true.
        if (bp.listOwnedSubscriptions() != null) {
            if (bp.listOwnedSubscriptions().size() > 0) {
                Log.d("above", "above");
                boolean isTrue = false;
                ownedProductIds = new ArrayList<String>();
                bp.listOwnedProducts();
                ownedProductIds.addAll(bp.listOwnedSubscriptions());
                ArrayList<ReceiptInfo> receiptInfos;
                // A new LiveData instance is created on each run, so observers attached to an
                // earlier instance do not see these receipts.
                receiptInfoList = new MutableLiveData<>();
                receiptInfos = new ArrayList<>();
                for (int i = 0; i < ownedProductIds.size(); i++) {
                    // Owned ids that are no longer subscribed are skipped and add no receipt.
                    if (bp.isSubscribed(ownedProductIds.get(i))) {
                        TransactionDetails transactionDetails =
                                bp.getSubscriptionTransactionDetails(ownedProductIds.get(i));
                        ReceiptInfo receiptInfo = new
                                ReceiptInfo();
                        receiptInfo.setProductID(ownedProductIds.get(i));
                        receiptInfo.setReceipt(transactionDetails.purchaseInfo
                                        .purchaseData.purchaseToken);
                        receiptInfos.add(receiptInfo);
                        isTrue = true;
                    }
                }
                // The list is published only when it has at least one receipt.
                if (receiptInfos.size() > 0) {
                    this.receiptInfoList.setValue(receiptInfos);
                }
                // isTrue is set exactly when a receipt was added, so this branch runs only with a
                // non-empty receipt list.
                if (isTrue) {
                    ReceiptsResult receiptsResult = new ReceiptsResult();
                    receiptsResult.setDeviceType(Constants.ANDROID_DEVICE);
                    receiptsResult.setReceipts(receiptInfoList.getValue());
                    receiptsResults.setValue(receiptsResult);
                    checkTansactions(moveInterface);
                } else {
                    isCheckTransactionsCalled.setValue(true);
                }
            } else {
                Log.d("above", "else");
                isCheckTransactionsCalled.setValue(true);
            }
        } else {
            Log.d("above", "else");
            isCheckTransactionsCalled.setValue(true);
        }
    }

    /**
     * Posts receiptsResults to CHECK_TRANSACTION. On a success status with at least one order, it
     * takes the first order, finds the receipt with the same product id, and fills
     * MyApp.dataObject with price, currency, discount, receipt, membership id and account count.
     * It then branches on the order status: status 1 raises the transaction flags, status 2 stores
     * the order id, email and name and calls moveInterface.onMove(model), and other statuses stop
     * there. A non-successful HTTP reply leaves everything unchanged apart from hiding the loading
     * indicator.
     */
    public void checkTansactions(MoveInterface moveInterface) {
        showHideLoading.setValue(true);
        // receiptsResults must already hold the receipts built by getTransactionsFromGoogle.
        observable = Client.getINSTANCE().postRequest(Apis.CHECK_TRANSACTION, receiptsResults.getValue());
        observer = new Observer<Response<ResponseBody>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<ResponseBody> responseBody) {
                showHideLoading.setValue(false);
                if (responseBody.isSuccessful()) {
                    try {
                        JSONObject result = new JSONObject(responseBody.body().string());
                        showHideLoading.setValue(false);
                        if (parserManger.checkTransactionParser(result).getStatus().getID() == Constants.SUCCESS) {
                            ordersModelResult1.setValue(parserManger.checkTransactionParser(result));
                            if (ordersModelResult1.getValue().getOrders().size() > 0) {
                                if (ordersModelResult1.getValue().getOrders().size() > 0) {
                                    model = ordersModelResult1.getValue().getOrders().get(0);
                                }
                                // Product ids are compared ignoring case; when several receipts
                                // match, the last match is kept.
                                for (int i = 0; i < receiptsResults.getValue().getReceipts().size(); i++) {
                                    if (model.getProductID().equalsIgnoreCase(receiptsResults.getValue().getReceipts().get(i).getProductID())) {
                                        receiptInfo.setValue(receiptsResults.getValue().getReceipts().get(i));
                                    }
                                }
                                deviceId = Util.getMacAddr();
                                MyApp.dataObject.setNetPrice(ordersModelResult1.getValue().getOrders().get(0).getNetPrice());
                                // The order's price is treated as a percentage off the list price,
                                // so the list price is rebuilt from the net price. Example: a net
                                // price of 80 and a price of 20 give 80 / (1 - 0.2) = 100.
                                MyApp.dataObject.setPrice(ordersModelResult1.getValue().getOrders().get(0).getNetPrice() /
                                        (1 - ordersModelResult1.getValue().getOrders().get(0).getPrice() / 100f));
                                // Currency comes from the Play listing of the matched product and
                                // is left unchanged when no listing is returned.
                                SkuDetails skuDetails = bp.getSubscriptionListingDetails(receiptInfo.getValue().getProductID());
                                if (skuDetails != null) {
                                    MyApp.dataObject.setCurrency(skuDetails.currency);
                                }
                                MyApp.dataObject.setDiscount(model.getDiscount());
                                MyApp.dataObject.setRecipt(receiptInfo.getValue().getReceipt());
                                MyApp.dataObject.setMemberShipId(model.getMembershipID());
                                if (model != null) {
                                    MyApp.dataObject.setNumberOfAccount(model.getNoOfAccounts());
                                }
                                ordersModelResult = ordersModelResult1;
                                // Status 1 makes the screen show its pending-transaction prompt.
                                // Status 2 moves straight on with the order's contact data.
                                if (model.getOrderStatus() == 1) {
                                    isFromTransaction.setValue(true);
                                    ishaveTransaction.setValue(true);
                                } else if (model.getOrderStatus() == 2) {
                                    if (moveInterface != null) {
                                        MyApp.dataObject.setOrderId(model.getOrderID());
                                        MyApp.dataObject.setEmail(model.getEmail());
                                        MyApp.dataObject.setName(model.getName());
                                        moveInterface.onMove(model);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network failures are passed to moveInterface.onError after the loading indicator is
            // hidden.
            @Override
            public void onError(Throwable e) {
                showHideLoading.setValue(false);
                moveInterface.onError();
            }

            @Override
            public void onComplete() {
            }
        };
        // The request runs on an io thread and the observer runs on the main thread, which is
        // where LiveData.setValue must be called.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * All four billing callbacks are empty; purchases are read by polling in
     * getTransactionsFromGoogle instead.
     */
    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Posts the caller's receipt object to VerifyReceipt_API. When connected, a non-success status
     * calls onError. A success status clears isEnterUsername and isFromTransaction and then calls
     * onMove(null). When the connection flag is false, onNoInterNetConnection is called instead.
     */
    public void verifyReceipt(VerifyReceiptObjs object, MoveInterface moveInterface) {
        setShowHideLoading(true);
        observable = Client.getINSTANCE().postRequest(Apis.VerifyReceipt_API, object);
        observer = new Observer<Response<ResponseBody>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<ResponseBody> responseBody) {
                // Connectivity is read from the inherited flag when the reply arrives, not before
                // the request is sent.
                if (isInterNetConnection().getValue()) {
                    setShowHideLoading(false);
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody.body().string());
                        if (parserManger.verifyReceipt(jsonObject).getID() != Constants.SUCCESS) {
                            if (moveInterface != null) {
                                moveInterface.onError();
                            }
                        } else {
                            isEnterUsername.setValue(false);
                            isFromTransaction.setValue(false);
                            if (moveInterface != null) {
                                moveInterface.onMove(null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    moveInterface.onNoInterNetConnection();
                }
            }

            // Failures only hide the loading indicator; moveInterface is not notified.
            @Override
            public void onError(Throwable e) {
                setShowHideLoading(false);
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Looks up the entered username only when it is non-empty, passing the current transaction
     * flag. Example: an empty string sets isShowMessage true and sends no request.
     */
    public void checkUsernameLength() {
        if (getUserName().getValue().length() > 0) {
            checkStudentIndividualAvailability(userNameValue.getValue(), isFromTransaction.getValue());
        } else {
            isShowMessage.setValue(true);
        }
    }

    public LiveData<Boolean> getShowMessage() {
        return this.isShowMessage;
    }

    public void setShowMessage(boolean isShow) {
        this.isShowMessage.setValue(isShow);
    }

    /**
     * Posts the username with an empty password to learn the account's state. On a success status
     * outside the transaction flow, it copies blocked, first-login, individual, last-order-status
     * and account-id values into LiveData and MyApp.student, and shows the picture step. The
     * branch reads the isFromTransaction field when the reply arrives.
     */
    public void checkStudentIndividualAvailability(String userName, boolean isTranscation) {
        setShowHideLoading(true);
        UserNameModel userNameModel = new UserNameModel();
        userNameModel.setUsername(userName);
        userNameModel.setPassword("");
        // The username is recorded on the shared student before the request, so it is kept even if
        // the call fails.
        MyApp.getStudent().setUserName(userName);
        observable = Client.getINSTANCE().postRequest("api/MobileAppApi/CheckStudentIndividualAvailability", userNameModel);
        observer = new Observer<Response<ResponseBody>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<ResponseBody> responseBody) {
                setShowHideLoading(false);
                try {
                    if (responseBody.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(responseBody.body().string());
                        checkStudentIndividualAvailabilityResult.setValue(parserManger.checkStudentIndividualAvailability(jsonObject));
                        if (checkStudentIndividualAvailabilityResult.getValue().getStatus().getID() == Constants.SUCCESS) {
                            if (!isFromTransaction.getValue()) {
                                isBlocked.setValue(checkStudentIndividualAvailabilityResult.getValue().getData().isBlocked());
                                isFirstLogin.setValue(checkStudentIndividualAvailabilityResult.getValue().getData().isLoginFirstTime());
                                IsIndividual.setValue(checkStudentIndividualAvailabilityResult.getValue().getData().isIndividual());
                                lastOrderStatus.setValue(checkStudentIndividualAvailabilityResult.getValue().getData().getLastOrderStatus());
                                MyApp.getStudent().setIndividual(checkStudentIndividualAvailabilityResult.getValue().getData().isIndividual());
                                MyApp.getStudent().setAccountID(checkStudentIndividualAvailabilityResult.getValue().getData().getAccountID());
                                isPassImageShow.setValue(true);
                                MyApp.getStudent().setFirstLogin(Boolean.valueOf(isFirstLogin.getValue()));
                            }
                        }
                        setShowHideLoading(false);
                        // Guest and last order status are copied whenever data is present,
                        // whatever the status id.
                        if (checkStudentIndividualAvailabilityResult.getValue().getData() != null) {
                            IsGuest.setValue(checkStudentIndividualAvailabilityResult.getValue().getData().isGuest());
                            lastOrderStatus.setValue(checkStudentIndividualAvailabilityResult.getValue().getData().getLastOrderStatus());
                        }
                        // The status id is published last, so observers reacting to it already see
                        // the flags above.
                        stausId.setValue(checkStudentIndividualAvailabilityResult.getValue().getStatus().getID());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Errors are only logged, so stausId keeps its previous value.
            @Override
            public void onError(Throwable e) {
                setShowHideLoading(false);
                Log.d("e", String.valueOf(e.getMessage()));
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends the username and picture id to AuthenticateAccount; appending an empty string turns
     * the picture id into text. A non-success status is published to stausId. On success the token
     * is saved to Registry under TOKEN before getStudentInfo starts.
     */
    public void authenticateAccount() {
        try {
            setShowHideLoading(true);
            AuthenticateAccountRequest authenticateAccountRequest = new AuthenticateAccountRequest();
            authenticateAccountRequest.setPassword(getPictuerId().getValue() + "");
            authenticateAccountRequest.setUsername(getUserName().getValue());
            observable = Client.getINSTANCE().postRequest("api/MobileAppApi/AuthenticateAccount", authenticateAccountRequest);
            observer = new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<ResponseBody> responseBody) {
                    setShowHideLoading(false);
                    if (responseBody.isSuccessful()) {
                        try {
                            setShowHideLoading(false);
                            JSONObject jsonObject = new JSONObject(responseBody.body().string());
                            AuthenticateAccountResponse authenticateAccountResponse = parserManger.authenticateAccount(jsonObject);
                            if (responseBody.isSuccessful()) {
                                if (authenticateAccountResponse.getStatus().getID() != Constants.SUCCESS) {
                                    setShowHideLoading(false);
                                    stausId.setValue(authenticateAccountResponse.getStatus().getID());
                                } else {
                                    Registry.setValue(application, Constants.TOKEN, authenticateAccountResponse.getToken());
                                    getStudentInfo();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    setShowHideLoading(false);
                }

                @Override
                public void onComplete() {
                }
            };
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches GET_USER_INFO. For a success status with an active student, it clears the cached
     * user bitmap, resets the selections to -1 and the blocked and first-login flags, stores the
     * student in MyApp, saves the username and picture id to Registry, clears pictuerId and
     * publishes the full response. userInfoObservable then gets the status id of every parsed
     * reply.
     */
    public void getStudentInfo() {
        try {
            observable = Client.getINSTANCE().getRequest(Apis.GET_USER_INFO);
            observer = new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Response<ResponseBody> responseBody) {
                    if (responseBody.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.body().string());
                            // The loading indicator started by authenticateAccount is hidden here,
                            // once the user info arrives.
                            setShowHideLoading(false);
                            if (parserManger.getUserInfo(jsonObject).getStatus().getID() == Constants.SUCCESS) {
                                if (parserManger.getUserInfo(jsonObject).getStudent().isActive()) {
                                    MyApp.userImageBitmap = null;
                                    positionSelected.setValue(-1);
                                    position.setValue(-1);
                                    isBlocked.setValue(false);
                                    isFirstLogin.setValue(false);
                                    MyApp.student = parserManger.getUserInfo(jsonObject).getStudent();
                                    Registry.setValue(application, Constants.USER_NAME, userNameValue.getValue());
                                    Registry.setValue(application, Constants.USER_PASSWORD, pictuerId.getValue() + "");
                                    // Cleared only after it has been written to Registry on the
                                    // line above.
                                    pictuerId.setValue("");
                                    getUserInfoResponce.setValue(parserManger.getUserInfo(jsonObject));
                                }
                            }
                            // Published after the other updates, so an inactive student or a
                            // failing status still gives observers a status id.
                            userInfoObservable.setValue(parserManger.getUserInfo(jsonObject).getStatus().getID());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    setShowHideLoading(false);
                }

                @Override
                public void onComplete() {

                }

            };
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LiveData<String> getPictuerId() {
        return this.pictuerId;
    }

    /**
     * Returns userNameValue, not the userName field.
     */
    public LiveData<String> getUserName() {
        return this.userNameValue;
    }
}
