/*
 * Base class for dialog fragments that talk to the server. onCreate takes the host activity as
 * context and the current student from MyApp, and creates the server and parser managers;
 * authenticateAccount and the dialog helpers need all of these. authenticateAccount logs in again
 * with stored credentials, stores the new token and reports to the abstract onLogin. Message
 * dialogs answer through onClickOk, whose action depends on flags set by concurrentUser and
 * showMessage.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.BaseActivity;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.mangers.ParserManger;
import com.braneria.nahlawanahilarabicreader.mangers.ServerManger;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountRequest;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountResponse;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.login_view.LoginActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class BaseDialogFragment extends DialogFragment implements MessageDialogFragment.OnClickOKListener {
    public ParserManger parserManger;
    public ServerManger serverManger;
    Context context;
    /**
     * Both stay empty until getUrls copies them from the update-status response held in MyApp.
     * That response must be loaded before getUrls runs.
     */
    String baseUrl = "";
    String staticUrl = "";
    FragmentTransaction ft;
    ProgressDialogFragment progressDialogFragment = null;
    Student student;
    public boolean isConcurrentUser = false;
    boolean isShouldFinishActivity = false;
    public void getUrls() {
        baseUrl = MyApp.checkMobileAppUpdateStatusResponse.getData().getBaseUrl();
        staticUrl = MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl();


    }

    /**
     * Gets true once a zero status has stored the new token, and false for any other status.
     */
    protected abstract void onLogin(boolean x);

    /**
     * commitAllowingStateLoss adds the dialog even after the host has saved its state. The catch
     * repeats the same commit once.
     */
    @Override
    public void show(FragmentManager manager, String tag) {


        try {
            ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            ft.commitAllowingStateLoss();
        }


    }

    /**
     * context is the host activity at creation time. The progress dialog is created here once and
     * reused by showProgressDialog and dismissDialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        student = MyApp.student;
        serverManger = new ServerManger(context);
        parserManger = new ParserManger(context);

        progressDialogFragment = new ProgressDialogFragment();

    }


    /**
     * Uses the user name and password stored in Registry, with an empty string for either if
     * missing. Only a status ID of 0 stores the returned token. A failed request logs out through
     * the host activity, which must be a BaseActivity for the cast.
     */
    public void authenticateAccount() {
        try {


            AuthenticateAccountRequest authenticateAccountRequest = new AuthenticateAccountRequest();
            authenticateAccountRequest.setUsername(Registry.getValue(context, Constants.USER_NAME, ""));
            authenticateAccountRequest.setPassword(Registry.getValue(context, Constants.USER_PASSWORD, ""));
            serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", authenticateAccountRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject response) {


                    AuthenticateAccountResponse authenticateAccountResponse = parserManger.authenticateAccount(response);
                    if (authenticateAccountResponse.getStatus().getID() != 0) {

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
                public void onAuth() {

                }

                @Override
                public void onDownLoadFile(ResponseBody s) {

                }

                @Override
                public void onNoInternetConnection(String message) {
                    showMessage(message);
                }

                @Override
                public void onConcurentUser() {

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The flag is set first, so pressing OK on this message logs out.
     */
    public void concurrentUser() {
        isConcurrentUser = true;
        showMessage(getResources().getString(R.string.concurrent_user));
    }

    /**
     * Any progress dialog is dismissed first. With no flag argument OK does nothing; passing true
     * makes OK dismiss this dialog. The message dialog calls back into this fragment's onClickOk.
     */
    public void showMessage(String message, boolean... shouldFinishActivity) {

        dismissDialog();
        try {
            isShouldFinishActivity = (shouldFinishActivity != null && shouldFinishActivity.length != 0) ? shouldFinishActivity[0] : false;

            FragmentManager fm = getActivity().getSupportFragmentManager();
            MessageDialogFragment fragment = new MessageDialogFragment();
            fragment.onClickListener = this;
            fragment.message = message;
            fragment.setCancelable(false);
            fragment.show(fm, "dialog");
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * Uses the same tag as the message dialog.
     */
    public void showProgressDialog() {
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            progressDialogFragment.setCancelable(false);
            progressDialogFragment.show(fm, "dialog");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    public void dismissDialog() {
        try {
            progressDialogFragment.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Clears the stored login flag before opening LoginActivity.
     */
    public void logOut() {
        Registry.setValue(context, Constants.IS_LOGIN, false);

        Util.goToActivity(context, LoginActivity.class);

    }


    /**
     * The concurrent-user flag wins over the dismiss flag when both are set.
     */
    @Override
    public void onClickOk() {
        if (isConcurrentUser) {
            logOut();
        } else if (isShouldFinishActivity) {
            dismiss();
        }
    }
}
