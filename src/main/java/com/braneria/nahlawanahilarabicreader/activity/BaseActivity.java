/*
 * Gives every screen one shared setup and one set of dialog helpers. onCreate applies the stored
 * language, creates per-activity server and parser managers and a view model, locks phones to
 * portrait, takes the shared student, and may show an update dialog built from the response cached
 * in MyApp. One message dialog slot and one reused progress dialog are managed. Each OK press
 * comes back to onClickOk, where the flags set by callers choose between logging out, finishing,
 * or switching language. authenticateAccount signs in again with stored credentials and reports
 * the outcome through the abstract onLogin.
 */
package com.braneria.nahlawanahilarabicreader.activity;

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
import com.braneria.nahlawanahilarabicreader.fragment.MessageDialogFragment;
import com.braneria.nahlawanahilarabicreader.fragment.ProgressDialogFragment;
import com.braneria.nahlawanahilarabicreader.fragment.TitleInfoFragment;
import com.braneria.nahlawanahilarabicreader.listener.MoveInterface;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.mangers.ParserManger;
import com.braneria.nahlawanahilarabicreader.mangers.ServerManger;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountRequest;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountResponse;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.ui.BaseViewModel;
import com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MessageDialog;
import com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgListener;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.LanguageUtils;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity implements MessageDialogFragment.OnClickOKListener {

    public Activity activity;
    public Context context;
    public ServerManger serverManger;
    public ParserManger parserManger;
    MessageDialogFragment messageDialogFragment;
    ProgressDialogFragment progressDialogFragment = null;
    public BaseViewModel baseViewMode;
    public Student student = new Student();
    /**
     * Set by concurrentUser; onClickOk checks it first, and this class never clears it.
     */
    public boolean isConcurrentUser = false;
    public  boolean isRequestToUpdateLanguage = false;
    //To close current activity with show message.
     boolean isShouldFinishActivity = false;
     /**
      * The language code that updateLanguage saves; callers set it before raising
      * isRequestToUpdateLanguage.
      */
     public  String lang = "";
     /**
      * Callback run by onClickOk; the plain showMessage overloads reset it to null.
      */
     MoveInterface moveInterface;
    /**
     * Keeps the last title dialog shown, so that dismissTitleInfo can close it.
     */
    TitleInfoFragment titleInfoFragment = null;
    public String deviceId = "";
    public String cipherdeviceId = "";
    boolean isVideosPopUpShow = false;
    /**
     * Called by authenticateAccount: true after a token is stored, false when the server status is
     * non-zero.
     */
    public abstract void onLogin(boolean success);


    public boolean isInternetConnected() {

        // Reads context, which onCreate sets, so calling this before onCreate throws.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
    public void openTitleInfo(final int titleID, final boolean FromVideos,  final TitleInfoFragment.OnManageTitleListener   listener) {
        // Any progress dialog is closed before the title dialog, which is shown 100 ms later from
        // a posted Runnable.
        dismissProgressDialog();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    titleInfoFragment = new TitleInfoFragment();
                    titleInfoFragment.titleID = titleID;
                    titleInfoFragment.isFromVideos = false;
                    titleInfoFragment.isFromVideos = FromVideos;
                    titleInfoFragment.manageTitleListener = listener;
                    FragmentManager fm = getSupportFragmentManager();
                    // All dialogs here share the "dialog" tag; an exception while showing is
                    // caught and ignored, so no dialog appears.
                    titleInfoFragment.show(fm, "dialog");
                } catch (Exception e) {
                }
            }
        }, 100);
    }

    /**
     * The dialog cannot be cancelled, so the user must press the plans button or close.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because the managers, orientation check and update dialog below all use
        // context.
        context = this;
        activity = this;
        LanguageUtils.updateLanguage(this, Registry.getValue(this, Constants.LANGUAGE, Locale.getDefault().getLanguage()));
        serverManger = new ServerManger(context);
        parserManger = new ParserManger(context);
        baseViewMode = ViewModelProviders.of(this).get(BaseViewModel.class);    //get view object

        // Phones are locked to portrait; tablets and the video player keep free rotation.
        if (!Util.isTablet(context) && !(context instanceof VideoViewr)) {
            //set the phone orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        student = MyApp.getStudent();
        // Only one progress fragment is created per activity, and the show and dismiss helpers
        // reuse it.
        progressDialogFragment = new ProgressDialogFragment();
        // Skipped only once an optional update has been offered; a mandatory update or a missing
        // reply leaves the flag false, so later activities check again.
        if (!MyApp.isCheckedForUpdate) {
            checkIfThereUpdate();
        }
    }

    private void checkIfThereUpdate() {
        try {
            // Data is null until MyApp's asynchronous check succeeds, so an activity created
            // earlier shows nothing.
            if (MyApp.checkMobileAppUpdateStatusResponse.getData() == null) return;
            android.app.AlertDialog dialog = null;
            String msg = MyApp.checkMobileAppUpdateStatusResponse.getData().getDescription();
            // The Arabic description is used only when the stored language is "ar"; any other
            // language gets the default text.
            if (Registry.getValue(context, Constants.LANGUAGE, Locale.getDefault().getLanguage()).equals("ar"))
                msg = MyApp.checkMobileAppUpdateStatusResponse.getData().getDescriptionAr();
            // The mandatory dialog has no Later button and cannot be cancelled; OK opens the store
            // and finishes this activity.
            if (MyApp.checkMobileAppUpdateStatusResponse.getData().isUpdateMand()) {
                MyApp.isCheckedForUpdate = false;
                dialog = new android.app.AlertDialog.Builder(context).setMessage(msg)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final String appPackageName = getPackageName();
                                try {
                                    // Uses the market scheme first; if no app handles it, the
                                    // ActivityNotFoundException branch opens the web store page
                                    // instead.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                                finish();
                            }
                        }).create();
                dialog.setCancelable(false);
                dialog.show();

            } else if (compareVersions(MyApp.checkMobileAppUpdateStatusResponse.getData().getVersion(), "1.2") > 0) {
                MyApp.isCheckedForUpdate = true;
                dialog = new android.app.AlertDialog.Builder(context).setMessage(msg)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final String appPackageName = getPackageName();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        }).setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.setCancelable(false);
                dialog.show();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Compares dot-separated numeric parts from left to right, and a missing part counts as 0. For
     * example "1.10" against "1.2" gives parts [1,10] and [1,2], so 10 > 2 and the result is
     * positive, while "1.2" against "1.2.0" gives 0. A non-numeric part throws
     * NumberFormatException, and a null argument throws as well.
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
     * Only the first varargs value is read; if none is passed, the activity is not finished on OK.
     */
    public void showMessage(String message, boolean... shouldFinishActivity) {
        dismissProgressDialog();
        try {
            moveInterface = null;
            if (shouldFinishActivity != null && shouldFinishActivity.length != 0)
                isShouldFinishActivity = shouldFinishActivity[0];
            else
                isShouldFinishActivity = false;
            // Any dialog still showing is dismissed, so at most one message dialog is open at a
            // time.
            if (messageDialogFragment != null)
                if (messageDialogFragment.getDialog() != null)
                    if (messageDialogFragment.getDialog().isShowing())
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
     * Same steps as the first overload, but it keeps the listener so that onClickOk can call it.
     */
    public void showMessage(String message,  MoveInterface listener, boolean... shouldFinishActivity) {
        dismissProgressDialog();
        try {
            moveInterface = listener;
            if (shouldFinishActivity != null && shouldFinishActivity.length != 0)
                isShouldFinishActivity = shouldFinishActivity[0];
            else
                isShouldFinishActivity = false;
            if (messageDialogFragment != null)
                if (messageDialogFragment.getDialog() != null)
                    if (messageDialogFragment.getDialog().isShowing())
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
     * Requires an earlier showMessage call, since messageDialogFragment is null until then.
     */
    public void dismissPopUp (){
        messageDialogFragment.dismiss();
    }



    /**
     * Clears moveInterface and reads the varargs flag the same way as the first overload.
     */
    public void showMessage(String message, String positive, String negive, boolean... shouldFinishActivity) {
        dismissProgressDialog();
        try {
            moveInterface = null;
            if (shouldFinishActivity != null && shouldFinishActivity.length != 0)
                isShouldFinishActivity = shouldFinishActivity[0];
            else
                isShouldFinishActivity = false;
            if (messageDialogFragment != null)
                if (messageDialogFragment.getDialog() != null)
                    if (messageDialogFragment.getDialog().isShowing())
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


    public void dismissMessageDialog() {
        try {
            if (messageDialogFragment != null)
                messageDialogFragment.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showProgressDialog() {
        try {
            // The guard keeps the same fragment from being added twice, which would throw.
            if (progressDialogFragment.isAdded())
                return;
            FragmentManager fm = getSupportFragmentManager();
            progressDialogFragment.setCancelable(false);
            progressDialogFragment.show(fm, "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            // Dismisses only when visible, so calling it with no dialog shown does nothing.
            if (progressDialogFragment.isVisible())
                progressDialogFragment.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * Same delayed show as the three-argument overload, with isFromVideos always false.
     */
    public void openTitleInfo(final int titleID,  final TitleInfoFragment.OnManageTitleListener   listener) {
        dismissProgressDialog();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    titleInfoFragment = new TitleInfoFragment();
                    titleInfoFragment.titleID = titleID;
                    titleInfoFragment.isFromVideos = false;
                    titleInfoFragment.manageTitleListener = listener;
                    FragmentManager fm = getSupportFragmentManager();
                    titleInfoFragment.show(fm, "dialog");
                } catch (Exception e) {
                }
            }
        }, 100);
    }




    public void dismissTitleInfo() {
        try {
            if (titleInfoFragment != null)
                titleInfoFragment.dismiss();
        } catch (Exception e) {
        }
    }





    /**
     * The flag makes the next OK press on this message log the user out.
     */
    public void concurrentUser() {
        isConcurrentUser = true;
        showMessage(getResources().getString(R.string.concurrent_user));
    }


    @Override
    public void onClickOk() {
        // Branch order sets priority: a concurrent-user logout wins over finishing, and finishing
        // wins over a language change.
        if (isConcurrentUser){
            logOut();
        }       else if (isShouldFinishActivity){
            if (moveInterface !=null)
                moveInterface.onMove(null);
            // Cleared after it runs, so the call at the end of this method does not run it a
            // second time before finish.
            moveInterface = null;
            finish();
        }else if (isRequestToUpdateLanguage) {
            isRequestToUpdateLanguage = false;
            updateLanguage();
        }

        // Runs the listener for the logout, language and plain-message paths.
        if (moveInterface !=null)
            moveInterface.onMove(null);




    }


    private void updateLanguage() {
        // The language is saved before restarting at SplashActivity, so the next onCreate reads it
        // from Registry.
        Registry.setValue(context, Constants.LANGUAGE, lang);
        LanguageUtils.updateLanguage(context, lang);
        Util.goToActivity(context, SplashActivity.class);
    }



    public void logOut() {

        // The login flag is cleared before going to LoginActivity, so the stored state shows the
        // user as logged out.
        Registry.setValue(context, Constants.IS_LOGIN,false);
        Util.goToActivity(context, LoginActivity.class);

    }







    public void authenticateAccount() {
        try {
            AuthenticateAccountRequest authAccountRequest = new AuthenticateAccountRequest();
            // Missing credentials default to empty strings, which are still sent.
            authAccountRequest.setUsername(Registry.getValue(context, Constants.USER_NAME, ""));
            authAccountRequest.setPassword(Registry.getValue(context, Constants.USER_PASSWORD, ""));
            serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", authAccountRequest, new ServerResponse() {
                @Override
                public void onNoInternetConnection(String url) {

                }

                @Override
                public void onSucess(JSONObject json) {
                    AuthenticateAccountResponse response = parserManger.authenticateAccount(json);
                    // A status ID of 0 means success: the token is stored before onLogin(true)
                    // runs. Any other ID calls onLogin(false).
                    if (response.getStatus().getID() != 0)
                        onLogin(false);
                    else {
                        Registry.setValue(context, Constants.TOKEN, response.getToken());

                        onLogin(true);
                    }
                }

                // The cast holds because onCreate sets context to this activity; auth errors,
                // failures and concurrent sessions all log out, while a missing connection calls
                // nothing.
                @Override
                public void onAuth() {
                    ((BaseActivity) context).logOut();
                }

                @Override
                public void onFailed(JSONObject json) {
                    ((BaseActivity) context).logOut();
                }

                @Override
                public void onDownLoadFile(ResponseBody fileBody) {

                }

                @Override
                public void onConcurentUser() {
                    ((BaseActivity) context).logOut();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
