/*
 * Shows a parent's account and plan details before payment and drives the subscription purchase
 * from there. With no login flag it shows a plan summary built from intent extras; after login it
 * fetches the order for a username and lists its unsubscribed accounts, which the user can select.
 * The pay button either verifies a stored receipt, forwards the selection to
 * MembershipPlansActivity, or creates a server order and launches a Google Play subscription
 * through BillingProcessor; the resulting purchase token is verified with the server before
 * RegistrationActivity opens. Order id, receipt, prices and contact data travel through the static
 * MyApp.dataObject and MyApp.trialObj, so the order of these calls matters.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyButton;
import com.braneria.nahlawanahilarabicreader.classes.MyTextView;
import com.braneria.nahlawanahilarabicreader.classes.adapters.AccountsAdapter;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.DataObject;
import com.braneria.nahlawanahilarabicreader.model.MembershipPlansResult;
import com.braneria.nahlawanahilarabicreader.model.OrderInfoObj;
import com.braneria.nahlawanahilarabicreader.model.OrderInfoResult;
import com.braneria.nahlawanahilarabicreader.model.ParentInfoObj;
import com.braneria.nahlawanahilarabicreader.model.Plan;
import com.braneria.nahlawanahilarabicreader.model.RegisterUser;
import com.braneria.nahlawanahilarabicreader.model.UserInfoObj;
import com.braneria.nahlawanahilarabicreader.model.UserNameModel;
import com.braneria.nahlawanahilarabicreader.model.VerifyReceiptObjs;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_viwmodel.LoginViewModel;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own billing handler and click listener, so purchase callbacks and both buttons all
 * land in methods of this class and share its fields.
 */
public class AccountDetailsActivity extends BaseActivity implements BillingProcessor.IBillingHandler, View.OnClickListener {

