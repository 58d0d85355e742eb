/*
 * Shows the membership plans passed in the launching intent, lets the user pick a user count (and,
 * for trial plans, a 90, 180 or 360 day duration), and runs the Google Play subscription purchase
 * through the anjlab BillingProcessor. The Continue button drives the flow: it may first create a
 * server order (createOrder), then start bp.subscribe, and the billing callback onProductPurchased
 * stores the purchase token and sends it to verifyReceipt. Much of the state lives in
 * MyApp.dataObject (order id, receipt, membership, account id) and in static fields such as
 * allPlans, position and isAgree, so it survives activity recreation while the process lives.
 * intializeView must run after setContentView because it looks up every view and builds the
 * adapter that later selection callbacks update.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyRadioButton;
import com.braneria.nahlawanahilarabicreader.classes.adapters.PlanDetailsAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.DataObject;
import com.braneria.nahlawanahilarabicreader.model.MembershipPlansResult;
import com.braneria.nahlawanahilarabicreader.model.OrderInfoObj;
import com.braneria.nahlawanahilarabicreader.model.PareintInfoResult;
import com.braneria.nahlawanahilarabicreader.model.ParentInfoObj;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.model.UserInfoObj;
import com.braneria.nahlawanahilarabicreader.model.UserNameModel;
import com.braneria.nahlawanahilarabicreader.model.VerifyReceiptObjs;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivityContainer;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * As the IBillingHandler, this activity receives the BillingProcessor callbacks:
 * onBillingInitialized enables Continue, onProductPurchased starts receipt verification, and
 * onBillingError only logs.
 */
public class MempershipPlansDetailsActivity extends BaseActivity implements BillingProcessor.IBillingHandler {

    LinearLayoutManager linearLayoutManager;
    TextView description;
    TextView include_sub_secription ;
    LinearLayout sub_secription_layout ;
    TextView month_sub_secription ;
    TextView month_sub_secription1;
    TextView num_users;
    RecyclerView numberOfUserRv ;
    Button continued ;
    TextView privacy;
    CheckBox agree ;
    PlanDetailsAdapter subSecriptionAdapter;
    public static MembershipPlansResult plansResult;
    Plan plan;
    /**
     * Static, so the list outlives a rotation; it is filled from the ALL_PLANS intent extra and
     * sorted in place by user count, so indexes used elsewhere refer to the sorted order.
     */
    public static MembershipPlansResult allPlans;
    /**
     * Raised in onSaveInstanceState and lowered at the end of intializeView, so only the first
     * intializeView after a recreation restores the selection from position instead of sorting and
     * picking the first plan.
     */
    public static boolean isChangeOrientaion = false;
    /**
     * Static index of the last tapped adapter row; the code only tells 0 (first plan) apart from
     * any other value (last plan).
     */
    public static int position ;
    MyRadioButton threeMonths ;
    MyRadioButton sexMonth ;
    ArrayList<OrderInfoObj> orderInfoObjsList;
    MyRadioButton oneYear ;
    ArrayList<Plan> tempPlanList;
    public static MembershipPlansResult info;
    ArrayList<Plan> filterPlanList;
    /**
     * Duration tab for trial plans: 0 filters 90-day plans, 1 filters 180-day plans, 2 filters
     * 360-day plans; saved and restored across recreation.
     */
    int key = 0;
    /**
     * Created and initialized in intializeView; every purchase path goes through it, so it must
     * exist before Continue or onActivityResult run.
     */
    BillingProcessor bp;
    RadioGroup trialRadioGroup;
    /**
     * Static so the agreement survives recreation; UpdateUi re-ticks the box from it and Continue
     * refuses to proceed while it is false.
     */
    public static boolean isAgree = false;
    TextView planColor;
    /**
     * Server order id from the last successful createOrder, also passed to RegistrationActivity;
     * the payment branches test the copy held in MyApp.dataObject.
     */
    int orderId = 0;
    String phone = "";

    ArrayList<OrderInfoObj> userInfoObjsList ;
    boolean isAdded = false;
    /**
     * When true, an order is created around the membership already stored in MyApp.dataObject and
     * the held receipt is verified instead of starting a new subscription.
     */
    boolean isTransaction = false;
    RelativeLayout plans_types ;
    /**
     * Static user count: setAdapter writes the number of collected entries into it, and the
     * adapter callbacks and Continue overwrite it with the selected plan's user count.
     */
    public static int numberOfAccount = 0 ;
    RelativeLayout plan_layout;
    View view ;
    /**
     * Index into filterPlanList of the chosen user count; fillterPlanList reads it, so it must
     * stay below the size of every duration group.
     */
    int currentPositionSelected = 0 ;
    String email = "" ;
    String name = "" ;
    String countryValue = "";
    RelativeLayout planContainer;
    UserInfoObj userInfoObj ;
    String currency = "" ;
    boolean isLogin = false;
    /**
     * comeFromLogin and isTran on the next line pick Continue branches that either hand the choice
     * to MembershipPlansActivity or resend a stored receipt.
     */
    boolean comeFromLogin = false;
    boolean isTran = false;
    /**
     * Account ids forwarded to MembershipPlansActivity; created empty on a fresh start and read
     * back from the bundle under Constants.USER_ID otherwise.
     */
    ArrayList<Integer> iDs ;
    ParentInfoObj parentInfoObj ;
    Call<PareintInfoResult> registerUserObjCall ;
    /**
     * Plan found by the Continue handler's product search; the existing-order paths subscribe to
     * its Google product directly.
     */
    Plan plan1;




