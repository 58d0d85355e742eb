/*
 * Loads the membership plans from the server, prices them from the billing processor's
 * subscription listings and shows them grouped by duration; a tapped plan either starts a store
 * subscription or opens the sign-up or plan-details screen. onCreate takes flags and account IDs
 * from the intent or saved state, and intView wires the views and creates the billing processor
 * before getPlans runs. getPlans fills a duration-keyed map, sorts it into sortedPlans and shares
 * it through MyApp.plans and the PlansAdapter, whose row clicks reach afterChoosePlan. On the
 * login path afterChoosePlan stores the chosen plan's IDs, prices and currency in the shared
 * MyApp.dataObject before subscribing. onProductPurchased then builds the static VerifyReceiptObjs
 * from that object, and verifyReceipt sends it to the server.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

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
import com.braneria.nahlawanahilarabicreader.activity.ParentInfoAvtivity;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.adapters.PlansAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.DataObject;
import com.braneria.nahlawanahilarabicreader.model.MembershipPlansResult;
import com.braneria.nahlawanahilarabicreader.model.ParentInfoObj;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.model.VerifyReceiptObjs;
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
 * Registers itself as the billing handler, so purchase results come back through
 * onProductPurchased and the other IBillingHandler callbacks below.
 */
public class MembershipPlansActivity extends BaseActivity implements BillingProcessor.IBillingHandler {
    TextView titleTextView, description;
    PlansAdapter plansAdapter;
    RecyclerView plansRecyclerview;
    LinearLayoutManager linearLayoutManager;
    /**
     * Number of accounts a plan must serve; stays 1 unless the screen was opened from payment, and
     * it is also handed to the adapter.
     */
    int numOfusers = 1;
    MyTextView problemMessageTv;
    MyButton retryBtn;
    ProgressBar progressBar;
    RelativeLayout resultUi;
    /**
     * Set from the intent or saved state; when true, intView reads numOfusers from the intent
     * extras.
     */
    boolean isPayemntComing = false;
    /**
     * Chooses the branch in afterChoosePlan, and in getPlans stops trial plans from being
     * collected into the trial list.
     */
    boolean fromLoginFlag = false;
    ParentInfoObj parentInfoObj;
    /**
     * Parent info received under the "obj" extra and passed on to the plan-details screen.
     */
    ParentInfoObj obj;
    MembershipPlansResult membershipPlansResult;
    /**
     * Account IDs from the intent or saved state; they reach the receipt through MyApp.dataObject.
     */
    ArrayList<Integer> listOfaccountIDs;
    /**
     * Reset for each candidate while searching a bucket in afterChoosePlan, then tested after the
     * loop to decide between subscribing and showing a message.
     */
    boolean isFound = false;
    /**
     * Restored from saved state and written into MyApp.dataObject, which onProductPurchased reads
     * as the receipt's order ID.
     */
    int orderId = 0;

