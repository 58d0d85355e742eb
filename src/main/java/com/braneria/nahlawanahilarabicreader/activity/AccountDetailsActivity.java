/*
 * Shows a parent's account details and runs the steps of buying a subscription for one or more
 * accounts. onCreate restores state from the saved bundle or reads it from the intent. intView
 * then binds the views, starts the BillingProcessor, and either shows a price summary of the
 * chosen Plan for a new registration or fetches the order from the server through getOrderIfo and
 * lists the unsubscribed accounts through setAccountsAdapter. Pressing pay either sends a stored
 * receipt, opens MembershipPlansActivity with the selected account ids, or picks a matching plan,
 * creates an order, subscribes and verifies the receipt before opening RegistrationActivity.
 * MyApp.dataObject is the shared store that carries the order id, receipt, membership id and
 * prices between these steps.
 */
package com.braneria.nahlawanahilarabicreader.activity;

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

public class AccountDetailsActivity extends BaseActivity implements BillingProcessor.IBillingHandler, View.OnClickListener {

    /**
     * Rebuilt by setAccountsAdapter each time order info arrives from the server.
     */
    AccountsAdapter AccountsAdapter;
    RecyclerView accountsRv;
    LinearLayoutManager linearLayout;
    Button pay;
    /**
     * Number of selected accounts: starts at 1, becomes the count of unsubscribed accounts when
     * the list loads, then the selection size after each click; sent as NUMBEROF_ACCOUNT.
     */
    int numOfuser = 1;
    /**
     * Created and initialised in intView, so a configuration change replaces it; onActivityResult
     * hands results to it first.
     */
    BillingProcessor bp;
    LoginViewModel loginViewModel;
    /**
     * Account ids sent in the receipt verification request and passed to MembershipPlansActivity;
     * intView resets it, and the adapter's click callback rebuilds it.
     */
    ArrayList<Integer> iDs;
    TextView email, birthDateTv, accountsLable, congratiules;
    String password, countryValue, emailText, name;
    UserInfoObj userInfoObj;
    RegisterUser registerUser;
    TextView userName;
    /**
     * Read from the IS_COME_FROMLOGIN extra; when true the accounts are fetched from the server
     * instead of showing a new-registration summary.
     */
    boolean isLogin = false;
    /**
     * Read from the FROMLOGIN extra; when true pay opens the plans screen and back discards the
     * whole shared data object.
     */
    boolean comeFromLogin = false;
    /**
     * Transaction mode: the membership id and receipt already sit in MyApp.dataObject, so
     * createOrder moves straight to verification.
     */
    boolean isTransaction = false;
    /**
     * When true, pay sends the stored receipt through setVerifyReciptObje instead of starting a
     * purchase.
     */
    boolean isTran = false;
    MyButton retryBtn;
    MyTextView problemMessageTv;
    RelativeLayout resultUi;
    ProgressBar loading;
    /**
     * Set from the createOrder response and forwarded to RegistrationActivity as ORDER_ID.
     */
    int orderId = 0;
    /**
     * Static, so every instance of this activity shares one value; it is shown as the birth date
     * and sent as DateOfBirth in createOrder.
     */
    private static String date = "";
    ParentInfoObj parentInfoObj;
    /**
     * Copy of the last non-empty selection reported by the adapter; an empty selection leaves the
     * previous copy in place.
     */
    ArrayList<OrderInfoObj> orderInfoObjsList;
    ArrayList<OrderInfoObj> userInfoObjsList;
    /**
     * Plan chosen on an earlier screen; it supplies the summary text and the price fields of the
     * verification request.
     */
    Plan plan;
    /**
     * Plan actually purchased, picked in onClick from allplans by matching user count; its
     * membership id and product id drive createOrder and subscribe.
     */
    Plan plan1;
    /**
     * Order status from the LAST_ORDER_STATUS extra (default 0); setAccountsAdapter maps 1, 2 and
     * 3 to different headings.
     */
    int lastOrderStatus = 0;
    String username;
    LinearLayout accountcontainer;
    /**
     * Static, filled from the INFO extra only on the new-registration path and forwarded to
     * MembershipPlansActivity.
     */
    public static MembershipPlansResult info;
    String phoneNumber ="";
    MembershipPlansResult allplans;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payement);
        // On recreation, isTransaction, isTran, iDs, plan1, plan and date are read from the bundle
        // written by onSaveInstanceState.
        if (savedInstanceState!=null) {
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
            // A fresh start dereferences getExtras() directly, so the starting intent must carry
            // extras or a NullPointerException follows. The intent key here is "isTrans", while
            // the saved-state key is "isTran".
            if (getIntent().getExtras().getBoolean("isTransaction", false)) {
                isTransaction = getIntent().getExtras().getBoolean("isTransaction", false);
            }
            plan = (Plan) getIntent().getSerializableExtra(Constants.PLAN);
            date = getIntent().getExtras().getString("date");
            isTran = getIntent().getExtras().getBoolean("isTrans", false);
        }
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // intView runs after the flags and plan are set because it branches on isTransaction and
        // reads plan. It also replaces iDs with an empty list.
        intView();
        // Because intView has just emptied iDs, the saved ids are read again here; a fresh start
        // gets a new empty list.
        if (savedInstanceState!=null){
            iDs= savedInstanceState.getIntegerArrayList(Constants.USER_ID);
        }else {
            iDs= new ArrayList<>();
        }

    }

    /**
     * Builds a verification request only from MyApp.dataObject, with a single account id, and
     * posts it to VerifyReceipt_API; pay calls it when isTran is set. A status ID of 0 counts as
     * success. Any other ID shows the server's message, and the failure callbacks do nothing.
     */
    public void setVerifyReciptObje() {
        VerifyReceiptObjs verifyReceiptObjs = new VerifyReceiptObjs();
        verifyReceiptObjs.setReceipt(MyApp.dataObject.getRecipt());
        verifyReceiptObjs.setMembershipID(MyApp.dataObject.getMemberShipId());
        verifyReceiptObjs.setDeviceType(Constants.ANDROID_DEVICE);
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(MyApp.dataObject.getAccountId());
        verifyReceiptObjs.setAccountIDs(ids);
        verifyReceiptObjs.setCurrency(MyApp.dataObject.getCurrency());
        // Prices and discount go through the Util encryption helpers with the context before they
        // are placed in the request.
        verifyReceiptObjs.setPrice(Util.encriptPrice(context, MyApp.dataObject.getPrice()));
        verifyReceiptObjs.setNetPrice(Util.encriptPrice(context, MyApp.dataObject.getNetPrice()));
        verifyReceiptObjs.setDiscount(Util.encriptDiscount(context, MyApp.dataObject.getDiscount()));
        verifyReceiptObjs.setDeviceID(Util.getDeviceId_2());
        verifyReceiptObjs.setOrderID(MyApp.dataObject.getOrderId());
        serverManger.verifyRecept(Apis.VerifyReceipt_API, verifyReceiptObjs, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                if (parserManger.status(jsonObject).getID() != 0) {
                    showMessage(parserManger.status(jsonObject).getErrorMessage());
                } else {
                    // Replacing the shared object drops the order id and receipt, so the next
                    // purchase flow after login starts empty.
                    MyApp.dataObject = new DataObject();
                    Intent intent = new Intent(context, LoginActivity.class);
                    Util.goToActivity(context, intent);
                }

            }

            @Override
            public void onFailed(JSONObject jsonObject) {

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onNoInternetConnection(String message) {

            }
        });

    }

    /**
     * Fills the account screen from the server's order info: heading text, contact labels and the
     * list of accounts that can still be subscribed. It also copies name, email, phone and country
     * into MyApp.dataObject, where createOrder later reads the country.
     */
    public void setAccountsAdapter(OrderInfoResult orderInfoResult) {
        userInfoObjsList = new ArrayList<>();
        accountcontainer.setVisibility(View.VISIBLE);
        if (!isTran) {
            pay.setText(getResources().getString(R.string.process_to_plan));
        } else {
            congratiules.setText(getString(R.string.info_subscribe));
            congratiules.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pay.setText(getResources().getString(R.string.verify));

        }
        String membersrhip_24 = getString(R.string.membership);
        // Heading by status: 3 is renewal, 2 is trial ended, 1 is not subscribed, and 0 keeps the
        // membership text; isTran later overrides all of these.
        if (lastOrderStatus != 0) {
            if (lastOrderStatus == 3) {
                congratiules.setText(context.getResources().getString(R.string.accounts_want_to_renew));

            } else if (lastOrderStatus == 2) {
                congratiules.setText(context.getResources().getString(R.string.end_trial_mess));

            } else if (lastOrderStatus == 1) {
                congratiules.setText(context.getResources().getString(R.string.not_subscribe_mess));

            }
        }
        if (lastOrderStatus == 0) {
            congratiules.setText(membersrhip_24);
        }


        email.setText(getString(R.string.email) + " :\n" + orderInfoResult.getData().getEmail());
        userName.setText(getString(R.string.name) + " \n" + orderInfoResult.getData().getName());
        // The country id is stored as text, for example 5 becomes "5", and createOrder later
        // parses it back with Integer.parseInt.
        MyApp.dataObject.setName(orderInfoResult.getData().getName());
        MyApp.dataObject.setEmail(orderInfoResult.getData().getEmail());
        MyApp.dataObject.setPhone(orderInfoResult.getData().getPhoneNumber());
        MyApp.dataObject.setCountryValue(orderInfoResult.getData().getCountryID() + "");
        // The phone label is shown only for a non-empty number and hidden otherwise;
        // getPhoneNumber must not be null here.
        if (!orderInfoResult.getData().getPhoneNumber().isEmpty()) {
            accountsLable.setText(context.getResources().getString(R.string.phone_number) + ": \n" + orderInfoResult.getData().getPhoneNumber());
        } else {
            accountsLable.setVisibility(View.GONE);
        }
        // The status heading is applied again after the labels. With status 0 no branch matches,
        // so the membership text set above stays.
        if (lastOrderStatus == 3) {
            congratiules.setText(context.getResources().getString(R.string.accounts_want_to_renew));

        } else if (lastOrderStatus == 2) {
            congratiules.setText(context.getResources().getString(R.string.end_trial_mess));

        } else if (lastOrderStatus == 1) {
            congratiules.setText(context.getResources().getString(R.string.not_subscribe_mess));

        }

        // Stays null when there are no accounts in the order
        OrderInfoResult adapterResult = null;
        // Only unsubscribed accounts are listed, each preselected with its id appended to iDs.
        // Example: accounts A (subscribed), B and C give the list [B, C], two ids added, and
        // numOfuser 2. An empty order leaves numOfuser unchanged.
        for (int i = 0; i < orderInfoResult.getData().getOrderAccountInfo().size(); i++) {
            OrderInfoObj orderInfoObj = orderInfoResult.getData().getOrderAccountInfo().get(i);
            if (!orderInfoObj.isSubscribe()) {
                orderInfoObj.setSelected(true);
                userInfoObjsList.add(orderInfoObj);
                iDs.add(orderInfoObj.getAccountID());
            }

            numOfuser = userInfoObjsList.size();
            adapterResult = orderInfoResult;
        }
        // The click callback replaces iDs and numOfuser with the adapter's current selection and
        // toggles pay through enableDisableBtuuon.
        this.AccountsAdapter = new AccountsAdapter(context, userInfoObjsList, adapterResult, isLogin, isTran, new AccountsAdapter.AccountClick() {
            @Override
            public void onAccountCLick(ArrayList<OrderInfoObj> orderInfoObjs) {
                numOfuser = orderInfoObjs.size();
                iDs.clear();
                for (int i = 0; i < orderInfoObjs.size(); i++) {
                    iDs.add(orderInfoObjs.get(i).getAccountID());
                }
                enableDisableBtuuon(orderInfoObjs);
            }
        });
        accountsRv.setAdapter(AccountsAdapter);
        // In isTran mode the heading's layout height is divided by four and its text is set to the
        // subscribe info message.
        if (isTran) {

            ViewGroup.LayoutParams layoutParams = congratiules.getLayoutParams();

            layoutParams.height = congratiules.getLayoutParams().height / 4;
            congratiules.setLayoutParams(layoutParams);
            congratiules.setText(context.getResources().getString(R.string.info_subscribe));
        }

    }

    /**
     * An empty selection disables pay and dims it to half opacity; otherwise it stores a copy of
     * the selection and re-enables pay at full opacity.
     */
    private void enableDisableBtuuon(ArrayList<OrderInfoObj> orderInfoObjs) {
        if (orderInfoObjs.size() == 0) {
            pay.setEnabled(false);
            pay.setAlpha(0.5f);
        } else {
            orderInfoObjsList = new ArrayList<>();
            orderInfoObjsList.addAll(orderInfoObjs);
            pay.setEnabled(true);
            pay.setAlpha(1f);

        }
    }

    /**
     * Each key must match the getter in onCreate, for example "isTran" and "date", or the value is
     * lost on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(Constants.IS_LAST_ORDER,lastOrderStatus);
        outState.putString("username",username);
        outState.putBoolean(Constants.ISLOGIN,isLogin);
        outState.putBoolean(Constants.IS_COME_FROMLOGIN,comeFromLogin);
        outState.putInt(Constants.ORDER_ID,orderId);
        outState.putBoolean("isTransaction",isTransaction);
        outState.putSerializable(Constants.PLAN,plan);
        outState.putIntegerArrayList(Constants.USER_ID,iDs);
        outState.putSerializable(Constants.ALL_PLANS,plan1);
        outState.putString("date",date);
        outState.putBoolean("isTran",isTran);
        super.onSaveInstanceState(outState);
    }

    /**
     * Binds the views and chooses the mode. Without login it shows the account container with a
     * price summary built from plan. With login it shows the result area and fetches order info.
     * onConfigurationChanged calls it again after setContentView, so it re-finds every view and
     * creates a new BillingProcessor each time.
     */
    public void intView() {
        parentInfoObj = new ParentInfoObj();
        // The activity itself is the IBillingHandler, so purchase results arrive in
        // onProductPurchased and onBillingError.
        bp = new BillingProcessor(this, getString(R.string.public_key), this);
        bp.initialize();
        birthDateTv = findViewById(R.id.birthDateTv);
        pay = findViewById(R.id.pay);
        pay.setOnClickListener(this);
        lastOrderStatus =
                getIntent().getExtras().getInt(Constants.LAST_ORDER_STATUS, 0);
        allplans = (MembershipPlansResult) getIntent().getSerializableExtra(Constants.ALL_PLANS);
        linearLayout = new LinearLayoutManager(context);
        linearLayout.setOrientation(RecyclerView.VERTICAL);
        email = findViewById(R.id.email);
        userName = findViewById(R.id.username);
        iDs = new ArrayList<>();
        accountsLable = findViewById(R.id.accounts_lable);
        congratiules = findViewById(R.id.creat_accounts_sucessfully);
        retryBtn = findViewById(R.id.retryBtn);
        problemMessageTv = findViewById(R.id.textViewResult);
        progressBar = findViewById(R.id.progressBar);
        resultUi = findViewById(R.id.resultui);
        retryBtn.setVisibility(View.GONE);
        problemMessageTv.setVisibility(View.GONE);
        retryBtn.setOnClickListener(this);
        accountcontainer = findViewById(R.id.accountcontainer);
        // Phone, email and name are read here only when a phone extra exists; the label is hidden
        // for an empty number.
        if (getIntent().getExtras().getString(Constants.PHONE) != null) {
            phoneNumber = getIntent().getExtras().getString(Constants.PHONE);
            emailText = getIntent().getExtras().getString("email");
            name = getIntent().getExtras().getString(Constants.NAME);
            if (!phoneNumber.isEmpty() && phoneNumber != null) {

                accountsLable.setText(context.getResources().getString(R.string.phone_number) + ": \n" + phoneNumber);
            } else {
                accountsLable.setVisibility(View.GONE);
            }
        }
        // Email and name are read again whether or not a phone extra was present.
        emailText = getIntent().getExtras().getString("email");
        name = getIntent().getExtras().getString(Constants.NAME);
        comeFromLogin = getIntent().getExtras().getBoolean(Constants.FROMLOGIN);
        accountsRv = findViewById(R.id.accounts);
        accountsRv.setHasFixedSize(true);
        accountsRv.setLayoutManager(linearLayout);
        // This flag, not comeFromLogin, chooses between the summary branch and the server-fetch
        // branch below.
        isLogin = getIntent().getExtras().getBoolean(Constants.IS_COME_FROMLOGIN, false);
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
            String user = context.getResources().getString(R.string.user);
            // Summary text for English. Months are duration / 30 in integer division. Example:
            // currency "USD", net price 9.99, duration 90 gives "USD 9.99", the subscription text,
            // "3", the month text, then "(1" plus the user text with "Users" replaced by "User".
            // plan must be non-null here.
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {

                if (plan.getNoOfUsers() == 1 && Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
                    String things = context.getResources().getString(R.string.user);
                    things = things.replace("Users", "User");
                    congratiules.setText(plan.getCurrency() + " " + plan.getNetPrice() + "\n" + getString(R.string.subsecription) + " " + plan.getDuration() / 30 + " " + getString(R.string.month) +
                            "\n" + "(" + plan.getNoOfUsers() + things + ")");
                } else if (plan.getNoOfUsers() != 1) {
                    congratiules.setText(plan.getCurrency() + " " + plan.getNetPrice() + "\n" + getString(R.string.subsecription) + " " + plan.getDuration() / 30 + " " + getString(R.string.month) +
                            "\n" + "(" + getResources().getString(R.string.up_3users) + ")");
                }
            }

            else if (plan.getNoOfUsers() > 1) {
                // With more than one user in Arabic, price and months go through
                // Util.convertToArabicNumber and the price comes before the currency; other
                // languages keep the currency first. In the user-count text one spelling is
                // replaced with another.
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                    String price = plan.getNetPrice() + "";
                    price = Util.convertToArabicNumber(price);
                    String duration = plan.getDuration() / 30 + "";
                    duration = Util.convertToArabicNumber(duration);
                    congratiules.setText(price + " " + plan.getCurrency() + "\n" + getString(R.string.subsecription) + " " + duration + " " + getString(R.string.month) +
                            "\n" + "(" + context.getResources().getString(R.string.up_3users).replace("مستخدمينين", "مستخدمين") + ")");

                } else {
                    String price = plan.getNetPrice() + "";
                    String duration = plan.getDuration() / 30 + "";
                    congratiules.setText(plan.getCurrency() + " " + price + " \n" + getString(R.string.subsecription) + " " + duration + " " + getString(R.string.month) +
                            "\n" + "(" + context.getResources().getString(R.string.up_3users).replace("مستخدمينين", "مستخدمين") + ")");
                }

            }

            else if (plan.getNoOfUsers() == 1 && Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                // Single user in Arabic: price and months are converted with
                // Util.convertToArabicNumber. A single user in a language other than English or
                // Arabic matches no branch and sets no text.
                String price = plan.getNetPrice() + "";
                String user___ = user.replace("Users", "User");
                price = Util.convertToArabicNumber(price);
                congratiules.setText(price + " " + plan.getCurrency() + "\n" + getString(R.string.subsecription) + " " + Util.convertToArabicNumber(plan.getDuration() / 30 + "") + " " + getString(R.string.month) +
                        "\n" + "(" + user___ + ")");

            } else if (plan.getNoOfUsers() != 1) {
                // Reached only when the language is not English and the user count is zero or
                // below. Only the price is converted to Arabic digits; the months stay as plain
                // digits.
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                    String price = plan.getNetPrice() + "";
                    price = Util.convertToArabicNumber(price);
                    congratiules.setText(price + " " + plan.getCurrency() + "\n" + getString(R.string.subsecription) + " " + plan.getDuration() / 30 + " " + getString(R.string.month) +
                            "\n" + context.getResources().getString(R.string.up_3users).replace("مستخدمينين", "مستخدمين"));
                } else {
                    String price = plan.getNetPrice() + "";
                    congratiules.setText(plan.getCurrency() + " " + price + "\n" + getString(R.string.subsecription) + " " + plan.getDuration() / 30 + " " + getString(R.string.month) +
                            "\n" + context.getResources().getString(R.string.up_3users).replace("مستخدمينين", "مستخدمين"));
                }

            }
        } else {
            // Login mode: the list stays hidden behind the result area until getOrderIfo succeeds.
            accountcontainer.setVisibility(View.GONE);
            resultUi.setVisibility(View.VISIBLE);
            username = getIntent().getExtras().getString("username");
            userName.setText(getString(R.string.name) + " \n" + username);
            orderInfoObjsList = new ArrayList<>();
            getOrderIfo(username);
        }
        // A transaction without a trial rebuilds the heading from MyApp.dataObject. Currency and
        // price are joined with no space, for example "USD" and 9.99 give "USD9.99". plan must be
        // non-null here.
        if (isTransaction) {
            if (!plan.isHasTrialPeriod()) {
                if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
                    if (MyApp.dataObject.getNumberOfAccount() == 1 && Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
                        String things = context.getResources().getString(R.string.user);
                        things = things.replace("Users", "User");
                        congratiules.setText(MyApp.dataObject.getCurrency() + MyApp.dataObject.getNetPrice() + "\n" + getString(R.string.month) +
                                "\n" + "(" + MyApp.dataObject.getNumberOfAccount() + things + ")");
                    } else if (MyApp.dataObject.getNumberOfAccount() != 1) {
                        String things = context.getResources().getString(R.string.user);
                        things = things.replace("Users", "User");
                        congratiules.setText(MyApp.dataObject.getCurrency() + MyApp.dataObject.getNetPrice() + "\n" + getString(R.string.month) +
                                "\n" + "(" + getResources().getString(R.string.up_3users) + ")");
                    }
                } else {
                    // Outside English, more than one account shows the price before the currency,
                    // and a single account in Arabic shows the price in Arabic digits.
                    if (MyApp.dataObject.getNumberOfAccount() > 1) {
                        String things = context.getResources().getString(R.string.user);
                        things = things.replace("Users", "User");
                        congratiules.setText(MyApp.dataObject.getNetPrice() + MyApp.dataObject.getCurrency() + "\n" + getString(R.string.month) +
                                "\n" + "(" + getResources().getString(R.string.up_3users) + ")");

                    } else if (MyApp.dataObject.getNumberOfAccount() == 1 && Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                        String user___ = context.getResources().getString(R.string.user);
                        user___ = user___.replace("Users", "User");
                        String price = MyApp.dataObject.getNetPrice() + "";
                        price = Util.convertToArabicNumber(price);
                        congratiules.setText(price + MyApp.dataObject.getCurrency() + "\n" + "(" +
                                MyApp.dataObject.getNumberOfAccount() + user___ + ")");
                    } else if (MyApp.dataObject.getNumberOfAccount() != 1) {
                        String s_user = context.getResources().getString(R.string.user);
                        congratiules.setText(MyApp.dataObject.getNetPrice() + MyApp.dataObject.getCurrency() + "\n" +
                                "\n" + "(" + getResources().getString(R.string.up_3users) + ")");
                    }
                }
            }
        }
    }

    @Override
    public void onBillingInitialized() {

    }

    /**
     * Stores the purchase token as the receipt in the shared data object and verifies it at once.
     * Any exception, such as missing purchase details, is only printed, and verification does not
     * run.
     */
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
     * onClick disabled pay before starting the purchase, so re-enabling it here lets the user try
     * again.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        pay.setEnabled(true);
    }

    /**
     * Clearing the order id makes the next pay press create a new order, because onClick checks
     * getOrderId() != 0. A login route also discards the whole shared object.
     */
    @Override
    public void onBackPressed() {
        if (comeFromLogin) {

            MyApp.dataObject = new DataObject();
        }
        MyApp.dataObject.setOrderId(0);
        finish();
        super.onBackPressed();
    }

    /**
     * Shows the error text and the retry button, whose click calls getOrderIfo again; the progress
     * bar is also made visible.
     */
    public void noResultUiIfMakeProblem(String messgae) {
        progressBar.setVisibility(View.VISIBLE);
        resultUi.setVisibility(View.VISIBLE);
        problemMessageTv.setText(messgae);
        retryBtn.setVisibility(View.VISIBLE);
        problemMessageTv.setVisibility(View.VISIBLE);
    }


    /**
     * The billing processor handles its own request codes first. For other results, a missing
     * INAPP_PURCHASE_DATA extra re-enables pay and unlocks the screen orientation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            String object = data.getStringExtra(Constants.INAPP_PURCHASE_DATA);
            if (object != null) {
                JSONObject obj;
                try {
                    obj = new JSONObject(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                pay.setEnabled(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }


    }

    /**
     * Posts the username to ORDER_INFO. A status ID of 0 hides the result area and fills the list
     * through setAccountsAdapter. Another ID, a failure or no connection shows the error UI with
     * retry. The response is parsed again at each access.
     */
    public void getOrderIfo(String userName) {
        UserNameModel userNameModel = new UserNameModel();
        progressBar.setVisibility(View.VISIBLE);
        userNameModel.setUsername(userName);
        userNameModel.setPassword(password);
        serverManger.getOrderInfo(Apis.ORDER_INFO, userNameModel, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                if (parserManger.orderInfoResultParser(jsonObject).getStatus().getID() != 0) {
                    noResultUiIfMakeProblem(parserManger.orderInfoResultParser(jsonObject).getStatus().getErrorMessage());
                } else {
                    resultUi.setVisibility(View.GONE);
                    accountcontainer.setVisibility(View.VISIBLE);
                    setAccountsAdapter(parserManger.orderInfoResultParser(jsonObject));

                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                noResultUiIfMakeProblem(context.getResources().getString(R.string.general_Failed_error));
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onNoInternetConnection(String message) {
                noResultUiIfMakeProblem(message);

            }
        });
    }


    /**
     * Needs plan1 to be set, which onClick does, and a numeric country value in MyApp.dataObject;
     * non-numeric text makes Integer.parseInt throw NumberFormatException. Parent details are also
     * copied into MyApp.trialObj, and the membership id into MyApp.dataObject, which later
     * verification reads.
     */
    public void createOrder(String purchaseToken) {
        progressBar.setVisibility(View.VISIBLE);
        parentInfoObj.setDeviceID(Util.getDeviceId_2());
        parentInfoObj.setDeviceType(1);
        parentInfoObj.setEmail(emailText);
        parentInfoObj.setName(name);
        parentInfoObj.setPhoneNumber(phoneNumber);
        parentInfoObj.setCountryID(Integer.parseInt(MyApp.dataObject.getCountryValue()));
        parentInfoObj.setMembershipID(plan1.getMembershipID());
        MyApp.trialObj.setParentEmail(parentInfoObj.getEmail());
        MyApp.trialObj.setParentName(parentInfoObj.getName());
        MyApp.trialObj.setCountryID(parentInfoObj.getCountryID());
        MyApp.trialObj.setPhoneNumber(parentInfoObj.getPhoneNumber());
        MyApp.dataObject.setMemberShipId(plan1.getMembershipID());
        parentInfoObj.setDateOfBirth(date);
        serverManger.createorder(Apis.CREATE_ORDER, parentInfoObj, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                if (parserManger.createOrderParser(jsonObject).getStatus().getID() == 0) {
                    resultUi.setVisibility(View.GONE);
                    orderId = parserManger.createOrderParser(jsonObject).getData().getOrderID();
                    MyApp.dataObject.setOrderId(parserManger.createOrderParser(jsonObject).getData().getOrderID());
                    RegistrationActivity.isChangeOrientation = false;
                    // After the order exists, a trial plan goes straight to RegistrationActivity,
                    // a transaction verifies the stored receipt, and anything else starts the
                    // plan1 subscription, whose result arrives in onProductPurchased.
                    if (plan.isHasTrialPeriod()) {
                        startActivity(new Intent(context, RegistrationActivity.class)
                                .putExtra(Constants.PURCHASE, purchaseToken)
                                .putExtra(Constants.ORDER_ID, orderId)
                                .putExtra(Constants.Plans, plan));
                        finish();
                    } else if (isTransaction) {
                        verifyReceipt(MyApp.dataObject.getRecipt(), plan1.getMembershipID());
                    } else {
                        bp.subscribe(AccountDetailsActivity.this, plan1.getGoogleProductID());

                    }
                } else {
                    showMessage(parserManger.createOrderParser(jsonObject).getStatus().getErrorMessage());
                }
            }

            // Both failure paths re-enable pay, which onClick disabled before calling this method.
            @Override
            public void onFailed(JSONObject jsonObject) {
                showMessage(context.getResources().getString(R.string.general_Failed_error));
                pay.setEnabled(true);
            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onNoInternetConnection(String message) {
                showMessage(message);
                pay.setEnabled(true);
            }
        });
    }

    /**
     * Sends receipt verification for the selected account ids. The receipt and membership id come
     * from MyApp.dataObject, and token is forwarded to RegistrationActivity as PURCHASE. On status
     * ID 0 it opens RegistrationActivity with the plan and phone number and finishes this
     * activity.
     */
    public void verifyReceipt(String token, int productId) {
        allplans = new MembershipPlansResult();
        allplans = (MembershipPlansResult) getIntent().getSerializableExtra(Constants.ALL_PLANS);
        // Without a chosen plan, a Plan is assembled from the price, currency and discount stored
        // in the shared data object so the request has values to send.
        if (plan == null) {
            plan = new Plan();
            plan.setPrice(MyApp.dataObject.getNetPrice());
            plan.setNetPrice(MyApp.dataObject.getPrice());
            plan.setCurrency(MyApp.dataObject.getCurrency());
            plan.setDiscount(MyApp.dataObject.getDiscount());
        }
        VerifyReceiptObjs verifyReceiptObjs = new VerifyReceiptObjs();
        // The progress dialog is dismissed on the failure and no-connection paths; on success the
        // activity finishes.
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
        JSONObject jsonObjectss = new JSONObject();
        try {
            jsonObjectss.put("request", verifyReceiptObjs);

            Gson gson = new Gson();
            String json = gson.toJson(verifyReceiptObjs);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        serverManger.verifyReceipt(Apis.VERIFY_RECEPIT, verifyReceiptObjs, new ServerResponse() {
            @Override
            public void onSucess(JSONObject jsonObject) {
                if (parserManger.status(jsonObject).getID() != 0) {
                    showMessage(parserManger.status(jsonObject).getErrorMessage());
                } else {
                    // In transaction mode the plan's user count is taken from the stored account
                    // number before it is handed to RegistrationActivity.
                    if (isTransaction) {
                        plan.setNoOfUsers(MyApp.dataObject.getNumberOfAccount());
                    }
                    startActivity(new Intent(context, RegistrationActivity.class).putExtra(Constants.PURCHASE, token).
                            putExtra(Constants.ORDER_ID, orderId).putExtra("PHONE", phoneNumber).putExtra(Constants.PLAN, plan));
                    finish();

                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                Util.DismissProggresDialog();
                showMessage(context.getResources().getString(R.string.general_Failed_error));

            }

            @Override
            public void onConcurentUser() {

            }

            @Override
            public void onAuth() {

            }

            @Override
            public void onDownLoadFile(ResponseBody responseBody) {

            }

            @Override
            public void onNoInternetConnection(String message) {
                Util.DismissProggresDialog();
                showMessage(message);

            }
        });

    }

    /**
     * Re-applies the locale, re-inflates the layout and re-runs intView so the new views are bound
     * and their text is rebuilt; in login mode this fetches order info again.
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
        // Retry refetches order info only when a network is available; otherwise the press does
        // nothing.
        switch (view.getId()) {
            case R.id.retryBtn:
                if (Util.isNetworkAvailable(context)) {
                    getOrderIfo(username);
                }
                break;
            case R.id.pay:
                if (isTran) {
                    setVerifyReciptObje();
                } else {
                    // Login route: the current selection, its ids and count, the plan list and the
                    // username go to MembershipPlansActivity with the FROM_PAYMENT_ACTIVITY flag.
                    if (comeFromLogin) {
                        userInfoObj = new UserInfoObj();
                        userInfoObj.setOrderAccountInfo(orderInfoObjsList);
                        Intent intent = new Intent(context, MembershipPlansActivity.class);
                        intent.putExtra(Constants.FROM_PAYMENT_ACTIVITY, true);
                        intent.putExtra(Constants.NUMBEROF_ACCOUNT, numOfuser);
                        intent.putIntegerArrayListExtra(Constants.ACCOUNT_IDS, iDs);
                        intent.putExtra(Constants.ALL_PLANS, allplans);
                        intent.putExtra(Constants.USER_NAME, username);
                        intent.putExtra(Constants.FROMLOGIN, comeFromLogin);
                        intent.putExtra(Constants.INFO, info);
                        Util.goToActivityWithOutKillApp(context, intent);
                    } else {
                        // Pay is disabled to block repeated taps; the billing error and order
                        // failure callbacks turn it back on.
                        pay.setEnabled(false);
                        userName.setText(getString(R.string.name) + " \n" + name);
                        // An existing order id with no receipt yet means a plan is picked and
                        // subscribed here; an existing receipt goes straight to verification.
                        if (MyApp.dataObject.getOrderId() != 0) {
                            if (MyApp.dataObject.getRecipt().isEmpty()) {
                                // Pick the first plan with the same number of users that isn't subscribed yet
                                boolean flag = false;
                                // The owned purchases are refreshed before the loop so
                                // isSubscribed reflects the current account.
                                bp.loadOwnedPurchasesFromGoogle();
                                bp.listOwnedProducts();
                                // Example: allplans [A (1 user, subscribed), B (1 user), C (3
                                // users)] with a one-user plan skips A, selects B as plan1 and
                                // stops. If no plan matches, flag stays false.
                                for (int i = 0; i < allplans.getData().size(); i++) {
                                    if (allplans.getData().get(i).getNoOfUsers() == plan.getNoOfUsers()) {
                                        if (bp.isSubscribed(allplans.getData().get(i).getGoogleProductID())) {

                                            continue;
                                        }
                                        String productId = allplans.getData().get(i).getGoogleProductID();
                                        plan1 = allplans.getData().get(i);
                                        SkuDetails skuDetails = bp.getSubscriptionListingDetails(productId);
                                        if (skuDetails != null) {
                                            // Example: a priceValue of 4.5 formats to "4.50" and
                                            // becomes netPrice 4.5. String.format follows the
                                            // default locale, so the text goes through
                                            // Util.convertToEnglishNumber before Float.parseFloat;
                                            // price keeps the raw SKU value.
                                            String price = String.format("%.2f", skuDetails.priceValue);
                                            price = Util.convertToEnglishNumber(price);
                                            plan.setNetPrice(Float.parseFloat(price));
                                            plan.setPrice(Float.parseFloat(skuDetails.priceValue + ""));
                                            plan.setCurrency(skuDetails.currency);

                                        }
                                        flag = true;
                                        break;
                                    }
                                }
                                // With no matching unsubscribed plan, a message is shown and the
                                // stored order id is cleared.
                                if (flag) {
                                    bp.subscribe(this, plan1.getGoogleProductID());
                                } else {
                                    showMessage(getString(R.string.consumer_google_id));
                                    MyApp.dataObject.setOrderId(0);
                                }
                            } else {
                                verifyReceipt(MyApp.dataObject.getRecipt(), plan1.getMembershipID());
                            }

                        } else {
                            // No order yet and not a transaction: the same search runs, but the
                            // SKU price and currency are written into plan1. createOrder then
                            // creates the order and starts the subscription.
                            if (!isTransaction) {
                                boolean flag = false;
                                for (int i = 0; i < allplans.getData().size(); i++) {
                                    if (allplans.getData().get(i).getNoOfUsers() == plan.getNoOfUsers()) {
                                        if (bp.isSubscribed(allplans.getData().get(i).getGoogleProductID())) {

                                            continue;
                                        }
                                        String productId = allplans.getData().get(i).getGoogleProductID();
                                        plan1 = allplans.getData().get(i);
                                        SkuDetails skuDetails = bp.getSubscriptionListingDetails(productId);
                                        if (skuDetails != null) {
                                            String price = String.format("%.2f", skuDetails.priceValue);
                                            price = Util.convertToEnglishNumber(price);
                                            plan1.setPrice(Float.parseFloat(price));
                                            plan1.setCurrency(skuDetails.currency);

                                        }
                                        flag = true;
                                        break;
                                    }
                                }
                                if (flag) {
                                    createOrder("");
                                } else {
                                    showMessage(getString(R.string.consumer_google_id));
                                    MyApp.dataObject.setOrderId(0);
                                }

                            } else {
                                // A transaction needs only the stored membership id in plan1;
                                // createOrder then verifies the existing receipt because
                                // isTransaction is true.
                                plan1 = new Plan();
                                plan1.setMembershipID(MyApp.dataObject.getMemberShipId());
                                createOrder("");
                            }
                        }
                    }
                }

                break;
        }
    }
}
