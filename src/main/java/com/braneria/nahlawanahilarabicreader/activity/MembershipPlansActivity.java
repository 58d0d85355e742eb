/*
 * Shows subscription plans fetched from the server, grouped by duration, and runs a Google Play
 * subscription purchase through to server-side receipt verification. onCreate restores flags and
 * account IDs, intView builds the billing processor and views, and getPlans requests the plans. It
 * groups them into a TreeMap keyed by duration, adds trial plans under extra keys, and hands that
 * map to PlansAdapter. A click on a group reaches afterChoosePlan, which either starts a
 * subscription at once (login flow) or opens a parent-info or plan-details screen. Prices
 * refreshed from Play listing details are stored in the shared MyApp.dataObject, and
 * onProductPurchased reads them back to build the receipt that verifyReceipt posts, returning to
 * login on success.
 */
package com.braneria.nahlawanahilarabicreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.adapters.PlansAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.DataObject;
import com.braneria.nahlawanahilarabicreader.model.MembershipPlansResult;
import com.braneria.nahlawanahilarabicreader.model.ParentInfoObj;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.model.VerifyReceiptObjs;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BillingProcessor.IBillingHandler so the billing library reports purchase results to
 * this activity through onProductPurchased, onBillingError and the other handler methods below.
 */
public class MembershipPlansActivity extends BaseActivity implements BillingProcessor.IBillingHandler {

    RecyclerView plansRecyclerview;

    LinearLayoutManager linearLayoutManager;

    PlansAdapter plansAdapter;

    /**
     * Number of accounts the purchase covers; it stays 1 unless the intent comes from the payment
     * screen, where intView reads it from the extras, and afterChoosePlan matches plans against
     * it.
     */
    int numOfusers = 1;

    /**
     * True when launched from the payment screen; only then is numOfusers read from the intent
     * extras.
     */
    boolean isPayemntComing = false;

    /**
     * Selects the login flow in afterChoosePlan (subscribe straight away) and, in getPlans, stops
     * plans with a trial period from being collected as trial plans.
     */
    boolean fromLoginFlag = false;

    private Plan plan2;

    boolean isFound = false;

    /**
     * Static so the receipt built in onProductPurchased is the object verifyReceipt sends; it is
     * replaced on every completed purchase.
     */
    static public VerifyReceiptObjs verifyReceiptObjs;

    ParentInfoObj parentInfoObj, obj;

    TextView description;

    MembershipPlansResult membershipPlansResult;

    /**
     * Billing processor created in intView; getPlans and afterChoosePlan use it for listing
     * details, subscription checks and launching purchases.
     */
    BillingProcessor bp;

    ArrayList<String> listOfGoogleProductsIDs;

    /**
     * Play listing details for the plans' product IDs, refreshed in getPlans and
     * takePriceFromGoogle; it stays null until the first lookup returns a list.
     */
    List<SkuDetails> skuDetails;

    /**
     * The duration-keyed groups as a TreeMap, so iteration and keySet() run in ascending key
     * order; afterChoosePlan turns the adapter position into a key through that order.
     */
    Map<Integer, List<Plan>> sortedPlans;

    HashMap<Integer, List<Plan>> map;

    Plan plan1;

    ArrayList<Integer> listOfaccountIDs;

    /**
     * Order id kept across recreation and copied into MyApp.dataObject so onProductPurchased can
     * place it in the receipt.
     */
    int orderId = 0;

    /**
     * Index of the first trial plan found by checkIsHasTrialPeriod; -1 means none has been found
     * yet, and the value survives recreation through the saved state.
     */
    int position = -1;
    /**
     * Set when any fetched plan has a trial period outside the login flow; only then do the trial
     * plans also go under key 0.
     */
    boolean isTrial = false;

