/*
 * Shows the membership plans passed in the launching intent, lets the user pick a user count (and,
 * on the trial layout, a 90, 180 or 360 day duration), then runs the purchase flow. On the
 * continue tap, the flow may create an order on the server, launch a subscription through the
 * BillingProcessor, store the returned purchase token in MyApp.dataObject, and post it to the
 * verify API. On success it moves on to registration or back to login. State is shared through
 * static fields of this class (allPlans, position, isAgree, isChangeOrientaion), which outlive a
 * recreated activity, and through the global MyApp objects that hold order id, receipt, membership
 * id and parent details. intializeView must run before any click or billing callback, since it
 * builds the billing processor, the filtered plan list and the adapter they all use.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

public class MempershipPlansDetailsActivity extends BaseActivity implements BillingProcessor.IBillingHandler {

    CheckBox agree;
    /**
     * Static so the agreement survives the activity being recreated; UpdateUi reads it to tick the
     * box again, and the continue handler refuses to proceed while it is false.
     */
    public static boolean isAgree;

    /**
     * Overwritten from several places: the distinct-user count computed in setAdapter, the amount
     * passed by adapter selection callbacks, and the chosen plan's user count on continue.
     */
    public static int numberOfAccount;
    RecyclerView numberOfUserRv;
    /**
     * Static plan list read from the Constants.ALL_PLANS intent extra; intializeView sorts it in
     * place by user count, so index 0 and the last index mean fewest and most users from then on.
     */
    public static MembershipPlansResult allPlans;
    /**
     * Only forwarded as the Constants.INFO extra when the continue tap opens
     * MembershipPlansActivity.
     */
    public static MembershipPlansResult info;
    /**
     * Plans whose duration equals the one picked by key; rebuilt by fillterPlanList and used by
     * the trial-layout adapter and by handellPayment.
     */
    ArrayList<Plan> filterPlanList;

    public static MembershipPlansResult plansResult;
    RelativeLayout plan_layout;
    TextView month_sub_secription, month_sub_secription1, description, include_sub_secription, planColor, num_users;
    Button continued;
    LinearLayout sub_secription_layout;
    LinearLayoutManager linearLayoutManager;
    PlanDetailsAdapter subSecriptionAdapter;
    ArrayList<Plan> tempPlanList;
    RelativeLayout plans_types;
    /**
     * Set in onSaveInstanceState and cleared at the end of intializeView, so only the first view
     * setup after a save restores the selection from position.
     */
    public static boolean isChangeOrientaion;
    /**
     * Static index of the last adapter selection; the code treats 0 as the first plan and any
     * other value as the last plan of the relevant list.
     */
    public static int position;
    /**
     * Duration radio choice: 0, 1 and 2 select the 90, 180 and 360 day plans in fillterPlanList
     * and handellChecked.
     */
    int key = 0;
    int orderId = 0;
    String phone = "";
    boolean isAdded = false;
    /**
     * Account ids forwarded to MembershipPlansActivity as the Constants.ACCOUNT_IDS extra; empty
     * on first creation, read back from the saved bundle otherwise.
     */
    ArrayList<Integer> iDs;
    /**
     * When true, verifyReceipt copies the account count from MyApp.dataObject onto the plan, and
     * the order paths reuse the stored membership id instead of searching for an unsubscribed
     * product.
     */
    boolean isTransaction = false;
    RadioGroup trialRadioGroup;
    MyRadioButton threeMonths, sexMonth, oneYear;

    ParentInfoObj parentInfoObj;
    /**
     * Index into filterPlanList of the chosen user-count entry; kept across duration changes so
     * switching duration keeps the same row.
     */
    int currentPositionSelected = 0;
    String email = "", name = "";
    UserInfoObj userInfoObj;
    /**
     * plan is the selection shown and sent to the server; plan1 holds the entry matched during the
     * continue-tap search, whose product id is subscribed to.
     */
    Plan plan, plan1;
    BillingProcessor bp;
    TextView privacy;
    RelativeLayout planContainer;
    String countryValue = "", currency = "";
    boolean isLogin = false;
    /**
     * When true, a non-trial continue tap opens MembershipPlansActivity instead of paying.
     */
    boolean comeFromLogin = false;
    ArrayList<OrderInfoObj> orderInfoObjsList;
    /**
     * When true, a non-trial continue tap only re-sends the receipt stored in MyApp.dataObject
     * through setVerifyReciptObje.
     */
    boolean isTran = false;

    /**
     * Builds the verify request from the receipt in MyApp.dataObject, the membership id, currency
     * and prices of plan (prices passed through Util.encriptPrice and encriptDiscount), the device
     * id and the stored order id. The recipt argument is only forwarded as the Constants.PURCHASE
     * extra. A progress dialog stays up until one of the failure or success callbacks dismisses
     * it.
     */
    public void verifyReceipt(String recipt, int membershipID) {
        VerifyReceiptObjs verifyReceiptObjs = new VerifyReceiptObjs();
        Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
        verifyReceiptObjs.setReceipt(MyApp.dataObject.getRecipt());
        verifyReceiptObjs.setMembershipID(plan.getMembershipID());
        verifyReceiptObjs.setDeviceType(Constants.ANDROID_DEVICE);
        ArrayList<Integer> accountsId = new ArrayList<>();
        // Only a student with a non-empty first name contributes the stored account id; for anyone
        // else the account id list sent is empty.
        if (!MyApp.student.getFirstName().isEmpty()) {
            accountsId.add(MyApp.dataObject.getAccountId());
        }
        verifyReceiptObjs.setAccountIDs(accountsId);
        verifyReceiptObjs.setCurrency(plan.getCurrency());
        verifyReceiptObjs.setPrice(Util.encriptPrice(context, plan.getPrice()));
        verifyReceiptObjs.setNetPrice(Util.encriptPrice(context, plan.getNetPrice()));
        verifyReceiptObjs.setDiscount(Util.encriptDiscount(context, plan.getDiscount()));
        verifyReceiptObjs.setDeviceID(Util.getDeviceId_2());
        verifyReceiptObjs.setOrderID(MyApp.dataObject.getOrderId());

        serverManger.verifyRecept(Apis.VERIFY_RECEPIT, verifyReceiptObjs, new ServerResponse() {
            @Override
            public void onSucess(JSONObject object) {
                Util.DismissProggresDialog();

                // The response status is parsed again on each access; any id other than
                // Constants.SUCCESS shows the server's error text, and the activity stays open.
                if (parserManger.status(object).getID() != Constants.SUCCESS) {
                    showMessage(parserManger.status(object).getErrorMessage());
                } else {
                    // The user count is replaced before the next test, so in the transaction case
                    // the single-user check uses the count from MyApp.dataObject.
                    if (isTransaction) {
                        plan.setNoOfUsers(MyApp.dataObject.getNumberOfAccount());
                    }
                    // A logged-in student buying a one-user plan is logged out: the global data
                    // and student objects are replaced with fresh ones and login is opened. Any
                    // other case continues to registration.
                    if (MyApp.student.getAccountID() != 0 && plan.getNoOfUsers() == 1) {
                        MyApp.dataObject = new DataObject();
                        MyApp.student = new Student();
                        Intent intent = new Intent(context, LoginActivityContainer.class);
                        Util.goToActivity(context, intent);
                    } else {
                        // The row id returned by the verify call becomes the order id, both
                        // globally and in the extra handed to RegistrationActivity together with
                        // receipt, phone and plan.
                        MyApp.dataObject.setOrderId(parserManger.status(object).getRowID());
                        orderId =      parserManger.status(object).getRowID();
                        startActivity(new Intent(context, RegistrationActivity.class).putExtra(Constants.PURCHASE, recipt).putExtra(Constants.ORDER_ID, orderId).putExtra("PHONE", phone).putExtra("isGuest", false).putExtra(Constants.PLAN, plan));
                    }
                    // finish runs after either navigation, so this screen is not left behind in
                    // the back stack after a verified purchase.
                    finish();
                }
            }

            @Override
            public void onFailed(JSONObject object) {
                Util.DismissProggresDialog();

                showMessage(context.getResources().getString(R.string.general_Failed_error));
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
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onConcurentUser() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true when the billing library recognises the result as its
        // own; only other results reach the fallback below.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            String recept = data.getStringExtra(Constants.INAPP_PURCHASE_DATA);
            // A non-null purchase extra is only parsed as JSON, with parse errors printed; a
            // missing one resets the orientation request to unspecified.
            if (recept != null) {
                try {
                    new JSONObject(recept);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }

        // Re-enabled on every result because the trial continue path disables the button before
        // starting payment.
        continued.setEnabled(true);

    }

    /**
     * Used by the trial-layout continue tap. With an order already created and no receipt yet, it
     * picks a product and starts the subscription. With a receipt already stored, it goes straight
     * to verification. With no order, it picks a product and calls createOrder, whose success
     * callback starts the subscription.
     */
    public void handellPayment() {
        if (MyApp.dataObject.getOrderId() != 0) {
            if (MyApp.dataObject.getRecipt().isEmpty()) {
                boolean isfound = false;
                // Loop runs i from 1 to size and reads i - 1, so every entry of filterPlanList is
                // checked in order; the first one with the same user count that the billing
                // library does not report as subscribed wins.
                for (int i = 1; i <= filterPlanList.size(); i++) {
                    if (filterPlanList.get(i - 1).getNoOfUsers() == plan.getNoOfUsers() && !bp.isSubscribed(filterPlanList.get(i - 1).getGoogleProductID())) {
                        String productId = filterPlanList.get(i - 1).getGoogleProductID();
                        // plan now refers to the list entry itself, so the price and currency
                        // written below also change that entry in filterPlanList and allPlans.
                        plan = filterPlanList.get(i - 1);
                        SkuDetails skuDetails = bp.getSubscriptionListingDetails(productId);
                        MyApp.dataObject.setMemberShipId(plan.getMembershipID());
                        if (skuDetails != null) {
                            // String.format uses the default locale, so the two-decimal text goes
                            // through Util.convertToEnglishNumber before Float.parseFloat; e.g. a
                            // store price of 4.5 becomes "4.50" and then 4.5f for both price and
                            // net price.
                            String price = String.format("%.2f", skuDetails.priceValue);
                            price = Util.convertToEnglishNumber(price);
                            plan.setNetPrice(Float.parseFloat("" + price));
                            plan.setPrice(Float.parseFloat("" + price));
                            plan.setCurrency(skuDetails.currency);
                        }

                        isfound = true;
                        break;
                    }
                }
                if (isfound) {
                    bp.subscribe(this, plan.getGoogleProductID());
                } else {
                    // No matching product: the button disabled by the caller is enabled again, and
                    // the order id is cleared so the next tap takes the no-order branch.
                    continued.setEnabled(true);

                    showMessage(getString(R.string.consumer_google_id));
                    MyApp.dataObject.setOrderId(0);
                }

            } else {
                verifyReceipt(MyApp.dataObject.getRecipt(), plan.getMembershipID());
            }
        } else {
            // With no order, a non-transaction purchase still needs a product match before an
            // order is created.
            if (!isTransaction) {

                boolean isfound = false;
                for (int i = 1; i <= filterPlanList.size(); i++) {
                    if (filterPlanList.get(i - 1).getNoOfUsers() == plan.getNoOfUsers() && !bp.isSubscribed(filterPlanList.get(i - 1).getGoogleProductID())) {
                        String productId = filterPlanList.get(i - 1).getGoogleProductID();
                        plan = new Plan();
                        plan = filterPlanList.get(i - 1);
                        MyApp.dataObject.setMemberShipId(plan.getMembershipID());
                        SkuDetails skuDetails = bp.getSubscriptionListingDetails(productId);
                        if (skuDetails != null) {
                            String price = String.format("%.2f", skuDetails.priceValue);
                            price = Util.convertToEnglishNumber(price);
                            // Only price and currency take the store values in this branch; net
                            // price keeps the value that came with the plan list.
                            plan.setPrice(Float.parseFloat("" + price));
                            plan.setCurrency(skuDetails.currency);
                        }

                        isfound = true;
                        break;
                    }
                }


                if (isfound) {
                    createOrder("");
                } else {
                    continued.setEnabled(true);

                    showMessage(getString(R.string.consumer_google_id));
                    MyApp.dataObject.setOrderId(0);
                }
            } else {
                // The transaction case builds a plan carrying only the membership id stored in
                // MyApp.dataObject, which is the one field createOrder reads from it.
                plan = new Plan();
                plan.setMembershipID(MyApp.dataObject.getMemberShipId());
                createOrder("");

            }
        }

    }

    /**
     * Fills parentInfoObj from the global parent details plus the phone field and the plan's
     * membership id, mirrors the same values into MyApp.trialObj, and posts the order. After
     * onCreate parentInfoObj and MyApp.parentInfoObj are the same object, so these setters also
     * change the global copy. No progress dialog is shown for this call.
     */
    public void createOrder(String recipt) {
        // The login flag in the registry is cleared before the order is created.
        Registry.setValue(context, Constants.IS_LOGIN, false);

        parentInfoObj.setDeviceID(Util.getDeviceId_2());
        parentInfoObj.setDeviceType(Constants.ANDROID_DEVICE);
        parentInfoObj.setEmail(MyApp.parentInfoObj.getEmail());
        parentInfoObj.setName(MyApp.parentInfoObj.getName());
        parentInfoObj.setPhoneNumber(phone);
        parentInfoObj.setCountryID(MyApp.parentInfoObj.getCountryID());
        parentInfoObj.setMembershipID(plan.getMembershipID());
        MyApp.trialObj.setParentEmail(parentInfoObj.getEmail());
        MyApp.trialObj.setParentName(parentInfoObj.getName());
        MyApp.trialObj.setCountryID(parentInfoObj.getCountryID());
        MyApp.trialObj.setPhoneNumber(parentInfoObj.getPhoneNumber());
        MyApp.dataObject.setMemberShipId(plan.getMembershipID());

        serverManger.createorder(Apis.CREATE_ORDER, parentInfoObj, new ServerResponse() {
            @Override
            public void onSucess(JSONObject object) {
                if (parserManger.createOrderParser(object).getStatus().getID() == Constants.SUCCESS) {
                    // The order id from the response is kept both in the field and in
                    // MyApp.dataObject, which handellPayment, the continue handler and
                    // verifyReceipt read later.
                    orderId = parserManger.createOrderParser(object).getData().getOrderID();
                    MyApp.dataObject.setOrderId(parserManger.createOrderParser(object).getData().getOrderID());
                    // Resets a static flag owned by RegistrationActivity before the purchase flow
                    // leads there.
                    RegistrationActivity.isChangeOrientation = false;
                    // Trial plans and non-transaction purchases both launch the subscription; only
                    // a non-trial transaction skips billing and goes straight to receipt
                    // verification.
                    if (plan.isHasTrialPeriod()) {
                        bp.subscribe(MempershipPlansDetailsActivity.this, plan.getGoogleProductID());
                    } else if (isTransaction) {
                        verifyReceipt(MyApp.dataObject.getRecipt(), plan.getMembershipID());
                    } else {
                        bp.subscribe(MempershipPlansDetailsActivity.this, plan.getGoogleProductID());
                    }


                } else {
                    showMessage(parserManger.createOrderParser(object).getStatus().getErrorMessage());
                }
            }

            @Override
            public void onFailed(JSONObject object) {

                showMessage(context.getResources().getString(R.string.general_Failed_error));


            }

            @Override
            public void onNoInternetConnection(String message) {

                showMessage(message);

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onConcurentUser() {

            }
        });
    }

    /**
     * On first creation it takes plans, currency and a reset selection from the intent; on
     * recreation it takes currency, ids, duration key, order id, row index and plan from the saved
     * bundle, while allPlans keeps its static value. The layout depends on whether the first plan
     * has a trial period.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setLocale(context);
        if (savedInstanceState == null) {
            allPlans = new MembershipPlansResult();
            position = 0;
            allPlans = (MembershipPlansResult) getIntent().getSerializableExtra(Constants.ALL_PLANS);
            currency = getIntent().getExtras().getString("currency", "");
            iDs = new ArrayList<>();
            // A logged-in student's account id is copied into the global data object, where
            // verifyReceipt and setVerifyReciptObje read it.
            if (MyApp.student.getAccountID() != 0) {
                MyApp.dataObject.setAccountId(MyApp.student.getAccountID());
            }
        } else {
            currency = savedInstanceState.getString("currency");
            iDs = savedInstanceState.getIntegerArrayList(Constants.USER_ID);
        }
        // The trial layout carries the duration radio group; the other layout shows price,
        // duration and user-count texts instead.
        if (allPlans.getData() != null) {
            if (allPlans.getData().get(0).isHasTrialPeriod()) {
                setContentView(R.layout.trial_screen);
            } else {
                setContentView(R.layout.sub_secription_fragment);
            }
        }

        // Reset the registry flag named "checked" to false before the views are built.
        Registry.setValue(context, "checked", false);
        intializeView();
        // The currency is stored on the first plan after intializeView, which has already used the
        // currency field for the radio labels.
        allPlans.getData().get(0).setCurrency(currency);
        if (savedInstanceState != null) {
            key = savedInstanceState.getInt("key", 0);
            orderId = savedInstanceState.getInt("orderId", 0);
            currentPositionSelected = savedInstanceState.getInt("currentPositionSelected", 0);
            plan = (Plan) savedInstanceState.getSerializable(Constants.PLAN);
            // Radio labels are rewritten for the restored plan's user count so their prices match
            // the row that was selected before recreation.
            refreshTextOfPlans(plan.getNoOfUsers());

        } else {
            // On first creation the first plan of the current duration starts out selected.
            if (filterPlanList != null) {
                position = 0;
                if (filterPlanList.size() > 0)
                    filterPlanList.get(0).setSelected(true);
            }
        }
        parentInfoObj = new ParentInfoObj();
        parentInfoObj = MyApp.parentInfoObj;
        email = parentInfoObj.getEmail();
        // Guests also fetch their profile, which leads to getOrderIfo filling name and email.
        if (MyApp.student.isGuest()) {
            getProfileInfo(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("key", key);
        outState.putInt("currentPositionSelected", currentPositionSelected);
        outState.putInt("orderId", orderId);
        // Setting this makes the next intializeView restore the selection from the static position
        // instead of selecting the first sorted plan.
        isChangeOrientaion = true;
        outState.putString("currency", currency);
        outState.putSerializable(Constants.PLAN, plan);
        super.onSaveInstanceState(outState);
    }

    /**
     * Checks the radio button for key 0, 1 or 2; any other value leaves the group untouched. A
     * change of check fires the group listener set in intializeView, which refilters the plans.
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
        }
    }

    /**
     * Keeps the plans whose duration is exactly 90, 180 or 360 for key 0, 1 or 2 and makes the
     * entry at currentPositionSelected the selected plan, so that index must exist in the filtered
     * list. E.g. durations 90, 90, 180, 360 with key 0 give two plans, and index 1 selects the
     * second 90-day plan. Any other key leaves the list empty and plan unchanged.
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


        // Once an adapter exists, its list is replaced and setAdapter builds a new adapter from
        // the refreshed filterPlanList.
        if (subSecriptionAdapter != null) {
            subSecriptionAdapter.plans = new ArrayList<>();
            subSecriptionAdapter.plans.addAll(filterPlanList);
            setAdapter();
        }

    }

    /**
     * Orders plans by ascending user count; e.g. counts 3 and 1 give 3 - 1 = 2, so the one-user
     * plan sorts first.
     */
    public class SortCompartor implements Comparator<Plan> {
        @Override
        public int compare(Plan t1, Plan t2) {
            return t1.getNoOfUsers() - t2.getNoOfUsers();
        }
    }

    /**
     * For each plan with the given user count, rewrites the label of the radio button for its
     * duration with the net price and currency. E.g. 3 users and a 180-day plan with net price
     * 25.0 and currency "USD" give the six-month text followed by " (25.0USD)". If several plans
     * match, the last one wins; if none match, the label is unchanged.
     */
    public void refreshTextOfPlans(int nubmer_users) {
        for (int i = 0; i < allPlans.getData().size(); i++) {

            if (allPlans.getData().get(i).getDuration() == 90 && nubmer_users == allPlans.getData().get(i).getNoOfUsers()) {
                threeMonths.setText(context.getResources().getString(R.string.three_months) + " (" + allPlans.getData().get(i).getNetPrice() + currency + ")");


            }

            if (allPlans.getData().get(i).getDuration() == 180 && nubmer_users == allPlans.getData().get(i).getNoOfUsers()) {
                sexMonth.setText(context.getResources().getString(R.string.sex_months) + " (" + allPlans.getData().get(i).getNetPrice() + currency + ")");

            }

            if (allPlans.getData().get(i).getDuration() == 360 && nubmer_users == allPlans.getData().get(i).getNoOfUsers()) {
                oneYear.setText(context.getResources().getString(R.string.one_year) + " (" + allPlans.getData().get(i).getNetPrice() + currency + ")");

            }
        }
    }

    /**
     * Sends the receipt, membership id, currency and prices held in MyApp.dataObject, with the
     * stored account id always in the list, to the VerifyReceipt_API endpoint. Unlike
     * verifyReceipt it shows no progress dialog and ignores failures. On success it clears the
     * global data object and opens login.
     */
    public void setVerifyReciptObje() {
        VerifyReceiptObjs verifyReceiptObjs = new VerifyReceiptObjs();

        verifyReceiptObjs.setReceipt(MyApp.dataObject.getRecipt());
        verifyReceiptObjs.setMembershipID(MyApp.dataObject.getMemberShipId());
        verifyReceiptObjs.setDeviceType(Constants.ANDROID_DEVICE);
        ArrayList<Integer> accountsId = new ArrayList<>();
        accountsId.add(MyApp.dataObject.getAccountId());
        verifyReceiptObjs.setAccountIDs(accountsId);
        verifyReceiptObjs.setCurrency(MyApp.dataObject.getCurrency());
        verifyReceiptObjs.setPrice(Util.encriptPrice(context, MyApp.dataObject.getPrice()));
        verifyReceiptObjs.setNetPrice(Util.encriptPrice(context, MyApp.dataObject.getNetPrice()));
        verifyReceiptObjs.setDiscount(Util.encriptDiscount(context, MyApp.dataObject.getDiscount()));
        verifyReceiptObjs.setDeviceID(Util.getDeviceId_2());
        verifyReceiptObjs.setOrderID(MyApp.dataObject.getOrderId());

        serverManger.verifyRecept(Apis.VerifyReceipt_API, verifyReceiptObjs, new ServerResponse() {
            @Override
            public void onSucess(JSONObject object) {
                if (parserManger.status(object).getID() != Constants.SUCCESS) {
                    showMessage(parserManger.status(object).getErrorMessage());
                } else {
                    MyApp.dataObject = new DataObject();
                    Intent intent = new Intent(context, LoginActivityContainer.class);
                    Util.goToActivity(context, intent);
                }
            }

            @Override
            public void onFailed(JSONObject object) {

            }

            @Override
            public void onNoInternetConnection(String message) {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onConcurentUser() {

            }
        });
    }

    /**
     * The progress dialog is shown only when isGetOrderInfo is false, which is how onCreate calls
     * it; a successful profile fetch passes the user name on to getOrderIfo. Every outcome except
     * onDownLoadFile dismisses the dialog, and onAuth also starts re-authentication.
     */
    public void getProfileInfo(boolean isGetOrderInfo) {
        try {
            if (!isGetOrderInfo)
                Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));

            serverManger.getStudentProfileDetails(Apis.GET_STUDENT_PROFILE_DETAILS, new Object(), new ServerResponse() {
                @Override
                public void onSucess(JSONObject object) {
                    if (parserManger.getStudentProfileDetailsParser(object).getStatus().getID() == Constants.SUCCESS) {

                        // The order info request is sent before the dialog is dismissed, but its
                        // reply arrives separately and does not touch the dialog.
                        getOrderIfo(parserManger.getStudentProfileDetailsParser(object).getProfileInfo().getUserName());

                    }
                    Util.DismissProggresDialog();

                }

                @Override
                public void onFailed(JSONObject object) {
                    Util.DismissProggresDialog();
                }

                @Override
                public void onNoInternetConnection(String message) {
                    Util.DismissProggresDialog();


                }

                @Override
                public void onAuth() {
                    Util.DismissProggresDialog();

                    authenticateAccount();
                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }

                @Override
                public void onConcurentUser() {
                    Util.DismissProggresDialog();


                }
            });

        } catch (Exception e) {
            // Synchronous exceptions while starting the request also close the dialog, so it is
            // not left on screen.
            Util.DismissProggresDialog();

            e.printStackTrace();
        }
    }

    /**
     * Looks up the order by user name with an empty password; on success the name and email go
     * into MyApp.dataObject, and the name also goes into the name field. All other outcomes are
     * ignored.
     */
    public void getOrderIfo(String user_name) {
        UserNameModel userNameModel = new UserNameModel();
        userNameModel.setUsername(user_name);
        userNameModel.setPassword("");

        serverManger.getOrderInfo(Apis.ORDER_INFO, userNameModel, new ServerResponse() {
            @Override
            public void onSucess(JSONObject object) {
                if (parserManger.orderInfoResultParser(object).getStatus().getID() == Constants.SUCCESS) {
                    MyApp.dataObject.setEmail(parserManger.orderInfoResultParser(object).getData().getEmail());
                    MyApp.dataObject.setName(parserManger.orderInfoResultParser(object).getData().getName());
                    name = parserManger.orderInfoResultParser(object).getData().getName();
                }
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onFailed(JSONObject object) {

            }

            @Override
            public void onNoInternetConnection(String message) {

            }
        });
    }

    /**
     * Binds the views and creates the billing processor. It reloads allPlans from the intent,
     * fills the radio labels, runs the first filtering on the trial layout, and restores or
     * defaults the selected plan. It also builds the adapter and wires the continue, privacy and
     * agree handlers. onCreate calls it once after setContentView.
     */
    public void intializeView() {
        month_sub_secription = (TextView) findViewById(R.id.month_sub_secription);
        month_sub_secription1 = (TextView) findViewById(R.id.month_sub_secription1);
        threeMonths = (MyRadioButton) findViewById(R.id.threemonth);
        sexMonth = (MyRadioButton) findViewById(R.id.sexmonth);
        continued = (Button) findViewById(R.id.continued);

        planContainer = (RelativeLayout) findViewById(R.id.planContainer);

        // The billing processor is started here; the continue button is enabled in
        // onBillingInitialized once the library is ready.
        bp = new BillingProcessor(this, getString(R.string.public_key), this);
        bp.initialize();
        privacy = (TextView) findViewById(R.id.privacy);
        trialRadioGroup = (RadioGroup) findViewById(R.id.trialRadioGroup);
        privacy.setText(getString(R.string.nahla_wnahil_privacy));

        // The privacy text gets a leading space when the saved language is Arabic, which is also
        // the default when none is saved.
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
            privacy.setText(" " + getString(R.string.nahla_wnahil_privacy));
        }


        trialRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any duration change clears the stored order id, so the next continue tap creates
                // a new order for the newly filtered plan.
                if (threeMonths.isChecked()) {
                    key = 0;
                    MyApp.dataObject.setOrderId(0);

                    fillterPlanList(key);
                } else if (sexMonth.isChecked()) {
                    MyApp.dataObject.setOrderId(0);

                    key = 1;
                    fillterPlanList(key);
                } else if (oneYear.isChecked()) {
                    MyApp.dataObject.setOrderId(0);

                    key = 2;
                    fillterPlanList(key);


                }
            }
        });
        planColor = (TextView) findViewById(R.id.planColor);
        privacy.setTextColor(getResources().getColor(R.color.dark_blue));
        allPlans = new MembershipPlansResult();
        plan_layout = (RelativeLayout) findViewById(R.id.plan_layout);
        oneYear = (MyRadioButton) findViewById(R.id.oneyear);
        plans_types = (RelativeLayout) findViewById(R.id.plans_types);
        description = (TextView) findViewById(R.id.description);
        description.setTextColor(Color.parseColor("#363636"));
        description.setMovementMethod(new ScrollingMovementMethod());
        // The plan list is read from the intent again here, so even a recreated activity replaces
        // the static value with the intent's list before sorting.
        allPlans = (MembershipPlansResult) getIntent().getSerializableExtra(Constants.ALL_PLANS);
        privacy.setTextColor(context.getResources().getColor(R.color.text_color_blue));
        // Labels use the first three plans in the list's current order, so a non-empty list must
        // hold at least three plans.
        if (allPlans.getData().size() > 0) {
            threeMonths.setText(context.getResources().getString(R.string.three_months) + " (" + allPlans.getData().get(0).getNetPrice() + currency + ")");
            sexMonth.setText(context.getResources().getString(R.string.sex_months) + " (" + allPlans.getData().get(1).getNetPrice() + currency + ")");
            oneYear.setText(context.getResources().getString(R.string.one_year) + " (" + allPlans.getData().get(2).getNetPrice() + currency + ")");
        }
        num_users = (TextView) findViewById(R.id.num_users);
        // On the trial layout the radio for key is checked and the list is filtered for it, which
        // also sets plan before setAdapter needs filterPlanList.
        if (allPlans.getData().size() > 0) {
            if (allPlans.getData().get(0).isHasTrialPeriod()) {
                handellChecked(key);
                fillterPlanList(key);
            }
        }
        if (allPlans.getData().size() > 0) {
            // Trial layout hides the single-plan panel and blanks its texts; the other layout
            // hides the duration radio group.
            if (allPlans.getData().get(0).isHasTrialPeriod()) {
                plan_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_shape_rounded));
                plan_layout.setVisibility(View.GONE);
                month_sub_secription.setText("");
                month_sub_secription1.setText("");
                num_users.setText("");
            } else {
                trialRadioGroup.setVisibility(View.GONE);
            }
        }
        setPlanColorAndText();
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pageIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.reader-app.example/Home/Privacy"));
                startActivity(pageIntent);
            }
        });

        // After a save, position 0 restores the first plan and any other value the last one,
        // together with its description and price texts.
        if (MempershipPlansDetailsActivity.isChangeOrientaion) {
            if (allPlans.getData().size() > 0)
                if (position == 0) {
                    allPlans.getData().get(position).setSelected(true);
                    plan = allPlans.getData().get(position);
                } else {
                    allPlans.getData().get(allPlans.getData().size() - 1).setSelected(true);
                    plan = allPlans.getData().get(allPlans.getData().size() - 1);

                }
            if (position == 0) {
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
            if (position == 0)
                spanableText(allPlans.getData().get(position).getNetPrice(), allPlans.getData().get(position).getDuration(), allPlans.getData().get(position).getNoOfUsers());
            else
                spanableText(allPlans.getData().get(allPlans.getData().size() - 1).getNetPrice(), allPlans.getData().get(allPlans.getData().size() - 1).getDuration(), allPlans.getData().get(allPlans.getData().size() - 1).getNoOfUsers());
        } else {
            if (allPlans.getData().size() > 0) {
                // Sorting mutates the static list, so the adapter and every later index-based
                // lookup see plans in ascending user-count order.
                Collections.sort(allPlans.getData(), new MempershipPlansDetailsActivity.SortCompartor());
                allPlans.getData().get(0).setSelected(true);
                plan = new Plan();
                plan = allPlans.getData().get(0);
                spanableText(allPlans.getData().get(0).getNetPrice(), allPlans.getData().get(0).getDuration(), allPlans.getData().get(0).getNoOfUsers());
            }

        }
        isChangeOrientaion = false;
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        include_sub_secription = (TextView) findViewById(R.id.include_sub_secription);
        include_sub_secription.setText(R.string.number_users);
        sub_secription_layout = (LinearLayout) findViewById(R.id.sub_secription_layout);


        agree = (CheckBox) findViewById(R.id.agree);
        agree.setText((" " + getString(R.string.agree)));

        // The description is then set from the first plan in the list's current order, whichever
        // branch ran above.
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
            description.setText(allPlans.getData().get(0).getDescription());
        } else {
            description.setText(allPlans.getData().get(0).getDescriptionEn());
        }

        // setAdapter needs allPlans and, on the trial layout, a non-empty filterPlanList, both of
        // which are ready at this point.
        setAdapter();
        continued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without the agreement box ticked except a message dialog.
                if (isAgree) {
                    // A student with a first name pays directly: parent details are read from the
                    // intent extras, owned purchases are refreshed, and the first unsubscribed
                    // product with the selected user count is subscribed, without creating an
                    // order.
                    if (!MyApp.student.getFirstName().isEmpty()) {

                        numberOfAccount = plan.getNoOfUsers();
                        handellParentInfoData();
                        bp.loadOwnedPurchasesFromGoogle();
                        bp.listOwnedProducts();
                        boolean isfound = false;
                        for (int i = 1; i <= allPlans.getData().size(); i++) {
                            if (allPlans.getData().get(i - 1).getNoOfUsers() == plan.getNoOfUsers() && !bp.isSubscribed(allPlans.getData().get(i - 1).getGoogleProductID())) {
                                String productId = allPlans.getData().get(i - 1).getGoogleProductID();
                                plan1 = allPlans.getData().get(i - 1);
                                SkuDetails skuDetails = bp.getSubscriptionListingDetails(productId);
                                if (skuDetails != null) {
                                    String price = String.format("%.2f", skuDetails.priceValue);
                                    price = Util.convertToEnglishNumber(price);
                                    // Net price gets the locale-safe two-decimal text while price
                                    // takes the raw store value; e.g. a store price of 4.99 stores
                                    // 4.99 in both.
                                    plan.setNetPrice(Float.parseFloat("" + price));
                                    plan.setPrice(Float.parseFloat("" + skuDetails.priceValue));
                                    plan.setCurrency(skuDetails.currency);
                                }

                                isfound = true;
                                break;
                            }
                        }
                        if (isfound) {
                            Registry.setValue(context, Constants.IS_LOGIN, false);

                            bp.subscribe(MempershipPlansDetailsActivity.this, plan1.getGoogleProductID());
                        } else {
                            showMessage(getString(R.string.consumer_google_id));
                            MyApp.dataObject.setOrderId(0);
                        }
                    } else {
                        // Trial plans go through handellPayment; the button stays disabled until a
                        // billing result, a billing init or a failed product search re-enables it.
                        if (allPlans.getData().get(0).isHasTrialPeriod()) {
                            continued.setEnabled(false);

                            handellPayment();
                        } else {
                            if (isTran) {
                                setVerifyReciptObje();
                            } else if (comeFromLogin) {
                                userInfoObj = new UserInfoObj();
                                userInfoObj.setOrderAccountInfo(orderInfoObjsList);
                                // Returning to plan selection carries the user count, account ids,
                                // full plan list, login flag and info object as extras.
                                Intent intent = new Intent(context, MembershipPlansActivity.class);
                                intent.putExtra(Constants.FROM_PAYMENT_ACTIVITY, true);
                                intent.putExtra(Constants.NUMBEROF_ACCOUNT, plan.getNoOfUsers());
                                intent.putIntegerArrayListExtra(Constants.ACCOUNT_IDS, iDs);
                                intent.putExtra(Constants.ALL_PLANS, allPlans);
                                intent.putExtra(Constants.FROMLOGIN, comeFromLogin);
                                intent.putExtra(Constants.INFO, info);


                                Util.goToActivityWithOutKillApp(context, intent);


                            } else {
                                // This mirrors handellPayment, but it searches allPlans and
                                // records the matched product in plan1.
                                if (MyApp.dataObject.getOrderId() != 0) {
                                    if (MyApp.dataObject.getRecipt().isEmpty()) {
                                        bp.loadOwnedPurchasesFromGoogle();
                                        bp.listOwnedProducts();
                                        boolean isfound = false;
                                        for (int i = 1; i <= allPlans.getData().size(); i++) {
                                            if (allPlans.getData().get(i - 1).getNoOfUsers() == plan.getNoOfUsers() && !bp.isSubscribed(allPlans.getData().get(i - 1).getGoogleProductID())) {
                                                String productId = allPlans.getData().get(i - 1).getGoogleProductID();
                                                plan1 = allPlans.getData().get(i - 1);
                                                SkuDetails skuDetails = bp.getSubscriptionListingDetails(productId);
                                                if (skuDetails != null) {
                                                    String price = String.format("%.2f", skuDetails.priceValue);
                                                    price = Util.convertToEnglishNumber(price);
                                                    plan.setNetPrice(Float.parseFloat("" + price));
                                                    plan.setPrice(Float.parseFloat("" + skuDetails.priceValue));
                                                    plan.setCurrency(skuDetails.currency);
                                                }
                                                isfound = true;
                                                break;
                                            }
                                        }
                                        if (isfound) {
                                            bp.subscribe(MempershipPlansDetailsActivity.this, plan1.getGoogleProductID());
                                        } else {
                                            showMessage(getString(R.string.consumer_google_id));
                                            MyApp.dataObject.setOrderId(0);
                                        }
                                    } else {
                                        verifyReceipt(MyApp.dataObject.getRecipt(), plan1.getMembershipID());
                                    }
                                } else {
                                    if (!isTransaction) {
                                        boolean isfound = false;
                                        for (int i = 1; i <= allPlans.getData().size(); i++) {
                                            if (allPlans.getData().get(i - 1).getNoOfUsers() == plan.getNoOfUsers() && !bp.isSubscribed(allPlans.getData().get(i - 1).getGoogleProductID())) {
                                                isfound = true;
                                                String productId = allPlans.getData().get(i - 1).getGoogleProductID();
                                                plan1 = allPlans.getData().get(i - 1);
                                                SkuDetails skuDetails = bp.getSubscriptionListingDetails(productId);
                                                if (skuDetails != null) {
                                                    String price = String.format("%.2f", skuDetails.priceValue);
                                                    price = Util.convertToEnglishNumber(price);
                                                    // In this search the store price and currency are
                                                    // written to plan1, the matched entry, rather than
                                                    // to plan.
                                                    plan1.setPrice(Float.parseFloat("" + price));
                                                    plan1.setCurrency(skuDetails.currency);
                                                }

                                                break;
                                            }
                                        }
                                        if (isfound) {
                                            createOrder("");
                                        } else {
                                            showMessage(getString(R.string.consumer_google_id));
                                            MyApp.dataObject.setOrderId(0);
                                        }
                                    } else {
                                        // Transaction case: an order is created from the stored
                                        // membership id without searching for a product.
                                        plan1 = new Plan();
                                        plan1.setMembershipID(MyApp.dataObject.getMemberShipId());
                                        createOrder("");
                                    }
                                }

                            }


                        }
                    }


                } else {
                    validateDialog(getString(R.string.agree_messages));
                }
            }
        });
        // Runs before the agree listener is attached, so ticking the box here does not go through
        // that listener; isAgree is already true whenever it ticks.
        UpdateUi();
        // The static flag follows the box both ways, so unticking blocks the continue tap again.
        agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAgree = true;
                } else {
                    isAgree = false;
                }
            }
        });
        numberOfUserRv = (RecyclerView) findViewById(R.id.number_user_rv);
        numberOfUserRv.setHasFixedSize(true);
        // The horizontal layout manager set up earlier lays out the user-count choices side by
        // side.
        numberOfUserRv.setLayoutManager(linearLayoutManager);
        numberOfUserRv.setAdapter(subSecriptionAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ticks the agreement box again if the static flag was set, for instance after returning
        // from another screen.
        UpdateUi();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Colours the plan container and continue button and sets the plan name by the first plan's
     * duration: 180 days selects the gold style and 360 days the platinum style. Any other
     * duration keeps the layout's defaults.
     */
    public void setPlanColorAndText() {
        if (allPlans.getData().get(0).getDuration() == 180) {
            planContainer.setBackground(getResources().getDrawable(R.drawable.gold_shape));
            continued.setBackground(getResources().getDrawable(R.drawable.gold_shape));
            planColor.setText(getResources().getString(R.string.gold));
        } else if (allPlans.getData().get(0).getDuration() == 360) {
            planContainer.setBackground(getResources().getDrawable(R.drawable.platinume));
            continued.setBackground(getResources().getDrawable(R.drawable.platinume));
            planColor.setText(getResources().getString(R.string.platine));
        }
    }

    /**
     * Reads email, phone, name and country from the launching intent's extras, with "" for any
     * missing key.
     */
    public void handellParentInfoData() {
        email = getIntent().getExtras().getString("email", "");
        phone = getIntent().getExtras().getString(Constants.PHONE, "");
        name = getIntent().getExtras().getString(Constants.NAME, "");
        countryValue = getIntent().getExtras().getString(Constants.COUNTRYID, "");
    }

    /**
     * Builds tempPlanList only to count user-count choices. A plan is added when the list is empty
     * or when the first entry it differs from in user count is found; the break right after adding
     * stops the inner loop from going on over the list it just changed. E.g. counts 1, 1, 3 give
     * [1, 3] and a count of 2, while 1, 3, 1 give [1, 3, 1] and a count of 3.
     */
    public void setAdapter() {
        tempPlanList = new ArrayList<>();
        for (Plan p : allPlans.getData()) {
            for (Plan s : tempPlanList) {
                if (p.getNoOfUsers() != s.getNoOfUsers()) {

                    tempPlanList.add(p);
                    isAdded = true;
                    break;
                }

            }
            if (tempPlanList.size() == 0) {

                tempPlanList.add(p);
                isAdded = false;
            }
        }
        numberOfAccount = tempPlanList.size();
        // On the trial layout only the first and last filtered plans are toggled, based on
        // position, and the first one takes the first plan's currency for display.
        if (allPlans.getData().get(0).isHasTrialPeriod()) {
            if (position == 0) {
                filterPlanList.get(0).setSelected(true);
                filterPlanList.get(filterPlanList.size() - 1).setSelected(false);
            } else {
                filterPlanList.get(0).setSelected(false);
                filterPlanList.get(filterPlanList.size() - 1).setSelected(true);
            }
            filterPlanList.get(0).setCurrency(allPlans.getData().get(0).getCurrency());
            subSecriptionAdapter = new PlanDetailsAdapter(filterPlanList, context, new PlanDetailsAdapter.AccountListener() {
                @Override
                public void onAccountSelected(Plan plan_, int numberOfAcc, int amount) {
                    // The tapped index becomes both the row kept across duration changes and the
                    // static position; 0 picks the first filtered plan, any other index the last.
                    currentPositionSelected = numberOfAcc;

                    position = numberOfAcc;
                    if (numberOfAcc == 0) {
                        plan = filterPlanList.get(0);
                        filterPlanList.get(0).setSelected(true);
                        filterPlanList.get(filterPlanList.size() - 1).setSelected(false);
                    } else {
                        filterPlanList.get(0).setSelected(false);
                        filterPlanList.get(filterPlanList.size() - 1).setSelected(true);
                        plan = filterPlanList.get(filterPlanList.size() - 1);
                    }
                    numberOfAccount = amount;
                    // Radio labels are refreshed for the new user count, so each duration shows
                    // the price for that many users.
                    refreshTextOfPlans(plan.getNoOfUsers());

                    if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                        description.setText(plan.getDescription());
                    } else {
                        description.setText(plan.getDescriptionEn());
                    }

                    // The price comes from the tapped entry, while duration and user count come
                    // from the selected plan.
                    spanableText(plan_.getNetPrice(), plan.getDuration(), plan.getNoOfUsers());
                    subSecriptionAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // Without a trial the adapter shows the whole sorted list; index 1 selects the last
            // plan, which has the most users after sorting, and any other index selects the tapped
            // plan.
            subSecriptionAdapter = new PlanDetailsAdapter(allPlans.getData(), context, new PlanDetailsAdapter.AccountListener() {
                @Override
                public void onAccountSelected(Plan plan_, int numberOfAcc, int amount) {

                    position = numberOfAcc;
                    Collections.sort(allPlans.getData(), new MempershipPlansDetailsActivity.SortCompartor());
                    if (numberOfAcc == 1) {
                        plan = allPlans.getData().get(allPlans.getData().size() - 1);
                        allPlans.getData().get(allPlans.getData().size() - 1).setSelected(true);
                        numberOfAccount = allPlans.getData().get(allPlans.getData().size() - 1).getNoOfUsers();
                    } else {
                        plan = plan_;
                        numberOfAccount = plan_.getNoOfUsers();
                    }
                    if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                        description.setText(plan.getDescription());
                    } else {
                        description.setText(plan.getDescriptionEn());
                    }
                    // The adapter is pointed at the static list again after the re-sort, before it
                    // is refreshed.
                    subSecriptionAdapter.plans = allPlans.getData();

                    spanableText(plan.getNetPrice(), plan.getDuration(), plan.getNoOfUsers());
                    subSecriptionAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Shows the message in a dialog that cannot be dismissed by back or by touching outside; only
     * the confirm button closes it.
     */
    public void validateDialog(String message) {
        final Dialog dialog = new Dialog(context);
        LayoutInflater layoutInflater = getLayoutInflater();
        View v = layoutInflater.inflate(R.layout.message_fragment, null);
        Button confirmButton = (Button) v.findViewById(R.id.confirmButton);
        Button cancelButton = (Button) v.findViewById(R.id.cancelButton);
        TextView messageTextView = (TextView) v.findViewById(R.id.messageTextView);
        messageTextView.setText(message);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.setContentView(v);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Builds the price, duration and user-count texts for the single-plan panel and sets them only
     * when the first plan has no trial. Duration in months is duration / 30, so 90, 180 and 360
     * give 3, 6 and 12, and 12 uses a different month string.
     */
    public void spanableText(float price, int duration, int noOfUsers) {

        float price_ = Float.parseFloat("" + price);
        int new_price = (int) price;
        String price__ = "", dur__ = "", user__ = "", num_of_user = "";
        // A fractional price keeps its decimals; a whole price in English drops the ".0". E.g.
        // 9.99 shows as currency + "9.99" and 10.0 as currency + "10". Arabic always converts the
        // float text, so 10.0 keeps its decimal part there.
        if (price_ - new_price != 0) {
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                price__ = Util.convertToArabicNumber(price + "") + " " + currency;
            else
                price__ = currency + price;

        } else {
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                price__ = Util.convertToArabicNumber(price + "") + " " + currency;
            else
                price__ = currency + new_price;


        }


        // English puts the month count before the subscription word; the other branch puts the
        // subscription word first.
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {

            int month = duration / 30;
            if (month != 12) {
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                    dur__ = Util.convertToArabicNumber(month + "") + " " + getString(R.string.month) + " " + getString(R.string.subsecription);
                } else
                    dur__ = month + " " + getString(R.string.month) + " " + getString(R.string.subsecription);


            } else {
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                    dur__ = Util.convertToArabicNumber(month + "") + " " + getString(R.string.month) + " " + getString(R.string.subsecription);
                } else
                    dur__ = month + " " + getString(R.string.mon) + " " + getString(R.string.subsecription) + " ";
            }


        } else {
            int month = duration / 30;
            if (month != 12) {
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                    dur__ = getString(R.string.subsecription) + " " + Util.convertToArabicNumber(month + "") + "  " + getString(R.string.month);
                } else
                    dur__ = getString(R.string.subsecription) + " " + month + "  " + getString(R.string.month);

            } else {
                dur__ = getString(R.string.subsecription) + month + "  " + getString(R.string.mon) + " ";
            }

        }

        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
            num_of_user = Util.convertToArabicNumber(noOfUsers + "");
        } else {
            num_of_user = noOfUsers + "";
        }

        // A three-user plan takes its whole label from the up_3users resource, with one fixed text
        // substitution, instead of number plus user word.
        if (noOfUsers == 3) {
            num_of_user = getString(R.string.up_3users);
            num_of_user = num_of_user.replace("مستخدمينين", "مستخدمين");
            num_of_user = "(" + num_of_user + ")";
        } else {
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                num_of_user = "(" + num_of_user + getString(R.string.user) + ")";
            } else {
                num_of_user = "(" + noOfUsers + getString(R.string.user) + ")";
            }
        }
        SpannableString ss1 = new SpannableString(price__);
        SpannableString ss2 = new SpannableString(dur__);

        ss2.setSpan(new AbsoluteSizeSpan(45, true), 0, dur__.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// set dip size
        ss1.setSpan(new AbsoluteSizeSpan(45, true), 0, price__.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In English, a one-user plan has "Users" changed to "User" in its label.
        if (noOfUsers == 1) {
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
                num_of_user = num_of_user.replace("Users", "User");
            }
        }
        SpannableString ss3 = new SpannableString(num_of_user);
        ss3.setSpan(new AbsoluteSizeSpan(30, true), 0, num_of_user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the non-trial layout shows these texts; on the trial layout they were blanked in
        // intializeView.
        if (!allPlans.getData().get(0).isHasTrialPeriod()) {
            month_sub_secription.setText(price__);
            month_sub_secription1.setText(dur__);
            num_users.setText(num_of_user);
        }
    }


    public void UpdateUi() {
        // Ticks the box only; a false flag never unticks it here.
        if (isAgree) {
            agree.setChecked(true);
        }
    }

    /**
     * The purchase token becomes the receipt in MyApp.dataObject, and verification starts with the
     * membership id of plan; the button is enabled again because payment has finished.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        continued.setEnabled(true);

        MyApp.dataObject.setRecipt(details.purchaseInfo.purchaseData.purchaseToken);
        Registry.setValue(context, Constants.IS_LOGIN, false);
        verifyReceipt(MyApp.dataObject.getRecipt(), plan.getMembershipID());
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Billing errors are only logged; the flow stays where it was.
        Log.d("Err", "ee");
    }

    @Override
    public void onBillingInitialized() {
        // The continue button is enabled once the billing library reports it is ready.
        continued.setEnabled(true);
    }

    @Override
    public void onLogin(boolean login) {
    }
}
