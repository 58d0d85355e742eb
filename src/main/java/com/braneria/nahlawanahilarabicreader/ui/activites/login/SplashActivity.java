/*
 * Shows the launch screen, then moves on once, either after Constants.SPLASH_WAIT_TIME on a timer
 * thread or sooner when the logo or background is tapped. Before that it sets up a full-screen
 * window, the billing processor, the Facebook SDK and Firebase auth, and applies the stored
 * language, defaulting to "ar". The static isSkipSplashScreen flag, checked under a class-wide
 * lock, makes sure only one trigger navigates. The next screen depends on the stored login flag.
 * When the user is marked logged in without remember-me, that flag is cleared and the stored
 * credentials are re-authenticated, and a successful reply stores a fresh token.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountRequest;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountResponse;
import com.braneria.nahlawanahilarabicreader.model.ReceiptsResult;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivityContainer;
import com.braneria.nahlawanahilarabicreader.utilities.Apis;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.LanguageUtils;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {
    Context context;
    ImageView logoImageView;
    FirebaseAuth firebaseAuth;
    CallbackManager mCallbackManager;
    BillingProcessor bp;
    /**
     * Written to the saved-state bundle in onSaveInstanceState.
     */
    ArrayList<String> ownedProductIds;
    ReceiptsResult receiptsResults;
    View splashView;
    /**
     * Static, so it survives recreation of this activity; set by the first navigation and read by
     * getStudentInfo.
     */
    static boolean isSkipSplashScreen;
    /**
     * Kept so onDestroy can cancel the pending navigation.
     */
    private Timer splashTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        MyApp.isCheckedForUpdate = false;

        // A fresh launch resets the flag; a recreated instance keeps it, so a navigation that
        // already happened is not repeated.
        if (savedInstanceState ==null) {
            isSkipSplashScreen = false;
        }
        // Phones are locked to portrait; tablets keep their default orientation handling.
        if (!Util.isTablet(context)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        bp = new BillingProcessor(this, context.getResources().getString(R.string.public_key).trim(), this);
        Registry.getValue(context, Constants.TOKEN, "");
        FacebookSdk.sdkInitialize(getApplicationContext());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // When the app's task already has activities below this one, the splash closes at once. It
        // returns before the layout and timer are set up, so no second navigation starts.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        logoImageView = (ImageView) findViewById(R.id.logoImageView);
        splashView = findViewById(R.id.splashView);

        MyApp.userImageBitmap = null;
        FacebookSdk.sdkInitialize(getApplicationContext());
        firebaseAuth = FirebaseAuth.getInstance();
        logoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextScreen();
            }
        });
        splashView.setOnClickListener(this);
        LanguageUtils.updateLanguage(context, Registry.getValue(context, Constants.LANGUAGE, "ar"));

        // Logged in without remember-me: the flag is cleared and credentials are re-checked. With
        // the flag cleared, goToNextScreen takes the login branch unless something sets it again
        // before the timer fires.
        if (Registry.getValue(context, Constants.IS_LOGIN, false) && !Registry.getValue(context, Constants.REMMBERME, false)){
            Registry.setValue(context, Constants.IS_LOGIN, false);
            authenticateAccount();
        }

        continueOnCreate();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putStringArrayList("ownedProductIds", ownedProductIds);
        outState.putSerializable("receiptsResults", receiptsResults);
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

    }

    private void continueOnCreate() {
        // TimerTask runs on the Timer's own thread, not the main thread, after 5000 ms. The timer
        // is cancelled when this screen is destroyed.
        splashTimer = new Timer();
        splashTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                goToNextScreen();
            }
        }, Constants.SPLASH_WAIT_TIME);
    }

    /**
     * The first caller wins, because the flag is checked and set under one lock before any
     * activity is started.
     */
    private void goToNextScreen() {
        // The timer thread and tap handlers can call this at nearly the same time. The lock makes
        // the check and set of the flag happen together, so only one of them starts an activity.
        synchronized (SplashActivity.class) {
            if (isSkipSplashScreen){
                return;
            }
            isSkipSplashScreen =true;
        }
        // Logged-in users go to MainActivity. Otherwise the login screen opens and finishAffinity
        // closes every activity in the task below it.
        if (Registry.getValue(context, Constants.IS_LOGIN, false)){
            Intent  newIntent = new Intent(context, MainActivity.class);
            startActivity(newIntent);
            finish();
        }else {
            startActivity(new Intent(context, LoginActivityContainer.class));
            finishAffinity();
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

    @Override
    public void onBillingInitialized() {

    }

    /**
     * Sends the stored username and password. A status equal to Constants.SUCCESS stores the
     * returned token and reports onLogin(true); any other status reports onLogin(false). A failed
     * request logs out through BaseActivity.
     */
    @Override
    public void authenticateAccount() {
        try {
            AuthenticateAccountRequest authenticateAccountRequest = new AuthenticateAccountRequest();
            authenticateAccountRequest.setUsername(Registry.getValue(context, Constants.USER_NAME, ""));
            authenticateAccountRequest.setPassword(Registry.getValue(context, Constants.USER_PASSWORD, ""));
            serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", authenticateAccountRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    AuthenticateAccountResponse authenticateAccountResponse = parserManger.authenticateAccount(jsonObject);
                    if (authenticateAccountResponse.getStatus().getID() != Constants.SUCCESS) {
                        onLogin(false);
                    } else {
                        Registry.setValue(context, Constants.TOKEN, authenticateAccountResponse.getToken());
                        onLogin(true);
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {

                    ((BaseActivity) context).logOut();
                }

                @Override
                public void onNoInternetConnection(String msg) {

                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }

                @Override
                public void onConcurentUser() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    @Override
    public void onLogin(boolean isLogin) {

    }

    /**
     * Fetches the user's profile. Only for a successful status, an active student and a splash
     * that has not yet navigated, it stores the student in MyApp and sets the login flag, which
     * sends a later goToNextScreen to MainActivity.
     */
    public void getStudentInfo() {
        try {
            serverManger.getUserInfo(Apis.GET_USER_INFO, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    if (parserManger.getUserInfo(jsonObject).getStatus().getID() == Constants.SUCCESS) {
                        if (parserManger.getUserInfo(jsonObject).getStudent().isActive()) {
                            if (isSkipSplashScreen){
                                return;
                            }
                            MyApp.student = parserManger.getUserInfo(jsonObject).getStudent();
                            Registry.setValue(context, Constants.IS_LOGIN, true);
                        }
                    }
                }

                @Override
                public void onFailed(JSONObject jsonObject) {

                }

                @Override
                public void onNoInternetConnection(String msg) {

                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }

                @Override
                public void onConcurentUser() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer task from navigating after the activity is gone, for example
        // when a tap already moved on.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.splashView:
                goToNextScreen();
                break;

        }
    }
}