    ParentInfoObj parentInfoObj;
    /**
     * Static, so the value read from the INFO extra outlives this instance and is forwarded to
     * MembershipPlansActivity from the pay click.
     */
    public static MembershipPlansResult info;
    AccountsAdapter AccountsAdapter;
    RecyclerView accountsRv;
    LinearLayoutManager linearLayout;
    LoginViewModel loginViewModel;
    Button pay;
    /**
     * Static birth date string shared by every instance; it is read from the intent or saved state
     * and sent as the date of birth in createOrder.
     */
    private static String date = "";
    boolean isLogin = false;
    TextView email;
    TextView userName, congratiules;
    MyButton retryBtn;
    RegisterUser registerUser;
    /**
     * Account ids that the verify request and MembershipPlansActivity receive; the adapter
     * callback replaces its contents whenever the selection changes.
     */
    ArrayList<Integer> iDs;
    TextView birthDateTv, accountsLable;
    String password, emailText, username, countryValue, name;
    MyTextView problemMessageTv;
    /**
     * numOfuser follows the number of selected accounts; orderId holds the id returned by
     * createOrder and is passed on to RegistrationActivity.
     */
    int numOfuser = 1, orderId = 0;
    boolean comeFromLogin = false;
    /**
     * isTransaction comes from the "isTransaction" extra and makes createOrder verify an existing
     * receipt instead of starting a new Play subscription.
     */
    boolean isTransaction = false;
    UserInfoObj userInfoObj;
    /**
     * plan is the plan the user chose; plan1 is the catalogue entry whose Google product and
     * membership id are actually purchased and sent.
     */
    Plan plan, plan1;
    BillingProcessor bp;
    ProgressBar loading, progressBar;
    RelativeLayout resultUi;
    /**
     * Last order state from the LAST_ORDER_STATUS extra; zero means none, and the other values
     * pick the renew, end of trial or not paid message.
     */
    int lastOrderStatus = 0;
    MembershipPlansResult allplans;
    LinearLayout accountcontainer;
    ArrayList<OrderInfoObj> userInfoObjsList, orderInfoObjsList;
    String phoneNumber = "";
    /**
     * isTran comes from the "isTrans" extra but is saved under "isTran"; when set, pay calls
     * setVerifyReciptObje instead of ordering.
     */
    boolean isTran = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payement);
        // On recreation, isTransaction, isTran, iDs, plan, plan1 and date are assigned from the
        // bundle, while lastOrderStatus, isLogin and comeFromLogin are assigned again from the
        // intent inside intView.
        if (savedInstanceState != null) {
            savedInstanceState.getInt(Constants.IS_LAST_ORDER, lastOrderStatus);
            savedInstanceState.getString("username", username);
            savedInstanceState.getBoolean(Constants.ISLOGIN, isLogin);
            isTransaction = savedInstanceState.getBoolean("isTransaction");
            isTran = savedInstanceState.getBoolean("isTran", false);
            savedInstanceState.getBoolean(Constants.IS_COME_FROMLOGIN, comeFromLogin);
            savedInstanceState.getInt(Constants.ORDER_ID, orderId);
            iDs = savedInstanceState.getIntegerArrayList(Constants.USER_ID);
            plan1 = (Plan) savedInstanceState.getSerializable(Constants.ALL_PLANS);
            plan = (Plan) savedInstanceState.getSerializable(Constants.PLAN);
            date = savedInstanceState.getString("date");
        } else {

            // getExtras() is dereferenced directly, so this screen needs an intent that carries at
            // least one extra.
            if (getIntent().getExtras().getBoolean("isTransaction", false)) {

                isTransaction = getIntent().getExtras().getBoolean("isTransaction", false);

            }
            plan = (Plan) getIntent().getSerializableExtra(Constants.PLAN);
            date = getIntent().getExtras().getString("date");
            isTran = getIntent().getExtras().getBoolean("isTrans", false);
        }

        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // intView resets iDs to an empty list, so the saved ids must be reassigned after it, as
        // the next statement does.
        intView();

        if (savedInstanceState != null)
            iDs = savedInstanceState.getIntegerArrayList(Constants.USER_ID);
        else
            iDs = new ArrayList<>();


    }

    /**
     * Verifies a receipt already held in MyApp.dataObject for the single account id stored there,
     * without creating an order; prices and discount are encoded with Util before sending.
     */
    public void setVerifyReciptObje() {
        VerifyReceiptObjs verifyReceiptObjs = new VerifyReceiptObjs();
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
                // On success the shared DataObject is replaced with an empty one, so no order,
                // receipt or price carries into LoginActivity; on an error status only the server
                // message is shown.
                if (parserManger.status(response).getID() == Constants.SUCCESS) {
                    MyApp.dataObject = new DataObject();
                    Intent intent = new Intent(context, LoginActivity.class);
                    Util.goToActivity(context, intent);
                } else {
                    showMessage(parserManger.status(response).getErrorMessage());
                }
            }

            // The failure, no internet, auth, concurrent user and download callbacks do nothing
            // here, so those outcomes leave the screen as it is.
            @Override
            public void onFailed(JSONObject response) {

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

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }

    /**
     * Fills the account screen from an order info response: labels, the shared DataObject contact
     * fields, and an adapter listing only the accounts not yet subscribed.
     */
    public void setAccountsAdapter(OrderInfoResult orderInfoResult) {
        userInfoObjsList = new ArrayList<>();
        accountcontainer.setVisibility(View.VISIBLE);
        // The pay label says process to plan normally and verify in receipt mode; later status
        // checks may still overwrite the header text set here.
        if (!isTran)
            pay.setText(getResources().getString(R.string.process_to_plan));
        else {
            congratiules.setText(getString(R.string.info_subscribe));
            congratiules.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pay.setText(getResources().getString(R.string.verify));
        }
        String membership = getString(R.string.membership);

        // Picks the header from lastOrderStatus; an unknown nonzero value matches no branch and
        // leaves the header as set above.
        if (lastOrderStatus != 0) {
            if (lastOrderStatus == Constants.End_Subscription)
                congratiules.setText(context.getResources().getString(R.string.accounts_want_to_renew));
            else if (lastOrderStatus == Constants.End_Trial)
                congratiules.setText(context.getResources().getString(R.string.end_trial_mess));
            else if (lastOrderStatus == Constants.NotPaid)
                congratiules.setText(context.getResources().getString(R.string.not_subscribe_mess));
        }
        if (lastOrderStatus == 0)
            congratiules.setText(membership);

        email.setText(getString(R.string.email) + " :\n" + orderInfoResult.getData().getEmail());
        userName.setText(getString(R.string.name) + " \n" + orderInfoResult.getData().getName());
        // The shared DataObject gets the server's name, email, phone and country, which
        // createOrder later reads, for example the country id parsed with Integer.parseInt.
        MyApp.dataObject.setName(orderInfoResult.getData().getName());
        MyApp.dataObject.setEmail(orderInfoResult.getData().getEmail());
        MyApp.dataObject.setPhone(orderInfoResult.getData().getPhoneNumber());
        // The country id is stored as text, e.g. 12 becomes "12", and parsed back into an int when
        // the order is built.
        MyApp.dataObject.setCountryValue(orderInfoResult.getData().getCountryID() + "");
        // An empty phone number hides the phone label rather than showing an empty value.
        if (!orderInfoResult.getData().getPhoneNumber().isEmpty()) {
            accountsLable.setText(context.getResources().getString(R.string.phone_number) +
                    ": \n" + orderInfoResult.getData().getPhoneNumber());
        } else {
            accountsLable.setVisibility(View.GONE);
        }
        // Applies the same status message a second time; it keeps the same header for any nonzero
        // status, since none of these steps reads the header.
        if (lastOrderStatus == Constants.End_Subscription)
            congratiules.setText(context.getResources().getString(R.string.accounts_want_to_renew));
        else if (lastOrderStatus == Constants.End_Trial)
            congratiules.setText(context.getResources().getString(R.string.end_trial_mess));

        else if (lastOrderStatus == Constants.NotPaid)
            congratiules.setText(context.getResources().getString(R.string.not_subscribe_mess));

        // Stays null when the order has no accounts
        OrderInfoResult orderInfoResult1 = null;
        // Each unsubscribed account starts preselected and its id is appended to iDs, so the pay
        // button starts out acting on every unsubscribed account.
        for (int i = 0; i < orderInfoResult.getData().getOrderAccountInfo().size(); i++) {
            OrderInfoObj orderInfoObj = orderInfoResult.getData().getOrderAccountInfo().get(i);
            if (!orderInfoObj.isSubscribe()) {
                orderInfoObj.setSelected(true);
                userInfoObjsList.add(orderInfoObj);
                iDs.add(orderInfoObj.getAccountID());
            }
            // With three accounts of which one is subscribed, numOfuser ends at 2 and iDs gains
            // those two ids.
            numOfuser = userInfoObjsList.size();
            orderInfoResult1 = orderInfoResult;
        }

        // Each selection change in the adapter replaces iDs with the selected account ids and
        // counts them into numOfuser, so pay always sends the current selection.
        AccountsAdapter = new AccountsAdapter(context, userInfoObjsList, orderInfoResult1, isLogin, isTran, new AccountsAdapter.AccountClick() {
            @Override
            public void onAccountCLick(ArrayList<OrderInfoObj> selectedList) {
                numOfuser = selectedList.size();
                iDs.clear();
                for (int i = 0; i < selectedList.size(); i++) {

                    iDs.add(selectedList.get(i).getAccountID());

                }

                enableDisableBtuuon(selectedList);
            }
        });
        accountsRv.setAdapter(AccountsAdapter);
        // In receipt mode the header's layout height is divided by four, e.g. 400 px becomes 100,
        // and the subscribe info text is set last so it overrides any status message.
        if (isTran) {

            ViewGroup.LayoutParams params = congratiules.getLayoutParams();
            params.height = congratiules.getLayoutParams().height / 4;
            congratiules.setLayoutParams(params);
            congratiules.setText(context.getResources().getString(R.string.info_subscribe));
        }

    }

    /**
     * An empty selection disables pay and dims it to half opacity; otherwise the selection is
     * copied into orderInfoObjsList, which the pay click passes on, and pay is re-enabled.
     */
    private void enableDisableBtuuon(ArrayList<OrderInfoObj> selectedList) {
        if (selectedList.size() == 0) {
            pay.setEnabled(false);
            pay.setAlpha(0.5f);
        } else {
            orderInfoObjsList = new ArrayList<>();
            orderInfoObjsList.addAll(selectedList);
            pay.setEnabled(true);
            pay.setAlpha(1.0f);

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys that onCreate reads back, so a rename on one side must be mirrored on
        // the other.
        outState.putInt(Constants.IS_LAST_ORDER, lastOrderStatus);
        outState.putString("username", username);
        outState.putBoolean(Constants.ISLOGIN, isLogin);
        outState.putBoolean(Constants.IS_COME_FROMLOGIN, comeFromLogin);
        outState.putInt(Constants.ORDER_ID, orderId);
        outState.putBoolean("isTransaction", isTransaction);
        outState.putSerializable(Constants.PLAN, plan);
        outState.putIntegerArrayList(Constants.USER_ID, iDs);
        outState.putSerializable(Constants.ALL_PLANS, plan1);
        outState.putString("date", date);
        outState.putBoolean("isTran", isTran);

        super.onSaveInstanceState(outState);
    }

    /**
     * Binds every view and reads the intent; onConfigurationChanged calls it again after inflating
     * the layout anew, so each call rebinds views, creates a new BillingProcessor and resets iDs.
     */
    public void intView() {
        parentInfoObj = new ParentInfoObj();
        // The billing processor takes the public key resource and this activity as handler;
        // purchase results come back through onProductPurchased and onBillingError.
        bp = new BillingProcessor(this, getString(R.string.public_key), this);
        bp.initialize();
        birthDateTv = (TextView) findViewById(R.id.birthDateTv);
        pay = (Button) findViewById(R.id.pay);
        pay.setOnClickListener(this);
        lastOrderStatus = getIntent().getExtras().getInt(Constants.LAST_ORDER_STATUS, 0);
        allplans = (MembershipPlansResult) getIntent().getSerializableExtra(Constants.ALL_PLANS);
        linearLayout = new LinearLayoutManager(context);
        linearLayout.setOrientation(RecyclerView.VERTICAL);
        email = (TextView) findViewById(R.id.email);
        userName = (TextView) findViewById(R.id.username);
        iDs = new ArrayList<>();
        accountsLable = (TextView) findViewById(R.id.accounts_lable);
        congratiules = (TextView) findViewById(R.id.creat_accounts_sucessfully);
        retryBtn = (MyButton) findViewById(R.id.retryBtn);
        problemMessageTv = (MyTextView) findViewById(R.id.textViewResult);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        resultUi = (RelativeLayout) findViewById(R.id.resultui);
        retryBtn.setVisibility(View.GONE);
        problemMessageTv.setVisibility(View.GONE);
        retryBtn.setOnClickListener(this);
        accountcontainer = (LinearLayout) findViewById(R.id.accountcontainer);

        // The phone label is filled only when a PHONE extra exists; an empty number hides the
        // label.
        if (getIntent().getExtras().getString(Constants.PHONE) != null) {
            phoneNumber = getIntent().getExtras().getString(Constants.PHONE);
            emailText = getIntent().getExtras().getString("email");
            name = getIntent().getExtras().getString(Constants.NAME);

            if (!phoneNumber.isEmpty() && phoneNumber != null) {
                accountsLable.setText(context.getResources().getString(R.string.phone_number) +
                        ": \n" + phoneNumber);
            } else {
                accountsLable.setVisibility(View.GONE);
            }

        }

        emailText = getIntent().getExtras().getString("email");
        name = getIntent().getExtras().getString(Constants.NAME);
        comeFromLogin = getIntent().getExtras().getBoolean(Constants.FROMLOGIN);
        accountsRv = (RecyclerView) findViewById(R.id.accounts);
        accountsRv.setHasFixedSize(true);
        accountsRv.setLayoutManager(linearLayout);
        isLogin = getIntent().getExtras().getBoolean(Constants.IS_COME_FROMLOGIN, false);

        // Without the login flag the screen shows a new registration summary: name, email, birth
        // date and a price line built from the plan extra.
        if (!isLogin) {
            accountcontainer.setVisibility(View.VISIBLE);
            resultUi.setVisibility(View.GONE);
            userName.setText(getString(R.string.name) + " \n" + name);
            countryValue = getIntent().getExtras().getString(Constants.COUNTRYID);
            plan = (Plan) getIntent().getSerializableExtra(Constants.PLAN);
            registerUser = (RegisterUser) getIntent().getSerializableExtra(Constants.USER_OBJ);
            info = (MembershipPlansResult) getIntent().getSerializableExtra(Constants.INFO);
            iDs = new ArrayList<>();
            pay.setText(getResources().getString(R.string.process_to_payment));


            registerUser = new RegisterUser();
            email.setText(getString(R.string.email) + ": \n" + emailText);
            birthDateTv.setText(getString(R.string.birth_date) + " :\n" + date);

            // The language comes from Registry key LANGUAGE with "ar" as default; durations in
            // days become whole months by integer division, so 90 gives 3 and 365 gives 12.
            String users = context.getResources().getString(R.string.user);
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {

                // For English with one user the user string is made singular, e.g. "USD
                // 4.99\nSubscription 1 Month\n(1User)"; any other count shows up_3users instead.
                if (plan.getNoOfUsers() == 1 && Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
                    String suer = context.getResources().getString(R.string.user).replace("Users", "User");
                    congratiules.setText(plan.getCurrency() + " " + plan.getNetPrice() + "\n"
                            + getString(R.string.subsecription) + " " + (plan.getDuration() / 30) + " "
                            + getString(R.string.month) + "\n(" + plan.getNoOfUsers() + suer + ")");

                } else if (plan.getNoOfUsers() != 1) {
                    congratiules.setText(plan.getCurrency() + " " + plan.getNetPrice() + "\n"
                            + getString(R.string.subsecription) + " " + (plan.getDuration() / 30) + " "
                            + getString(R.string.month) + "\n(" + getResources().getString(R.string.up_3users) + ")");
                }
            } else {


                // Other languages: more than one user shows up_3users, with price and months
                // converted by Util.convertToArabicNumber when the language is ar.
                if (plan.getNoOfUsers() > 1) {

                    if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                        String price = Util.convertToArabicNumber(plan.getNetPrice() + "");
                        String month = Util.convertToArabicNumber((plan.getDuration() / 30) + "");
                        String user = context.getResources().getString(R.string.up_3users).replace("مستخدمينين", "مستخدمين");
                        congratiules.setText(price + " " + plan.getCurrency() + "\n" + getString(R.string.subsecription) + " " + month
                                + " " + getString(R.string.month) + "\n(" + user + ")");
                    } else {
                        String price = plan.getNetPrice() + "";
                        String month = (plan.getDuration() / 30) + "";
                        String user = context.getResources().getString(R.string.up_3users).replace("مستخدمينين", "مستخدمين");
                        congratiules.setText(plan.getCurrency() + " " + price + " \n" + getString(R.string.subsecription) + " " + month
                                + " " + getString(R.string.month) + "\n(" + user + ")");

                    }

                } else if (plan.getNoOfUsers() == 1 && Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                    String price = Util.convertToArabicNumber(plan.getNetPrice() + "");
                    String user = users.replace("Users", "User");
                    congratiules.setText(price + " " + plan.getCurrency() + "\n" + getString(R.string.subsecription) + " " +
                            Util.convertToArabicNumber((plan.getDuration() / 30) + "") + " " +
                            getString(R.string.month) + "\n(" + user + ")");


                } else if (plan.getNoOfUsers() != 1) {
                    if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                        String price = Util.convertToArabicNumber(plan.getNetPrice() + "");
                        String user = context.getResources().getString(R.string.up_3users).replace("مستخدمينين", "مستخدمين");
                        congratiules.setText(price + " " + plan.getCurrency() + "\n" + getString(R.string.subsecription) + " "
                                + (plan.getDuration() / 30) + " " + getString(R.string.month) + "\n" + user);


                    } else {
                        String price = plan.getNetPrice() + "";
                        String user = context.getResources().getString(R.string.up_3users).replace("مستخدمينين", "مستخدمين");
                        congratiules.setText(plan.getCurrency() + " " + price + "\n" + getString(R.string.subsecription) + " "
                                + (plan.getDuration() / 30) + " " + getString(R.string.month) + "\n" + user);


                    }
                }

            }

        } else {
            // After login the account list stays hidden while the order loads; getOrderIfo shows
            // it again once the server answers.
            accountcontainer.setVisibility(View.GONE);
            resultUi.setVisibility(View.VISIBLE);
            username = getIntent().getExtras().getString("username");
            userName.setText(getString(R.string.name) + " \n" + username);
            orderInfoObjsList = new ArrayList<>();
            getOrderIfo(username);
        }


        // For a transaction on a plan without trial, the header is rebuilt from MyApp.dataObject's
        // price, currency and account count, overriding the text set above.
        if (isTransaction) {
            if (!plan.isHasTrialPeriod()) {
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {

                    // For English with one account the user string is made singular and appended
                    // after the count; any other count shows up_3users.
                    if (MyApp.dataObject.getNumberOfAccount() == 1 && Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
                        String suer = context.getResources().getString(R.string.user).replace("Users", "User");
                        congratiules.setText(MyApp.dataObject.getCurrency() + MyApp.dataObject.getNetPrice() + "\n"
                                + getString(R.string.month) + "\n(" + MyApp.dataObject.getNumberOfAccount() + suer + ")");

                    } else if (MyApp.dataObject.getNumberOfAccount() != 1) {
                        String suer = context.getResources().getString(R.string.user).replace("Users", "User");
                        congratiules.setText(MyApp.dataObject.getCurrency() + MyApp.dataObject.getNetPrice() + "\n"
                                + getString(R.string.month) + "\n(" + getResources().getString(R.string.up_3users) + ")");
                    }
                } else {


                    // Other languages: more than one account shows up_3users; exactly one under ar
                    // converts the price digits; the last branch only runs for zero or fewer
                    // accounts.
                    if (MyApp.dataObject.getNumberOfAccount() > 1) {


                        String user = context.getResources().getString(R.string.user).replace("Users", "User");
                        congratiules.setText(MyApp.dataObject.getNetPrice() + MyApp.dataObject.getCurrency() + "\n"

                                + getString(R.string.month) + "\n(" + getResources().getString(R.string.up_3users) + ")");


                    } else if (MyApp.dataObject.getNumberOfAccount() == 1 && Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                        String user = context.getResources().getString(R.string.user).replace("Users", "User");
                        String price = Util.convertToArabicNumber(MyApp.dataObject.getNetPrice() + "");
                        congratiules.setText(price + MyApp.dataObject.getCurrency() + "\n" + "(" + MyApp.dataObject.getNumberOfAccount() + user + ")");


                    } else if (MyApp.dataObject.getNumberOfAccount() != 1) {
                        String user = context.getResources().getString(R.string.user);
                        congratiules.setText(MyApp.dataObject.getNetPrice() + MyApp.dataObject.getCurrency() + "\n" + "\n"
                                + "(" + getResources().getString(R.string.up_3users) + ")");

                    }
                }
            }
        }
    }


    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        try {
            MyApp.dataObject.setRecipt(details.purchaseInfo.purchaseData.purchaseToken);
            pay.setEnabled(true);
            verifyReceipt(MyApp.dataObject.getRecipt(), MyApp.dataObject.getMemberShipId());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Re-enables pay, which the pay click disabled, so the user can try the purchase again after a
     * billing error.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        pay.setEnabled(true);

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onLogin(boolean z) {

    }

    /**
     * Coming from login discards the whole shared DataObject; otherwise it is kept but its order
     * id is reset to 0, so the next pay click creates a new order.
     */
    @Override
    public void onBackPressed() {
        if (comeFromLogin)
            MyApp.dataObject = new DataObject();
        MyApp.dataObject.setOrderId(0);
        finish();
        super.onBackPressed();
    }

    /**
     * Shows the error message and retry button; the progress bar is hidden.
     */
    public void noResultUiIfMakeProblem(String message) {
        progressBar.setVisibility(View.GONE);
        resultUi.setVisibility(View.VISIBLE);
        problemMessageTv.setText(message);
        retryBtn.setVisibility(View.VISIBLE);
        problemMessageTv.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the billing library recognises are consumed by it; any other result is checked
        // for INAPP_PURCHASE_DATA.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);

            String purchaseData = data.getStringExtra(Constants.INAPP_PURCHASE_DATA);
            if (purchaseData != null) {
                try {
                    // The purchase data is parsed only to check that it is JSON; a parse error is
                    // printed and nothing else happens.
                    new JSONObject(purchaseData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // No purchase data means the flow ended without a purchase, so pay is re-enabled
                // and the orientation is unlocked again.
                pay.setEnabled(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }

    }


    /**
     * Requests the order for a username and, on success, swaps the result panel for the account
     * list through setAccountsAdapter; called from intView after login and from the retry button.
     */
    public void getOrderIfo(String username) {
        UserNameModel userNameModel = new UserNameModel();
        progressBar.setVisibility(View.VISIBLE);
        userNameModel.setUsername(username);
        userNameModel.setPassword(password);
        serverManger.getOrderInfo(Apis.ORDER_INFO, userNameModel, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                // The response is parsed again for each field read, so the status, the adapter
                // data and the error message all come from separate parses of the same JSON.
                if (parserManger.orderInfoResultParser(response).getStatus().getID() == Constants.SUCCESS) {
                    resultUi.setVisibility(View.GONE);
                    accountcontainer.setVisibility(View.VISIBLE);
                    setAccountsAdapter(parserManger.orderInfoResultParser(response));

                } else {
                    noResultUiIfMakeProblem(parserManger.orderInfoResultParser(response).getStatus().getErrorMessage());
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                // A failed request and a missing connection both go to the error panel with a
                // retry button, the first with the generic failure text.
                noResultUiIfMakeProblem(context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onNoInternetConnection(String message) {
                noResultUiIfMakeProblem(message);

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }

    /**
     * Creates a server order for the parent and plan1, so plan1 must be assigned before this call;
     * the purchase argument is only forwarded to RegistrationActivity for trial plans.
     */
    public void createOrder(final String purchese) {
        progressBar.setVisibility(View.VISIBLE);
        parentInfoObj.setDeviceID(Util.getDeviceId_2());
        parentInfoObj.setDeviceType(Constants.ANDROID_DEVICE);
        parentInfoObj.setEmail(emailText);
        parentInfoObj.setName(name);
        parentInfoObj.setPhoneNumber(phoneNumber);
        // The country value must be a decimal integer string, such as "12"; any other text makes
        // Integer.parseInt throw before the request is sent.
        parentInfoObj.setCountryID(Integer.parseInt(MyApp.dataObject.getCountryValue()));
        parentInfoObj.setMembershipID(plan1.getMembershipID());
        // The same contact data is copied into MyApp.trialObj and the membership id into
        // MyApp.dataObject, where RegistrationActivity and verifyReceipt read them.
        MyApp.trialObj.setParentEmail(parentInfoObj.getEmail());
        MyApp.trialObj.setParentName(parentInfoObj.getName());
        MyApp.trialObj.setCountryID(parentInfoObj.getCountryID());
        MyApp.trialObj.setPhoneNumber(parentInfoObj.getPhoneNumber());
        MyApp.dataObject.setMemberShipId(plan1.getMembershipID());
        parentInfoObj.setDateOfBirth(date);
        serverManger.createorder(Apis.CREATE_ORDER, parentInfoObj, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                if (parserManger.createOrderParser(response).getStatus().getID() == Constants.SUCCESS) {
                    resultUi.setVisibility(View.GONE);
                    // The returned order id is kept both here and in MyApp.dataObject, whose
                    // nonzero id makes the next pay click skip creating an order.
                    orderId = parserManger.createOrderParser(response).getData().getOrderID();
                    MyApp.dataObject.setOrderId(parserManger.createOrderParser(response).getData().getOrderID());
                    RegistrationActivity.isChangeOrientation = false;
                    // A trial plan skips payment and goes straight to registration; otherwise a
                    // transaction verifies its stored receipt and anything else starts the Play
                    // subscription for plan1.
                    if (plan.isHasTrialPeriod()) {
                        startActivity(new Intent(context, RegistrationActivity.class)
                                .putExtra(Constants.PURCHASE, purchese)
                                .putExtra(Constants.ORDER_ID, orderId)
                                .putExtra(Constants.Plans, plan));
                        finish();
                    } else {
                        if (isTransaction) {
                            verifyReceipt(MyApp.dataObject.getRecipt(), plan1.getMembershipID());

                        } else {
                            bp.subscribe(AccountDetailsActivity.this, plan1.getGoogleProductID());
                        }
                    }
                } else {
                    // On an error status only the message is shown; the failure and no internet
                    // callbacks also re-enable pay.
                    showMessage(parserManger.createOrderParser(response).getStatus().getErrorMessage());
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                showMessage(context.getResources().getString(R.string.general_Failed_error));
                pay.setEnabled(true);
            }

            @Override
            public void onNoInternetConnection(String message) {
                showMessage(message);
                pay.setEnabled(true);
            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }


    /**
     * Sends the receipt, membership id and order id held in MyApp.dataObject with iDs and the
     * plan's encoded prices; purchese is only forwarded as the PURCHASE extra.
     */
    public void verifyReceipt(final String purchese, final int memberShipId) {
        allplans = new MembershipPlansResult();
        allplans = (MembershipPlansResult) getIntent().getSerializableExtra(Constants.ALL_PLANS);
        if (plan == null) {
            plan = new Plan();
            plan.setPrice(MyApp.dataObject.getNetPrice());
            plan.setNetPrice(MyApp.dataObject.getPrice());
            plan.setCurrency(MyApp.dataObject.getCurrency());
            plan.setDiscount(MyApp.dataObject.getDiscount());
        }
        final VerifyReceiptObjs verifyReceiptObjs = new VerifyReceiptObjs();
        // The progress dialog shown here is dismissed in the failure and no internet callbacks.
        Util.ShowProggresDialog(context, context.getResources().getString(R.string.loading));
        verifyReceiptObjs.setReceipt(MyApp.dataObject.getRecipt());
        verifyReceiptObjs.setMembershipID(MyApp.dataObject.getMemberShipId());
        verifyReceiptObjs.setDeviceType(Constants.ANDROID_DEVICE);
        verifyReceiptObjs.setAccountIDs(iDs);
        verifyReceiptObjs.setCurrency(plan.getCurrency());
        verifyReceiptObjs.setPrice(Util.encriptPrice(context, plan.getPrice()));
        verifyReceiptObjs.setNetPrice(Util.encriptPrice(context, plan.getNetPrice()));
        verifyReceiptObjs.setDiscount(Util.encriptDiscount(context, plan.getDiscount()));
        verifyReceiptObjs.setDeviceID(Util.getDeviceId_2());
        verifyReceiptObjs.setOrderID(MyApp.dataObject.getOrderId());
        JSONObject verify = new JSONObject();
        try {

            verify.put("request", verifyReceiptObjs);
            new Gson().toJson(verifyReceiptObjs);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        serverManger.verifyReceipt(Apis.VERIFY_RECEPIT, verifyReceiptObjs, new ServerResponse() {
            @Override
            public void onSucess(JSONObject response) {
                // On success a transaction copies the account count into the plan before
                // RegistrationActivity opens with the plan, order id, phone and purchase, and this
                // screen closes.
                if (parserManger.status(response).getID() == Constants.SUCCESS) {
                    if (isTransaction) {
                        plan.setNoOfUsers(MyApp.dataObject.getNumberOfAccount());
                    }
                    startActivity(new Intent(context, RegistrationActivity.class).
                            putExtra(Constants.PURCHASE, purchese).
                            putExtra(Constants.ORDER_ID, orderId).
                            putExtra("PHONE", phoneNumber).
                            putExtra(Constants.PLAN, plan));
                    finish();
                } else {
                    showMessage(parserManger.status(response).getErrorMessage());

                }
            }

            @Override
            public void onFailed(JSONObject response) {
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
            public void onConcurentUser() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }
        });
    }


    /**
     * Reapplies the saved locale, inflates the layout again and rebinds it through intView, which
     * reads the intent again and, after login, fetches the order again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Util.setLocale(context);
        setContentView(R.layout.activity_payement);
        intView();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay:
                // Receipt mode verifies the stored receipt directly; coming from login, the
                // selection is handed to MembershipPlansActivity; otherwise an order and payment
                // are started.
                if (isTran) {

                    setVerifyReciptObje();

                } else {

                    if (comeFromLogin) {
                        userInfoObj = new UserInfoObj();
                        userInfoObj.setOrderAccountInfo(orderInfoObjsList);
                        Intent intent = new Intent(context, MembershipPlansActivity.class);
                        intent.putExtra(Constants.FROM_PAYMENT_ACTIVITY, true);
                        // The next screen receives the number of selected accounts and their ids,
                        // so the plan it offers matches the current selection.
                        intent.putExtra(Constants.NUMBEROF_ACCOUNT, numOfuser);
                        intent.putIntegerArrayListExtra(Constants.ACCOUNT_IDS, iDs);
                        intent.putExtra(Constants.ALL_PLANS, allplans);
                        intent.putExtra(Constants.USER_NAME, username);
                        intent.putExtra(Constants.FROMLOGIN, comeFromLogin);
                        intent.putExtra(Constants.INFO, info);

                        Util.goToActivityWithOutKillApp(context, intent);

                    } else {
                        boolean isFound = false;
                        // Pay stays disabled until a billing error, a cancelled purchase or a
                        // failed order request enables it again.
                        pay.setEnabled(false);
                        userName.setText(getString(R.string.name) + " \n" + name);
                        // An order already exists; without a receipt it reloads owned Play
                        // purchases and looks for a plan it can subscribe to.
                        if (MyApp.dataObject.getOrderId() != 0) {
                            if (MyApp.dataObject.getRecipt().isEmpty()) {
                                bp.loadOwnedPurchasesFromGoogle();
                                bp.listOwnedProducts();
                                // The loop variable named plan hides the field, so this.plan
                                // refers to the chosen plan; the first catalogue plan with the
                                // same user count and no active Play subscription becomes plan1.
                                for (int plan = 0; plan < allplans.getData().size(); plan++) {
                                    if (allplans.getData().get(plan).getNoOfUsers() == this.plan.getNoOfUsers() &&
                                            !bp.isSubscribed(allplans.getData().get(plan).getGoogleProductID())) {
                                        isFound = true;
                                        String prod = allplans.getData().get(plan).getGoogleProductID();
                                        this.plan1 = allplans.getData().get(plan);

                                        SkuDetails skuDetails = bp.getSubscriptionListingDetails(prod);
                                        if (skuDetails != null) {
                                            // String.format follows the default locale, so the
                                            // text goes through Util.convertToEnglishNumber before
                                            // Float.parseFloat; e.g. 4.99 is formatted as "4.99"
                                            // and stored as the price shown.
                                            String newDisPlayedeNetPrice = Util.convertToEnglishNumber(String.format("%.2f", skuDetails.priceValue));
                                            this.plan.setNetPrice(Float.parseFloat(newDisPlayedeNetPrice));
                                            this.plan.setPrice(Float.parseFloat(skuDetails.priceValue + ""));
                                            this.plan.setCurrency(skuDetails.currency);
                                        }
                                        break;
                                    }
                                }
                                // With a match the subscription starts at once, since the order
                                // exists; with none a message is shown and the order id is cleared
                                // so the next click creates a new order.
                                if (isFound) {
                                    bp.subscribe(AccountDetailsActivity.this, plan1.getGoogleProductID());
                                } else {
                                    showMessage(getString(R.string.consumer_google_id));
                                    MyApp.dataObject.setOrderId(0);
                                }
                            } else {
                                // A receipt already exists, so it is verified against the existing
                                // order instead of buying again.
                                verifyReceipt(MyApp.dataObject.getRecipt(), plan1.getMembershipID());
                            }

                        } else {
                            if (!isTransaction) {
                                // No order yet: the same search fills plan1 and writes the Play
                                // price and currency onto plan1, and createOrder then launches the
                                // subscription.
                                for (int plan = 0; plan < allplans.getData().size(); plan++) {

                                    if (allplans.getData().get(plan).getNoOfUsers() == this.plan.getNoOfUsers() &&
                                            !bp.isSubscribed(allplans.getData().get(plan).getGoogleProductID())) {
                                        isFound = true;
                                        String prod = allplans.getData().get(plan).getGoogleProductID();
                                        this.plan1 = allplans.getData().get(plan);

                                        SkuDetails skuDetails = bp.getSubscriptionListingDetails(prod);
                                        if (skuDetails != null) {

                                            String newDisPlayedeNetPrice = Util.convertToEnglishNumber(String.format("%.2f", skuDetails.priceValue));
                                            this.plan1.setPrice(Float.parseFloat(newDisPlayedeNetPrice));
                                            this.plan1.setCurrency(skuDetails.currency);
                                        }
                                        break;
                                    }

                                }

                                if (isFound) {
                                    createOrder("");
                                } else {
                                    showMessage(getString(R.string.consumer_google_id));

                                    MyApp.dataObject.setOrderId(0);
                                }

                            } else {
                                // A transaction needs only a membership id, taken from the
                                // DataObject, because createOrder will verify the stored receipt
                                // rather than subscribe.
                                plan1 = new Plan();
                                plan1.setMembershipID(MyApp.dataObject.getMemberShipId());

                                createOrder("");

                            }


                        }

                    }
                }
                break;

            case R.id.retryBtn:
                // Retry reloads the order only when a network is available; otherwise the error
                // panel stays as it is.
                if (Util.isNetworkAvailable(context))
                    getOrderIfo(username);

                break;
        }
    }
}