    BillingProcessor bp;
    /**
     * Store product IDs of the plans last priced; getPlans fills it from every plan and
     * takePriceFromGoogle replaces it with the IDs of one list.
     */
    ArrayList<String> listOfGoogleProductsIDs;
    /**
     * Listing details returned by the billing processor; null until the first query, and pricing
     * loops are skipped while it is null.
     */
    List<SkuDetails> skuDetails;
    /**
     * Index of the trial plan inside the last checked list, set by checkIsHasTrialPeriod and kept
     * across recreation.
     */
    int position = -1;
    /**
     * Becomes true when a trial plan is collected outside the login path, which makes getPlans add
     * the trial list under key 0.
     */
    boolean isTrial = false;
    Plan plan1;
    /**
     * Plan the login path subscribes to when the user has no subscription to its product yet.
     */
    private Plan plan2;
    /**
     * Receipt request built in onProductPurchased and read by verifyReceipt; it is static, so it
     * is shared by all instances of this screen.
     */
    public static VerifyReceiptObjs verifyReceiptObjs;
    /**
     * Currency symbol shown for the plans; taken from the first plan priced unless isFlip is set,
     * and forwarded to the details screen.
     */
    String currency = "";
    /**
     * True after onSaveInstanceState; once restored, it keeps getPlans from overwriting the saved
     * currency.
     */
    boolean isFlip = false;
    /**
     * Plans keyed by duration; each value is the list of plans shown in one row.
     */
    HashMap<Integer, List<Plan>> map;
    /**
     * TreeMap copy of map, so rows follow ascending key order; afterChoosePlan turns a row index
     * back into its key through this order.
     */
    Map<Integer, List<Plan>> sortedPlans;
    /**
     * Keys of sortedPlans in ascending order; keys.get(position) gives the key of the tapped row.
     */
    ArrayList<Integer> keys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_free_trial);
        parentInfoObj = new ParentInfoObj();


        // Intent extras are read first and then overridden below by any saved state.
        if (getIntent().getExtras() != null) {
            isPayemntComing = getIntent().getExtras().getBoolean(Constants.FROM_PAYMENT_ACTIVITY, false);
            fromLoginFlag = getIntent().getExtras().getBoolean(Constants.FROMLOGIN, false);
            listOfaccountIDs = getIntent().getIntegerArrayListExtra(Constants.ACCOUNT_IDS);
            obj = new ParentInfoObj();
            obj = (ParentInfoObj) getIntent().getExtras().getSerializable("obj");
        }


        // On recreation the saved values win; the order ID is written back into MyApp.dataObject
        // so the receipt carries the saved value. Only on a fresh start are the account IDs copied
        // into the shared data object.
        if (savedInstanceState != null) {
            fromLoginFlag = savedInstanceState.getBoolean(Constants.FROM_LOGIN_FLAG);
            isPayemntComing = savedInstanceState.getBoolean(Constants.IS_PAYMENT_COMING);
            orderId = savedInstanceState.getInt(Constants.ORDER_ID);
            MyApp.dataObject.setOrderId(orderId);
            listOfaccountIDs = savedInstanceState.getIntegerArrayList(Constants.ACCOUNT_IDS);

            position = savedInstanceState.getInt(Constants.POSITION, -1);
            currency = savedInstanceState.getString("currency", "");
            isFlip = savedInstanceState.getBoolean("isFlip", false);

        } else
            MyApp.dataObject.setListOfaccountIDs(listOfaccountIDs);

        // Views and the billing processor must exist before the plan request, because the response
        // handler uses both.
        intView();

    }

    public void intView() {

        // The account count is taken from the intent extras, with a default of 1, only on the
        // payment path.
        if (isPayemntComing)
            numOfusers = getIntent().getExtras().getInt(Constants.NUMBEROF_ACCOUNT, 1);

        description = (TextView) findViewById(R.id.description);
        // Built with the trimmed public key from resources; getPlans queries it for subscription
        // listings, so it has to exist before the request is sent.
        bp = new BillingProcessor(this, getString(R.string.public_key).trim(), this);
        plansRecyclerview = (RecyclerView) findViewById(R.id.trial_recyclerview);
        titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText(getString(R.string.subscribe_nahla_nahil));
        description.setText(context.getResources().getString(R.string.access_more_than_600));
        retryBtn = (MyButton) findViewById(R.id.retryBtn);
        problemMessageTv = (MyTextView) findViewById(R.id.textViewResult);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The progress bar stays visible until a server callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        resultUi = (RelativeLayout) findViewById(R.id.resultui);
        retryBtn.setVisibility(View.GONE);
        problemMessageTv.setVisibility(View.GONE);
        getPlans();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(Constants.IS_PAYMENT_COMING, isPayemntComing);
        // isFlip is set on the instance and saved as true, so after recreation getPlans keeps the
        // restored currency instead of reading it from the first priced plan.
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

    public void getPlans() {

        try {

            // Request body: the username from the extras when they exist, plus the device ID.
            MembershipPlansResult obj = new MembershipPlansResult();
            if (getIntent().getExtras() != null)
                obj.setUsername(getIntent().getExtras().getString(Constants.USER_NAME));
            obj.setDeviceID(Util.getDeviceId_2());
            // When getPlans is run again from the retry button, the error UI is hidden before the
            // new request.
            if (retryBtn.isShown()) {
                retryBtn.setVisibility(View.GONE);
                problemMessageTv.setVisibility(View.GONE);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("request", obj);
                Gson gson = new Gson();
                String json = gson.toJson(obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request is asynchronous; the progress bar is hidden in every callback that
            // reports a result, success or failure.
            serverManger.getPlans(Apis.GET_PLANS, obj, new ServerResponse() {
                @Override
                public void onSucess(JSONObject result) {
                    progressBar.setVisibility(View.GONE);
                    // A non-success status shows the server's error message and leaves the plan
                    // list empty.
                    if (parserManger.plansParser(result).getStatus().getID() != Constants.SUCCESS)
                        showMessage(parserManger.plansParser(result).getStatus().getErrorMessage(), true);
                    else {
                        resultUi.setVisibility(View.GONE);
                        List<Plan> plans = new ArrayList<>();

                        membershipPlansResult = new MembershipPlansResult();
                        ArrayList<Plan> trialPlan = new ArrayList<>();

                        Log.d("plan", "" + trialPlan.size());

                        // The map and the product ID list are rebuilt on every successful
                        // response, so a retry does not keep plans from an earlier response.
                        map = new HashMap<>();
                        listOfGoogleProductsIDs = new ArrayList<>();

                        //  add trial plan
                        for (int i = 0; i < parserManger.plansParser(result).getData().size(); i++) {
                            if (parserManger.plansParser(result).getData().get(i).isHasTrialPeriod()) {
                                // On the login path no trial plan is collected, so the trial
                                // buckets added after grouping hold an empty list.
                                if (fromLoginFlag) {

                                } else {
                                    isTrial = true;

                                    trialPlan.add(parserManger.plansParser(result).getData().get(i));
                                    if (skuDetails != null) {
                                        for (int j = 0; j < plans.size(); j++)
                                            for (int k = 0; k < listOfGoogleProductsIDs.size(); k++)
                                                if (plans.get(j).getGoogleProductID().equalsIgnoreCase(skuDetails.get(k).productId)) {
                                                    String setPrice = String.format("%.2f", skuDetails.get(k).priceValue);
                                                    setPrice = Util.convertToEnglishNumber(setPrice);
                                                    plans.get(j).setNetPrice(Float.parseFloat(setPrice));
                                                    float value = (float) plans.get(j).getDiscount() / 100;
                                                    plans.get(j).setPrice(plans.get(j).getNetPrice() / (1 - value));
                                                    if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                                                        plans.get(j).setCurrency(Util.getCurrencySymbol(skuDetails.get(k).currency));
                                                    else
                                                        plans.get(j).setCurrency(Util.symbol(skuDetails.get(k).currency, Registry.getValue(context, Constants.LANGUAGE, "ar")));

                                                    if (!isFlip) {
                                                        currency = plans.get(0).getCurrency();

                                                    }
                                                }
                                    }

                                }
                            }

                            if (skuDetails != null) {
                                for (int j = 0; j < plans.size(); j++) {
                                    for (int k = 0; k < listOfGoogleProductsIDs.size(); k++) {
                                        if (plans.get(j).getGoogleProductID().equalsIgnoreCase(skuDetails.get(k).productId)) {
                                            String setPrice = String.format("%.2f", skuDetails.get(k).priceValue);
                                            setPrice = Util.convertToEnglishNumber(setPrice);
                                            plans.get(j).setNetPrice(Float.parseFloat(setPrice));
                                            float value = (float) plans.get(j).getDiscount() / 100;
                                            plans.get(j).setPrice(plans.get(j).getNetPrice() / (1 - value));
                                            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                                                plans.get(j).setCurrency(Util.getCurrencySymbol(skuDetails.get(k).currency));
                                            else
                                                plans.get(j).setCurrency(Util.symbol(skuDetails.get(k).currency, Registry.getValue(context, Constants.LANGUAGE, "ar")));
                                        }
                                    }
                                }
                            }

                            // The product ID is added after the pricing block, so the list stays
                            // in the same order as the server's plans.
                            listOfGoogleProductsIDs.add(parserManger.plansParser(result).getData().get(i).getGoogleProductID());

                        }
                        // One listing query for all collected IDs; a null result skips every
                        // pricing block that follows.
                        skuDetails = bp.getSubscriptionListingDetails(listOfGoogleProductsIDs);
                        boolean containKey = false;

                        // Second pass groups plans by duration. For non-trial durations 1, 1, 12
                        // in plans A, B, C: A finds no key and starts {1:[A]}, B finds key 1 and
                        // is appended to give [A,B], C finds no key and starts {12:[C]}. A trial
                        // plan whose duration already has a bucket is never appended to it.
                        for (int i = 0; i < parserManger.plansParser(result).getData().size(); i++) {
                            int duration = parserManger.plansParser(result).getData().get(i).getDuration();
                            // The inner loop runs at most once, because both branches break; when
                            // the map is empty it does not run and containKey keeps its last
                            // value.
                            for (int index = 0; index < map.size(); index++) {
                                if (map.containsKey(duration)) {
                                    plans = map.get(duration);
                                    if (!parserManger.plansParser(result).getData().get(i).isHasTrialPeriod()) {
                                        plans.add(parserManger.plansParser(result).getData().get(i));
                                        map.put(duration, plans);
                                        membershipPlansResult.setPlansList(plans);
                                        containKey = true;
                                    }
                                    break;
                                } else {
                                    containKey = false;
                                    break;
                                }

                            }

                            // A new duration bucket is started for this plan.
                            if (!containKey) {
                                // map.put replaces any list already stored under this duration.
                                plans = new ArrayList<>();
                                plans.add(parserManger.plansParser(result).getData().get(i));
                                map.put(duration, plans);
                                membershipPlansResult.setPlansList(plans);
                                containKey = false;
                            }

                            // Prices the bucket the current plan went into; any exception is
                            // caught, so that bucket keeps the values the server sent and grouping
                            // continues.
                            try {


                                if (skuDetails != null) {
                                    for (int j = 0; j < plans.size(); j++) {
                                        for (int k = 0; k < listOfGoogleProductsIDs.size(); k++) {
                                            if (plans.get(j).getGoogleProductID().equalsIgnoreCase(skuDetails.get(k).productId)) {
                                                // The net price is the store price formatted to two
                                                // decimals, converted to English digits and parsed;
                                                // the list price is net / (1 - discount/100).
                                                // Example: store 7.5 with discount 25 gives net 7.50
                                                // and price 7.50 / 0.75 = 10.0.
                                                String setPrice = String.format("%.2f", skuDetails.get(k).priceValue);
                                                setPrice = Util.convertToEnglishNumber(setPrice);
                                                plans.get(j).setNetPrice(Float.parseFloat(setPrice));

                                                float value = (float) plans.get(j).getDiscount() / 100;

                                                plans.get(j).setPrice(plans.get(j).getNetPrice() / (1 - value));

                                                // Arabic uses Util.getCurrencySymbol; other
                                                // languages use Util.symbol with the language code.
                                                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                                                    plans.get(j).setCurrency(Util.getCurrencySymbol(skuDetails.get(k).currency));

                                                else
                                                    plans.get(j).setCurrency(Util.symbol(skuDetails.get(k).currency, Registry.getValue(context, Constants.LANGUAGE, "ar")));
                                                // Unless restored after recreation, currency follows
                                                // the bucket's first plan, and every matched plan is
                                                // then given that one symbol, replacing the one just
                                                // set.
                                                if (!isFlip)
                                                    currency = plans.get(0).getCurrency();
                                                plans.get(j).setCurrency(currency);

                                            }

                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }

                        }


                        // Key 0 sorts ahead of every positive duration, so the trial list becomes
                        // the first row whenever a trial plan was collected.
                        if (isTrial)
                            map.put(0, trialPlan);
                        // Key 400 receives the trial list in every case, whatever isTrial holds.
                        map.put(400, trialPlan);
                        Log.d("currency", currency);
                        // Ascending key order sets the row order; keys {0, 1, 12, 400} are shown
                        // as 0, 1, 12, 400.
                        sortedPlans = new TreeMap<>(map);
                        membershipPlansResult.setData(parserManger.plansParser(result).getData());
                        // The sorted plans are also shared application-wide through MyApp.plans.
                        MyApp.plans = sortedPlans;
                        setPlanAdapter();
                    }
                }

                @Override
                public void onFailed(JSONObject result) {
                    progressBar.setVisibility(View.GONE);
                    noResultUiIfMakeProblem(context.getResources().getString(R.string.general_Failed_error));
                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onNoInternetConnection(String noInternet) {
                    // Shows the no-internet message from the server manager together with the
                    // retry button.
                    progressBar.setVisibility(View.GONE);
                    noResultUiIfMakeProblem(noInternet);
                }


                @Override
                public void onConcurentUser() {

                }

                @Override
                public void onDownLoadFile(ResponseBody responseBody) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A new click listener is set on each call; retry runs getPlans only while the network is
     * available, so a tap while offline does nothing.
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

    public void setPlanAdapter() {
        plansRecyclerview.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        plansRecyclerview.setLayoutManager(linearLayoutManager);

        // The adapter gets the sorted map and the account count; a row click passes that row's
        // plan list and its index to afterChoosePlan.
        plansAdapter = new PlansAdapter(context, sortedPlans, true, new PlansAdapter.ClickiItem() {
            @Override
            public void onPlanClick(ArrayList<Plan> item, int position) {
                afterChoosePlan(item, position);
            }
        }, numOfusers);
        plansRecyclerview.setAdapter(plansAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void afterChoosePlan(ArrayList<Plan> item, int position) {
        // The login path subscribes directly through the billing processor instead of opening
        // another screen.
        if (fromLoginFlag) {
            keys = new ArrayList<Integer>(sortedPlans.keySet());

            // Trial plans are removed from the clicked list before a plan is chosen.
            for (int i = 0; i < item.size(); i++) {
                if (item.get(i).isHasTrialPeriod()) {
                    item.remove(i);
                }
            }

            for (int i = 0; i < item.size(); i++) {
                // Picks the first plan whose user count equals numOfusers; when numOfusers is 2, a
                // 3-user plan also matches.
                if (numOfusers == item.get(i).getNoOfUsers() || (numOfusers == 2 && item.get(i).getNoOfUsers() == 3)) {
                    if (plan1 == null) {
                        plan2 = new Plan();
                        plan2 = item.get(i);
                    }
                    break;
                }
            }

            // Without an existing subscription to the chosen product, its membership ID, prices,
            // discount and currency go into MyApp.dataObject before the purchase starts, because
            // onProductPurchased reads them from there.
            if (!bp.isSubscribed(plan2.getGoogleProductID())) {
                MyApp.dataObject.setMemberShipId(plan2.getMembershipID());
                MyApp.dataObject.setPrice(plan2.getPrice());
                MyApp.dataObject.setNetPrice(plan2.getNetPrice());
                MyApp.dataObject.setDiscount(plan2.getDiscount());
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                    plan2.setCurrency(plan2.getCurrency());
                MyApp.dataObject.setCurrency(plan2.getCurrency());
                // The purchase result returns through onProductPurchased.
                bp.subscribe(this, plan2.getGoogleProductID());

            } else {
                // With an existing subscription to the chosen product, the list is repriced and
                // the row's bucket is searched for a plan of the same user count that is not yet
                // subscribed.
                keys = new ArrayList<Integer>(sortedPlans.keySet());
                if (skuDetails != null) {
                    for (int j = 0; j < item.size(); j++) {
                        for (int k = 0; k < skuDetails.size(); k++) {
                            if (item.get(j).getGoogleProductID().equalsIgnoreCase(skuDetails.get(k).productId)) {
                                String setPrice = String.format("%.2f", skuDetails.get(k).priceValue);
                                setPrice = Util.convertToEnglishNumber(setPrice);
                                item.get(j).setNetPrice(Float.parseFloat(setPrice));

                                float value = (float) item.get(j).getDiscount() / 100;

                                item.get(j).setPrice(Float.parseFloat(String.valueOf(item.get(j).getNetPrice() / (1 - value))));


                                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                                    item.get(j).setCurrency(Util.getCurrencySymbol(skuDetails.get(k).currency));
                                else
                                    item.get(j).setCurrency(Util.symbol(skuDetails.get(k).currency, Registry.getValue(context, Constants.LANGUAGE, "ar")));
                            }
                        }
                    }
                }


                // The row index selects the key in ascending order; with keys [0, 1, 12], position
                // 2 selects the bucket for duration 12.
                ArrayList<Plan> plans = new ArrayList<Plan>(sortedPlans.get(keys.get(position)));


                for (int j = 0; j < plans.size(); j++) {
                    isFound = false;
                    // Store values are read from item at the same index j as the bucket plan, so
                    // the two lists are expected to line up.
                    if (plans.get(j).getNoOfUsers() == numOfusers && !bp.isSubscribed(plans.get(j).getGoogleProductID()) && !isFound) {
                        plan2.setMembershipID(plans.get(j).getMembershipID());
                        MyApp.dataObject.setMemberShipId(item.get(j).getMembershipID());
                        MyApp.dataObject.setGoogleProductId(item.get(j).getGoogleProductID());
                        plans.get(j).setNetPrice(item.get(j).getNetPrice());
                        MyApp.dataObject.setPrice(item.get(j).getPrice());
                        MyApp.dataObject.setNetPrice(item.get(j).getNetPrice());
                        MyApp.dataObject.setDiscount(item.get(j).getDiscount());
                        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                            MyApp.dataObject.setCurrency(Util.getCurrencySymbol(item.get(j).getCurrency()));
                        MyApp.dataObject.setCurrency(item.get(j).getCurrency());
                        isFound = true;
                        break;
                    }

                }

                // Subscribes to the product recorded in the loop, or shows a message when every
                // matching plan is already subscribed.
                if (isFound)
                    bp.subscribe(this, MyApp.dataObject.getGoogleProductId() + "");
                else
                    showMessage(getString(R.string.consumer_google_id));


            }

        } else {
            // The clicked plans are repriced from fresh store listings and stored as the data of
            // membershipPlansResult.
            membershipPlansResult.setData(takePriceFromGoogle(item));
            // When the list holds a trial plan, checkIsHasTrialPeriod stores its index in the
            // field position, and that plan is sent with all plans to the parent-info screen.
            if (checkIsHasTrialPeriod(item)) {
                RegistrationActivity.currentPosition = 0;
                startActivity(new Intent(context, ParentInfoAvtivity.class).putExtra(Constants.PLAN, item.get(this.position)).putExtra(Constants.ALL_PLANS, membershipPlansResult));
            } else {
                keys = new ArrayList<Integer>(sortedPlans.keySet());

                // The copy holds the same Plan objects as the bucket, so the prices set below
                // change the plans held in sortedPlans as well.
                ArrayList<Plan> plans = new ArrayList<Plan>(sortedPlans.get(keys.get(position)));
                MembershipPlansResult obj = new MembershipPlansResult();

                if (skuDetails != null) {
                    for (int j = 0; j < plans.size(); j++) {
                        for (int k = 0; k < skuDetails.size(); k++) {
                            if (plans.get(j).getGoogleProductID().equalsIgnoreCase(skuDetails.get(k).productId)) {
                                String setPrice = String.format("%.2f", skuDetails.get(k).priceValue);
                                setPrice = Util.convertToEnglishNumber(setPrice);
                                plans.get(j).setNetPrice(Float.parseFloat(setPrice));
                                float value = (float) plans.get(j).getDiscount() / 100;
                                plans.get(j).setPrice(plans.get(j).getNetPrice() / (1 - value));

                                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                                    plans.get(j).setCurrency(Util.getCurrencySymbol(skuDetails.get(k).currency));
                                else
                                    plans.get(j).setCurrency(Util.symbol(skuDetails.get(k).currency, Registry.getValue(context, Constants.LANGUAGE, "ar")));
                            }
                        }
                    }
                }
                obj.setData(item);
                // The details screen receives the clicked plans, the parent info and the currency
                // symbol in use.
                startActivity(new Intent(context, MempershipPlansDetailsActivity.class).putExtra(Constants.ALL_PLANS, obj).putExtra("obj", this.obj).putExtra("currency", currency));
            }
        }
    }

    /**
     * Prices the given list in place from a listing query for exactly its product IDs and returns
     * the same list; when the query returns null the list comes back unchanged. The shared product
     * ID list and skuDetails are replaced by this query.
     */
    public ArrayList<Plan> takePriceFromGoogle(ArrayList<Plan> plans) {

        //to get subscriptions list
        listOfGoogleProductsIDs = new ArrayList<>();
        for (int j = 0; j < plans.size(); j++)
            listOfGoogleProductsIDs.add(plans.get(j).getGoogleProductID());


        // get all product list
        ArrayList<String> products = new ArrayList<String>();

        skuDetails = bp.getSubscriptionListingDetails(listOfGoogleProductsIDs);

        if (skuDetails != null)
            for (int j = 0; j < plans.size(); j++) {
                for (int k = 0; k < skuDetails.size(); k++) {
                    if (plans.get(j).getGoogleProductID().equalsIgnoreCase(skuDetails.get(k).productId)) {
                        String setPrice = String.format("%.2f", skuDetails.get(k).priceValue);
                        setPrice = Util.convertToEnglishNumber(setPrice);
                        plans.get(j).setNetPrice(Float.parseFloat(setPrice));

                        float value = (float) plans.get(j).getDiscount() / 100;

                        plans.get(j).setPrice(plans.get(j).getNetPrice() / (1 - value));


                        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar"))
                            plans.get(j).setCurrency(Util.getCurrencySymbol(skuDetails.get(k).currency));
                        else
                            plans.get(j).setCurrency(Util.symbol(skuDetails.get(k).currency, Registry.getValue(context, Constants.LANGUAGE, "ar")));
                    }
                }
            }
        return plans;


    }

    /**
     * Returns true at the first trial plan and stores its index in the field position; when no
     * trial plan is found, position keeps its previous value.
     */
    public boolean checkIsHasTrialPeriod(ArrayList<Plan> item) {

        boolean isHasTrailPeriod = false;
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).isHasTrialPeriod()) {
                isHasTrailPeriod = true;
                this.position = i;
                break;
            }
        }

        return isHasTrailPeriod;
    }

    /**
     * Sends the receipt built in onProductPurchased; on success the shared data object is replaced
     * with a new one and the user is sent to the login screen.
     */
    public void verifyReceipt() {
        serverManger.verifyRecept(Apis.VERIFY_RECEPIT, verifyReceiptObjs, new ServerResponse() {
            @Override
            public void onSucess(JSONObject result) {

                if (parserManger.status(result).getID() != Constants.SUCCESS)

                    showMessage(parserManger.status(result).getErrorMessage());
                else {
                    {
                        MyApp.dataObject = new DataObject();
                        Intent intent = new Intent(context, com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivity.class);
                        Util.goToActivity(context, intent);
                    }
                }
            }

            @Override
            public void onFailed(JSONObject result) {
                // Failures show a message and dismiss the progress dialog.
                showMessage(context.getResources().getString(R.string.general_Failed_error));
                Util.DismissProggresDialog();
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onNoInternetConnection(String noInternet) {
                showMessage(noInternet);
                Util.DismissProggresDialog();
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // The billing processor is given the result first; a completed purchase is then reported
        // through onProductPurchased.
        if (bp.handleActivityResult(requestCode, responseCode, intent)) {
            super.onActivityResult(requestCode, responseCode, intent);
            String purchaseData = intent.getStringExtra(Constants.INAPP_PURCHASE_DATA);

            if (purchaseData != null) {
                String token = null;
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    token = jo.getString(Constants.PURCHASE_TOKEN);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Builds the receipt from the purchase token plus the membership, account IDs, currency,
     * prices, discount and order ID that afterChoosePlan and onCreate stored in MyApp.dataObject,
     * so those must be set before subscribe is called.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        MyApp.dataObject.setRecipt(details.purchaseInfo.purchaseData.purchaseToken);
        verifyReceiptObjs = new VerifyReceiptObjs();
        verifyReceiptObjs.setReceipt(details.purchaseInfo.purchaseData.purchaseToken);
        verifyReceiptObjs.setMembershipID(MyApp.dataObject.getMemberShipId());
        verifyReceiptObjs.setDeviceType(Constants.ANDROID_DEVICE);
        verifyReceiptObjs.setDeviceID(Util.getDeviceId_2());
        verifyReceiptObjs.setAccountIDs(MyApp.dataObject.getListOfaccountIDs());
        verifyReceiptObjs.setCurrency(MyApp.dataObject.getCurrency());

        // Prices and discount pass through Util.encriptPrice and Util.encriptDiscount before they
        // are sent.
        verifyReceiptObjs.setPrice(Util.encriptPrice(context, MyApp.dataObject.getPrice()));
        verifyReceiptObjs.setNetPrice(Util.encriptPrice(context, MyApp.dataObject.getNetPrice()));
        verifyReceiptObjs.setDiscount(Util.encriptDiscount(context, MyApp.dataObject.getDiscount()));
        verifyReceiptObjs.setOrderID(MyApp.dataObject.getOrderId());
        // The login flag is cleared before verification; after a successful verification the user
        // is sent to the login screen.
        Registry.setValue(this, Constants.IS_LOGIN, false);
        verifyReceipt();
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {

    }

    @Override
    public void onBillingInitialized() {

    }



    @Override
    public void onLogin(boolean successed) {


    }


}
