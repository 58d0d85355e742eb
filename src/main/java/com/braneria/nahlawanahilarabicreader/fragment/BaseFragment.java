/*
 * Base for the app's fragments: onCreate wires up the server and parser managers, the context and
 * the current student, and the class offers shared dialogs, a network check and an account
 * sign-in. showMessage replaces any message dialog already on screen with a new non-cancelable
 * MessageDialogFragment whose OK click comes back to onClickOk. authenticateAccount sends stored
 * credentials through serverManger, saves the returned token on success and reports the outcome
 * through the abstract onLogin, which each subclass must implement. onCreate must run before the
 * other methods, since they read context, serverManger and parserManger set there.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.activity.MembershipPlansActivity;
import com.braneria.nahlawanahilarabicreader.listener.MoveInterface;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.mangers.ParserManger;
import com.braneria.nahlawanahilarabicreader.mangers.ServerManger;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountRequest;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountResponse;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MessageDialog;
import com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgListener;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Implements OnClickOKListener so showMessage can register this fragment as the listener of the
 * dialogs it opens.
 */
public abstract class BaseFragment extends Fragment implements MessageDialogFragment.OnClickOKListener {

    public ServerManger serverManger;
    public ParserManger parserManger;
    public FirebaseAuth mAuth;
    public GoogleSignInOptions gso;
    public GoogleSignInClient mGoogleSignInClient;
    public String deviceId = "";
    public String cipherdeviceId = "";
    public Student student;
    /**
     * Set only by the showMessage overload that takes a MoveInterface; stays null until that
     * overload is called.
     */
    MoveInterface moveInterface;
    String baseUrl = "";
    String staticUrl = "";
    public Context context;
    /**
     * Holds the first optional flag from the most recent showMessage call, or false when no flag
     * was given.
     */
    private boolean isShouldFinishActivity = false;
    /**
     * The last message dialog opened; null until showMessage first runs.
     */
    MessageDialogFragment messageDialogFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as the Context for the managers, Registry lookups and system
        // service calls here and in subclasses.
        context = getActivity();
        serverManger = new ServerManger(getActivity());
        parserManger = new ParserManger(context);
        // A snapshot taken at creation; assigning a new object to MyApp.student later does not
        // update this field.
        student = MyApp.student;
    }

    /**
     * Returns true when the system reports any active network; it does not test whether a server
     * can be reached.
     */
    public boolean isInternetConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMgr.getActiveNetworkInfo() != null;
    }

    /**
     * Guest prompt to subscribe: OK opens MembershipPlansActivity, close does nothing, and
     * cancelling is turned off.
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
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * Hides any progress indicator first, then shows message in a fresh dialog. The optional flag
     * sets isShouldFinishActivity: showMessage(msg) gives false, showMessage(msg, true) gives
     * true, and flags after the first are ignored.
     */
    public void showMessage(String message, boolean... isFinish) {
        dismissProgressDialog();
        try {
            if (isFinish == null || isFinish.length == 0)
                isShouldFinishActivity = false;
            else
                isShouldFinishActivity = isFinish[0];

            // Dismissing a dialog that is still showing keeps only one message dialog on screen
            // when messages arrive back to back.
            if (messageDialogFragment != null && messageDialogFragment.getDialog() != null && messageDialogFragment.getDialog().isShowing()) {
                messageDialogFragment.dismiss();
            }
                messageDialogFragment = new MessageDialogFragment();
                messageDialogFragment.onClickListener = this;
                messageDialogFragment.message = message;
                // Non-cancelable, so the message closes only through its own controls; show can
                // throw once state has been saved, and the catch below prints that and moves on.
                messageDialogFragment.setCancelable(false);
                FragmentManager fragmentManager = getChildFragmentManager();
                messageDialogFragment.show(fragmentManager, "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Same steps as showMessage(String, boolean...), but first stores moveInterface in the field,
     * replacing any earlier one.
     */
    public void showMessage(String message, MoveInterface moveInterface, boolean... isFinish) {
        dismissProgressDialog();
        try {
            this.moveInterface = moveInterface;
            if (isFinish == null || isFinish.length == 0)
                isShouldFinishActivity = false;
            else
                isShouldFinishActivity = isFinish[0];

            if (messageDialogFragment != null && messageDialogFragment.getDialog() != null && messageDialogFragment.getDialog().isShowing()) {
                messageDialogFragment.dismiss();
            }
            messageDialogFragment = new MessageDialogFragment();
            messageDialogFragment.onClickListener = this;
            messageDialogFragment.message = message;
            messageDialogFragment.setCancelable(false);
            FragmentManager fragmentManager = getChildFragmentManager();
            messageDialogFragment.show(fragmentManager, "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs an earlier showMessage call, since messageDialogFragment is null until then.
     */
    public void dismissPopUp() {
        messageDialogFragment.dismiss();
    }


    /**
     * Empty here; overriding it lets a subclass hide its own progress indicator whenever a message
     * is shown.
     */
    public void dismissProgressDialog() {
    }

    /**
     * Empty default for the OK click of dialogs opened by showMessage; override it to react to
     * that click.
     */
    @Override
    public void onClickOk() {

    }

    /**
     * Receives the outcome of authenticateAccount: true only when the server's status ID is 0.
     */
    public abstract void onLogin(boolean isLoginSuccess);


    /**
     * Credentials come from Registry and default to empty strings. Only onSucess and onFailed reach
     * onLogin. With no connection, onLogin is never called.
     */
    public void authenticateAccount() {
        try {

            AuthenticateAccountRequest accountRequest = new AuthenticateAccountRequest();
            accountRequest.setUsername(Registry.getValue(context, Constants.USER_NAME, ""));
            accountRequest.setPassword(Registry.getValue(context, Constants.USER_PASSWORD, ""));
            String param = "api/MobileAppApi/AuthenticateAccount";
            serverManger.authAccount(param, accountRequest, new ServerResponse() {
                @Override
                public void onNoInternetConnection(String desc) {

                }

                @Override
                public void onDownLoadFile(ResponseBody body) {

                }

                @Override
                public void onSucess(JSONObject response) {

                    AuthenticateAccountResponse accountResponse = parserManger.authenticateAccount(response);
                    // A status ID of 0 means success; any other value is a failed login, and no
                    // token is stored.
                    if (accountResponse.getStatus().getID() != 0) {
                        onLogin(false);
                    } else {
                        // The token is saved before onLogin(true), so the subclass can already
                        // read it from Registry.
                        Registry.setValue(context, Constants.TOKEN, accountResponse.getToken());
                        onLogin(true);
                    }
                }

                @Override
                public void onFailed(JSONObject response) {
                    onLogin(false);
                }

                @Override
                public void onAuth() {

                }

                @Override
                public void onConcurentUser() {

                }
            });
        } catch (Exception er) {
            // An exception while building or sending the request is only printed, and onLogin is
            // not called.
            er.printStackTrace();
        }
    }


}