    TextView titleTextView;
    ArrayList<Integer> keys;
    ProgressBar progressBar;
    MyButton retryBtn;
    MyTextView problemMessageTv;
    RelativeLayout resultUi;
    /**
     * Currency label shared by all priced plans; it is taken from the first plan of a group only
     * while isFlip is false, so a value restored after recreation is kept.
     */
    String currency = "";
    /**
     * Turned on in onSaveInstanceState and restored in onCreate, marking a recreated activity so
     * getPlans does not overwrite the restored currency.
     */
    boolean isFlip = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_free_trial);

        // Intent extras are read first and saved state afterwards, so on recreation the saved
        // flags, account IDs and position win over the launching intent.
        parentInfoObj = new ParentInfoObj();
        if (getIntent().getExtras() != null) {
            isPayemntComing = getIntent().getExtras().getBoolean(Constants.FROM_PAYMENT_ACTIVITY, false);
            fromLoginFlag = getIntent().getExtras().getBoolean(Constants.FROMLOGIN, false);
            listOfaccountIDs = getIntent().getIntegerArrayListExtra(Constants.ACCOUNT_IDS);
            obj = new ParentInfoObj();
            // The parent info object passed in under "obj" replaces the empty instance created
            // just above; it is forwarded later to the plan-details screen.
            obj = (ParentInfoObj) getIntent().getExtras().getSerializable("obj");
        }
        if (savedInstanceState != null) {
            fromLoginFlag = savedInstanceState.getBoolean(Constants.FROM_LOGIN_FLAG);

            isPayemntComing = savedInstanceState.getBoolean(Constants.IS_PAYMENT_COMING);

            orderId = savedInstanceState.getInt(Constants.ORDER_ID);
            // The restored order id is pushed back into the shared data object, because
            // onProductPurchased reads it from there and not from this field.
            MyApp.dataObject.setOrderId(orderId);

            listOfaccountIDs = savedInstanceState.getIntegerArrayList(Constants.ACCOUNT_IDS);
            position = savedInstanceState.getInt(Constants.POSITION, -1);
            currency = savedInstanceState.getString("currency", "");
            isFlip = savedInstanceState.getBoolean("isFlip", false);
        } else
            MyApp.dataObject.setListOfaccountIDs(listOfaccountIDs);
        intView();


    }

    public void intView() {
        if (isPayemntComing) {
            // Defaults to one user when the extra is missing.
            numOfusers = getIntent().getExtras().getInt(Constants.NUMBEROF_ACCOUNT, 1);
        }
        this.description = (TextView) findViewById(R.id.description);

        // The billing processor must exist before getPlans runs, because the success callback asks
        // it for subscription listing details.
        bp = new BillingProcessor(this, getString(R.string.public_key).trim(), this);

        this.plansRecyclerview = (RecyclerView) findViewById(R.id.trial_recyclerview);

        this.titleTextView = (TextView) findViewById(R.id.title);
        this.titleTextView.setText(getString(R.string.subscribe_nahla_nahil));
        description.setText(context.getResources().getString(R.string.access_more_than_600));

        retryBtn = (MyButton) findViewById(R.id.retryBtn);
        problemMessageTv = (MyTextView) findViewById(R.id.textViewResult);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The progress bar stays visible until one of the server callbacks hides it; retry and
        // error views start hidden.
        progressBar.setVisibility(View.VISIBLE);
        resultUi = (RelativeLayout) findViewById(R.id.resultui);
        retryBtn.setVisibility(View.GONE);
        problemMessageTv.setVisibility(View.GONE);
        getPlans();

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(Constants.IS_PAYMENT_COMING, isPayemntComing);
        isFlip = true;
        outState.putBoolean("isFlip", true);
        outState.putString("currency", currency);
        outState.putBoolean(Constants.FROM_LOGIN_FLAG, fromLoginFlag);
        outState.putSerializable(Constants.ALL_PLANS, plan1);
        outState.putIntegerArrayList(Constants.ACCOUNT_IDS, listOfaccountIDs);
        outState.putInt(Constants.ORDER_ID, orderId);
        outState.putInt(Constants.POSITION, position);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds a request carrying the username from the extras and the device ID, clears any earlier
     * error UI, and asks the server for the plans. On success it groups the plans by duration,
     * prices them from Play listing details and shows them through setPlanAdapter; on failure or
     * no connection it shows the retry UI.
     */
    public void getPlans() {
        try {
            MembershipPlansResult result = new MembershipPlansResult();
            if (getIntent().getExtras() != null)
                result.setUsername(getIntent().getExtras().getString(Constants.USER_NAME));
            result.setDeviceID(Util.getDeviceId_2());


            // Clears the error state left by an earlier failed attempt, since this method is also
            // what the retry button calls.
            if (retryBtn.isShown()) {
                retryBtn.setVisibility(View.GONE);
                problemMessageTv.setVisibility(View.GONE);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("request", result);
                Gson gson = new Gson();
                String json = gson.toJson(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            this.serverManger.getPlans(Apis.GET_PLANS, result, new ServerResponse() {
                @Override
                public void onSucess(JSONObject success) {
                    progressBar.setVisibility(View.GONE);
                    // A non-zero status ID means the server rejected the request; its error
                    // message is shown and no plans are built.
                    if (parserManger.plansParser(success).getStatus().getID() != 0) {
                        showMessage(parserManger.plansParser(success).getStatus().getErrorMessage(), true);

                    } else {
                        resultUi.setVisibility(View.GONE);
                        List<Plan> plan = new ArrayList<>();
                        membershipPlansResult = new MembershipPlansResult();
                        List<Plan> trialPlan = new ArrayList<>();
                        Log.d("plan", "" + trialPlan.size());
                        map = new HashMap<>();
                        listOfGoogleProductsIDs = new ArrayList<>();
                        for (int j = 0; j < parserManger.plansParser(success).getData().size(); j++) {
                            // Outside the login flow, every plan with a trial period is collected
                            // into trialPlan and raises isTrial; these plans are added to the map
                            // after grouping.
                            if (parserManger.plansParser(success).getData().get(j).isHasTrialPeriod() && !fromLoginFlag) {
                                isTrial = true;
                                trialPlan.add(parserManger.plansParser(success).getData().get(j));

                                if (skuDetails != null) {
                                    for (int i = 0; i < plan.size(); i++) {
                                        for (int t = 0; t < listOfGoogleProductsIDs.size(); t++) {
                                            if (plan.get(i).getGoogleProductID().equalsIgnoreCase(skuDetails.get(t).productId)) {
                                                String priceFormafted = Util.convertToEnglishNumber(String.format("%.2f", skuDetails.get(t).priceValue));
                                                plan.get(i).setNetPrice(Float.parseFloat(priceFormafted));
                                                float rate = plan.get(i).getDiscount() / 100f;
                                                plan.get(i).setPrice(plan.get(i).getNetPrice() / (1 - rate));
                                                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                                                    plan.get(i).setCurrency(Util.getCurrencySymbol(skuDetails.get(t).currency));
                                                else plan.get(i).setCurrency(Util.symbol(skuDetails.get(t).currency, Registry.getValue(context, Constants.LANGUAGE, "ar")));
                                                // The currency is taken only on a first run; after
                                                // recreation (isFlip true) the restored value is
                                                // kept.
                                                if(!isFlip)
                                                currency = plan.get(0).getCurrency();

                                            }
                                        }
                                    }
                                }
                            }
                            if (skuDetails != null) {
                                for (int i = 0; i < plan.size(); i++) {
                                    for (int t = 0; t < listOfGoogleProductsIDs.size(); t++) {
                                        // Matching ignores case; the Play net price is formatted
                                        // to two decimals in the default locale, passed through
                                        // Util.convertToEnglishNumber and parsed, and the list
                                        // price is rebuilt by undoing the discount: net 8.00 with
                                        // discount 20 gives rate 0.2 and price 8.00 / 0.8 = 10.00.
                                        if (plan.get(i).getGoogleProductID().equalsIgnoreCase(skuDetails.get(t).productId)) {
                                            String priceFormafted = Util.convertToEnglishNumber(String.format("%.2f", skuDetails.get(t).priceValue));
                                            plan.get(i).setNetPrice(Float.parseFloat(priceFormafted));
                                            float rate = plan.get(i).getDiscount() / 100f;
                                            plan.get(i).setPrice(plan.get(i).getNetPrice() / (1 - rate));
                                            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                                                plan.get(i).setCurrency(Util.getCurrencySymbol(skuDetails.get(t).currency));
                                            else plan.get(i).setCurrency(Util.symbol(skuDetails.get(t).currency, Registry.getValue(context, Constants.LANGUAGE, "ar")));

                                        }
                                    }
                                }
                            }
                            // Each plan's Google product ID is collected in server order so a
                            // single listing-details request can cover all of them.
                            listOfGoogleProductsIDs.add(parserManger.plansParser(success).getData().get(j).getGoogleProductID());
                        }
                        boolean checkDuration = false;
                        // Fetches the Play subscription details for every collected product ID
                        // before grouping, so the pricing pass inside the grouping loop can use
                        // them.
                        skuDetails = bp.getSubscriptionListingDetails(listOfGoogleProductsIDs);

                        // Group the plans by their duration
                        for (int j = 0; j < parserManger.plansParser(success).getData().size(); j++) {
                            // Each plan's duration is its group key, so plans of the same duration
                            // land in one list.
                            int key = parserManger.plansParser(success).getData().get(j).getDuration();
                            int i = 0;
                            // containsKey does not depend on i, so this loop either counts up to
                            // the map size and exits with checkDuration false (key absent), or
                            // breaks on its first pass (key present); on an empty map it does not
                            // run at all.
                            while (i < map.size()) {
                                if (!map.containsKey(key)) {
                                    i++;
                                    checkDuration = false;
                                    continue;
                                }
                                plan = map.get(key);
                                // A plan without a trial period is appended to its existing
                                // duration group and checkDuration is set; a trial plan at an
                                // existing key leaves checkDuration as the previous plan left it.
                                if (!parserManger.plansParser(success).getData().get(j).isHasTrialPeriod()) {
                                    plan.add(parserManger.plansParser(success).getData().get(j));
                                    map.put(key, plan);
                                    membershipPlansResult.setPlansList(plan);
                                    checkDuration = true;
                                }
                                break;
                            }
                            // When no append happened, a new list is put under the key, replacing
                            // any group already there; the plan is added to that list only when
                            // the saved language is "ar", so in other languages the key maps to an
                            // empty list.
                            if (!checkDuration) {
                                plan = new ArrayList<>();
                                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                                    plan.add(parserManger.plansParser(success).getData().get(j));

                                map.put(key, plan);
                                membershipPlansResult.setPlansList(plan);
                                checkDuration = false;
                            }


                            // The group just touched is priced from the Play details; any
                            // exception in this pass is swallowed so grouping moves on to the next
                            // plan.
                            try {
                                if (skuDetails != null) {
                                    for (int i1 = 0; i1 < plan.size(); i1++) {
                                        for (int t = 0; t < listOfGoogleProductsIDs.size(); t++) {
                                            if (plan.get(i1).getGoogleProductID().equalsIgnoreCase(skuDetails.get(t).productId)) {
                                                String priceFormafted = Util.convertToEnglishNumber(String.format("%.2f", skuDetails.get(t).priceValue));
                                                plan.get(i1).setNetPrice(Float.parseFloat(priceFormafted));
                                                float rate = plan.get(i1).getDiscount() / 100f;
                                                plan.get(i1).setPrice(plan.get(i1).getNetPrice() / (1 - rate));
                                                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                                                    plan.get(i1).setCurrency(Util.getCurrencySymbol(skuDetails.get(t).currency));
                                                else plan.get(i1).setCurrency(Util.symbol(skuDetails.get(t).currency, Registry.getValue(context, Constants.LANGUAGE, "ar")));

                                                // After the currency is chosen (first plan of the
                                                // group on a first run), each matched plan's
                                                // currency is overwritten with it, so every plan in
                                                // the map shows one shared label.
                                                if(!isFlip)
                                                 currency = plan.get(0).getCurrency();
                                                plan.get(i1).setCurrency(currency);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Trial plans go under key 0 (only when a trial exists) and key 400
                        if (isTrial) {
                            // Trial plans go under key 0 only when one was collected, which puts
                            // them first in the TreeMap; key 400 gets the same list in every
                            // successful run, even when it is empty.
                            map.put(0, trialPlan);
                        }
                        map.put(400, trialPlan);
                        Log.d("currency", currency);
                        // Copying into a TreeMap sorts the groups by ascending key; the sorted map
                        // is also published through MyApp.plans for use elsewhere in the app.
                        sortedPlans = new TreeMap<>(map);
                        membershipPlansResult.setData(parserManger.plansParser(success).getData());
                        MyApp.plans = sortedPlans;
                        setPlanAdapter();
                    }
                }

                @Override
                public void onFailed(JSONObject failed) {
                    progressBar.setVisibility(View.GONE);
                    // A network or server failure shows the generic failure text with a retry
                    // button, in place of the status message used for rejected requests.
                    noResultUiIfMakeProblem(context.getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onNoInternetConnection(String error) {
                    progressBar.setVisibility(View.GONE);
                    noResultUiIfMakeProblem(error);
                }

                @Override
                public void onDownLoadFile(ResponseBody success) {

                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {

                }

            });
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the error text and the retry button; a click runs getPlans again only when
     * Util.isNetworkAvailable reports a connection, and otherwise does nothing.
     */
    public void noResultUiIfMakeProblem(String error) {
        problemMessageTv.setText(error);
        retryBtn.setVisibility(View.VISIBLE);
        problemMessageTv.setVisibility(View.VISIBLE);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isNetworkAvailable(context))
                    getPlans();
            }
        });
    }

    /**
     * Binds the sorted duration groups to a vertical list; the adapter gets numOfusers and reports
     * a click as the clicked group's plan list plus its position, which go to afterChoosePlan.
     */
    public void setPlanAdapter() {
        this.plansRecyclerview.setHasFixedSize(true);

        this.linearLayoutManager = new LinearLayoutManager(context);
        this.linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.plansRecyclerview.setLayoutManager(linearLayoutManager);

        plansAdapter = new PlansAdapter(context, sortedPlans, true,
                new PlansAdapter.ClickiItem() {
                    @Override
                    public void onPlanClick(ArrayList<Plan> sortedPlans, int position) {
                        afterChoosePlan(sortedPlans, position);
                    }
                }, numOfusers);

        this.plansRecyclerview.setAdapter(plansAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs after the default back handling, so the activity also closes when
        // super.onBackPressed alone would not close it.
        finish();
    }

    /**
     * The sortedPlans parameter is the clicked group's list and hides the sortedPlans field, which
     * is reached through this. The login flow picks a plan for numOfusers and either subscribes at
     * once or searches the group at the clicked position for an unsubscribed plan. The other flow
     * prices the list and opens either the parent-info screen for a trial plan or the plan-details
     * screen.
     */
    public void afterChoosePlan(ArrayList<Plan> sortedPlans, int position) {
        if (fromLoginFlag) {
            keys = new ArrayList(this.sortedPlans.keySet());
            // Trial plans are taken out of the clicked list before a plan is matched by user
            // count.
            for (int j = 0; j < sortedPlans.size(); j++) {
                if (sortedPlans.get(j).isHasTrialPeriod()) {
                    sortedPlans.remove(j);
                }

            }
            for (int j = 0; j < sortedPlans.size(); j++) {
                // A plan matches when its user count equals numOfusers; for two users, a
                // three-user plan is also accepted. The first match ends the search.
                if (numOfusers == sortedPlans.get(j).getNoOfUsers() || (numOfusers == 2 && sortedPlans.get(j).getNoOfUsers() == 3)) {
                    // plan2 is taken from the match only while plan1 is null; with no match, plan2
                    // keeps its earlier value.
                    if (plan1 == null) {
                        plan2 = new Plan();
                        plan2 = sortedPlans.get(j);
                    }
                    break;
                }
            }
            // When the user does not already hold this product, its membership ID, prices,
            // discount and currency are copied into MyApp.dataObject before the purchase starts,
            // because onProductPurchased builds the receipt from those values.
            if (!bp.isSubscribed(plan2.getGoogleProductID())) {
                MyApp.dataObject.setMemberShipId(plan2.getMembershipID());
                MyApp.dataObject.setPrice(plan2.getPrice());
                MyApp.dataObject.setNetPrice(plan2.getNetPrice());
                MyApp.dataObject.setDiscount(plan2.getDiscount());
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                    plan2.setCurrency(plan2.getCurrency());
                MyApp.dataObject.setCurrency(plan2.getCurrency());

                bp.subscribe(MembershipPlansActivity.this, plan2.getGoogleProductID());
            } else {
                // For a product already subscribed, the clicked list is repriced from the cached
                // Play details, then the group at the clicked position is searched for a plan with
                // the same user count that is not yet subscribed.
                keys = new ArrayList(this.sortedPlans.keySet());
                if (skuDetails != null) {
                    for (int j = 0; j < sortedPlans.size(); j++) {
                        for (int t = 0; t < skuDetails.size(); t++) {
                            if (sortedPlans.get(j).getGoogleProductID().equalsIgnoreCase(skuDetails.get(t).productId)) {
                                String priceFormafted = Util.convertToEnglishNumber(String.format("%.2f", skuDetails.get(t).priceValue));
                                sortedPlans.get(j).setNetPrice(Float.parseFloat(priceFormafted));
                                float rate = sortedPlans.get(j).getDiscount() / 100f;
                                sortedPlans.get(j).setPrice(sortedPlans.get(j).getNetPrice() / (1 - rate));
                                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                                    sortedPlans.get(j).setCurrency(Util.getCurrencySymbol(skuDetails.get(t).currency));
                                else
                                    sortedPlans.get(j).setCurrency(Util.symbol(skuDetails.get(t).currency, Registry.getValue(context, Constants.LANGUAGE, "ar")));

                            }
                        }
                    }
                }
                // The adapter position is mapped to a group through the ascending key order of the
                // TreeMap; the ArrayList copy holds the same Plan objects as the map, not copies
                // of them.
                ArrayList<Plan> sortedPlans1 = new ArrayList(this.sortedPlans.get(keys.get(position)));
                for (int j = 0; j < sortedPlans1.size(); j++) {
                    isFound = false;
                    if (sortedPlans1.get(j).getNoOfUsers() == numOfusers && !bp.isSubscribed(sortedPlans1.get(j).getGoogleProductID()) && !isFound) {
                        plan2.setMembershipID(sortedPlans1.get(j).getMembershipID());
                        // Inside this match the index j found in the group copy is used to read
                        // membership, product ID, prices and currency from the clicked list.
                        MyApp.dataObject.setMemberShipId(sortedPlans.get(j).getMembershipID());
                        MyApp.dataObject.setGoogleProductId(sortedPlans.get(j).getGoogleProductID());
                        sortedPlans1.get(j).setNetPrice(sortedPlans.get(j).getNetPrice());
                        MyApp.dataObject.setPrice(sortedPlans.get(j).getPrice());
                        MyApp.dataObject.setNetPrice(sortedPlans.get(j).getNetPrice());
                        MyApp.dataObject.setDiscount(sortedPlans.get(j).getDiscount());

                        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                            MyApp.dataObject.setCurrency(Util.getCurrencySymbol(sortedPlans.get(j).getCurrency()));
                        // The currency from the clicked plan is written last, so it is the value
                        // stored in the data object in every language.
                        MyApp.dataObject.setCurrency(sortedPlans.get(j).getCurrency());
                        isFound = true;
                        break;
                    } else {
                        isFound = false;

                    }
                }

                // Subscribing uses the product ID just stored in the data object; with no
                // unsubscribed plan for this user count, the consumer message is shown and no
                // purchase starts.
                if (isFound) {
                    bp.subscribe(MembershipPlansActivity.this, "" + MyApp.dataObject.getGoogleProductId());

                } else {
                    showMessage(getString(R.string.consumer_google_id));

                }


            }
        } else {
            // Outside the login flow the clicked list is priced from Play first, and the priced
            // list becomes the data of membershipPlansResult passed on below.
            membershipPlansResult.setData(takePriceFromGoogle(sortedPlans));
            // checkIsHasTrialPeriod also records the first trial plan's index in this.position,
            // which picks the plan sent to the parent-info screen.
            if (checkIsHasTrialPeriod(sortedPlans)) {
                RegistrationActivity.currentPosition = 0;
                startActivity(new Intent(context, ParentInfoAvtivity.class).putExtra(Constants.PLAN, sortedPlans.get(this.position)).putExtra(Constants.ALL_PLANS, membershipPlansResult));
            } else {
                keys = new ArrayList(this.sortedPlans.keySet());
                // Copies the group at the clicked position and prices its plans; because the copy
                // shares Plan objects with the map, the map's plans get the new prices too.
                ArrayList<Plan> sorted = new ArrayList(this.sortedPlans.get(keys.get(position)));
                MembershipPlansResult membershipPlansResult = new MembershipPlansResult();
                if (skuDetails != null) {
                    for (int j = 0; j < sorted.size(); j++) {
                        for (int t = 0; t < skuDetails.size(); t++) {
                            if (sorted.get(j).getGoogleProductID().equalsIgnoreCase(skuDetails.get(t).productId)) {
                                String priceFormafted = Util.convertToEnglishNumber(String.format("%.2f", skuDetails.get(t).priceValue));
                                sorted.get(j).setNetPrice(Float.parseFloat(priceFormafted));
                                float rate = sorted.get(j).getDiscount() / 100f;
                                sorted.get(j).setPrice(sorted.get(j).getNetPrice() / (1 - rate));
                                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                                    sorted.get(j).setCurrency(Util.getCurrencySymbol(skuDetails.get(t).currency));
                                else
                                    sorted.get(j).setCurrency(Util.symbol(skuDetails.get(t).currency, Registry.getValue(context, Constants.LANGUAGE, "ar")));

                            }
                        }
                    }
                }
                // This local result shadows the field and carries the clicked list, not the copied
                // group, to the details screen along with the parent object and the shared
                // currency.
                membershipPlansResult.setData(sortedPlans);
                startActivity(new Intent(context, MempershipPlansDetailsActivity.class).putExtra(Constants.ALL_PLANS, membershipPlansResult).putExtra("obj", obj)
                        .putExtra("currency", currency)
                );
            }
        }

    }

    /**
     * Collects the list's product IDs, refreshes skuDetails with one listing-details request, and
     * sets net price, discounted list price and currency on each plan whose ID matches a listing,
     * ignoring case. The same list is returned after being changed in place; when no details come
     * back it is returned unchanged.
     */
    public ArrayList<Plan> takePriceFromGoogle(ArrayList<Plan> listOfPlans) {
        listOfGoogleProductsIDs = new ArrayList<>();
        for (int j = 0; j < listOfPlans.size(); j++) {
            listOfGoogleProductsIDs.add(listOfPlans.get(j).getGoogleProductID());
        }
        skuDetails = bp.getSubscriptionListingDetails(listOfGoogleProductsIDs);
        if (skuDetails != null) {
            for (int i = 0; i < listOfPlans.size(); i++) {
                for (int t = 0; t < skuDetails.size(); t++) {
                    if (listOfPlans.get(i).getGoogleProductID().equalsIgnoreCase(skuDetails.get(t).productId)) {
                        String priceFormafted = Util.convertToEnglishNumber(String.format("%.2f", skuDetails.get(t).priceValue));
                        listOfPlans.get(i).setNetPrice(Float.parseFloat(priceFormafted));
                        float rate = listOfPlans.get(i).getDiscount() / 100f;
                        // A 25 discount gives rate 0.25, so a net 7.50 becomes 7.50 / 0.75 =
                        // 10.00; a discount of 100 makes the divisor zero, which yields Infinity
                        // in float arithmetic.
                        listOfPlans.get(i).setPrice(listOfPlans.get(i).getNetPrice() / (1 - rate));
                        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                            listOfPlans.get(i).setCurrency(Util.getCurrencySymbol(skuDetails.get(t).currency));
                        else
                            listOfPlans.get(i).setCurrency(Util.symbol(skuDetails.get(t).currency, Registry.getValue(context, Constants.LANGUAGE, "ar")));

                    }
                }
            }
        }
        return listOfPlans;
    }

    /**
     * Returns true when any plan has a trial period, and as a side effect stores the first such
     * index in this.position; with no trial plan, or an empty list, it returns false and leaves
     * position unchanged.
     */
    public boolean checkIsHasTrialPeriod(ArrayList<Plan> sortedPlans) {
        boolean isHasTrialPeriod = false;
        for (int i = 0; i < sortedPlans.size(); i++) {
            if (sortedPlans.get(i).isHasTrialPeriod()) {
                isHasTrialPeriod = true;
                this.position = i;
                break;
            }
        }

        return isHasTrialPeriod;

    }

    /**
     * Posts the receipt built in onProductPurchased to the server. A zero status ID resets
     * MyApp.dataObject and sends the user to LoginActivity; any other status, failure or lost
     * connection shows a message, and the last two also dismiss the progress dialog.
     */
    public void verifyReceipt() {
        this.serverManger.verifyRecept(Apis.VERIFY_RECEPIT, verifyReceiptObjs, new ServerResponse() {
            @Override
            public void onSucess(JSONObject success) {
                if (parserManger.status(success).getID() != 0) {
                    showMessage(parserManger.status(success).getErrorMessage());
                } else {

                    // The shared data object is replaced once the purchase is verified, so values
                    // gathered for this purchase do not carry over to the next flow.
                    MyApp.dataObject = new DataObject();
                    Intent intent = new Intent(context, LoginActivity.class);
                    Util.goToActivity(context, intent);
                }
            }

            @Override
            public void onFailed(JSONObject failed) {
                showMessage(context.getResources().getString(R.string.general_Failed_error));
                Util.DismissProggresDialog();

            }

            @Override
            public void onNoInternetConnection(String error) {
                showMessage(error);
                Util.DismissProggresDialog();

            }

            @Override
            public void onDownLoadFile(ResponseBody success) {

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
        // Only results the billing processor handles reach super and the purchase-data parsing;
        // any other result is dropped without calling super.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            String caller = data.getStringExtra(Constants.INAPP_PURCHASE_DATA);
            if (caller != null) {
                String purchseToken = "";
                try {
                    JSONObject jsonObject = new JSONObject(caller);
                    // The purchase token is read from the JSON in the purchase-data extra; a parse
                    // error leaves it empty and is only logged.
                    purchseToken = jsonObject.getString(Constants.PURCHASE_TOKEN);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
    }

    @Override
    public void onProductPurchased(String clickedProductID, TransactionDetails details) {
        MyApp.dataObject.setRecipt(details.purchaseInfo.purchaseData.purchaseToken);
        verifyReceiptObjs = new VerifyReceiptObjs();
        verifyReceiptObjs.setReceipt(details.purchaseInfo.purchaseData.purchaseToken);
        verifyReceiptObjs.setMembershipID(MyApp.dataObject.getMemberShipId());
        verifyReceiptObjs.setDeviceType(Constants.ANDROID_DEVICE);
        verifyReceiptObjs.setDeviceID(Util.getDeviceId_2());
        verifyReceiptObjs.setAccountIDs(MyApp.dataObject.getListOfaccountIDs());
        verifyReceiptObjs.setCurrency(MyApp.dataObject.getCurrency());
        // Price, net price and discount are passed through the Util encoding helpers with the
        // context before being placed in the receipt.
        verifyReceiptObjs.setPrice(Util.encriptPrice(context, MyApp.dataObject.getPrice()));
        verifyReceiptObjs.setNetPrice(Util.encriptPrice(context, MyApp.dataObject.getNetPrice()));
        verifyReceiptObjs.setDiscount(Util.encriptDiscount(context, MyApp.dataObject.getDiscount()));
        verifyReceiptObjs.setOrderID(MyApp.dataObject.getOrderId());

        verifyReceipt();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onLogin(boolean isloggedIn) {

    }

}