    /**
     * Sends the stored purchase to the VERIFY_RECEPIT endpoint and, on a zero status, routes the
     * user onward and closes this screen. The receipt sent comes from MyApp.dataObject and the
     * membership, currency and prices from plan; the recipt argument is only forwarded to
     * RegistrationActivity.
     */
    public void verifyReceipt(String recipt, int memberShipID){
        VerifyReceiptObjs verifyReceiptObjs = new VerifyReceiptObjs();
        // The progress dialog is dismissed in onSucess, onFailed and onNoInternetConnection.
        Util.ShowProggresDialog(context , context.getResources().getString(R.string.loading));
        verifyReceiptObjs.setReceipt(MyApp.dataObject.getRecipt());
        verifyReceiptObjs.setMembershipID(plan.getMembershipID());
        verifyReceiptObjs.setDeviceType(Constants.ANDROID_DEVICE);
        ArrayList<Integer > accountIds= new  ArrayList<Integer >();
        // Only a student with a non-empty first name contributes an account id; otherwise an empty
        // list is sent.
        if(!MyApp.student.getFirstName().isEmpty()) {
            accountIds.add(MyApp.dataObject.getAccountId());
        }
        verifyReceiptObjs.setAccountIDs(accountIds);
        verifyReceiptObjs.setCurrency(plan.getCurrency());
        // Price, net price and discount go through Util's encoding helpers rather than being sent
        // as raw floats.
        verifyReceiptObjs.setPrice(Util.encriptPrice(context, plan.getPrice()));
        verifyReceiptObjs.setNetPrice(Util.encriptPrice(context, plan.getNetPrice()));
        verifyReceiptObjs.setDiscount(Util.encriptDiscount(context, plan.getDiscount()));
        verifyReceiptObjs.setDeviceID(Util.getDeviceId_2());
        verifyReceiptObjs.setOrderID(MyApp.dataObject.getOrderId());
        serverManger.verifyRecept(Apis.VERIFY_RECEPIT, verifyReceiptObjs, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                Util.DismissProggresDialog();
                // A nonzero status ID means the server rejected the receipt; its error message is
                // shown and the user stays on this screen.
                if(parserManger.status(response).getID() != 0){
                    showMessage(parserManger.status(response).getErrorMessage());
                }else {
                    // For a transaction, the stored account count from dataObject replaces the
                    // plan's user count before the plan is handed on.
                    if(isTransaction){
                        plan.setNoOfUsers(MyApp.dataObject.getNumberOfAccount());

                    }
                    // An existing account (nonzero id) resets the shared dataObject and student
                    // and returns to login; a new user continues to RegistrationActivity carrying
                    // receipt, order id, phone and plan.
                    if(MyApp.student.getAccountID() != 0){
                        MyApp.dataObject = new DataObject();
                        MyApp.student = new Student();
                        Intent intent = new Intent(context, LoginActivityContainer.class);
                        Util.goToActivity(context, intent);
                    }else {
                        startActivity(new Intent(context , RegistrationActivity.class)
                                .putExtra(Constants.PURCHASE,recipt)
                                .putExtra(Constants.ORDER_ID , orderId)
                                .putExtra("PHONE" , phone)
                                .putExtra(Constants.PLAN , plan)
                        );
                    }
                    // Runs after either route, so this activity leaves the back stack once
                    // verification succeeds.
                    finish();
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                Util.DismissProggresDialog();
                showMessage(context.getResources().getString(R.string.general_Failed_error));

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onNoInternetConnection(String error) {
                Util.DismissProggresDialog();
                showMessage(error);
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BillingProcessor gets the result first; only results it does not claim reach super and
        // the purchase-data check below.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            // A missing INAPP_PURCHASE_DATA extra is treated as no purchase, so the orientation
            // lock is released; a present one is only parsed, with a parse failure printed.
            String iNAppDataSignature =  data.getStringExtra(Constants.INAPP_PURCHASE_DATA);
                if(iNAppDataSignature != null) {
                    try {
                        new JSONObject(iNAppDataSignature);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); //Re-enable normal orientation
                }

        }
        // Continue is re-enabled for every result, including billing results handled above, since
        // handellPayment disables it before starting a purchase.
        continued.setEnabled(true);
    }


    /**
     * Trial-plan payment step run from Continue. With an order on record it either starts the
     * subscription (no receipt yet) or verifies the receipt it holds; with no order it finds a
     * purchasable plan and creates an order first, and createOrder then subscribes.
     */
    public void handellPayment(){
        if(MyApp.dataObject.getOrderId() != 0){
            if(MyApp.dataObject.getRecipt().isEmpty()) {
                boolean isFound = false;

                // Picks the first plan of the current duration group whose user count matches the
                // selection and whose Google product is not yet subscribed; with counts 1 and 3 in
                // the group and 3 selected, only the second entry qualifies.
                for (int i = 0; i < filterPlanList.size(); i++) {
                    if(filterPlanList.get(i).getNoOfUsers()  ==  plan.getNoOfUsers()) {
                        if (!bp.isSubscribed(filterPlanList.get(i).getGoogleProductID())) {
                            isFound = true;
                            String productKey = filterPlanList.get(i).getGoogleProductID();
                            plan = filterPlanList.get(i);
                            SkuDetails skuDetails = bp.getSubscriptionListingDetails(productKey);
                                MyApp.dataObject.setMemberShipId(plan.getMembershipID());

                            if (skuDetails != null) {
                                // String.format follows the default locale, so the two-decimal
                                // text goes through Util.convertToEnglishNumber before
                                // Float.parseFloat; a priceValue of 4.989 becomes "4.99" and both
                                // price fields get 4.99.
                                String price = String.format("%.2f", skuDetails.priceValue);
                                price = Util.convertToEnglishNumber(price) ;
                                plan.setNetPrice(Float.parseFloat(price));
                                plan.setPrice(Float.parseFloat(price));
                                plan.setCurrency(skuDetails.currency);
                            }
                            break;
                        }
                    }
                }
                // With no unsubscribed match, the order id is cleared so the next tap starts over
                // and creates a fresh order.
                if (isFound) {
                    bp.subscribe(this, plan.getGoogleProductID());

                } else {
                    continued.setEnabled(true);
                    showMessage(getString(R.string.consumer_google_id));
                    MyApp.dataObject.setOrderId(0);
                }


            }else {
                // A receipt already held means the purchase happened, so only server verification
                // remains.
                verifyReceipt(MyApp.dataObject.getRecipt(), plan.getMembershipID());

                }
        }else {
            // No order yet: the plan must be chosen before createOrder, because createOrder sends
            // plan's membership id and its success handler subscribes plan's product.
            if(!isTransaction) {
                boolean isFound = false;
                for (int i = 0; i < filterPlanList.size(); i++) {
                    if(filterPlanList.get(i).getNoOfUsers() == plan.getNoOfUsers()) {
                        if (!bp.isSubscribed(filterPlanList.get(i).getGoogleProductID())) {
                            isFound = true;
                            String productKey = filterPlanList.get(i).getGoogleProductID();
                            plan = new Plan();
                            plan = filterPlanList.get(i);
                            MyApp.dataObject.setMemberShipId(plan.getMembershipID());
                            SkuDetails skuDetails = bp.getSubscriptionListingDetails(productKey);
                            if (skuDetails != null) {
                                String price = String.format("%.2f", skuDetails.priceValue);
                                price =Util.convertToEnglishNumber(price);
                                // Only price and currency are refreshed on this path; net price
                                // keeps the server value shown on screen.
                                plan.setPrice(Float.parseFloat(price + ""));
                                plan.setCurrency(skuDetails.currency);
                            }
                            break;
                        }
                    }
                }
                if (isFound) {
                    createOrder("");

                } else {
                    continued.setEnabled(true);
                    showMessage(getString(R.string.consumer_google_id));
                    MyApp.dataObject.setOrderId(0);
                }
            }else {
                // A fresh plan carrying only the stored membership id is enough for the order
                // request; its other fields keep the Plan defaults.
                plan = new Plan();
                plan.setMembershipID(MyApp.dataObject.getMemberShipId());
                createOrder("");
            }
            }
    }

    /**
     * Fills the shared parent info with device, phone, country and the chosen membership, mirrors
     * it into MyApp.trialObj, and posts it to CREATE_ORDER. On a zero status the new order id is
     * stored, then a trial plan or a non-transaction purchase starts bp.subscribe while a
     * transaction goes straight to verifyReceipt. Network failures only show a message and leave
     * any order id unchanged.
     */
    public void createOrder(String receipt) {
        parentInfoObj.setDeviceID(Util.getDeviceId_2());
        // Device type is the literal 1 here, while the receipt requests use
        // Constants.ANDROID_DEVICE.
        parentInfoObj.setDeviceType(1);
        parentInfoObj.setPhoneNumber(phone);
        parentInfoObj.setCountryID(MyApp.parentInfoObj.getCountryID());
        parentInfoObj.setMembershipID(plan.getMembershipID());
        // trialObj is filled from parentInfoObj after the setters above, so it carries the phone
        // and country just written.
        MyApp.trialObj.setParentEmail(parentInfoObj.getEmail());
        MyApp.trialObj.setParentName(parentInfoObj.getName());
        MyApp.trialObj.setCountryID(parentInfoObj.getCountryID());
        MyApp.trialObj.setPhoneNumber(parentInfoObj.getPhoneNumber());
        MyApp.dataObject.setMemberShipId(plan.getMembershipID());

        serverManger.createorder(Apis.CREATE_ORDER, parentInfoObj, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if (parserManger.createOrderParser(response).getStatus().getID() == 0) {

                    // The order id goes into both the field (passed to RegistrationActivity and
                    // saved across rotation) and dataObject (tested by the Continue branches).
                    orderId = parserManger.createOrderParser(response).getData().getOrderID();
                    MyApp.dataObject.setOrderId(parserManger.createOrderParser(response).getData().getOrderID());
                    RegistrationActivity.isChangeOrientation = false;
                    // Trial plans always go to Google Play next, whatever isTransaction holds.
                    if(plan.isHasTrialPeriod()){
                        bp.subscribe(MempershipPlansDetailsActivity.this, plan.getGoogleProductID());
                    }else {
                        if (isTransaction) {
                            verifyReceipt(MyApp.dataObject.getRecipt(), plan.getMembershipID());

                        } else {
                            bp.subscribe(MempershipPlansDetailsActivity.this, plan.getGoogleProductID());

                        }
                    }

                } else {
                    showMessage(parserManger.createOrderParser(response).getStatus().getErrorMessage());
                }
            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onNoInternetConnection(String error) {
                showMessage(error);

            }

            @Override
            public void onFailed(JSONObject response) {
                showMessage(context.getResources().getString(R.string.general_Failed_error));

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
     * A fresh start reads the plans and currency from the intent and seeds dataObject's account id
     * from a logged-in student; a restore takes currency and account ids from the bundle and
     * relies on the static allPlans. The layout is picked by the first plan's trial flag before
     * intializeView looks up its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setLocale(context);
        if (savedInstanceState == null) {
            allPlans = new MembershipPlansResult();
            position = 0;
            allPlans = (MembershipPlansResult) getIntent().getSerializableExtra(Constants.ALL_PLANS);
            // getExtras must be non-null here; a missing currency becomes an empty string, so
            // prices then print with no currency text.
            currency = getIntent().getExtras().getString("currency", "");

            iDs = new ArrayList<>();
            // Account id 0 means no logged-in student, so dataObject keeps its own value.
            if(MyApp.student.getAccountID() != 0){
                MyApp.dataObject.setAccountId(MyApp.student.getAccountID());
            }
        }else {
            currency = savedInstanceState.getString("currency");
            iDs = savedInstanceState.getIntegerArrayList(Constants.USER_ID);
        }


            // The first plan's trial flag decides the whole screen: trial_screen with duration
            // tabs, or sub_secription_fragment with a single plan card.
            if(allPlans.getData() != null) {
                if (allPlans.getData().get(0).isHasTrialPeriod()) {
                    setContentView(R.layout.trial_screen);

                } else {
                    setContentView(R.layout.sub_secription_fragment);
                }
            }
            // Resets the persisted checked flag in Registry on every creation.
            Registry.setValue(context, "checked", false);
            intializeView();
            // Runs after intializeView, which re-reads allPlans from the intent, so the currency
            // lands on the list actually shown.
            allPlans.getData().get(0).setCurrency(currency);

        // On restore the saved plan replaces whatever intializeView selected, and the duration tab
        // labels are rewritten for its user count.
        if (savedInstanceState != null) {
            key = savedInstanceState.getInt("key", 0);
            orderId = savedInstanceState.getInt("orderId", 0);
            currentPositionSelected = savedInstanceState.getInt("currentPositionSelected", 0);
             plan = (Plan) savedInstanceState.getSerializable(Constants.PLAN);
                refreshTextOfPlans(plan.getNoOfUsers());
        }else {
            // A fresh start marks the first filtered plan selected; filterPlanList is only built
            // for trial plans, so non-trial screens skip this.
            if(filterPlanList != null) {
                position = 0;
                if(filterPlanList.size() > 0) {
                    filterPlanList.get(0).setSelected(true);
                }
            }
        }
        parentInfoObj = new ParentInfoObj();
        // The new ParentInfoObj is replaced at once by the shared instance, so parentInfoObj and
        // MyApp.parentInfoObj are one object and createOrder's setters change the app-wide copy.
        parentInfoObj = MyApp.parentInfoObj;
            name = "alex";
            email = MyApp.parentInfoObj.getEmail();



    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves key, row index, order id, currency and the chosen plan; the static flag raised
        // below makes the next intializeView restore the selection from position.
        outState.putInt("key", key);
        outState.putInt("currentPositionSelected", currentPositionSelected);
        outState.putInt("orderId", orderId);
        isChangeOrientaion = true;
        outState.putString("currency" , currency);
        outState.putSerializable(Constants.PLAN , plan);
        super.onSaveInstanceState(outState);
    }

    /**
     * Maps key to its duration radio button: 0 three months, 1 six months, 2 one year; other
     * values leave the group as it is.
     */
    public void handellChecked(int key) {
        switch (key) {
            case 0:
                threeMonths.setChecked(true);
                break;
            case 1:
                sexMonth.setChecked(true);
                break;
            case 2:
                oneYear.setChecked(true);
                break;

            default:
                break;
        }
    }

    /**
     * Rebuilds filterPlanList from allPlans with only the plans of the tab's duration (90, 180 or
     * 360 days), keeping allPlans order, and makes the entry at currentPositionSelected the
     * current plan. That index must exist in the new group: with currentPositionSelected 1 and a
     * single 180-day plan, get throws. Once an adapter exists its list is replaced and setAdapter
     * rebuilds it.
     */
    public void fillterPlanList(int key) {
        filterPlanList = new ArrayList<>();
        switch (key) {
            case 0:

                for (int i = 0; i < allPlans.getData().size(); i++) {
                    if (allPlans.getData().get(i).getDuration() == 90) {
                        filterPlanList.add(allPlans.getData().get(i));
                    }
                }
                plan = filterPlanList.get(currentPositionSelected);

                break;
            case 1:
                for (int i = 0; i < allPlans.getData().size(); i++) {
                    if (allPlans.getData().get(i).getDuration() == 180) {
                        // The new Plan is dropped at once; the list gets the same instance as
                        // allPlans, so selection flags set later show up in both lists.
                        Plan plan = new Plan();
                        plan = allPlans.getData().get(i);

                        filterPlanList.add(plan);
                    }
                }
                plan = filterPlanList.get(currentPositionSelected);


                break;

            case 2:
                for (int i = 0; i < allPlans.getData().size(); i++) {
                    if (allPlans.getData().get(i).getDuration() == 360) {
                        filterPlanList.add(allPlans.getData().get(i));
                    }
                }
                plan = filterPlanList.get(currentPositionSelected);

                break;


        }
            // On the first call from intializeView no adapter exists yet; intializeView calls
            // setAdapter itself later.
            if (subSecriptionAdapter != null) {
                subSecriptionAdapter.plans = new ArrayList<>();
                subSecriptionAdapter.plans.addAll(filterPlanList);
                    setAdapter();

            }
        }


    /**
     * Rewrites each duration button's label with the net price of the plan that has the given user
     * count; with 3 users and a 90-day 3-user plan at 29.99, threeMonths reads three_months, a
     * space, then "(29.99" plus currency and ")". A duration with no plan for that count keeps its
     * old label.
     */
    public void refreshTextOfPlans( int numberOfUsers) {
        for (int i = 0; i < allPlans.getData().size(); i++) {
            if (allPlans.getData().get(i).getDuration() == 90) {
                if(numberOfUsers == allPlans.getData().get(i).getNoOfUsers()) {
                    threeMonths.setText(context.getResources().getString(R.string.three_months) + " " +
                            "(" + allPlans.getData().get(i).getNetPrice() + "" + currency + ")");
                }
            }
            if (allPlans.getData().get(i).getDuration() == 180) {
                if(numberOfUsers == allPlans.getData().get(i).getNoOfUsers()) {
                    sexMonth.setText(context.getResources().getString(R.string.sex_months) + " " +
                            "(" + allPlans.getData().get(i).getNetPrice() + "" + currency + ")");
                }
            }
            if (allPlans.getData().get(i).getDuration() == 360) {
                if(numberOfUsers == allPlans.getData().get(i).getNoOfUsers()) {
                    oneYear.setText(context.getResources().getString(R.string.one_year) + " " +
                            "(" + allPlans.getData().get(i).getNetPrice() + "" + currency + ")");
                }
            }
        }
    }


    /**
     * Resends the receipt held in MyApp.dataObject to VerifyReceipt_API, taking membership,
     * currency and prices from dataObject rather than from plan, and always including the account
     * id. A zero status clears dataObject and returns to login; every other outcome is silent and
     * no progress dialog is shown.
     */
    public void setVerifyReciptObje() {
        VerifyReceiptObjs verifyReceiptObjs = new VerifyReceiptObjs();
        verifyReceiptObjs.setReceipt(MyApp.dataObject.getRecipt());
        verifyReceiptObjs.setMembershipID(MyApp.dataObject.getMemberShipId());
        verifyReceiptObjs.setDeviceType(Constants.ANDROID_DEVICE);
        ArrayList<Integer > accountIds= new  ArrayList<Integer >();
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
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onSucess(JSONObject response) {
                if(parserManger.status(response).getID() != 0){
                    showMessage(parserManger.status(response).getErrorMessage());
                }else {
                    MyApp.dataObject = new DataObject();
                    Intent intent = new Intent(context, LoginActivityContainer.class);
                    Util.goToActivity(context, intent);
                }
            }

            @Override
            public void onNoInternetConnection(String errorMessage) {

            }

            @Override
            public void onFailed(JSONObject response) {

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
     * Looks up order info by the student's first name sent as username with an empty password, and
     * on a zero status stores the first listed account's id in dataObject. The response must list
     * at least one account, since get(0) is read unconditionally.
     */
    public void getOrderIfo() {
        UserNameModel userNameModel = new UserNameModel();
        userNameModel.setUsername(MyApp.student.getFirstName());
        userNameModel.setPassword("");

        serverManger.getOrderInfo(Apis.ORDER_INFO, userNameModel, new ServerResponse() {
            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onSucess(JSONObject response) {
                if(parserManger.orderInfoResultParser(response).getStatus().getID() == 0) {
                    MyApp.dataObject.setAccountId(parserManger.orderInfoResultParser(response).getData().getOrderAccountInfo().get(0).getAccountID());
                }

            }

            @Override
            public void onNoInternetConnection(String errorMessage) {
            }

            @Override
            public void onFailed(JSONObject response) {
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
     * Binds the views of whichever layout onCreate set, starts billing, sets price labels, chooses
     * the initial plan, and wires the duration group, Continue button, agreement box and
     * user-count list. It reassigns allPlans from the intent, so any static list from before is
     * replaced.
     */
    public void intializeView() {
        month_sub_secription = findViewById(R.id.month_sub_secription);
        month_sub_secription1 = findViewById(R.id.month_sub_secription1);
        threeMonths = findViewById(R.id.threemonth);
        sexMonth = findViewById(R.id.sexmonth);
        planContainer = findViewById(R.id.planContainer);
        // onBillingInitialized re-enables Continue once billing is ready.
        bp = new BillingProcessor(this, getString(R.string.public_key), this);
        bp.initialize();
        privacy = findViewById(R.id.privacy) ;
        trialRadioGroup = findViewById(R.id.trialRadioGroup);
        privacy.setText(getString(R.string.nahla_wnahil_privacy));
        trialRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Changing duration clears the order id in dataObject, so the next Continue
                // creates a new order for the new plan rather than reusing the old one.
                if (threeMonths.isChecked()) {
                    key = 0;
                    MyApp.dataObject.setOrderId(0);
                    fillterPlanList(key);
                } else if (sexMonth.isChecked()) {
                    key = 1;
                    MyApp.dataObject.setOrderId(0);
                    fillterPlanList(key);
                } else if (oneYear.isChecked()) {
                    MyApp.dataObject.setOrderId(0);
                    key = 2;
                    fillterPlanList(key);
                }
            }
        });
        planColor = findViewById(R.id.planColor) ;
        privacy.setTextColor(getResources().getColor(R.color.dark_blue));
        allPlans = new MembershipPlansResult();
        plan_layout = findViewById(R.id.plan_layout);
        oneYear = findViewById(R.id.oneyear);
        plans_types = findViewById(R.id.plans_types);
        description = findViewById(R.id.description);

        description.setTextColor(Color.parseColor("#363636"));
        description.setMovementMethod(new ScrollingMovementMethod());
        allPlans = (MembershipPlansResult) getIntent().getSerializableExtra(Constants.ALL_PLANS);

        privacy.setTextColor(context.getResources().getColor(R.color.text_color_blue));

        // Reads get(1) and get(2), so a non-empty list must hold at least three plans; these
        // labels use the intent order, before sorting.
        if (allPlans.getData().size() > 0) {
            threeMonths.setText(context.getResources().getString(R.string.three_months) + " " +
                    "(" + allPlans.getData().get(0).getNetPrice() + "" + currency + ")");

            sexMonth.setText(context.getResources().getString(R.string.sex_months) + " " +
                    "(" + allPlans.getData().get(1).getNetPrice() + "" + currency + ")");

            oneYear.setText(context.getResources().getString(R.string.one_year) + " " +
                    "(" + allPlans.getData().get(2).getNetPrice() + "" + currency + ")");


        }
        num_users = findViewById(R.id.num_users);
        if (allPlans.getData().size() > 0) {
            // Trial screens tick the radio button for key and build filterPlanList before
            // setAdapter, which reads that list.
            if (allPlans.getData().get(0).isHasTrialPeriod()) {
                handellChecked(key);
                fillterPlanList(key);


            }
        }
        if (allPlans.getData().size() > 0) {

            // Trial screens hide the single-plan card and blank its labels; non-trial screens hide
            // the duration tabs instead.
            if (allPlans.getData().get(0).isHasTrialPeriod()) {
                plan_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_shape_rounded));
                plan_layout.setVisibility(View.GONE);
                month_sub_secription.setText("");
                month_sub_secription1.setText("");
                num_users.setText("");
            }else {
                trialRadioGroup.setVisibility(View.GONE);
            }
        }

        setPlanColorAndText();

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the privacy page in whatever app handles ACTION_VIEW for the URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/Home/Privacy"));
                startActivity(intent);
            }
        });
        // After a recreation, position 0 restores the first plan and any other value the last one,
        // and the description and price block follow the same choice.
        if (isChangeOrientaion) {
            if (allPlans.getData().size() > 0) {
                if (position == 0) {
                    allPlans.getData().get(position).setSelected(true);
                    plan = allPlans.getData().get(position);

                } else {
                    allPlans.getData().get(allPlans.getData().size() - 1).setSelected(true);
                    plan = allPlans.getData().get(allPlans.getData().size() - 1);

                }
            }


            if (position == 0) {
                // Language comes from Registry, defaulting to ar: Arabic shows getDescription,
                // anything else getDescriptionEn.
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                    description.setText(allPlans.getData().get(position).getDescription());
                } else {
                    description.setText(allPlans.getData().get(position).getDescriptionEn());
                }
            } else {
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                    description.setText(allPlans.getData().get(allPlans.getData().size() - 1).getDescription());
                } else {
                    description.setText(allPlans.getData().get(allPlans.getData().size() - 1).getDescriptionEn());
                }
            }

            if (position == 0) {
                spanableText(allPlans.getData().get(position).getNetPrice(), allPlans.getData().get(position).getDuration(),
                        allPlans.getData().get(position).getNoOfUsers());
            } else {
                spanableText(allPlans.getData().get(allPlans.getData().size() - 1).getNetPrice(),
                        allPlans.getData().get(allPlans.getData().size() - 1).getDuration(),
                        allPlans.getData().get(allPlans.getData().size() - 1).getNoOfUsers());
            }

        } else {
            if (allPlans.getData().size() > 0) {
                // Sorting by ascending user count makes index 0 the smallest plan, which becomes
                // the default selection.
                Collections.sort(allPlans.getData(), new SortCompartor());

                allPlans.getData().get(0).setSelected(true);
                plan = new Plan();
                plan = allPlans.getData().get(0);

                    spanableText(allPlans.getData().get(0).getNetPrice(), allPlans.getData().get(0).getDuration(),
                            allPlans.getData().get(0).getNoOfUsers());
            }
        }

        isChangeOrientaion = false;
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        include_sub_secription = findViewById(R.id.include_sub_secription);
        include_sub_secription.setText(R.string.number_users);
        sub_secription_layout = findViewById(R.id.sub_secription_layout);

        agree = findViewById(R.id.agree);
        continued = findViewById(R.id.continued);
        // Runs after both branches above and shows the first plan's description, replacing the one
        // set for a restored plan.
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
            description.setText(allPlans.getData().get(0).getDescription());
        } else {
            description.setText(allPlans.getData().get(0).getDescriptionEn());
        }
        setAdapter();
        continued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing proceeds until the terms box is ticked; otherwise a blocking dialog
                // shows agree_messages.
                if (isAgree) {
                    // A student with a non-empty first name is treated as an existing user: the
                    // plan is bought straight away without creating an order.
                    if(!MyApp.student.getFirstName().isEmpty()) {
                        numberOfAccount = plan.getNoOfUsers();
                        handellParentInfoData();
                        // Refreshes the owned-purchase cache from Google so isSubscribed below
                        // reflects current subscriptions.
                        bp.loadOwnedPurchasesFromGoogle();
                        bp.listOwnedProducts();
                        boolean isFound = false;
                        // Searches all plans, not only one duration group, for the first
                        // unsubscribed product with the selected user count; its listing prices
                        // are written into plan while bp.subscribe uses plan1's product id.
                        for (int i = 0; i < allPlans.getData().size(); i++) {
                            if(allPlans.getData().get(i).getNoOfUsers() == plan.getNoOfUsers()) {
                                if (!bp.isSubscribed(allPlans.getData().get(i).getGoogleProductID())) {
                                    isFound = true;
                                    String productKey = allPlans.getData().get(i).getGoogleProductID();
                                    plan1 = allPlans.getData().get(i);
                                    SkuDetails skuDetails = bp.getSubscriptionListingDetails(productKey);
                                    if (skuDetails != null) {
                                        String price = String.format("%.2f", skuDetails.priceValue);
                                        price = Util.convertToEnglishNumber(price) ;
                                        plan.setNetPrice(Float.parseFloat(price));
                                        // Net price comes from the locale-normalised two-decimal
                                        // text, price from the raw float text of priceValue.
                                        plan.setPrice(Float.parseFloat(skuDetails.priceValue + ""));
                                        plan.setCurrency(skuDetails.currency);
                                    }
                                    break;
                                }
                            }

                        }
                        if (isFound) {
                            bp.subscribe(MempershipPlansDetailsActivity.this, plan1.getGoogleProductID());

                        } else {

                            showMessage(getString(R.string.consumer_google_id));
                            MyApp.dataObject.setOrderId(0);
                        }
                    }else {
                       // Other users branch by screen type: trial plans go through handellPayment
                       // with Continue disabled until a billing result or a failed search
                       // re-enables it, while non-trial screens use the flags below.
                       if(allPlans.getData().get(0).isHasTrialPeriod()) {
                           continued.setEnabled(false);
                           handellPayment();
                       }
                        else if(isTran ) {
                            setVerifyReciptObje();
                       }
                        else if(comeFromLogin) {
                        userInfoObj = new UserInfoObj();
                        userInfoObj.setOrderAccountInfo(orderInfoObjsList);

                            // Hands the choice to MembershipPlansActivity with the user count,
                            // account ids, all plans, the login flag and info.
                            Intent intent = new Intent(context , MembershipPlansActivity.class);
                            intent.putExtra(Constants.FROM_PAYMENT_ACTIVITY , true);
                            intent.putExtra(Constants.NUMBEROF_ACCOUNT , plan.getNoOfUsers());
                            intent.putIntegerArrayListExtra(Constants.ACCOUNT_IDS , iDs);
                            intent.putExtra(Constants.ALL_PLANS , allPlans);
                            intent.putExtra(Constants.FROMLOGIN , comeFromLogin);
                            intent.putExtra(Constants.INFO , info);
                            Util.goToActivityWithOutKillApp(context ,intent);

                        } else{
                            // Same order flow as handellPayment but searching allPlans and storing
                            // the match in plan1: with an order, subscribe or verify the receipt;
                            // without one, create the order first.
                            if(MyApp.dataObject.getOrderId() != 0){
                                if(MyApp.dataObject.getRecipt().isEmpty()) {
                                    bp.loadOwnedPurchasesFromGoogle();
                                    bp.listOwnedProducts();
                                    boolean isFound = false;
                                    for (int i = 0; i < allPlans.getData().size(); i++) {
                                        if(allPlans.getData().get(i).getNoOfUsers()  == plan.getNoOfUsers()) {
                                            if (!bp.isSubscribed(allPlans.getData().get(i).getGoogleProductID())) {
                                                isFound = true;
                                                String productKey = allPlans.getData().get(i).getGoogleProductID();
                                                plan1 = allPlans.getData().get(i);
                                                SkuDetails skuDetails = bp.getSubscriptionListingDetails(productKey);
                                                if (skuDetails != null) {
                                                    String price = String.format("%.2f", skuDetails.priceValue);
                                                    price = Util.convertToEnglishNumber(price) ;
                                                    plan.setNetPrice(Float.parseFloat(price));
                                                    plan.setPrice(Float.parseFloat(skuDetails.priceValue + ""));
                                                    plan.setCurrency(skuDetails.currency);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    if (isFound) {
                                        bp.subscribe(MempershipPlansDetailsActivity.this, plan1.getGoogleProductID());
                                    } else {
                                        showMessage(getString(R.string.consumer_google_id));
                                        MyApp.dataObject.setOrderId(0);
                                    }

                                }else {
                                    verifyReceipt(MyApp.dataObject.getRecipt(), plan1.getMembershipID());
                                }
                            }else {
                                if(!isTransaction) {
                                    boolean isFound = false;
                                    for (int i = 0; i < allPlans.getData().size(); i++) {
                                        if(allPlans.getData().get(i).getNoOfUsers() == plan.getNoOfUsers()) {
                                            if (!bp.isSubscribed(allPlans.getData().get(i).getGoogleProductID())) {
                                                isFound = true;
                                                String productKey = allPlans.getData().get(i).getGoogleProductID();
                                                plan1 = allPlans.getData().get(i);
                                                SkuDetails skuDetails = bp.getSubscriptionListingDetails(productKey);
                                                if (skuDetails != null) {
                                                    String price = String.format("%.2f", skuDetails.priceValue);
                                                    price = Util.convertToEnglishNumber(price) ;
                                                    plan1.setPrice(Float.parseFloat(price + ""));
                                                    plan1.setCurrency(skuDetails.currency);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    if (isFound) {
                                        createOrder("");

                                    } else {

                                        showMessage(getString(R.string.consumer_google_id));
                                        MyApp.dataObject.setOrderId(0);
                                    }
                                }else {
                                    plan1 = new Plan();
                                    plan1.setMembershipID(MyApp.dataObject.getMemberShipId());
                                    createOrder("");
                                }
                            }
                        }
                    }

                } else {
                    validateDialog(getString(R.string.agree_messages));
                }
            }
        });
        // Restores the tick from the static isAgree before the listener is attached, so this
        // setChecked does not pass through it.
        UpdateUi();
        agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isAgree = true;
                } else {
                    isAgree = false;
                }
            }
        });
        // The user-count list scrolls horizontally and shows the adapter built by setAdapter
        // above.
        numberOfUserRv = findViewById(R.id.number_user_rv);
        numberOfUserRv.setHasFixedSize(true);
        numberOfUserRv.setLayoutManager(linearLayoutManager);
        numberOfUserRv.setAdapter(subSecriptionAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the static agreement flag each time the screen returns to the foreground.
        UpdateUi();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Styles the plan card from the first plan's duration: 180 days gold, 360 days platinum; a
     * 90-day first plan keeps the layout's default look.
     */
    public void setPlanColorAndText() {
        if (allPlans.getData().get(0).getDuration() == 180) {
            planContainer.setBackground(getResources().getDrawable(R.drawable.gold_shape));
            planColor.setText(getResources().getString(R.string.gold));

        } else if (allPlans.getData().get(0).getDuration() == 360) {
            planContainer.setBackground(getResources().getDrawable(R.drawable.platinume));
            planColor.setText(getResources().getString(R.string.platine));
        }
    }

    /**
     * Reads the parent's contact fields from the launching intent, each defaulting to an empty
     * string; the phone is later sent by createOrder and passed to RegistrationActivity.
     */
    public void handellParentInfoData(){
        email = getIntent().getExtras().getString("email" , "");
        phone = getIntent().getExtras().getString(Constants.PHONE , "");
        name = getIntent().getExtras().getString(Constants.NAME , "");
        countryValue = getIntent().getExtras().getString(Constants.COUNTRYID , "");
    }

    /**
     * Collects user counts into tempPlanList, stores their number in numberOfAccount, and builds a
     * new PlanDetailsAdapter: over filterPlanList for trial screens, over all plans otherwise.
     * Each adapter callback updates plan, position, numberOfAccount, the description and the price
     * block, then redraws the list.
     */
    public void setAdapter() {

        tempPlanList = new ArrayList<Plan>();
        // A plan is appended when its user count differs from at least one entry already
        // collected, and the first plan is always taken. With counts 1, 1, 3: 1 is added, the
        // second 1 matches the only entry and is skipped, 3 differs and is added, so
        // numberOfAccount becomes 2.
        for (Plan plan1 : allPlans.getData()) {
            for (Plan plan12 : tempPlanList) {
                if (plan1.getNoOfUsers() != plan12.getNoOfUsers()) {
                    tempPlanList.add(plan1);
                    isAdded = true;
                    break;
                }
            }
            if (tempPlanList.size() == 0) {
                tempPlanList.add(plan1);
                isAdded = false;

            }

        }

        numberOfAccount = tempPlanList.size();


        // Trial lists expose two choices: position 0 selects the first filtered plan and any other
        // position the last, so the flags on those two entries are set opposite ways.
        if (allPlans.getData().get(0).isHasTrialPeriod()) {
            if (position == 0) {
                filterPlanList.get(0).setSelected(true);
                filterPlanList.get(filterPlanList.size() - 1).setSelected(false);
            } else {
                filterPlanList.get(0).setSelected(false);
                filterPlanList.get(filterPlanList.size() - 1).setSelected(true);
            }

            // Copies the currency onto the first filtered plan, which may be the same object as
            // allPlans' first plan.
            filterPlanList.get(0).setCurrency(allPlans.getData().get(0).getCurrency());
            subSecriptionAdapter = new PlanDetailsAdapter(filterPlanList, context,
                    new PlanDetailsAdapter.AccountListener() {

                        @Override
                        public void onAccountSelected(Plan plan, int position, int numberOfAccount) {
                            // Tapping a row stores its index in both currentPositionSelected (read
                            // by fillterPlanList when the tab changes) and the static position
                            // (read after recreation).
                            currentPositionSelected = position;
                            MempershipPlansDetailsActivity.position = position;
                            if (position == 0) {
                                MempershipPlansDetailsActivity.this.plan = filterPlanList.get(0);
                                filterPlanList.get(0).setSelected(true);
                                filterPlanList.get(filterPlanList.size() - 1).setSelected(false);

                            } else {
                                filterPlanList.get(0).setSelected(false);
                                filterPlanList.get(filterPlanList.size() - 1).setSelected(true);
                                MempershipPlansDetailsActivity.this.plan = filterPlanList.get(filterPlanList.size() - 1);
                            }
                            MempershipPlansDetailsActivity.numberOfAccount = numberOfAccount;
                            // The duration tab labels are relabelled with the prices for the newly
                            // chosen user count.
                            refreshTextOfPlans(MempershipPlansDetailsActivity.this.plan.getNoOfUsers());
                            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                                description.setText(MempershipPlansDetailsActivity.this.plan.getDescription());
                            } else {
                                description.setText(MempershipPlansDetailsActivity.this.plan.getDescriptionEn());
                            }
                            spanableText(plan.getNetPrice(),
                                    MempershipPlansDetailsActivity.this.plan.getDuration(),
                                    MempershipPlansDetailsActivity.this.plan.getNoOfUsers());
                            subSecriptionAdapter.notifyDataSetChanged();
                        }
                    });

        } else {
            // The non-trial adapter works on allPlans directly, so selection flags set here are
            // seen by every reader of the shared list.
            subSecriptionAdapter = new PlanDetailsAdapter(allPlans.getData(), context,
                    new PlanDetailsAdapter.AccountListener() {

                        @Override
                        public void onAccountSelected(Plan plan, int position, int numberOfAccount) {
                            MempershipPlansDetailsActivity.position = position;
                            // The list is re-sorted on each tap; position 1 then maps to the last
                            // entry, the plan with the most users, and any other position takes
                            // the tapped plan as given.
                            Collections.sort(allPlans.getData(), new SortCompartor());

                            if (position == 1) {

                                MempershipPlansDetailsActivity.this.plan = allPlans.getData().get(allPlans.getData().size() - 1);
                                allPlans.getData().get(allPlans.getData().size() - 1).setSelected(true);
                                MempershipPlansDetailsActivity.numberOfAccount = allPlans.getData().get(allPlans.getData().size() - 1).getNoOfUsers()   ;
                            } else {
                                MempershipPlansDetailsActivity.this.plan = plan;
                                MempershipPlansDetailsActivity.numberOfAccount = plan.getNoOfUsers();
                            }


                            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                                description.setText(MempershipPlansDetailsActivity.this.plan.getDescription());
                            } else {
                                description.setText(MempershipPlansDetailsActivity.this.plan.getDescriptionEn());
                            }
                            subSecriptionAdapter.plans = allPlans.getData();
                            spanableText(MempershipPlansDetailsActivity.this.plan.getNetPrice(),
                                    MempershipPlansDetailsActivity.this.plan.getDuration(),
                                    MempershipPlansDetailsActivity.this.plan.getNoOfUsers());
                            subSecriptionAdapter.notifyDataSetChanged();
                        }
                    });
        }


    }

