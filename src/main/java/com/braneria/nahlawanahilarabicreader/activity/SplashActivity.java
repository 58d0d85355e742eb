/*
 * Shows the splash screen until a five-second timer fires or the logo or background is tapped,
 * then opens MainActivity when the stored login flag is set, and LoginActivityContainer otherwise.
 * goToNextScreen checks and sets a static flag under a class lock, so only the first of the timer
 * thread and the tap handlers navigates. During creation the window is made fullscreen, the app
 * language is applied, and the billing processor, Facebook SDK and Firebase auth are set up. A
 * stored login without remember-me is cleared and re-authenticated with the stored credentials,
 * and a successful reply stores the new token.
 */
package com.braneria.nahlawanahilarabicreader.activity;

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

    ImageView logoImageView;
    View splashView;
    /**
     * Static, so it survives recreation of the activity; it is reset only on a fresh start (null
     * saved state). getStudentInfo also checks it to ignore replies that arrive after navigation.
     */
    static boolean isSkipSplashScreen = false;
    BillingProcessor bp;
    FirebaseAuth firebaseAuth;
    ArrayList<String> ownedProductIds;
    ReceiptsResult receiptsResults;
    CallbackManager mCallbackManager;
    Context context;
    /**
     * Kept so onDestroy can cancel navigation that is still pending.
     */
    private Timer splashTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        MyApp.isCheckedForUpdate = false;
        if (savedInstanceState == null) {
            isSkipSplashScreen = false;
        }
        // Phones are locked to portrait; tablets keep free rotation.
        if (!Util.isTablet(context))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The billing processor uses the trimmed key from resources, with this activity as
        // handler; its handler methods below do nothing.
        bp = new BillingProcessor(this, context.getResources().getString(R.string.public_key).trim(), this);

        Registry.getValue(context, Constants.TOKEN, "");


        FacebookSdk.sdkInitialize(getApplicationContext());

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView, which is why this runs before
        // the layout is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Only show the splash screen when it is the root of the task
        if (!isTaskRoot()) {
            finish();
            // Returning here means no layout, timer or re-authentication runs for the extra
            // instance.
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
        // The saved language is applied, defaulting to "ar" when none is stored.
        LanguageUtils.updateLanguage(context, Registry.getValue(context, Constants.LANGUAGE, "ar"));

        // With remember-me off, the stored login flag is cleared, so goToNextScreen routes to the
        // login screen; authenticateAccount still runs and stores a fresh token on success.
        if (Registry.getValue(context, Constants.IS_LOGIN, false)) {
            if (!Registry.getValue(context, Constants.REMMBERME, false)) {
                Registry.setValue(context, Constants.IS_LOGIN, false);
                authenticateAccount();
            }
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
        // Calls goToNextScreen after 5000 ms on the Timer's own thread, unless a tap gets there
        // first or onDestroy cancels the timer.
        final Timer t = new Timer();
        splashTimer = t;
        t.schedule(new TimerTask() {
            public void run() {
                Rect r = new Rect();
                View rootview = getWindow().getDecorView();
                rootview.getWindowVisibleDisplayFrame(r);
                goToNextScreen();
            }
        }, 5000);

    }


    private void goToNextScreen() {
        // The timer thread and the UI thread can both arrive here; the check and the set happen
        // together under the lock, so only one caller navigates.
        synchronized (SplashActivity.class) {
            if (isSkipSplashScreen) {
                return;
            }
            isSkipSplashScreen = true;
        }
        // The destination depends on the login flag at this moment, after any clearing done in
        // onCreate.
        if (Registry.getValue(context, Constants.IS_LOGIN, false)) {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        } else {

            startActivity(new Intent(context, LoginActivityContainer.class));

            finish();
        }
    }


    @Override
    public void authenticateAccount() {
        try {
            AuthenticateAccountRequest request = new AuthenticateAccountRequest();
            // Stored credentials, defaulting to empty strings when none are saved.
            request.setUsername(Registry.getValue(this.context, Constants.USER_NAME, ""));
            request.setPassword(Registry.getValue(this.context, Constants.USER_PASSWORD, ""));
            serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", request, new ServerResponse() {
                @Override
                public void onSucess(JSONObject object) {
                    AuthenticateAccountResponse response = parserManger.authenticateAccount(object);
                    // Status ID 0 means success; the token is stored before onLogin(true) is
                    // called, and onLogin is empty in this class.
                    if (response.getStatus().getID() != 0)
                        onLogin(false);
                    else {
                        Registry.setValue(context, Constants.TOKEN, response.getToken());
                        onLogin(true);
                    }

                }

                @Override
                public void onNoInternetConnection(String message) {

                }

                // A failed authentication logs the user out.
                @Override
                public void onFailed(JSONObject object) {
                    ((BaseActivity) context).logOut();

                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {

                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }

            });


        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLogin(boolean isLogin) {
    }

    /**
     * Fetches the user's info. If the status is 0 and the student is active, it stores the student
     * in MyApp and sets the login flag, unless navigation has already happened.
     */
    public void getStudentInfo() {
        try {

            serverManger.getUserInfo(Apis.GET_USER_INFO, new ServerResponse() {

                @Override
                public void onSucess(JSONObject object) {
                    if (parserManger.getUserInfo(object).getStatus().getID() == 0) {
                        if (parserManger.getUserInfo(object).getStudent().isActive()) {
                            // Once navigation has started, the reply is ignored, so the login flag
                            // is not changed after the destination was chosen.
                            if (isSkipSplashScreen) {
                                return;
                            }
                            MyApp.student = parserManger.getUserInfo(object).getStudent();
                            Registry.setValue(context, Constants.IS_LOGIN, true);
                        }
                    }


                }

                @Override
                public void onFailed(JSONObject object) {

                }

                @Override
                public void onNoInternetConnection(String s) {
                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {

                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }

            });

        } catch (Exception e) {

            e.printStackTrace();
        }
    }




    @Override
    public void onBillingInitialized() {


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
    protected void onPause() {

        super.onPause();

    }





    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.splashView) {
            goToNextScreen();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending timer from navigating out of a destroyed activity; it is null
        // when a non-root instance finished before the timer was created.
        if (splashTimer != null) {
            splashTimer.cancel();
        }

        super.onDestroy();
    }

}
