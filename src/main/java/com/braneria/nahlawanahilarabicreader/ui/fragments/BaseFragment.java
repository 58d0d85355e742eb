/*
 * Base class for the app's fragments. In onCreate it sets up a server manager, a parser and the
 * context from the host activity, and keeps the app's student. It also gives shared helpers: a
 * connectivity check, a non-cancelable message dialog, a guest prompt that leads to the membership
 * plans screen, and a re-login. Subclasses must implement onLogin, which receives the result of
 * authenticateAccount. Helpers that use context or serverManger rely on onCreate having run first.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.MoveInterface;
import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.mangers.ParserManger;
import com.braneria.nahlawanahilarabicreader.mangers.ServerManger;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountRequest;
import com.braneria.nahlawanahilarabicreader.model.AuthenticateAccountResponse;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MembershipPlansActivity;
import com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MessageDialog;
import com.braneria.nahlawanahilarabicreader.ui.dialog.msg.MsgListener;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements MessageDialogFragment.OnClickOKListener {
    /**
     * Holds the latest message dialog, so showMessage can close a dialog that is still showing
     * before it builds a new one. dismissPopUp also uses it.
     */
    MessageDialogFragment messageDialogFragment;
    public ServerManger serverManger;

    public ParserManger parserManger;
    public Context context;
    public Student student;
    public GoogleSignInOptions gso;
    public FirebaseAuth mAuth;
    public GoogleSignInClient mGoogleSignInClient;
    MessageDialog msg;
    String baseUrl = "";
    String staticUrl = "";
    public String deviceId = "";
    public String cipherdeviceId = "";
    /**
     * Set on each showMessage call from its optional flag. It is false when no flag is passed.
     */
    private boolean isShouldFinishActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Context is the host activity itself, so it lives only as long as that activity.
        context = activity;
        serverManger = new ServerManger(activity);
        parserManger = new ParserManger(context);
        // Copies the reference once at creation, so a later reassignment of MyApp.student is not
        // seen here.
        student = MyApp.student;

    }


    /**
     * Set only by the showMessage overload that takes a MoveInterface. It keeps the last value
     * given across later calls.
     */
    MoveInterface moveInterface;

    /**
     * Only an active network that is connected counts as connected.
     */
    public boolean isInternetConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Called when OK is pressed in the message dialog, because showMessage sets this fragment as
     * the dialog's listener. It does nothing here, so subclasses override it to react.
     */
    @Override
    public void onClickOk() {


    }


    /**
     * Shows a non-cancelable guest subscription prompt. OK starts MembershipPlansActivity, and the
     * close callback adds no action.
     */
    public void showDialog() {

        msg = new MessageDialog(getString(R.string.subscribe_guest), getString(R.string.subscribe_header_guest), getString(R.string.go_toplans), new MsgListener() {
            @Override
            public void onOkClick() {

                startActivity(new Intent(context, MembershipPlansActivity.class));
            }

            @Override
            public void onCloseClick() {

            }

        });
        msg.setCancelable(false);
        // The dialog is added to the child fragment manager with an empty tag.
        msg.show(getChildFragmentManager(), "");

    }

    /**
     * Only the first flag counts and any others are ignored. For example, showMessage("x") sets
     * false and showMessage("x", true, false) sets true.
     */
    public void showMessage(final String message, boolean... shouldFinishActivity) {
        // A no-op here; subclasses can override it to hide a progress indicator before the message
        // appears.
        dismissProgressDialog();
        try {
            if (shouldFinishActivity == null || shouldFinishActivity.length == 0)
                isShouldFinishActivity = false;
            else
                isShouldFinishActivity = shouldFinishActivity[0];
            // The old dialog is dismissed only if its window exists and is showing. A dialog that
            // was never shown or is already closed is just replaced.
            if (messageDialogFragment != null && messageDialogFragment.getDialog() != null && messageDialogFragment.getDialog().isShowing())
                messageDialogFragment.dismiss();
            messageDialogFragment = new MessageDialogFragment();
            messageDialogFragment.onClickListener = this;
            messageDialogFragment.message = message;
            messageDialogFragment.setCancelable(false);
            FragmentManager fm = getChildFragmentManager();
            // The catch below prints and drops any exception from show, such as the
            // IllegalStateException thrown when the transaction is committed after
            // onSaveInstanceState.
            messageDialogFragment.show(fm, "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works the same as the overload above, but first stores mMoveInterface in moveInterface.
     */
    public void showMessage(final String message, MoveInterface mMoveInterface, boolean... shouldFinishActivity) {
        dismissProgressDialog();
        try {
            moveInterface = mMoveInterface;
            if (shouldFinishActivity == null || shouldFinishActivity.length == 0)
                isShouldFinishActivity = false;
            else
                isShouldFinishActivity = shouldFinishActivity[0];
            if (messageDialogFragment != null && messageDialogFragment.getDialog() != null && messageDialogFragment.getDialog().isShowing())
                messageDialogFragment.dismiss();
            messageDialogFragment = new MessageDialogFragment();
            messageDialogFragment.onClickListener = this;
            messageDialogFragment.message = message;
            messageDialogFragment.setCancelable(false);
            FragmentManager fm = getChildFragmentManager();
            messageDialogFragment.show(fm, "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requires that showMessage has already run, because messageDialogFragment is null before
     * that.
     */
    public void dismissPopUp() {

        messageDialogFragment.dismiss();


    }


    /**
     * Receives the result of authenticateAccount. It gets true only when the reply's status ID
     * equals Constants.SUCCESS.
     */
    public abstract void onLogin(boolean isSuccessful) ;

    /**
     * Logs in again with the stored user name and password, which default to empty strings. A
     * parsed server reply or a failure calls onLogin; the no-connection and concurrent-user
     * callbacks do nothing, so onLogin may then never run.
     */
    public void authenticateAccount() {
        try {
            AuthenticateAccountRequest authenticateAccountRequest = new AuthenticateAccountRequest();
            authenticateAccountRequest.setUsername(Registry.getValue(context, Constants.USER_NAME, ""));
            authenticateAccountRequest.setPassword(Registry.getValue(context, Constants.USER_PASSWORD, ""));
            serverManger.authAccount("api/MobileAppApi/AuthenticateAccount", authenticateAccountRequest, new ServerResponse() {
                @Override
                public void onSucess(JSONObject object) {

                    AuthenticateAccountResponse authenticateAccountResponse = parserManger.authenticateAccount(object);
                    // Any status ID other than Constants.SUCCESS counts as a failed login.
                    if (authenticateAccountResponse.getStatus().getID() != Constants.SUCCESS) {
                        onLogin(false);
                    } else {
                        // The token is stored before onLogin(true), so the callback can already
                        // read it from Registry.
                        Registry.setValue(context, Constants.TOKEN, authenticateAccountResponse.getToken());
                        onLogin(true);

                    }
                }


                @Override
                public void onNoInternetConnection(String message) {

                }


                @Override
                public void onDownLoadFile(ResponseBody body) {

                }

                @Override
                public void onAuth() {


                }


                @Override
                public void onFailed(JSONObject object) {
                    onLogin(false);
                }

                @Override
                public void onConcurentUser() {
                }

            });
        } catch (Exception e) {
            // An exception here is printed, and onLogin is not called.
            e.printStackTrace();
        }
    }


    /**
     * Hook with an empty body; showMessage calls it first.
     */
    public void dismissProgressDialog() {


    }
}