    /**
     * Shows message_fragment as a non-cancelable dialog with the given text; only the confirm
     * button closes it.
     */
    public void validateDialog(String mesage) {
        final Dialog dialog = new Dialog(context);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.message_fragment, null);
        Button confirmButton = dialogLayout.findViewById(R.id.confirmButton);
        Button cancelButton = dialogLayout.findViewById(R.id.cancelButton);
        TextView messageTextView = dialogLayout.findViewById(R.id.messageTextView);
        messageTextView.setText(mesage);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.setContentView(dialogLayout);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Orders plans by ascending user count through subtraction: 1 user against 3 users gives -2,
     * so the 1-user plan comes first; equal counts keep their relative order because
     * Collections.sort is stable.
     */
    public class SortCompartor implements Comparator<Plan> {

        @Override
        public int compare(Plan plan, Plan t1) {
            return plan.getNoOfUsers() - t1.getNoOfUsers();
        }
    }


    /**
     * Builds the price, duration and user-count texts for the single-plan card from the given
     * values, choosing digits and word order by the Registry language, and writes them to the
     * three labels only on non-trial screens.
     */
    public void spanableText(float price, int duration, int noOfUsers) {
        SpannableString monthSpanableString;
        SpannableString numberOfUserString;
        String price1 = "", duration1 = "", noOfUser = "";
        // Tests for a fractional part: 4.5 keeps its decimals and 5.0 prints as 5 in English; both
        // Arabic branches convert the float text, so 5.0 reaches convertToArabicNumber as "5.0".
        if (Float.parseFloat(price + "") - (int) price != 0) {

            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                price1 = Util.convertToArabicNumber(price+"") + " " + currency ;
            } else {
                // English puts the currency before the number with no space; Arabic puts it after
                // with a space.
                price1 = currency + (price + "");
            }

        } else {
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                price1 =Util.convertToArabicNumber(price+"") + " " + currency ;
            } else {
                price1 = currency + ((int) price + "");
            }
        }

        // For en the month count leads, e.g. 3 then month then subscription; any other language
        // puts subscription first.
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
            // Days become months by integer division: 90 gives 3, 180 gives 6, 360 gives 12, and
            // 12 uses R.string.mon in place of R.string.month.
            int num = (duration) / 30;
            if (num != 12) {
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {

                    duration1 = Util.convertToArabicNumber(num+"") + " " + getString(R.string.month)  + " " + getString(R.string.subsecription);

                } else {
                    duration1 = num + " " + getString(R.string.month) + " " + getString(R.string.subsecription) ;
                }

            } else {
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                    duration1 = Util.convertToArabicNumber(num +"") + " " + getString(R.string.month) + " " + getString(R.string.subsecription) ;
                } else {
                    duration1 = num + " " + getString(R.string.mon) + " " + getString(R.string.subsecription) + " ";
                }
            }
        } else {
            int num = duration / 30;
            if (num != 12) {
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                    String duration2 =  Util.convertToArabicNumber(num +"")  ;
                    duration1 = getString(R.string.subsecription) + " " + duration2 + "  " + getString(R.string.month) ;
                } else {
                    duration1 = getString(R.string.subsecription) + " " + num + "  " + getString(R.string.month) ;
                }
            } else {
                duration1 = getString(R.string.subsecription) + (num + "") + "  " + getString(R.string.mon) + " ";
            }
        }

        // Only Arabic needs converted digits; English uses noOfUsers directly below.
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
            noOfUser = Util.convertToArabicNumber(String.valueOf(noOfUsers));
        }


        String numberOfuser = "";
        // Three users get the up_3users string instead of a number plus R.string.user; both forms
        // end up wrapped in parentheses.
        if (noOfUsers == 3) {
            numberOfuser = getString(R.string.up_3users).replace("مستخدمينين", "مستخدمين") + ")";
            numberOfuser = "(" + numberOfuser;
        } else {

            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                numberOfuser = noOfUser + getString(R.string.user) + ")";
            } else {
                numberOfuser = noOfUsers + getString(R.string.user) + ")";
            }
            numberOfuser = "(" + numberOfuser;
        }


        String monthString = duration1 ;
        monthSpanableString = new SpannableString(monthString);
        monthSpanableString.setSpan(new AbsoluteSizeSpan(45, true), 0, monthString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String priceString = price1;
        SpannableString priceSpanableString = new SpannableString(priceString);
        priceSpanableString.setSpan(new AbsoluteSizeSpan(45, true), 0, priceString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // For one user in English the plural Users is cut to User.
        if (noOfUsers == 1) {
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
                numberOfuser = numberOfuser.replace("Users", "User");
            }
        }

        String numOfAcc = numberOfuser ;
        numberOfUserString = new SpannableString(numOfAcc);
        numberOfUserString.setSpan(new AbsoluteSizeSpan(30, true), 0, numOfAcc.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // the labels receive the plain strings; the spans above are not applied
        if (!allPlans.getData().get(0).isHasTrialPeriod()) {
            // Trial screens never show this block; intializeView blanked these labels and hid the
            // card there.
            month_sub_secription.setText(priceString);
            month_sub_secription1.setText(monthString);

            num_users.setText(numOfAcc);
        }


    }

    /**
     * Only ticks the box; a false flag leaves the current state, so this never unticks it.
     */
    public void UpdateUi() {
        if (isAgree) {
            agree.setChecked(true);
        }
    }


    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Stores the Google Play purchase token as the receipt in dataObject and verifies it
        // against the plan currently held in plan.
        continued.setEnabled(true);
        MyApp.dataObject.setRecipt(details.purchaseInfo.purchaseData.purchaseToken);
        verifyReceipt(MyApp.dataObject.getRecipt() , plan.getMembershipID());
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Only logs; no message is shown and no order or receipt state is reset.
        Log.d("Err" , "ee");

    }

    @Override
    public void onBillingInitialized() {
        // Billing is usable from here, so Continue is enabled.
        continued.setEnabled(true);

    }

    @Override
    public void onLogin(boolean fromLogin) {

    }
}
