/*
 * Base for dialog fragments that talk to the server. onCreate fills in the context, the logged-in
 * student, the server and parser managers and a progress dialog, which the other methods share.
 * authenticateAccount logs in again and reports the result through the abstract onLogin.
 * showMessage opens a non-cancelable message dialog whose OK press comes back to onClickOk, which
 * logs out after a concurrent-user message or dismisses this dialog when the caller asked for
 * that. show adds the dialog with a commit that tolerates lost state.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.mangers.ParserManger;
import com.braneria.nahlawanahilarabicreader.mangers.ServerManger;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountRequest;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountResponse;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class BaseDialogFragment extends DialogFragment implements MessageDialogFragment.OnClickOKListener {

    public ServerManger serverManger;
    public ParserManger parserManger;
    Context context;
    FragmentTransaction ft;
    /**
     * Empty until getUrls is called.
     */
    String baseUrl = "", staticUrl = "";
    ProgressDialogFragment progressDialogFragment = null;
    public boolean isConcurrentUser = false;
    boolean isShouldFinishActivity = false;
    Student student;

    /**
     * Subclasses retry their work on true and report failure on false.
     */
    protected abstract void onLogin(boolean isSucess);

    /**
     * Requires MyApp.checkMobileAppUpdateStatusResponse and its data to be loaded already;
     * otherwise this throws.
     */
    public void getUrls() {
        baseUrl = MyApp.checkMobileAppUpdateStatusResponse.getData().getBaseUrl();
        staticUrl = MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl();
    }

    /**
     * Call this to add dialog to Activity
     *
     * @param fragmentManager
     * @param tag
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            // Allows adding the dialog after the activity has saved its state, at the cost of the
            // dialog not being restored. An IllegalStateException is caught and only printed.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every other method depends on the fields set here, so none of them can be used before
        // onCreate.
        context = getActivity();
        student = MyApp.student;
        serverManger = new ServerManger(context);
        parserManger = new ParserManger(context);
        progressDialogFragment = new ProgressDialogFragment();

    }

    /**
     * Logs in again with stored credentials, which default to empty strings. A non-zero status
     * reports false and a network failure logs out. No internet shows its message; it, another
     * auth challenge or a concurrent user never call onLogin.
     */
    public void authenticateAccount() {
        try {

            AuthenticateAccountRequest request = new AuthenticateAccountRequest();
            request.setUsername(Registry.getValue(context, Constants.USER_NAME, ""));
            request.setPassword(Registry.getValue(context, Constants.USER_PASSWORD, ""));
            serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", request, new ServerResponse() {
                @Override
                public void onSucess(JSONObject jsonObject) {
                    AuthenticateAccountResponse authenticateAccountResponse = parserManger.authenticateAccount(jsonObject);
                    if (authenticateAccountResponse.getStatus().getID() != Constants.SUCCESS) {
                        onLogin(false);
                    } else {
                        // The new token is stored before onLogin(true) so it is already in place
                        // when onLogin runs.
                        Registry.setValue(context, Constants.TOKEN, authenticateAccountResponse.getToken());
                        onLogin(true);
                    }
                }

                // The host must be a BaseActivity for this cast to succeed.
                @Override
                public void onFailed(JSONObject jsonObject) {
                    ((BaseActivity) context).logOut();
                }

                @Override
                public void onNoInternetConnection(String error) {
                    showMessage(error);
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

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void concurrentUser() {
        // The flag is set before the message is shown, so pressing OK logs out. It is never
        // cleared.
        isConcurrentUser = true;
        String message = getResources().getString(R.string.concurrent_user);
        showMessage(message);
    }

    /**
     * Show message to user
     *
     * @param message
     * @param isShouldFinishActivity
     */
    public void showMessage(String message, boolean... isShouldFinishActivity) {
        // Any progress dialog is dismissed first, so the message does not sit behind it.
        dismissDialog();
        try {
            // The flag is taken from the varargs: showMessage(msg) sets it to false,
            // showMessage(msg, true) sets it to true, and any further values are ignored.
            if (isShouldFinishActivity == null || isShouldFinishActivity.length == 0) {
                this.isShouldFinishActivity = false;
            } else {
                this.isShouldFinishActivity = isShouldFinishActivity[0];
            }
            MessageDialogFragment dialogFragment = new MessageDialogFragment();
            dialogFragment.onClickListener = this;
            dialogFragment.message = message;
            dialogFragment.setCancelable(false);
            // getActivity() is null once the fragment is detached; the resulting exception is
            // caught and nothing is shown.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            dialogFragment.show(fragmentManager, "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show progress dialog to user
     */
    public void showProgressDialog() {
        try {
            // Uses the same "dialog" tag as the message dialog.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            progressDialogFragment.setCancelable(false);
            progressDialogFragment.show(fragmentManager, "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hide progress dialog
     */
    public void dismissDialog() {
        try {
            // Dismissing a dialog that was never shown throws; the exception is caught and
            // printed.
            progressDialogFragment.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logout for account and go to login activiy
     */
    public void logOut() {
        // The login flag is cleared before leaving, so the next start goes to LoginActivity.
        Registry.setValue(context, Constants.IS_LOGIN, false);
        Util.goToActivity(context, LoginActivity.class);
    }


    @Override
    public void onClickOk() {
        // A concurrent-user message takes precedence and always logs out; otherwise OK dismisses
        // this dialog only when showMessage was asked to, and does nothing else.
        if (isConcurrentUser) {
            logOut();
        } else if (isShouldFinishActivity) {
            dismiss();
        }
    }
}
