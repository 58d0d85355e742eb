/*
 * Gives activities shared startup work and dialog handling. onCreate applies the saved language,
 * builds server and parser helpers and a view model, locks phones to portrait and loads the
 * student. Until an optional update has been offered in this process, it also checks for an app
 * update. Message dialogs send their OK press back to onClickOk, whose outcome depends on flags
 * that the showMessage overloads and concurrentUser set beforehand. One progress fragment is
 * reused by every show and dismiss call, and authenticateAccount signs in again with saved
 * credentials and reports the result through the abstract onLogin.
 */
package com.braneria.nahlawanahilarabicreader.ui.activites.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.MoveInterface;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.mangers.ParserManger;
import com.braneria.nahlawanahilarabicreader.mangers.ServerManger;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountRequest;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountResponse;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.ui.BaseViewModel;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivityContainer;
import com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MessageDialog;
import com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgListener;
import com.braneria.nahlawanahilarabicreader.ui.fragments.MessageDialogFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.ProgressDialogFragment;
import com.braneria.nahlawanahilarabicreader.ui.fragments.TitleInfoFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.LanguageUtils;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity implements MessageDialogFragment.OnClickOKListener {

    public BaseViewModel baseViewMode;
    public Context context;
    public Activity activity;
    MessageDialogFragment messageDialogFragment;
    ProgressDialogFragment progressDialogFragment = null;
    MoveInterface moveInterface;
    public ParserManger parserManger;
    public ServerManger serverManger;
    /**
     * Replaced in onCreate by MyApp.getStudent().
     */
    public Student student = new Student();
    /**
     * Set by concurrentUser; while it is true, OK on a message logs out ahead of any other
     * outcome.
     */
    public boolean isConcurrentUser = false;
    /**
     * When this is set and the message does not finish the activity, OK clears the flag, saves
     * lang and restarts from SplashActivity.
     */
    public boolean isRequestToUpdateLanguage = false;
    /**
     * Each showMessage overload sets this from its optional flag, and onClickOk reads it.
     */
    boolean isShouldFinishActivity = false;
    public String lang="",deviceId = "",cipherdeviceId ="" ;
    /**
     * The last title sheet opened, so dismissTitleInfo closes only that one.
     */
    TitleInfoFragment titleInfoFragment = null;
    public FirebaseAuth mAuth;
    public GoogleSignInOptions gso;
    public GoogleSignInClient mGoogleSignInClient;

    /**
     * Needs context, which onCreate sets, so call it only after onCreate. Returns true only when
     * an active network exists and reports itself connected.
     */
    public boolean isInternetConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isNetworkAvailable;
        if (activeNetworkInfo == null) {
            isNetworkAvailable = false;
        } else {
            isNetworkAvailable = activeNetworkInfo.isConnected();
        }
        return isNetworkAvailable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // Applied before the helpers and any subclass views are built; without a saved value the
        // device language is used.
        LanguageUtils.updateLanguage(this, Registry.getValue(this, Constants.LANGUAGE, Locale.getDefault().getLanguage()));
        serverManger = new ServerManger(context);
        parserManger = new ParserManger(context);
        // Scoped to this activity, so the same BaseViewModel is returned for the activity's
        // lifetime.
        baseViewMode = ViewModelProviders.of(this).get(BaseViewModel.class);
        // Phones are locked to portrait; tablets keep free rotation.
        if (!Util.isTablet(context))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

       student = MyApp.getStudent();

        // One progress fragment is created here and reused by every show and dismiss call.
        progressDialogFragment = new ProgressDialogFragment();
        mAuth = FirebaseAuth.getInstance();





        // isCheckedForUpdate is process-wide and turns true only once an optional update has been
        // offered. A mandatory update or missing data leaves it false, so every new activity
        // checks again.
        if (!MyApp.isCheckedForUpdate) {
            checkIfThereUpdate();

        }












    }

    /**
     * Guest prompt: OK opens MembershipPlansActivity, close does nothing, and the dialog cannot be
     * cancelled.
     */
    public void showDialog() {

        MessageDialog dialog = new MessageDialog(getString(R.string.subscribe_guest), getString(R.string.subscribe_header_guest), getString(R.string.go_toplans), new MsgListener() {
            @Override
            public void onOkClick() {
                startActivity(new Intent(context, MembershipPlansActivity.class));
            }

            @Override
            public void onCloseClick() {

            }
        });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Any failure here, such as a null response or a version part that is not a number, is printed
     * and no dialog appears.
     */
    private void checkIfThereUpdate() {
        try {
                // No data means there is nothing to show, and the flag stays false.
                if (MyApp.checkMobileAppUpdateStatusResponse.getData() == null) return;


                // The server's version is compared part by part with the installed one.
                String version = MyApp.checkMobileAppUpdateStatusResponse.getData().getVersion();
                String currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

                String message = MyApp.checkMobileAppUpdateStatusResponse.getData().getDescription();
                // The Arabic text is used when the saved language is "ar". Without a saved value
                // this check defaults to the device language, as onCreate does.
                if (Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()).equals("ar"))
                    message = MyApp.checkMobileAppUpdateStatusResponse.getData().getDescriptionAr();

                // A mandatory update is shown whatever the versions are; OK then sends the user to
                // the store and finishes this activity.
                if (MyApp.checkMobileAppUpdateStatusResponse.getData().isUpdateMand()) {
                    // Kept false so each new activity shows the mandatory prompt again.
                    MyApp.isCheckedForUpdate = false;
                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    final String appPackageName = getPackageName();
                                    try {
                                        // The market scheme opens the store app; when no activity
                                        // handles it, the web store page opens instead.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                    finish();
                                }
                            }).create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } else if (compareVersions(version, currentVersion) > 0) {
                    // Set before the prompt shows, so later activities in this process skip the
                    // check whether or not the user updates.
                    MyApp.isCheckedForUpdate = true;
                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    final String appPackageName = getPackageName();
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }
                            })
                            .setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Later only closes the prompt. The flag is already true, so
                                    // the prompt is not offered again in this process.
                                    dialog.dismiss();
                                }
                            }).create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares dot-separated numeric parts from left to right and treats a missing part as 0.
     * "1.10" against "1.9" is positive because 10 > 9, and "1.2" against "1.2.0" gives 0. A part
     * that is not an integer throws NumberFormatException.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }

    /**
     * The optional flag decides whether OK finishes the activity; without it, OK does not finish.
     * A visible message is dismissed first. The new one cannot be cancelled, so OK is the only way
     * out. Any earlier moveInterface is cleared.
     */
    public void showMessage(final String message, final boolean... isShouldFinish) {
        // Removes the progress dialog first so it does not stay over the message.
        dismissProgressDialog();
        try {
            moveInterface = null;
            // An empty varargs list means no finish; null arrives only if a caller passes a null
            // array.
            if (isShouldFinish == null || isShouldFinish.length == 0)
                isShouldFinishActivity = false;
            else
                isShouldFinishActivity = isShouldFinish[0];

            // A dialog is dismissed only if it is actually showing; the new one then replaces the
            // reference.
            if (messageDialogFragment != null && messageDialogFragment.getDialog() != null && messageDialogFragment.getDialog().isShowing())
                messageDialogFragment.dismiss();

            messageDialogFragment = new MessageDialogFragment();
            // Sends the OK press to onClickOk, which acts on the flags set above.
            messageDialogFragment.onClickListener = this;
            messageDialogFragment.message = message;
            messageDialogFragment.setCancelable(false);
            FragmentManager fm = getSupportFragmentManager();
            messageDialogFragment.show(fm, "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also stores moveInterface, which the other showMessage overloads clear.
     */
    public void showMessage(final String message, final MoveInterface moveInterface, final boolean... isShouldFinish) {
        dismissProgressDialog();
        try {
            // Set before the dialog shows so onClickOk can call onMove when OK is pressed.
            this.moveInterface = moveInterface;
            if (isShouldFinish == null || isShouldFinish.length == 0)
                isShouldFinishActivity = false;
            else
                isShouldFinishActivity = isShouldFinish[0];

            if (messageDialogFragment != null && messageDialogFragment.getDialog() != null && messageDialogFragment.getDialog().isShowing())
                messageDialogFragment.dismiss();

            messageDialogFragment = new MessageDialogFragment();
            messageDialogFragment.onClickListener = this;
            messageDialogFragment.message = message;
            messageDialogFragment.setCancelable(false);
            FragmentManager fm = getSupportFragmentManager();
            messageDialogFragment.show(fm, "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Unlike dismissMessageDialog, this has no null check or catch, so it throws if no message has
     * been shown yet.
     */
    public void dismissPopUp(){
      messageDialogFragment.dismiss();

    }

    /**
     * Works like the first overload but also sets the confirm button's text to btnText.
     */
    public void showMessage(String title, final String message, final String btnText, final boolean... isShouldFinish) {
        dismissProgressDialog();
        try {
            moveInterface = null;

            if (isShouldFinish == null || isShouldFinish.length == 0)
                isShouldFinishActivity = false;
            else
                isShouldFinishActivity = isShouldFinish[0];

            if (messageDialogFragment != null && messageDialogFragment.getDialog() != null && messageDialogFragment.getDialog().isShowing())
                messageDialogFragment.dismiss();

            messageDialogFragment = new MessageDialogFragment();
            messageDialogFragment.onClickListener = this;
            messageDialogFragment.message = message;
            messageDialogFragment.confirmButtonText = btnText;
            messageDialogFragment.setCancelable(false);
            FragmentManager fm = getSupportFragmentManager();
            messageDialogFragment.show(fm, "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no message has been shown; any failure is printed.
     */
    public void dismissMessageDialog() {
        try {
            if (messageDialogFragment != null)
                messageDialogFragment.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The isAdded check stops a second add of the same fragment when calls overlap.
     */
    public void showProgressDialog() {
        try {
            if (progressDialogFragment.isAdded())
                return;
            {
                FragmentManager fm = getSupportFragmentManager();
                progressDialogFragment.setCancelable(false);
                progressDialogFragment.show(fm, "dialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs pending transactions first, so a dialog that has been added but is not yet visible is
     * dismissed too.
     */
    public void dismissProgressDialog() {
        try {
            if (!progressDialogFragment.isAdded())
                getSupportFragmentManager().executePendingTransactions();
            if (progressDialogFragment.isAdded())
                progressDialogFragment.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After dismissing progress, shows a new TitleInfoFragment 100 ms later through a Handler on
     * this thread's looper. Any failure at that point is ignored without logging.
     */
    public void openTitleInfo(final int titleID, final TitleInfoFragment.OnManageTitleListener manageTitleListener) {
        dismissProgressDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    titleInfoFragment = new TitleInfoFragment();
                    titleInfoFragment.titleID = titleID;
                    titleInfoFragment.manageTitleListener = manageTitleListener;
                    FragmentManager fm = getSupportFragmentManager();
                    titleInfoFragment.show(fm, "dialog");
                } catch (Exception e) {
                }
            }
        }, 100);
    }

    /**
     * Same as the overload above, and also passes FromVideos to the fragment.
     */
    public void openTitleInfo(final int titleID, final boolean FromVideos, final TitleInfoFragment.OnManageTitleListener manageTitleListener) {
        dismissProgressDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    titleInfoFragment = new TitleInfoFragment();
                    titleInfoFragment.titleID = titleID;
                    titleInfoFragment.isFromVideos= false;
                    titleInfoFragment.isFromVideos = FromVideos;
                    titleInfoFragment.manageTitleListener = manageTitleListener;
                    FragmentManager fm = getSupportFragmentManager();
                    titleInfoFragment.show(fm, "dialog");
                } catch (Exception e) {
                }
            }
        }, 100);
    }

    /**
     * Closes only the last title sheet opened; failures are ignored.
     */
    public void dismissTitleInfo() {
        try {
            if (titleInfoFragment != null)
                titleInfoFragment.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * OK on this message will log out, because onClickOk checks this flag first.
     */
    public void concurrentUser() {
        isConcurrentUser = true;
        showMessage(getResources().getString(R.string.concurrent_user));

    }

    /**
     * Priority is logout, then finish, then language update. onMove(null) runs once: before
     * finishing in the finish branch, otherwise after the branches.
     */
    @Override
    public void onClickOk() {
        // Order matters: a concurrent user is logged out even when the message was also asked to
        // finish the activity.
        if (isConcurrentUser)
            logOut();
        else if (isShouldFinishActivity) {
            if (moveInterface != null) {
                moveInterface.onMove(null);
            }
            // Cleared so the check after the branches does not call onMove a second time.
            moveInterface = null;
            finish();
        } else if (isRequestToUpdateLanguage) {
            // Reset before updating so a later OK does not repeat the language change.
            isRequestToUpdateLanguage = false;
            updateLanguage();
        }

        // Also reached after a logout or a language update, and when no flag was set, so any
        // stored moveInterface still gets onMove(null).
        if (moveInterface != null) {
            moveInterface.onMove(null);
        }
    }


    /**
     * Saves lang as the language, applies it to context, then opens SplashActivity through
     * Util.goToActivity.
     */
    private void updateLanguage() {
        Registry.setValue(context, Constants.LANGUAGE, lang);
        LanguageUtils.updateLanguage(context, lang);
        Util.goToActivity(context, SplashActivity.class);
    }

    /**
     * Clears the login flag before moving to LoginActivityContainer.
     */
    public void logOut() {
        Registry.setValue(context, Constants.IS_LOGIN, false);
        Util.goToActivity(context, LoginActivityContainer.class);
    }

    /**
     * Signs in again with the saved username and password, read with empty defaults. A success
     * status stores the new token and calls onLogin(true), any other status calls onLogin(false),
     * and the failure, auth and concurrent-user callbacks log out.
     */
    public void authenticateAccount() {
        try {

            AuthenticateAccountRequest authenticateAccountRequest = new AuthenticateAccountRequest();
            authenticateAccountRequest.setUsername(Registry.getValue(context, Constants.USER_NAME, ""));
            authenticateAccountRequest.setPassword(Registry.getValue(context, Constants.USER_PASSWORD, ""));

            serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", authenticateAccountRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {
                    // Parsed with the parser built in onCreate.
                    AuthenticateAccountResponse authenticateAccountResponse = parserManger.authenticateAccount(response);
                    // Any status ID other than Constants.SUCCESS counts as refused.
                    if (authenticateAccountResponse.getStatus().getID() != Constants.SUCCESS)
                        onLogin(false);
                    else {
                        Registry.setValue(context, Constants.TOKEN, authenticateAccountResponse.getToken());
                        onLogin(true);
                    }
                }

                // context is this activity, set in onCreate, so the cast to BaseActivity holds.
                @Override
                public void onFailed(JSONObject msgError) {
                    ((BaseActivity) context).logOut();
                }

                @Override
                public void onDownLoadFile(ResponseBody response) {

                }

                @Override
                public void onAuth() {
                    ((BaseActivity) context).logOut();
                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).logOut();
                }

                // Without internet nothing happens and onLogin is not called.
                @Override
                public void onNoInternetConnection(String msg) {

                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called from authenticateAccount with true after the token is saved, or false when the server
     * returns a status other than success.
     */
    public abstract void onLogin(boolean isAutherized);


}
